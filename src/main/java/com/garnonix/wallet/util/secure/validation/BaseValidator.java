package com.garnonix.wallet.util.secure.validation;

import java.util.regex.Pattern;

/**
 * Base of utilities to validate using regular expression.
 *
 */
public class BaseValidator {

    /**
     * Returns the result of regular expression matching process.
     * 
     * @param patternString the regular expression
     * @param input the specified input
     * @return {@code true} if the specified input matches regular expression
     */
    protected static boolean matchesPattern(final String patternString, final String input) {
        if (input == null || input.trim().equals("")) {
            return false;
        }
        return Pattern.compile(patternString).matcher(input).matches();
    }

}
