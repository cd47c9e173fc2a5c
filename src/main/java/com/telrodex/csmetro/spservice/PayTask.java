/*
 * Runnable started on its own thread by GarnoNixManager.startPayTask. It builds the payment
 * request map from the order fields, blocks on WalletTask.pay, and posts the returned string to
 * the manager's handler as MSG_PAY_RESULT, so parsing and listener calls happen on the handler's
 * thread rather than here.
 */
package com.telrodex.csmetro.spservice;

import android.os.Message;

import com.telrodex.framework.util.Logger;
import com.garnonix.wallet.sdk.WalletTask;

import java.util.HashMap;
import java.util.Map;

/**
 * @see GarnoNixManager
 *
 */
class PayTask implements Runnable {
    final GarnoNixManager manager;
    final String partnerNo;
    final String orderNo;
    final String subject;

    final String body;
    final String payType;
    final String amount;
    final String account;
    final String notifyUrl;

    final int timeout;
    final String token;

    PayTask(GarnoNixManager manager, String partnerNo, String orderNo, String subject, String body, String payType, String amount, String account, String notifyUrl, int timeout, String token) {
        this.manager = manager;
        this.partnerNo = partnerNo;
        this.orderNo = orderNo;
        this.subject = subject;
        this.body = body;
        this.payType = payType;
        this.amount = amount;
        this.account = account;
        this.notifyUrl = notifyUrl;
        this.timeout = timeout;
        this.token = token;
    }

    @Override
    public void run() {
        // Keys partner_no, order_no and amount match the names checkSignature later reads back
        // from the result's nested object.
        Map payInfoMap = new HashMap<>();
        payInfoMap.put("partner_no", partnerNo);
        payInfoMap.put("order_no", orderNo);
        payInfoMap.put("subject", subject);
        payInfoMap.put("body", body);
        payInfoMap.put("pay_type", payType);
        payInfoMap.put("amount", amount);
        payInfoMap.put("account", account);
        payInfoMap.put("notify_url", notifyUrl);
        // Every value is a string; the int timeout is converted, e.g. 30 becomes "30".
        payInfoMap.put("timeout", String.valueOf(timeout));
        Logger.debug("GarnoNixManager", "OrderInfo = " + payInfoMap.toString());
        // token 不写入日志
        payInfoMap.put("token", token);

        WalletTask walletTask = new WalletTask(manager.activity);
        // Blocks this background thread until the SDK returns; a null or non-JSON result still
        // gets posted and ends in onPayFailed through isPaySuccess's catch.
        String result = walletTask.pay(payInfoMap);
        Logger.debug("GarnoNixManager", "pay result = " + result);
        // With no handler the result is dropped and no listener is ever called.
        if (manager.handler != null) {
            Message msg = new Message();
            msg.obj = result;
            msg.what = GarnoNixManager.MSG_PAY_RESULT;
            manager.handler.sendMessage(msg);
        }
    }
}
