/*
 * Checks whole strings against two patterns: an 11-digit mobile number that starts with 1 and has
 * a second digit from 3 to 9, and an e-mail address. Null input returns false.
 */
package com.vellemex.ecgapplication.utils;

import java.util.regex.Pattern;

/**
 * Account text checks: mainland mobile numbers and e-mail addresses.
 */
public class RegexUtils {

    /**
     * For example, 13812345678 passes, while 12812345678 fails on its second digit.
     */
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";
    private static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

    public static boolean isMobileExact(CharSequence input) {
        return input != null && Pattern.matches(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && Pattern.matches(REGEX_EMAIL, input);
    }
}
