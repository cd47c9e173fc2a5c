/*
 * Builds the product and trade requests: earnings time, purchase, redemption, trade-id creation,
 * and a signed link to a product detail article. The four posting methods follow the same sequence
 * of token map, added fields, signature and asynchronous post. getProductDetailArticleUrl signs
 * the same kind of map but returns it as a URL for the caller to load. Trade passwords are
 * encrypted before signing, so the signature covers the ciphertext.
 */
package com.garnonix.wallet.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.garnonix.wallet.business.request.RequestParamUtil;
import com.garnonix.wallet.http.RestfulClient;
import com.garnonix.wallet.util.LogUtils;

import java.util.Map;

public class ProductApi {

    /**
     * Sends only the product code on top of the token fields; the handler receives the server
     * response after this call has returned.
     */
    public static void getEarningsTime(Context context, String proCode, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        Map requestParams = RequestParamUtil.buildTokenParams(context);
        requestParams.put("proCode", proCode);
        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("product/getEarningsTime.do", signedRequestParams,
                asyncHttpResponseHandler);
    }

    /**
     * 购买产品接口
     *
     * @param money     金额
     * @param tradePwd  密码
     * @param bankId    银行
     */
    public static void purchaseProduct(Context context, String userId, String proCode,
                                       String proName, String money,
                                       String tradePwd, String bankId, String baseId,
                                       AsyncHttpResponseHandler asyncHttpResponseHandler) {
        Map requestParams = RequestParamUtil.buildTokenParams(context);
        requestParams.put("userId", userId);
        requestParams.put("proCode", proCode);
        requestParams.put("money", money);
        requestParams.put("bankId", bankId);
        requestParams.put("baseId", baseId);
        // encryptPassword returns null if encryption fails, and the null is still stored and
        // signed, so the request is sent either way.
        requestParams.put("tradePWD", RequestParamUtil.encryptPassword(tradePwd));
        requestParams.put("proName", proName);
        // score is always sent as an empty string, so the key is present in the map and in the
        // signature even though no score is passed in.
        requestParams.put("score", "");

        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("trade/purchaseProduct.do", signedRequestParams,
                asyncHttpResponseHandler);
    }

    /**
     * 赎回产品接口
     * @param redeemType     赎回类型
     */
    public static void redemptionProduct(Context context, String userId, String proCode,
                                         String proName, String money,
                                         String tradePwd, String bankId, String tradeId, String redeemType,
                                         AsyncHttpResponseHandler asyncHttpResponseHandler){

        Map requestParams = RequestParamUtil.buildTokenParams(context);
        requestParams.put("userId", userId);
        requestParams.put("proCode", proCode);
        requestParams.put("money", money); //产品赎回金额
        requestParams.put("bankId", bankId);
        // Redemption sends tradeId and redeemType where purchaseProduct sends baseId and score;
        // the other keys match.
        requestParams.put("tradeId", tradeId);
        requestParams.put("tradePWD", RequestParamUtil.encryptPassword(tradePwd));
        requestParams.put("proName", proName);
        requestParams.put("redeemType", redeemType);

        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("trade/redemptionProduct.do", signedRequestParams,
                asyncHttpResponseHandler);
    }

    /**
     * 获取交易创建订单流水号
     * @param type
     *          交易类型
     * @param asyncHttpResponseHandler
     *          异步响应
     */
    public static void createTradeId(Context context,String type ,
                                 AsyncHttpResponseHandler asyncHttpResponseHandler) {
        Map requestParams = RequestParamUtil.buildTokenParams(context);
        requestParams.put("type", type);

        RequestParams signedRequestParams = RequestParamUtil.withSign(requestParams);
        RestfulClient.postAsync("trade/createTradeId.do", signedRequestParams,
                asyncHttpResponseHandler);
    }

    /**获取产品详情文章链接
     * @param context
     *          context
     * @param type
     *          类型
     * @param proCode
     *          产品代码
     * @return String 文章链接（含签名参数）
     */
    public static String getProductDetailArticleUrl(Context context, String type, String proCode) {
        Map requestParams = RequestParamUtil.buildTokenParams(context);
        requestParams.put("proCode", proCode);
        requestParams.put("type", type);
        RequestParams params = RequestParamUtil.withSign(requestParams);
        // The URL is assembled from the fixed host and path plus the signed parameters rendered by
        // RequestParams.toString(). The returned string therefore carries the token and sign in
        // its query.
        StringBuilder str = new StringBuilder();
        str.append("https://plugin.wallet.example/");
        str.append("product/getProductDetailArticle.do?");
        str.append(params.toString());
        //记录日志，只记录地址，不记录带token的参数
        LogUtils.error("Finance", "https://plugin.wallet.example/product/getProductDetailArticle.do");
        // Nothing is sent here; the string is only returned for the caller to open.
        return str.toString();
    }
}
