package com.dorlara.framework.util;

/**
 * 类型转换辅助方法
 */
public class SealineUtils {
    /**
     * Converts a number, or its text ("12", " 12 ", "12.0"), to int; DbNull and empty text give 0.
     */
    public static int getInt(Object obj) {
        if (obj instanceof Number) {
            // intValue truncates: 12.7 gives 12.
            return ((Number) obj).intValue();
        }
        String strValue = obj.toString().trim();
        // Parsed as a double, then cast, which truncates toward zero: "12.9" gives 12, "-1.5"
        // gives -1. Non-numeric text throws NumberFormatException.
        return strValue.isEmpty() ? 0 : (int) Double.parseDouble(strValue);
    }

    public static boolean isInteger(String strValue) {
        try {
            // Stricter than getInt: "12.0" is not an integer here.
            Integer.parseInt(strValue.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
