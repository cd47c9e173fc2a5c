package com.garnonix.wallet.util.secure.validation;

import java.util.regex.Pattern;

/**
 * Class of utilities for credit card number validation.
 *
 */
public class LuhnValidator extends BaseValidator {
    /**
     * Validates the check digit of the specified input string
     * by the Luhn algorithm.
     * 
     * @param input the specified input string
     * @return {@code true} if the last character is the correct check digit
     */
    public static boolean isLuhnValid(final String input) {

        final char DUMMY = 'N';

        char computedCheckDigit = computeCheckDigit(input);

        if (computedCheckDigit == DUMMY) {
            return false;
        }
        char inputCheckDigit = input.charAt(input.length() - 1);
        return inputCheckDigit == computedCheckDigit;
    }

    /**
     * Validates the specified input string against the format pattern.
     *
     * @param input the specified input string
     * @return {@code true} if the specified input matches the pattern
     */
    public static boolean isValidFormat(final String input) {
        return matchesPattern("", input);
    }

    /**
     * Validates the specified code against the code pattern.
     *
     * @param countryCode the specified code
     * @return {@code true} if the specified code matches the pattern
     */
    public static boolean isValidCode(final String countryCode) {
        return matchesPattern("", countryCode);
    }

    /**
     * Whether the specified card number matches the regex or not.
     *
     * @param cardNo the specified card number
     * @return {@code true} if the specified card number matches the regex
     */
    public static boolean matchesRegex(final String cardNo) {
        return Pattern.matches("", cardNo);
    }

    private static char computeCheckDigit(final String input) {
        final char DUMMY = 'N';
        if (input == null || input.trim().length() == 0
            || !input.matches("")) {
            return DUMMY;
        }

        int sum = 0;
        
        char[] ca = input.substring(0, input.length() - 1).trim().toCharArray();
        
        for (int i = ca.length - 1, index = 0; i >= 0; i--, index++) {
            int num = ca[i] - 48;
            if (index % 2 == 0) {
                int prod = num * 2;
                prod = prod / 10 + prod % 10;
                num = prod;
            }
            sum += num;
        }
        int result = sum;
        if (result % 10 == 0)
            return '0';
        else { 
            return (char)(10 - result % 10 + 48);
        }
    }
}
