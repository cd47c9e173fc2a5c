/*
 * Holds a bound bank card as mutable string fields that start null and change only through
 * setters. BankCardInfo inherits them all and adds nothing.
 */
package com.garnonix.wallet.sdk.bean;

/**
 * 已绑定的银行卡。
 */
public class BankCard {
    private String id;
    private String bankCode;
    private String bankName;
    /**
     * Independent of maskedAccountNo: no masking happens in this class, so each must be set on its
     * own, and the masked form is not derived from this one.
     */
    private String bankAccountNo;
    /**
     * bankPic and bankPicUrl are two unrelated stored strings here; SortableItem carries the same
     * pair.
     */
    private String bankPic;
    private String bankPicUrl;
    private String maskedAccountNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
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

    public String getMaskedAccountNo() {
        return maskedAccountNo;
    }

    public void setMaskedAccountNo(String maskedAccountNo) {
        this.maskedAccountNo = maskedAccountNo;
    }
}
