package com.garnonix.wallet.sdk.bean;

/**
 * 支付方式列表项，同 PayWay。
 */
public class PayWayItem extends PayWay {
}
