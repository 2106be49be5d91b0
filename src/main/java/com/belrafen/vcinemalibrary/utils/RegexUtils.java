package com.belrafen.vcinemalibrary.utils;

/**
 * Input checks by regular expression.
 */
public class RegexUtils {

    /**
     * True when the text is one or more digits only.
     */
    public static boolean checkDigit(String text) {
        return text != null && text.matches("\\d+");
    }
}
