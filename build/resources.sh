#!/usr/bin/env bash
# Packs src/main/res into target/resources.ap_ with the ids that src/main/java/com/app/onenet/R.java holds
# (aapt's own R lists what res defines; R.java's ids for those go into a public.xml in a copy of res),
# and unzips the AARs' classes where javac and the tests see them.
set -euo pipefail
T=target FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/r1
for a in photoview:classes monitor:test-classes; do
  (cd $T/${a#*:} && unzip -qo ../aar/${a%:*}.aar classes.jar && unzip -qo classes.jar -x 'META-INF/*' && rm classes.jar)
done
rm -rf $T/res && cp -r src/main/res $T/res
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -I $FW -J $T/r1
pairs() { awk '/static final class/{t=$5} /static final int [A-Za-z_0-9]+ *=/{gsub(/[;=]/," "); print t"/"$5, $6}' "$1" | grep -v '^styleable/' | sort -k1,1; }
join <(pairs $T/r1/R.java) <(pairs src/main/java/com/app/onenet/R.java) | awk '{split($1,p,"/"); id=sprintf("0x%08x",$3)
  if (p[1]=="id") print "<item type=\"id\" name=\"" p[2] "\"/>"; print "<public type=\"" p[1] "\" name=\"" p[2] "\" id=\"" id "\"/>"}' \
  | { echo '<resources>'; cat; echo '</resources>'; } > $T/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S $T/res -I $FW -F $T/resources.ap_ $( [ -d src/main/assets ] && echo -A src/main/assets )
