/*
 * Checks that an ID number has 18 characters, then multiplies its first 17 digits by WEIGHTS and
 * sums them. The sum modulo 11 indexes CHECK_CODES; for example, a remainder of 2 requires X as
 * the last character.
 */
package com.garnonix.wallet.util.secure.validation;

/**
 * 18 位居民身份证号校验：17 位数字加校验码（GB 11643）。
 */
public class IdCardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValid(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // A lower-case x passes because the last character is upper-cased first.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
