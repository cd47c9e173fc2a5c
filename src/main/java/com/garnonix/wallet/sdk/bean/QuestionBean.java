package com.garnonix.wallet.sdk.bean;

/**
 * 预设密保问题，同 SecurityQuestion。
 */
public class QuestionBean extends SecurityQuestion {
}
