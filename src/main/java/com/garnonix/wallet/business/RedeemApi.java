package com.garnonix.wallet.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garnonix.wallet.business.request.RequestParamUtil;
import com.garnonix.wallet.http.RestfulClient;

import java.util.Map;

/**
 * 赎回接口
 * 
 */
public class RedeemApi {

	/**
	 * 创建赎回订单
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户ID
	 * @param productCode
	 *            产品编号
	 * @param extOrderNo
	 *            外部订单号
	 * @param title
	 *            订单名称
	 * @param content
	 *            订单描述
	 * @param price
	 *            订单价格
	 * @param effectiveTime
	 *            本次赎回有效时间
	 * @param partnerNo
	 *            合作方ID
	 * @param tradePwd
	 *            钱包用户的交易密码
	 * @param cardId
	 *            银行卡的银联ID
	 * @param notifyUrl
	 *            异步回调地址
	 * @param responseHandler
	 *            处理返回的handler {@link AsyncHttpResponseHandler}
	 */
	public static void createRedeem(Context context, String userId,
			String productCode, String extOrderNo, String title,
			String content, String price, String effectiveTime,
			String partnerNo, String tradePwd, String cardId,
			String notifyUrl, String couponCode, AsyncHttpResponseHandler responseHandler) {

		// Same field mapping as bankPay, except the card is sent as tradeId and there is no
		// baseId.
		Map<String, String> params = RequestParamUtil
				.buildTokenParams(context);
		params.put("userId", userId);
		params.put("proCode", productCode);
		params.put("extOrderNo", extOrderNo);
		params.put("title", title);
		params.put("note", content);
		params.put("money", price);
		params.put("effectiveTime", effectiveTime);
		params.put("partnerNo", partnerNo);
		// The trade password is encrypted before it enters the map.
		params.put("tradePWD", RequestParamUtil.encryptPassword(tradePwd));
		params.put("tradeId", cardId);
		params.put("notifyUrl", notifyUrl);
		// couponCode is passed through as one string.
		params.put("couponCode", couponCode);

		RestfulClient.postAsync("trade/createRedeem.do",
				RequestParamUtil.withSign(params), responseHandler);
	}
}
