/*
 * Wraps four server queries: server time, an article chosen by code, activity image info for a
 * given width and height, and propaganda content by key code. Each one builds a parameter map,
 * signs it and posts it asynchronously, handing the response to the caller's handler.
 */
package com.garnonix.wallet.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.garnonix.wallet.business.request.RequestParamUtil;
import com.garnonix.wallet.http.RestfulClient;

import java.util.Map;

public class CommonApi {

    /**
     * 获取服务器时间
     */
    public static void getServerTimestamp(Context context, AsyncHttpResponseHandler responseHandlerInterface) {
        // Unlike the other calls here, this starts from buildTimestampParams, so the request
        // carries the device fields and timestamp but no login token.
        Map requestParams = RequestParamUtil.buildTimestampParams(context);
        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("common/getServerTimestamp.do", signedRequestParams,
                responseHandlerInterface);
    }

    /**
     * 文章接口
     *
     * @param code
     *          文章类型
     */
    public static void getAgreement(Context context, String code, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        Map requestParams = RequestParamUtil.buildTokenParams(context);
        // The code is added after the token map is built and before signing. Every method here
        // keeps that order so the signature includes the added field.
        requestParams.put("code", code);

        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("common/getAgreement.do", signedRequestParams,
                asyncHttpResponseHandler);
    }

    /**
     * 图片活动地址查询接口
     * @param width 宽度
     * @param height 高度
     * */
    public static void getActivityInfo(Context context, String width, String height,
                                       AsyncHttpResponseHandler asyncHttpResponseHandler) {

        Map requestParams = RequestParamUtil.buildTokenParams(context);
        // Width and height are passed as strings exactly as given; nothing here checks that they
        // are numeric.
        requestParams.put("width", width);
        requestParams.put("height", height);

        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("common/getActivityInfo.do", signedRequestParams,
                asyncHttpResponseHandler);
    }

    /**
     * 宣传栏接口
     *
     * @param keyCode
     *          宣传栏类型
     * @param asyncHttpResponseHandler
     *              异步响应
     */
    public static void getPropaganda(Context context, String keyCode,
                                     AsyncHttpResponseHandler asyncHttpResponseHandler) {
        Map requestParams = RequestParamUtil.buildTokenParams(context);
        requestParams.put("keyCode", keyCode);

        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("common/getPropaganda.do", signedRequestParams,
                asyncHttpResponseHandler);
    }
}
