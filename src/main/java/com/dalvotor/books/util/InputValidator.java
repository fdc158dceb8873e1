package com.dalvotor.books.util;

import android.text.TextUtils;

/**
 * Checks of what the user types. The user name is the mobile number the SMS code goes to.
 */
public class InputValidator {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        // The whole string must match: "12345678901" passes, while a leading +86, spaces or dashes
        // fail.
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    public static boolean isValidUsername(String username) {
        return isPhoneNumber(username);
    }

    /**
     * The spelling the login screen uses for isValidUsername.
     */
    public static boolean isValidUserName(String userName) {
        return isValidUsername(userName);
    }
}
