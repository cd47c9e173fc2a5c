/*
 * Shared flow for third-party payments. pay reads merchant fields from a map, then asks TradeApi
 * to sign the order with the subclass's pay type; OrderSignCallback stores tradeId and calls the
 * subclass's startPayment. The provider reports back through onPayResult, which sends the raw
 * result with that tradeId to TradeApi and lets PayResultCallback finish. The loading dialog is
 * shown before each request and closed by the callbacks.
 */
package com.garnonix.wallet.sdk.payment;

import android.app.Activity;

import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.business.TradeApi;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.LogUtils;

import java.util.Map;

public abstract class PaymentBase {

    protected Activity activity;
    protected LoadingWidget loadingDialog;

    protected String tradeId;
    protected String partnerNo;//商户代码
    protected String orderNo;//商户的订单号
    protected String amount;//订单总金额
    protected String subject;//商品名称
    protected String body;//商品详情
    protected String timeout;//该笔订单允许的最晚付款时间
    protected String notifyUrl;//回调地址

    protected String couponCode;

    protected abstract String getPayType();
    protected abstract void startPayment(String orderInfo);

    public PaymentBase(Activity a) {
        activity = a;

        loadingDialog = new LoadingWidget(a);
    }

    /**
     * Values are cast straight to String, so a non-String entry throws ClassCastException; a null
     * map leaves earlier field values in place.
     */
    private void parseParams(Map params) {
        if (params != null) {
            partnerNo = (String) params.get("partner_no");
            orderNo = (String) params.get("order_no");
            subject = (String) params.get("subject");
            body = (String) params.get("body");
            notifyUrl = (String) params.get("notify_url");
            amount = formatAmount((String) params.get("amount"));
            timeout = formatTimeout((String) params.get("timeout"));

            couponCode = (String) params.get("couponCode");
        }
    }

    /**
     * Subclass hooks for reshaping values; these defaults return them unchanged.
     */
    protected String formatAmount(String amount) {
        return amount;
    }

    protected String formatTimeout(String timeout) {
        return timeout;
    }

    private final void requestOrder() {
        OrderSignCallback apiCallback = new OrderSignCallback(this);
        BaseJsonResponseHandler respHandler = new BaseJsonResponseHandler(apiCallback);

        loadingDialog.showDialog();

        String userId = AppPreferences.getUserId(activity);
        TradeApi.signThirdParty(activity, getPayType(), userId, amount, subject, body, orderNo, timeout, partnerNo, "", notifyUrl, couponCode, respHandler);
    }



    public void pay(Map params) {
        parseParams(params);
        requestOrder();
    }

    /**
     * Relies on tradeId having been set by OrderSignCallback before the provider returns.
     */
    public void onPayResult(String result) {
        LogUtils.debug("ThirdPayment", "activity Name:" + activity.getClass().getName());

        PayResultCallback callback = new PayResultCallback(this);
        BaseJsonResponseHandler respHandler = new BaseJsonResponseHandler(callback);

        loadingDialog.showDialog();

        String userId = AppPreferences.getUserId(activity);
        TradeApi.resolveThirdParty(activity, userId, tradeId, result, respHandler);
    }
}
