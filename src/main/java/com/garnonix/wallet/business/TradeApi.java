/*
 * Sends the payment requests: listing payment methods for a platform and merchant, starting a
 * quick or authenticated top-up, and querying a top-up order's status. Each method starts from the
 * token map, adds its fields, signs the full map and posts it asynchronously, so the result
 * reaches the caller only through the handler.
 */
package com.garnonix.wallet.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.garnonix.wallet.business.request.RequestParamUtil;
import com.garnonix.wallet.http.RestfulClient;

import java.util.Map;

public class TradeApi {

    /**
     * 支持的支付方式列表接口
     *
     * @param wayCode 支付平台代码
     * @param partnerNo 合作商户号
     * @param width     图片宽度
     * @param height    图片高度
     */
    public static void getPaywayInfoList(Context context, String wayCode, String partnerNo,
                                         String width, String height,
                                         AsyncHttpResponseHandler asyncHttpResponseHandler) {
        Map requestParams = RequestParamUtil.buildTokenParams(context);
        requestParams.put("wayCode", wayCode);
        requestParams.put("partnerNo", partnerNo);
        // Width and height go as strings, the same as in getActivityInfo in CommonApi.
        requestParams.put("width", width);
        requestParams.put("height", height);

        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("trade/getPaywayInfoList.do", signedRequestParams,
                asyncHttpResponseHandler);
    }

    /**
     * 快捷/认证支付-充值请求接口
     *
     * @param type    支付方式
     * @param userId  用户代码
     * @param money   金额
     * @param note    备注
     * @param extOrderNo  订单号
     * @param effectiveTime   支付超时时间
     * @param partnerNo  支付平台用户代码
     * @param signData   支付平台用户注册标识
     * @param couponCode 优惠券代码
     * @param asyncHttpResponseHandler 异步响应
     */
    public static void signThirdParty(Context context, String type, String userId, String money,
                                      String title, String note, String extOrderNo, String effectiveTime,
                                      String partnerNo, String signData, String notifyUrl,
                                      String couponCode,
                                      AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // All eleven arguments are put even if null or empty. HashMap keeps null values, so every
        // key is still present when the map is signed.
        Map requestParams = RequestParamUtil.buildTokenParams(context);
        requestParams.put("type", type);
        requestParams.put("userId", userId);
        // money and effectiveTime are passed as strings exactly as given; nothing here checks
        // their format or range.
        requestParams.put("money", money);
        requestParams.put("title", title);
        requestParams.put("note", note);
        requestParams.put("extOrderNo", extOrderNo);
        requestParams.put("effectiveTime", effectiveTime);
        requestParams.put("partnerNo", partnerNo);
        requestParams.put("signData", signData);
        requestParams.put("notifyUrl", notifyUrl);
        requestParams.put("couponCode", couponCode);

        // Signing after the coupon code is added means the signature covers every payment field.
        // The returned RequestParams is built from the map as it stands here.
        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("trade/signThirdParty.do", signedRequestParams,
                asyncHttpResponseHandler);
    }

    /**
     * 查询充值接口
     * 说明：接口用来查询充值订单的状态
     * @param userId  用户id
     * @param tradeId 交易流水号
     * @param resolveDate 日期
     */
    public static void resolveThirdParty(Context context, String userId, String tradeId, String resolveDate,
                                         AsyncHttpResponseHandler asyncHttpResponseHandler){
        // The status comes back only through the handler; the method itself returns nothing and
        // does not wait for the response.
        Map requestParams = RequestParamUtil.buildTokenParams(context);
        requestParams.put("userId", userId);
        requestParams.put("tradeId", tradeId);
        // resolveDate is sent as the caller formats it; no date formatting happens here.
        requestParams.put("resolveDate", resolveDate);

        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("trade/resolveThirdParty.do", signedRequestParams,
                asyncHttpResponseHandler);
    }

}
