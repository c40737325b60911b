/*
 * Turns the device locale into a full language tag, or into the language codes used by the pano
 * page and the lang_ string resources.
 */
package com.seldetec.qingke.utils;

import android.content.res.Resources;

import com.seldetec.qingke.MyApplication;

import java.util.Locale;

public class LocaleUtils {

    /**
     * 设备的语言，如 zh-CN
     */
    public static String getDeviceSysLang() {
        // A full BCP 47 tag, such as en-US or zh-Hans-CN.
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * 设备的语言对应的全景语种代码（lang_* 字符串的代码），其他语言一律为 en
     */
    public static String getPanoSysLang() {
        Locale locale = Locale.getDefault();
        // Matches on the language subtag only, and the returned codes are the app's own: Korean
        // gives kr, Thai gives ta.
        switch (locale.getLanguage()) {
            case "zh":
                // 繁体：台湾、香港、澳门或 Hant 书写
                String country = locale.getCountry();
                // zh-TW and zh-Hant give tw, while zh-CN and zh-SG give zh.
                boolean traditional = "Hant".equals(locale.getScript())
                        || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
                return traditional ? "tw" : "zh";
            case "ja":
                return "ja";
            case "ko":
                return "kr";
            case "de":
            case "es":
            case "fr":
            case "pt":
            case "ru":
            case "pl":
                return locale.getLanguage();
            // Java has long reported Indonesian under the old code "in", so both spellings are
            // matched.
            case "in":
            case "id":
                return "in";// 印尼语
            case "ms":
                return "ml";// 马来语
            case "vi":
                return "vt";// 越南语
            case "th":
                return "ta";// 泰语
            case "lo":
                return "la";// 老挝语
            case "km":
                return "ca";// 柬埔寨语
            case "my":
                return "bu";// 缅甸语
            default:
                return "en";
        }
    }

    /**
     * 语种代码对应的名称（字符串 lang_<code>），没有该字符串时返回代码本身
     */
    public static String getStringResValue(String code, Resources res) {
        // getIdentifier returns 0 when no such string exists, so an unknown code such as "xx" is
        // shown as itself.
        int id = res.getIdentifier("lang_" + code, "string", MyApplication.instance().getPackageName());
        return id == 0 ? code : res.getString(id);
    }
}
