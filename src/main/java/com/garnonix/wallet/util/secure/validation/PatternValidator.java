package com.garnonix.wallet.util.secure.validation;

/**
 * Class of utilities to validate using regular expression.
 *
 */
public class PatternValidator extends BaseValidator {

    /**
     * Validates the specified input against the identifier pattern.
     * 
     * @param input the specified input
     * @return {@code true} if the specified input matches the pattern
     */
    public static boolean isValidIdentifier(final String input) {
        return matchesPattern("", input);
    }

    /**
     * Validates the specified input against the account pattern.
     * 
     * @param input the specified input
     * @return {@code true} if the specified input matches the pattern
     */
    public static boolean isValidAccount(final String input) {
        return matchesPattern("", input);
    }

}
