/*
 * Turns Chinese text into pinyin with pinyin4j. getCharacterPinYin looks up each char above 128 as
 * uppercase pinyin without tones, taking only the first reading of a char with several readings. A
 * char with no reading is dropped, and chars up to 128 are copied unchanged. converterToSpell
 * keeps whole syllables, converterToFirstSpell keeps only their first letters, and getFirstChar
 * reduces a string to one uppercase index letter.
 */
package com.app.onenet.utils;

import android.util.Log;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音工具类
 */
public class PinyinUtils{
    /***
     * 提取每个汉字的首字母
     *
     * @param chines
     * @return
     */
    public static String converterToFirstSpell(String chines) {
        String pinyinName = "";

        // chines must not be null. For example, "张三a" gives "ZSa", and ASCII chars keep their own
        // case here.
        char[] nameChar = chines.toCharArray();
        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] > 128) {
                String tempPY = getCharacterPinYin(nameChar[i]);
                if (tempPY != null) {
                    pinyinName += tempPY.charAt(0);
                }
            } else {
                pinyinName += nameChar[i];
            }
        }

        return pinyinName;
    }

    /***
     * 汉字转换位汉语拼音，英文字符不变
     *
     * @param chines
     *            汉字
     * @return 拼音
     */
    public static String converterToSpell(String chines) {
        String pinyinName = "";
        char[] nameChar = chines.toCharArray();

        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] > 128) {
                String tempPY = getCharacterPinYin(nameChar[i]);
                if (tempPY != null) {
                    // Syllables are joined with no separator, so "张三" gives "ZHANGSAN".
                    pinyinName += tempPY;
                }
            } else {
                pinyinName += nameChar[i];
            }
        }

        return pinyinName;
    }

    /***
     * 提取汉字首字母
     *
     * @param chines
     * @return
     */
    public static String getFirstChar(String chines) {
        if(StringUtils.isEmpty(chines)) return "#";
        // Only the first char is converted, then uppercased: "apple" gives "A" and "李" gives "L".
        // A char above 128 with no reading gives an empty string rather than "#".
        return converterToFirstSpell(chines.substring(0, 1)).toUpperCase();
    }

    /***
     * 获取字符的拼音
     */
    public static String getCharacterPinYin(char c) {
        String[] pinyin = null;

        // 设置汉字拼音输出的格式
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        // 设置输出全部为大写
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        // 设置不加声调
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // 只处理汉字，其他返回null
        try {
            pinyin = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // After a format error pinyin stays null, so the caller gets the same null as for a
            // non-Chinese char.
            e.printStackTrace();
            Log.d("pinYinUtil",e.getMessage());
        }

        // 如果c不是汉字，toHanyuPinyinStringArray会返回null
        if (pinyin == null)
            return null;

        // 多音字只取第一个读音
        return pinyin[0];
    }
}
