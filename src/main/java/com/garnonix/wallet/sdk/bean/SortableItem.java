/*
 * Holds a bank entry for an indexed list and derives its section letter from bankCode on every
 * call. The result is exactly one of the labels SideBar draws, "#" or A to Z.
 */
package com.garnonix.wallet.sdk.bean;

/**
 * 可按首字母排序的银行。
 */
public class SortableItem {
    private String bankName;
    private String bankCode;
    private String bankPic;
    private String bankPicUrl;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankPic() {
        return bankPic;
    }

    public void setBankPic(String bankPic) {
        this.bankPic = bankPic;
    }

    public String getBankPicUrl() {
        return bankPicUrl;
    }

    public void setBankPicUrl(String bankPicUrl) {
        this.bankPicUrl = bankPicUrl;
    }

    /** Section letter: the first letter of the bank code, or "#" when it is not a letter. */
    public String getSortLetters() {
        // For example, "icbc" yields "I". A null or empty code yields "#" without reaching
        // substring, which would throw on "".
        String letter = bankCode == null || bankCode.isEmpty() ? "#" : bankCode.substring(0, 1).toUpperCase();
        // A first character such as "9" or "中" fails the A-Z test and falls back to "#".
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
