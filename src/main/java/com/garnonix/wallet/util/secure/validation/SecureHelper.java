/*
 * Static checks for bank-card binding input. Names and phone numbers are matched by pattern
 * through BaseValidator, ID numbers go through IdCardValidator and card numbers through
 * LuhnValidator.
 */
package com.garnonix.wallet.util.secure.validation;

/**
 * 绑卡信息校验。
 */
public class SecureHelper extends BaseValidator {

    /** 2-30 Chinese characters or letters, with the middle dot of transliterated names. */
    public static boolean isValidName(String name) {
        // Spaces are allowed too and count toward the length, so "A B" is three characters.
        return matchesPattern("[\\u4e00-\\u9fa5A-Za-z·• ]{2,30}", name);
    }

    public static boolean isValidIdCard(String idCard) {
        return IdCardValidator.isValid(idCard);
    }

    /** Mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        return matchesPattern("1\\d{10}", phone);
    }

    public static boolean isValidCardNo(String cardNo) {
        return LuhnValidator.isLuhnValid(cardNo);
    }
}
