package com.garnonix.wallet.sdk.bean;

/**
 * 银行卡信息，同 BankCard。
 */
public class BankCardInfo extends BankCard {
}
