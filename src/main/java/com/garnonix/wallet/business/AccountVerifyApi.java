/*
 * Sends the SMS verification-code requests and the SMS-based trade-password reset to the server.
 * Each method starts from the token parameter map (device fields, timestamp and login token), adds
 * its own fields, signs the finished map and posts it asynchronously to a relative endpoint.
 * Results reach the caller only through the supplied handler, after the method has already
 * returned. Every field must be in the map before signing, because the signature covers only what
 * the map holds at that moment.
 */
package com.garnonix.wallet.business;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.garnonix.wallet.business.request.RequestParamUtil;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.http.RestfulClient;

import java.util.Map;

public class AccountVerifyApi {

    /**
     * @param mobile 手机号
     * @param context
     *          Context
     * @param tag
     *          业务标识号
     * @param authCode
     *          验证码
     * @param baseJsonResponseHandler
     *          响应回调
     */
    public static void checkSmsVerifyCode(Context context, String tag, String mobile, String authCode,
                                          BaseJsonResponseHandler baseJsonResponseHandler) {
        Map requestParams = RequestParamUtil.buildTokenParams(context);

        // The tag argument goes out under the key funCode, the same key createSmsVerifyCode fills
        // from its own funCode argument.
        requestParams.put("funCode", tag);
        requestParams.put("authCode", authCode);
        requestParams.put("mobile", mobile);

        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("common/checkSmsVerifyCode.do", signedRequestParams,
                baseJsonResponseHandler);
    }

    /**
     * 获取短信验证码
     * @param userId 用户id
     * @param userIp 用户ip地址
     * @param funCode 业务标识号
     * @param mobile 手机号
     * @param baseJsonResponseHandler 响应回调
     */
    public static void createSmsVerifyCode(Context context, String userId, String userIp, String funCode, String mobile,
                                           BaseJsonResponseHandler baseJsonResponseHandler) {
        // The map is built afresh on every call, so each request carries its own timestamp and the
        // token current at call time.
        Map requestParams = RequestParamUtil.buildTokenParams(context);

        requestParams.put("userId", userId);
        requestParams.put("userIp", userIp);
        requestParams.put("funCode", funCode);
        requestParams.put("mobile", mobile);

        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("common/createSmsVerifyCode.do", signedRequestParams,
                baseJsonResponseHandler);
    }

    /**
     *
     * @param mobile 手机号
     * @param authCode 手机验证码
     * @param accountName 账户名称或者手机号
     * @param authCertId 证件号
     * @param bankCardId 银行卡号
     * @param newTradePassword 新交易密码
     * @param baseJsonResponseHandler 响应回调
     */
    public static void findUserTradePwd(Context context, String mobile, String authCode, String accountName, String authCertId,
                                        String bankCardId, String newTradePassword,
                                        BaseJsonResponseHandler baseJsonResponseHandler) {
        Map requestParams = RequestParamUtil.buildTokenParams(context);

        requestParams.put("accountName", accountName);
        requestParams.put("mobile", mobile);
        requestParams.put("authCode", authCode);
        requestParams.put("authCertId", authCertId);
        requestParams.put("bankCardId", bankCardId);
        // Only the new password is encrypted. If encryption fails, encryptPassword logs the error
        // and returns null, and that null is still put and signed rather than stopping the
        // request.
        requestParams.put("newTradePWD", RequestParamUtil.encryptPassword(newTradePassword));

        // Signing happens after the encrypted password is in place, so the signature covers the
        // ciphertext, not the plain password.
        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("account/findUserTradePwd.do", signedRequestParams,
                baseJsonResponseHandler);
    }
}
