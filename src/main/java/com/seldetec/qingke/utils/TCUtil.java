/*
 * Converts loosely typed values, including JSONObject fields, to int or String without throwing.
 * null, a missing key, JSONObject.NULL (both make isNull true) and unparsable text become 0 or "".
 */
package com.seldetec.qingke.utils;

import org.json.JSONObject;

/**
 * 类型转换工具：null、缺失或无法转换的值转为 0 或 ""
 */
public class TCUtil {

    public static int iv(Object obj) {
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        try {
            // The text is trimmed before parsing, so " 42 " gives 42 while "4.5" or "abc" give 0;
            // Number values go through intValue, so 4.9 gives 4.
            return Integer.parseInt(obj.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String sv(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }

    public static String jsonSV(String key, JSONObject obj) {
        if (obj == null || obj.isNull(key)) {
            return "";
        }
        return sv(obj.opt(key));
    }

    public static int jsonIV(String key, JSONObject obj) {
        if (obj == null || obj.isNull(key)) {
            return 0;
        }
        return iv(obj.opt(key));
    }
}
