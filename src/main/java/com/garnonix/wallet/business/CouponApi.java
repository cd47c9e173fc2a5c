package com.garnonix.wallet.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.garnonix.wallet.business.request.RequestParamUtil;
import com.garnonix.wallet.http.RestfulClient;

import java.util.Map;

/**
 * 红包相关接口
 * 
 */
public class CouponApi {

	/**
	 * 查询我的红包
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户Id
	 * @param status
	 *            红包状态
	 * @param pageNumber
	 *            需要第几页的数据
	 * @param pageCount
	 *            需要每页多少条记录
	 * @param extOrderId
	 *            外部订单号
	 * @param partnerNo
	 *            合作方编号
	 * @param responseHandler
	 *            处理返回的handler {@link AsyncHttpResponseHandler}
	 */
	public static RequestHandle queryCouponListByExtOrder(Context context, String userId,
			String status, String pageNumber, String pageCount,
			String extOrderId, String partnerNo, AsyncHttpResponseHandler responseHandler) {

		// Same path as queryCoupons, with extOrderId and partnerNo added.
		Map<String, String> params = RequestParamUtil
				.buildTokenParams(context);
		params.put("userId", userId);
		params.put("status", status);
		params.put("pageNumber", pageNumber);
		params.put("pageCount", pageCount);
		params.put("extOrderId", extOrderId);
		params.put("partnerNo", partnerNo);

		// Goes through post2, so the caller gets a RequestHandle back to cancel the query.
		return RestfulClient.post2(context, "coupon/queryCouponListByUserId.do",
				RequestParamUtil.withSign(params),
				responseHandler);
	}

	/**
	 * 移动积分兑换
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户Id
	 * @param amount
	 *            移动积分账户中的金额(积分数)
	 * @param dynPwd
	 *            动态密码
	 * @param tradeDesc
	 *            订单描述
	 * @param responseHandler
	 *            处理返回的handler {@link AsyncHttpResponseHandler}
	 */
	public static void cmpayExchange(Context context, String userId,
			int amount, String dynPwd, String tradeDesc,
			AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil.buildTokenParams(context);
		params.put("userId", userId);
		// The int amount is sent as its decimal string, so 500 goes out as "500".
		params.put("money", String.valueOf(amount));
		params.put("dynPwd", dynPwd);
		// tradeDesc is sent under the key title.
		params.put("title", tradeDesc);

		RestfulClient.postAsync("coupon/cmpayExchange.do", RequestParamUtil.withSign(params), responseHandler);
	}

	/**
	 * 发送移动积分动态密码
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户Id
	 * @param responseHandler
	 *            处理返回的handler {@link AsyncHttpResponseHandler}
	 */
	public static void sendCmpayDynPwd(Context context, String userId, AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil
				.buildTokenParams(context);
		// Only userId is added here. The dynamic password reaches the server later, through
		// cmpayExchange as dynPwd.
		params.put("userId", userId);

		RestfulClient.postAsync("coupon/cmpayDynPwdSend.do", RequestParamUtil.withSign(params),
				responseHandler);
	}

	/**
	 * 查询我的红包
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户Id
	 * @param status
	 *            红包状态
	 * @param pageNumber
	 *            需要第几页的数据
	 * @param pageCount
	 *            需要每页多少条记录
	 * @param responseHandler
	 *            处理返回的handler {@link AsyncHttpResponseHandler}
	 */
	public static void queryCoupons(Context context, String userId, String status,
			String pageNumber, String pageCount, AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil
				.buildTokenParams(context);
		params.put("userId", userId);
		params.put("status", status);
		params.put("pageNumber", pageNumber);
		params.put("pageCount", pageCount);

		// Status and paging values are passed through as strings, unchecked.
		RestfulClient.postAsync("coupon/queryCouponListByUserId.do",
				RequestParamUtil.withSign(params),
				responseHandler);
	}
}
