/*
 * Runs wallet SDK calls for payment, coupons, wallet display and recharge promotion, each on a
 * freshly started thread through a small Runnable task. Only payment reports back: PayTask posts
 * the SDK's JSON result string as MSG_PAY_RESULT to PayHandler, which runs dispatchPayResult on
 * the thread that built the manager. dispatchPayResult checks the result in three ordered stages
 * and calls at most one PayResultListener method. Two fields are shared by all payments in flight:
 * merchantCert, set by pay or setMerchantCert and used for the signature check, and orderNo,
 * filled by isOrderStatusOk and handed to the listener.
 */
package com.telrodex.csmetro.spservice;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.gateway.model.spservice.GarnonixPayInfo;
import com.telrodex.framework.util.Logger;
import com.garnonix.wallet.sdk.WalletTask;
import com.garnonix.wallet.util.secure.crypto.PayUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盘缠支付管理类
 */
public class GarnoNixManager {
    /**
     * The what value PayTask stamps on its result message; PayHandler acts on no other value.
     */
    public static final int MSG_PAY_RESULT = 101;
    private static final String TAG = "GarnoNixManager";
    public static final String KEY_GARNONIX_TARGET = "panchantarget";
    /**
     * Key that showPayMemo reads from the top level of the pay result JSON, not from the nested
     * result object.
     */
    public static final String KEY_MEMO = "memo";
    /**
     * Created in the constructor, so it binds to the constructing thread's looper; PayTask posts
     * to it from its background thread, which brings dispatchPayResult and its toasts back to that
     * thread. Package-private so the task classes can reach it.
     */
    PayHandler handler;
    /**
     * Package-private because every task class builds its WalletTask on this activity.
     */
    Activity activity;
    private PayResultListener listener;
    /**
     * Certificate used by dispatchPayResult for signature checks; it holds whichever value was
     * written last, so overlapping payments share it.
     */
    private String merchantCert;
    /**
     * Written by isOrderStatusOk before it decides the status and passed to the listener; it keeps
     * the previous value when a result has no nested result object.
     */
    private String orderNo;

    /**
     * Must run on a thread with a Looper, because PayHandler uses the no-argument Handler
     * constructor, which binds to the current thread's looper and throws when there is none.
     */
    public GarnoNixManager(Activity activity, PayResultListener listener) {
        this.activity = activity;
        Logger.debug(TAG, "GarnoNixManager : " + activity.getLocalClassName());
        this.handler = new PayHandler(this);
        this.listener = listener;
    }

    /**
     * dispatchPayResult calls exactly one of these per pay result, and only when a listener is
     * set; calls arrive on the handler's thread.
     */
    public interface PayResultListener {
        void onPaySuccess(Message result, String orderNo);
        void onOrderNotOk(Message result, String orderNO);
        void onSignatureInvalid();
        void onPayFailed(Message result);
    }

    /**
     * Unpacks the order into startPayTask together with the caller's token; a null order only logs
     * a warning and no listener call ever follows.
     */
    public void pay(GarnonixPayInfo order, String token) {
        if (order != null) {
            startPayTask(order.getPartnerNo(), order.getOrderNo(), order.getSubject(), order.getBody(), order.getPayType(),
                    order.getAmount(), order.getAccount(), order.getNotifyUrl(), order.getTimeout(), token, order.getMerchantCert());
        } else {
            Logger.warn(TAG, "order is null ");
        }
    }

    private void startPayTask(final String partnerNo, final String orderNo, final String subject, final String body,
                              final String payType, final String amount, final String account, final String notifyUrl, final int timeout, final String token,
                              final String merchantCert) {
        // Stored before the thread starts, so the certificate is in place when the result message
        // is handled.
        this.merchantCert = merchantCert;
        // Every call starts a new thread; nothing queues or cancels earlier payments.
        Thread payThread = new Thread(new PayTask(this, partnerNo, orderNo, subject, body, payType, amount, account, notifyUrl, timeout, token));
        payThread.start();
    }


    /**
     * 支付是否成功
     *
     * @param result
     * @return
     */
    public boolean isPaySuccess(Message result) {
        boolean isSuccess = false;
        try {
            // obj must be the JSON string from WalletTask.pay; a non-String obj, bad JSON or a
            // missing result_status all land in the catch and give false.
            JSONObject resultObject = new JSONObject((String) result.obj);
            String status = resultObject.getString("result_status");
            Logger.debug(TAG, "isPaySuccess = " + status);
            // Only the exact string 9000 counts as success; TextUtils.equals also tolerates a null
            // status.
            if (TextUtils.equals(status, "9000")) {
                isSuccess = true;
                Logger.debug(TAG, "isPaySuccess = " + isSuccess);
            } else {
                Logger.debug(TAG, "isPaySuccess = " + isSuccess);
            }
        } catch (Exception ex) {
            Logger.error(TAG, "isPaySuccess occur error. ", ex);
            ex.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 验证签名是否正确
     *
     * @param result
     * @return
     */
    public boolean checkSignature(Message result, String merchantCert) {
        boolean isCheckOk = false;
        try {
            JSONObject resultObject = new JSONObject((String) result.obj);
            // The signed fields live in the nested result object; without it the method falls
            // through and returns false.
            JSONObject resultInfo = resultObject.optJSONObject("result");
            if (resultInfo != null) {
                Logger.debug(TAG, "checkSignature :: result = " + resultInfo.toString());
                // optString gives an empty string for missing keys, so an absent field still adds
                // an empty slot to the signed text.
                String order_status = resultInfo.optString("order_status");
                String partner_no = resultInfo.optString("partner_no");
                String order_no = resultInfo.optString("order_no");
                String trade_id = resultInfo.optString("trade_id");
                String amount = resultInfo.optString("amount");
                String sign = resultInfo.optString("sign");

                // Joins fields in a fixed order with pipes, e.g. status 4, partner P1, order O1,
                // trade T1, amount 100 give 4|P1|O1|T1|100; changing the order or separator
                // changes the text being verified.
                StringBuffer sb = new StringBuffer();
                sb.append(order_status);
                sb.append("|").append(partner_no);
                sb.append("|").append(order_no);
                sb.append("|").append(trade_id);
                sb.append("|").append(amount);

                String toSign = sb.toString();
                Logger.debug(TAG, "toSign = " + toSign);
                // The sign value from the result is checked against the joined text with the
                // certificate passed in; dispatchPayResult passes the merchantCert field.
                isCheckOk = PayUtil.verifySignature(sign, toSign, merchantCert);
                Logger.debug(TAG, "checkSignatureResult = " + isCheckOk);
                return isCheckOk;
            } else {
                Logger.warn(TAG, "checkSignature :: result info is null!");
            }
        } catch (JSONException ex) {
            Logger.error(TAG, "checkSignature occur error. ", ex);
            ex.printStackTrace();
            return false;
        }
        Logger.debug(TAG, "checkSignatureResult = false ");
        return isCheckOk;
    }

    /**
     * 订单状态是否正常
     *
     * @param result
     * @return
     */
    public boolean isOrderStatusOk(Message result) {
        // A parse failure leaves resultObject null, which leads to the final return false.
        JSONObject resultObject = null;
        try {
            resultObject = new JSONObject((String) result.obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject resultInfo = null;
        if (resultObject != null) {
            resultInfo = resultObject.optJSONObject("result");
        } else {
            Logger.debug(TAG, "payResult is null");
        }

        if (resultInfo != null) {
            Logger.debug(TAG, "isOrderStatusOk :: result = " + resultInfo.toString());
            String order_status = resultInfo.optString("order_status");
            // Side effect: the field is updated for every parsed result object, so the listener
            // receives this order number whether the status passes or not.
            orderNo = resultInfo.optString("order_no");

            // 状态 4 或 1 视为订单正常，5 提示支付失败
            if (!TextUtils.isEmpty(order_status)) {
                if (order_status.equals("4") || order_status.equals("1")) {
                    Logger.debug(TAG, "isOrderStatusOk = true");
                    return true;
                } else if (order_status.equals("5")) {
                    // Status 5 additionally shows the generic pay_failed toast; every status other
                    // than 4 or 1 returns false.
                    Toast.makeText(activity, activity.getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
                } else if (order_status.equals("6")) {

                }
                Logger.debug(TAG, "isOrderStatusOk1 = false");
                return false;
            }
        } else {
            Logger.debug(TAG, "resultInfo is null");
        }
        Logger.debug(TAG, "isOrderStatusOk2 = false");
        return false;
    }

    public String getDeviceId() {
        // Unlike the other wallet calls this runs synchronously on the caller's thread, with a new
        // WalletTask each time.
        String deviceId = new WalletTask(activity).getDeviceId();
        Logger.debug(TAG, "deviceId = " + deviceId);
        return deviceId;
    }

    /**
     * Fetch coupon info.
     *
     * @param token
     */
    public void fetchCoupon(String account, String token) {
        // Fire-and-forget: CouponTask posts no message, so no listener callback follows.
        Thread couponThread = new Thread(new CouponTask(this, account, token));
        couponThread.start();
    }

    /**
     * Launch wallet page.
     *
     * @param params
     * @param token
     */
    public void launchWallet(Map<String, Integer> params, String token) {
        // params go to showWallet unchanged; WalletLaunchTask takes the account from the logged-in
        // phone number rather than from the caller.
        Thread walletThread = new Thread(new WalletLaunchTask(this, params, token));
        walletThread.start();
    }

    /**
     * Show result memo.
     *
     * @param result
     */
    public void showPayMemo(Message result) {
        String memo = null;
        try {
            memo = new JSONObject((String) result.obj).getString(KEY_MEMO);
            Logger.debug(TAG, "pay result memo = " + memo);
        } catch (Exception e) {
            Logger.error(TAG, "get pay result memo failed ", e);
            e.printStackTrace();
        }

        // A missing, unparseable or empty memo falls back to the generic pay_failed text.
        if (TextUtils.isEmpty(memo)) {
            Toast.makeText(activity, activity.getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, memo, Toast.LENGTH_SHORT).show();
        }
    }

    public void showSignatureInvalid() {
        Toast.makeText(activity, activity.getString(R.string.signature_invalid), Toast.LENGTH_SHORT).show();
    }

    public void showPayFailed() {
        Toast.makeText(activity, activity.getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the certificate for the next signature check; a later pay call overwrites it with
     * the order's certificate.
     */
    public void setMerchantCert(String merchantCert) {
        this.merchantCert = merchantCert;
    }

    /**
     * Static nested class holding only a WeakReference, so queued messages don't keep the manager
     * and its activity reachable; once the manager is collected, results are dropped silently.
     */
    static class PayHandler extends Handler {
        WeakReference<GarnoNixManager> managerRef;

        PayHandler(GarnoNixManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            GarnoNixManager managerInner = managerRef.get();
            if (managerInner == null) {
                return;
            }
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    managerInner.dispatchPayResult(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stops at the first failing stage: status 9000, then signature, then order status. Example:
     * status 9000, valid signature, order_status 5 gives onOrderNotOk after a toast. With no
     * listener set the result is consumed with no callback.
     */
    private void dispatchPayResult(Message result) {
        if (isPaySuccess(result)) {
            if (checkSignature(result, merchantCert)) {
                if (isOrderStatusOk(result)) {
                    if (listener != null) {
                        listener.onPaySuccess(result, orderNo);
                    }
                } else {
                    if (listener != null) {
                        listener.onOrderNotOk(result, orderNo);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onSignatureInvalid();
                }
            }
        } else {
            if (listener != null) {
                listener.onPayFailed(result);
            }
        }
    }

    public void setListener(PayResultListener listener) {
        this.listener = listener;
    }

    /**
     * Fire-and-forget like fetchCoupon; RechargeTask posts nothing back.
     */
    public void rechargePromotion(String account, String token) {
        Logger.debug(TAG, "rechargePromotion account = " + account);

        Thread rechargeThread = new Thread(new RechargeTask(this, account, token));
        rechargeThread.start();
    }

    /**
     * Same parsing as isOrderStatusOk but leaves the orderNo field untouched, returning an empty
     * string when the JSON or its result object is missing.
     */
    private String extractOrderNo(Message result) {
        String orderNo = "";
        JSONObject resultObject = null;
        try {
            resultObject = new JSONObject((String) result.obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject resultInfo = null;
        if (resultObject != null) {
            resultInfo = resultObject.optJSONObject("result");
        } else {
            Logger.debug(TAG, "payResult is null");
        }

        if (resultInfo != null) {
            Logger.debug(TAG, "isOrderStatusOk :: result = " + resultInfo.toString());
            orderNo = resultInfo.optString("order_no");
        } else {
            Logger.debug(TAG, "resultInfo is null");
        }

        Logger.debug(TAG, "orderNumber = " + orderNo);
        return orderNo;
    }
}
