/*
 * Chooses which wallet screen to open from the bind flag stored in AppPreferences for a user. It
 * can also query the server for a state and report it through PaymentCallback. The server query
 * goes through BankCardApi wrapped in BaseJsonResponseHandler and PaymentResultHandler, so only
 * resCode 0 replies reach the state check. Routing sets AppFlowManager's flow target or type
 * before starting an activity, so that state is in place when the next screen opens.
 */
package com.garnonix.wallet.business.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garnonix.wallet.business.BankCardApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.bean.AppFlowManager;
import com.garnonix.wallet.sdk.ui.activity.bankcard.BankInfoModifyActivity;
import com.garnonix.wallet.sdk.ui.activity.bankcard.MyPayAddBankActivity;
import com.garnonix.wallet.sdk.ui.activity.recharge.WalletBuyActivity;
import com.garnonix.wallet.sdk.ui.activity.recharge.WalletRedeemActivity;
import com.garnonix.wallet.sdk.ui.activity.safe.tradepwd.PayPassSettingActivity;
import com.garnonix.wallet.util.AppPreferences;

/**
 * 路由工具类，负责根据绑定状态导航到相应页面。
 *
 */
public class PaymentNavigator {

    /**
     * 状态查询结果回调接口。
     */
    public interface PaymentCallback {
        /**
         * Called when the reply's state is exactly "0" or "1".
         */
        void onOpened();
        /**
         * Called for any other state, including a missing or JSON-null one.
         */
        void onNotOpened();
    }

    /**
     * 根据绑定状态跳转到相应页面。
     *
     * @param activity      当前 Activity
     * @param uhuserId      用户 ID
     */
    public static void routeByGarnonixStatus(Activity activity, String uhuserId) {
        // A null or unrecognised flag falls to the last branch, since the string literals are
        // compared via their own equals.
        String bindFlag = AppPreferences.getBindFlag(activity, uhuserId);

        if ("0".equals(bindFlag)) {
            // Flag "0" continues to the trade-password check.
            routeToPayPassOrBank(activity,uhuserId);
        }else if("2".equals(bindFlag)){ 
            activity.startActivity(new Intent(activity, BankInfoModifyActivity.class));
        } else {
            // The flow target is set before WalletBuyActivity starts.
            AppFlowManager.getInstance().setFlowTarget(AppFlowManager.FlowTarget.MyWalletMainActivity);
            activity.startActivity(new Intent(activity, WalletBuyActivity.class));
        }
    }

    /**
     * 判断交易密码是否已设置，未设置则跳转至交易密码设置页面，否则跳转至银行卡添加页面。
     *
     * @param context   Context 对象
     * @param uhuserId  用户 ID
     */
    public static void routeToPayPassOrBank(Context context, String uhuserId) {
        //没有设置交易密码
        if (!AppPreferences.isSettedTradePwd(context, uhuserId)) {
            // Both branches set the same flow type; only the destination depends on whether a
            // trade password is saved.
            AppFlowManager.getInstance().setFlowType(AppFlowManager.FlowType.GarnonixNotOpen);
            context.startActivity(new Intent(context, PayPassSettingActivity.class));
        } else {
            AppFlowManager.getInstance().setFlowType(AppFlowManager.FlowType.GarnonixNotOpen);
            context.startActivity(new Intent(context, MyPayAddBankActivity.class));
        }
    }

    /**
     * 发起请求，执行回调。
     *
     * @param context   Context 对象
     * @param uhuserId  用户 ID
     * @param pan       请求参数
     * @param callback  结果回调
     */
    public static void requestWithCallback(final Context context, final String uhuserId,
                                           final String pan, final PaymentCallback callback) {
        // Request failures reach PaymentResultHandler.onFailure, which does nothing, so in that
        // case the callback receives neither method.
        BankCardApi.getChangeApplyState(context, uhuserId, pan, new BaseJsonResponseHandler(new PaymentResultHandler(callback)));
    }

    /**
     * 状态是否未知。
     *
     * @return 既不是 "0" 也不是 "1" 时返回 true。
     */
    static boolean isUnknownState(String userState) {
        // Example: "0" and "1" give false, while "", "2" or "null" give true. A null argument is
        // not guarded.
        return !userState.equals("0") && !userState.equals("1");
    }

    /**
     * 跳转到赎回页面。
     */
    public static void routeToRedeem(Activity activity, String uhuserId) {
        String bindFlag = AppPreferences.getBindFlag(activity, uhuserId);

        Intent intent = null;

        // Flag "0" starts no activity at all; a null or any other flag except "2" opens
        // WalletRedeemActivity.
        if ("0".equals(bindFlag)) {
            return;
        }else if("2".equals(bindFlag)){ 
            intent = new Intent(activity, BankInfoModifyActivity.class);
        } else {
            intent = new Intent(activity, WalletRedeemActivity.class);
        }

        activity.startActivity(intent);
    }
}
