package com.garnonix.wallet.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garnonix.wallet.business.request.RequestParamUtil;
import com.garnonix.wallet.http.RestfulClient;
import com.garnonix.wallet.sdk.device.EnvironmentInfo;

import java.util.Map;

/**
 * 账户信息服务
 * 
 */
public class AccountApi {

	/**
	 * 获取用户信息
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户id
	 * @param responseHandler
	 *            回调函数 {@link AsyncHttpResponseHandler}
	 */
	public static void getUserInfo(Context context, String userId, AsyncHttpResponseHandler responseHandler) {

		// Token params come first. Every field must be put into the map before withSign builds the
		// signed params.
		Map<String, String> params = RequestParamUtil.buildTokenParams(context);
		params.put("accountName", userId);

		RestfulClient.postAsync("account/getUserInfo.do", RequestParamUtil.withSign(params),
				responseHandler);
	}

	/**
	 * 设置交易密码
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户id
	 * @param tradePwd
	 *            交易密码
	 * @param responseHandler
	 *            回调函数 {@link AsyncHttpResponseHandler}
	 */
	public static void setTradePwd(Context context, String userId, String tradePwd, AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil.buildTokenParams(context);
		params.put("accountName", userId);
		// The password enters the map only after encryptPassword.
		params.put("tradePWD", RequestParamUtil.encryptPassword(tradePwd));

		RestfulClient.postAsync("account/setTradePwd.do", RequestParamUtil.withSign(params),
				responseHandler);
	}

	/**
	 * 修改交易密码
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户ID
	 * @param oldTradePwd
	 *            原交易密码
	 * @param newTradePwd
	 *            新交易密码
	 * @param responseHandler
	 *            回调函数 {@link AsyncHttpResponseHandler}
	 */
	public static void modifyTradePwd(Context context, String userId, String oldTradePwd, String newTradePwd,
			AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil.buildTokenParams(context);
		params.put("accountName", userId);
		// The old and new passwords are each encrypted on their own.
		params.put("oldTradePWD", RequestParamUtil.encryptPassword(oldTradePwd));
		params.put("newTradePWD", RequestParamUtil.encryptPassword(newTradePwd));

		RestfulClient.postAsync("account/modifyUserTradePwd.do", RequestParamUtil.withSign(params),
				responseHandler);
	}

	/**
	 * 获取token
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户ID
	 * @param responseHandler
	 *            回调函数 {@link AsyncHttpResponseHandler}
	 */
	public static void getToken(Context context, String userId, AsyncHttpResponseHandler responseHandler) {
		// Starts from timestamp params, not token params, because this is the request that gets
		// the token. It also sends the app version.
		Map<String, String> params = RequestParamUtil.buildTimestampParams(context);
		params.put("accountName", userId);
		params.put("appVersion", EnvironmentInfo.getInstance(context).getVersion());
		RestfulClient.postAsync("account/getToken.do", RequestParamUtil.withSign(params), responseHandler);
	}

	/**
	 * 校验身份证和银行卡是否匹配
	 * 
	 * @param context
	 *            上下文
	 * @param idNo
	 *            身份证号码
	 * @param bankCardNo
	 *            银行卡号
	 * @param responseHandler
	 *            回调函数 {@link AsyncHttpResponseHandler}
	 */
	public static void checkBankByIdCard(Context context, String idNo, String bankCardNo,
			AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil.buildTokenParams(context);
		// The ID number is sent as certificateNo and the card number as bankAccountNo.
		params.put("certificateNo", idNo);
		params.put("bankAccountNo", bankCardNo);

		RestfulClient.postAsync("account/checkBankByIdCard.do", RequestParamUtil.withSign(params),
				responseHandler);
	}

	/**
	 * 获取理财产品资产结构
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户id
	 * @param pageNumber
	 *            需要第几页的数据
	 * @param pageCount
	 *            需要每页多少条记录
	 * @param responseHandler
	 *            回调函数 {@link AsyncHttpResponseHandler}
	 */
	public static void getMyPosition(Context context, String userId, String pageNumber, String pageCount,
			AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil.buildTokenParams(context);
		// This call keys the user as userId, while the password calls use accountName for the same
		// argument.
		params.put("userId", userId);
		// Page number and size are passed through as strings, unchecked.
		params.put("pageNumber", pageNumber);
		params.put("pageCount", pageCount);

		RestfulClient.postAsync("account/getMyPosition.do", RequestParamUtil.withSign(params),
				responseHandler);
	}

	/**
	 * 校验交易密码
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            账户名
	 * @param tradePwd
	 *            交易密码
	 * @param responseHandler
	 *            回调函数 {@link AsyncHttpResponseHandler}
	 */
	public static void checkTradePwd(Context context, String userId, String tradePwd,
			AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil.buildTokenParams(context);
		params.put("accountName", userId);
		params.put("tradePWD", RequestParamUtil.encryptPassword(tradePwd));

		RestfulClient.postAsync("account/checkUserTradePwd.do", RequestParamUtil.withSign(params),
				responseHandler);
	}

	/**
	 * 根据token获取用户信息
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            账户名
	 * @param token
	 *            token
	 * @param responseHandler
	 *            回调函数 {@link AsyncHttpResponseHandler}
	 */
	public static void getUserInfoByToken(Context context, String userId, String token,
			AsyncHttpResponseHandler responseHandler) {

		// Timestamp params as in getToken. The token is sent here as an explicit field instead.
		Map<String, String> params = RequestParamUtil.buildTimestampParams(context);
		params.put("accountName", userId);
		params.put("token", token);

		RestfulClient.postAsync("account/getUserInfoByToken.do", RequestParamUtil.withSign(params),
				responseHandler);
	}

	/**
	 * 获取用户资产信息
	 * 
	 * @param userId
	 *            用户id
	 * @param partnerNo
	 *            编码
	 */
	public static void getAssetsByCode(Context context, String userId, String partnerNo,
			AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil.buildTokenParams(context);
		params.put("userId", userId);
		// partnerNo is sent under the key code.
		params.put("code", partnerNo);

		RestfulClient.postAsync("account/getAssetsByCode.do", RequestParamUtil.withSign(params),
				responseHandler);
	}
}
