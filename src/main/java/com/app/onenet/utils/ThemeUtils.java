/*
 * Applies and switches the activity theme. onActivityCreateSetTheme maps a theme code to a style;
 * like any setTheme call, it must run before the activity's views are inflated. changeToTheme
 * records the new code in ApplicationEx and in preferences under "theme", then restarts the
 * activity with its own intent.
 */
package com.app.onenet.utils;

import android.app.Activity;
import android.content.Intent;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.constant.Constants;

/**
 * 换肤辅助类
 */
public class ThemeUtils {
    public static final int THEME_DEFAULT = 1;//默认风格
    public static final int THEME_RED = 2;//红色主题风格
    public static final int THEME_BLUE = 3;//蓝色主题风格

    public static void onActivityCreateSetTheme(Activity activity, int theme){
        switch (theme) {
            case THEME_DEFAULT:
                activity.setTheme(R.style.Theme_temp);//默认主题
                break;
            case THEME_RED:
            // THEME_BLUE and any unknown code fall through to the red style.
            default:
                activity.setTheme(R.style.Theme_red);//红色主题
                break;
        }
    }

    public static void changeToTheme(Activity activity, int theme){
        ApplicationEx.mTheme = theme;
        ApplicationEx.restartFlag = true;
        SPUtils.setIntPreferences(activity, Constants.SP_FILE_NAME, "theme", theme);
        Intent intent = activity.getIntent();
        // Zero transitions before and after finish, together with FLAG_ACTIVITY_NO_ANIMATION, make
        // the restart show no animation.
        activity.overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(intent);
    }

}
