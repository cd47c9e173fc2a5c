package com.garnonix.wallet.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.business.request.RequestParamUtil;
import com.garnonix.wallet.http.RestfulClient;
import com.garnonix.wallet.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * Bank card, SMS and bank payment requests. Each one builds token params, adds its fields and
 * posts the signed result.
 */
public class BankCardApi {
	
	/**
	 * 获取网关所有支持银行信息
	 * 
	 * @param context
	 *            上下文
	 */
	public static void getBusinessBankList(Context context,
			AsyncHttpResponseHandler responseHandler) {

		// Only token params are sent; no fields are added.
		Map<String, String> params = RequestParamUtil
				.buildTokenParams(context);

		RestfulClient.postAsync(
				"common/getBusinessBankList.do",
				RequestParamUtil.withSign(params), responseHandler);
	}
	
	public static void getChangeApplyState(Context context,
			String userMobile, String ywType, AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil.buildTokenParams(context);
		params.put("userMobile", userMobile);
		// ywType is passed through as given.
		params.put("ywType", ywType);

		RestfulClient.postAsync("account/getChangeApplyState.do",
				RequestParamUtil.withSign(params), responseHandler);
	}

	/**
	 * 获取绑定的银行卡列表
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户guid
	 * @param pageNum
	 *            第几页
	 * @param pageCount
	 *            每页条数
	 */
	public static void getMyBindBankcardInfos(Context context, String userId,
			String pageNum, String pageCount, AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil
				.buildTokenParams(context);
		params.put("userId", userId);
		params.put("pageNumber", pageNum);
		params.put("pageCount", pageCount);

		RestfulClient.postAsync(
				"account/getMyBindBankcardInfos.do",
				RequestParamUtil.withSign(params), responseHandler);
	}

	/**
	 * 用户解绑银行卡
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户guid
	 * @param mobile
	 *            手机号码
	 * @param responseHandler
	 *            回调函数 {@link BaseJsonResponseHandler}
	 */
	public static void unbindBankCard(Context context, String userId,
			String mobile, String id,
			BaseJsonResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil
				.buildTokenParams(context);
		// id selects which bound card is unbound.
		params.put("userId", userId);
		params.put("mobile", mobile);
		params.put("id", id);

		RestfulClient.postAsync("account/userUnBindBankCard.do",
				RequestParamUtil.withSign(params), responseHandler);
	}

	/**
	 * 给用户发送短信
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户guid
	 * @param mobile
	 *            手机号码
	 * @param content
	 *            短信内容
	 * @param type
	 *            短信类型
	 * @param responseHandler
	 *            回调函数 {@link AsyncHttpResponseHandler}
	 */
	public static void sendMessage(Context context, String userId,
			String mobile, String content, String type,
			AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil
				.buildTokenParams(context);
		params.put("userId", userId);
		params.put("mobile", mobile);
		params.put("content", content);
		params.put("type", type);

		RestfulClient.postAsync("account/sendMessage.do",
				RequestParamUtil.withSign(params), responseHandler);
	}

	/**
	 * 通过手机号、交易密码、银行卡信息来重置钱包账号
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户guid
	 * @param mobile
	 *            注册时的手机号码
	 * @param authCode
	 *            短信验证码
	 * @param authCertId
	 *            短信验证码ID
	 * @param bankCardId
	 *            银行卡的银联ID
	 * @param responseHandler
	 *            回调函数 {@link AsyncHttpResponseHandler}
	 */
	public static void checkByMobileAndTradePwdAndCardId(Context context,
			String userId, String mobile, String authCode, String authCertId,
			String bankCardId, AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil
				.buildTokenParams(context);
		// userId is sent under accountName in this call.
		params.put("accountName", userId);
		params.put("mobile", mobile);
		params.put("authCode", authCode);
		params.put("authCertId", authCertId);
		params.put("bankCardId", bankCardId);

		RestfulClient.postAsync(
				"account/checkByMobileAndTradePwdAndCardId.do",
				RequestParamUtil.withSign(params), responseHandler);
	}

	/**
	 * 验证开卡信息
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户guid
	 * @param bankCode
	 *            银行编码
	 * @param bankNo
	 *            银行账号
	 * @param certificateType
	 *            证件类型
	 * @param certificateNO
	 *            证件带号
	 * @param bankAccountName
	 *            银行账户名
	 * @param type
	 *            类型
	 * @param responseHandler
	 *            回调函数 {@link AsyncHttpResponseHandler}
	 */
	public static void checkBankCard(Context context, String userId,
			String bankCode, String bankNo, String certificateType,
			String certificateNO, String bankAccountName, String type,
			AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil
				.buildTokenParams(context);
		params.put("userId", userId);
		params.put("bankCode", bankCode);
		// The card number is sent as bankAccountNo and certificateNO as certificateNo.
		params.put("bankAccountNo", bankNo);
		params.put("certificateType", certificateType);
		params.put("certificateNo", certificateNO);
		params.put("bankAccountName", bankAccountName);
		params.put("type", type);

		RestfulClient.postAsync("account/checkBankCard.do",
				RequestParamUtil.withSign(params), responseHandler);
	}

	/**
	 * 绑定银行卡
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户guid
	 * @param bankCode
	 *            银行编号
	 * @param bankName
	 *            银行名称
	 * @param bankAccountNo
	 *            银行账号
	 * @param bankAccountName
	 *            银行预留手机姓名
	 * @param certificateNO
	 *            证件号
	 * @param certificateType
	 *            证件类型
	 * @param bankMobile
	 *            银行卡绑定电话号
	 * @param verifyCode
	 *            短信验证码
	 * @param agreementId
	 *            协议编号
	 * @param agreementSign
	 *            协议流水号
	 * @param userMobile
	 *            用户手机号
	 * @param responseHandler
	 *            回调函数 {@link AsyncHttpResponseHandler}
	 */
	public static void bindBankcard(Context context, String userId,
			String bankCode, String bankName, String bankAccountNo,
			String bankAccountName, String certificateNO,
			String certificateType, String bankMobile, String verifyCode,
			String agreementId, String agreementSign, String userMobile,
			AsyncHttpResponseHandler responseHandler) {

		// bindBankcard and updateBankcard send the same twelve fields and differ only in path.
		Map<String, String> params = RequestParamUtil
				.buildTokenParams(context);
		params.put("userId", userId);
		params.put("bankCode", bankCode);
		params.put("bankName", bankName);
		params.put("bankMobile", bankMobile);
		params.put("bankAccountNo", bankAccountNo);
		params.put("bankAccountName", bankAccountName);
		params.put("certificateNo", certificateNO);
		params.put("certificateType", certificateType);
		params.put("verifyCode", verifyCode);
		params.put("agreementId", agreementId);
		params.put("agreementSign", agreementSign);
		// userMobile is sent as mobile. bankMobile is the number tied to the card.
		params.put("mobile", userMobile);

		RestfulClient.postAsync("account/userBindBankcard.do",
				RequestParamUtil.withSign(params), responseHandler);
	}

	/**
	 * 创建支付订单(银行支付)
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户id
	 * @param productCode
	 *            产品编号
	 * @param extOrderNo
	 *            外部订单号
	 * @param effectiveTime
	 *            订单有效时间
	 * @param partnerNo
	 *            合作方id
	 * @param amount
	 *            订单价格
	 * @param tradeName
	 *            订单名称
	 * @param tradeDesc
	 *            订单描述
	 * @param paymentPwd
	 *            支付密码
	 * @param cardId
	 *            用户银行卡id
	 * @param notifyUrl
	 *            支付之后异步回调地址
	 * @param responseHandler
	 *            回调函数 {@link AsyncHttpResponseHandler}
	 */
	public static void bankPay(Context context, String userId,
			String productCode, String extOrderNo, String effectiveTime,
			String partnerNo, String amount, String tradeName, String tradeDesc,
			String paymentPwd, String cardId, String unionCardId, String notifyUrl,
			String coupons, AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil
				.buildTokenParams(context);
		params.put("userId", userId);
		// productCode is sent as proCode, amount as money, tradeName as title and tradeDesc as
		// note.
		params.put("proCode", productCode);
		params.put("extOrderNo", extOrderNo);
		params.put("title", tradeName);
		params.put("note", tradeDesc);
		params.put("money", amount);
		params.put("effectiveTime", effectiveTime);
		params.put("partnerNo", partnerNo);
		// The payment password is encrypted before it enters the map.
		params.put("tradePWD", RequestParamUtil.encryptPassword(paymentPwd));
		// unionCardId is sent as baseId and cardId as bankId.
		params.put("baseId", unionCardId);
		params.put("bankId", cardId);
		params.put("notifyUrl", notifyUrl);
		// coupons is sent as one string under couponCode.
		params.put("couponCode", coupons);

		RestfulClient.postAsync("trade/bankPay.do",
				RequestParamUtil.withSign(params), responseHandler);
	}
	
	/**
	 * 根据原账户名修改账户名
	 * 
	 * @param context
	 *            上下文
	 * @param oldAccountName
	 *            原账户名
	 * @param oldTradePwd
	 *            原交易密码
	 * @param oldUserId
	 *            原用户ID
	 * @param newAccountName
	 *            新账户名
	 * @param bankNo
	 *            银行卡号
	 * @param oldBankNo
	 *            原银行卡号
	 * @param oldMobile
	 *            原手机号
	 * @param responseHandler
	 *            回调函数 {@link AsyncHttpResponseHandler}
	 */
	public static void updateAccountNameByOldName(Context context,
			String oldAccountName, String oldTradePwd, String oldUserId,
			String newAccountName, String bankNo, String oldBankNo,
			String oldMobile, AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil
				.buildTokenParams(context);
		params.put("oldAccountName", oldAccountName);
		// Only the old trade password is encrypted. Card numbers and the mobile number are sent as
		// given.
		params.put("oldTradePwd", RequestParamUtil.encryptPassword(oldTradePwd));
		params.put("oldUserId", oldUserId);
		params.put("newAccountName", newAccountName);
		params.put("bankNo", bankNo);
		params.put("oldBankNo", oldBankNo);
		params.put("oldMobile", oldMobile);

		RestfulClient.postAsync("account/updateAccountNameByOldName.do",
				RequestParamUtil.withSign(params), responseHandler);
	}
	
	/**
	 * 用户在线修改银行卡信息
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户guid
	 * @param bankCode
	 *            银行编号
	 * @param bankName
	 *            银行名称
	 * @param bankAccountNo
	 *            银行账号
	 * @param bankAccountName
	 *            银行预留手机姓名
	 * @param certificateNO
	 *            证件号
	 * @param certificateType
	 *            证件类型
	 * @param bankMobile
	 *            银行卡绑定电话号
	 * @param verifyCode
	 *            短信验证码
	 * @param agreementId
	 *            协议编号
	 * @param agreementSign
	 *            协议流水号
	 * @param userMobile
	 *            用户手机号
	 * @param responseHandler
	 *            回调函数 {@link AsyncHttpResponseHandler}
	 */
	public static void updateBankcard(Context context, String userId,
			String bankCode, String bankName, String bankAccountNo,
			String bankAccountName, String certificateNO,
			String certificateType, String bankMobile, String verifyCode,
			String agreementId, String agreementSign, String userMobile,
			AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil
				.buildTokenParams(context);
		params.put("userId", userId);
		params.put("bankCode", bankCode);
		params.put("bankName", bankName);
		params.put("bankMobile", bankMobile);
		params.put("bankAccountNo", bankAccountNo);
		params.put("bankAccountName", bankAccountName);
		params.put("certificateNo", certificateNO);
		params.put("certificateType", certificateType);
		params.put("verifyCode", verifyCode);
		params.put("agreementId", agreementId);
		params.put("agreementSign", agreementSign);
		params.put("mobile", userMobile);

		RestfulClient.postAsync("account/userUpdateBankcard.do",
				RequestParamUtil.withSign(params), responseHandler);
	}
	
	/**
	 * 用户在线绑定银行卡信息
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户guid
	 * @param userMobile
	 *            用户手机号
	 * @param userName
	 *            姓名
	 * @param certificateNO
	 *            证件号
	 * @param bankCode
	 *            银行编号
	 * @param bankName
	 *            银行名称
	 * @param bankAccountNo
	 *            银行账号
	 * @param bankMobile
	 *            银行卡绑定电话号
	 * @param ywType
	 *            业务类型
	 * @param tel
	 *            电话
	 * @param certId
	 *            身份证图片文件路径
	 * @param bankId
	 *            银行卡图片文件路径
	 * @param responseHandler
	 *            回调函数 {@link AsyncHttpResponseHandler}
	 */
	public static void saveMobileBankcardInfo(Context context,
			String userId, String userMobile, String userName,
			String certificateNO, String bankCode, String bankName,
			String bankAccountNo, String bankMobile, String ywType,
			String tel, String certId, String bankId,
			AsyncHttpResponseHandler responseHandler) {

		Map<String, String> params = RequestParamUtil
				.buildTokenParams(context);
		params.put("userId", userId);
		params.put("userMobile", userMobile);
		params.put("userName", userName);
		// certificateNO is sent as idCard here, not as certificateNo like elsewhere.
		params.put("idCard", certificateNO);
		params.put("bankCode", bankCode);
		params.put("bankName", bankName);
		params.put("bankAccountNo", bankAccountNo);
		params.put("bankMobile", bankMobile);
		params.put("ywType", ywType);
		params.put("tel", tel);
		
		// The text fields go through withSign first. The two images are added to the params
		// afterwards, so they are not in the map passed to withSign.
		RequestParams fileParams = RequestParamUtil.withSign(params);
		try {
			// certId and bankId are file paths, not ids.
			fileParams.put("idImage", new File(certId), "application/octet-stream");
			fileParams.put("bankImage", new File(bankId), "application/octet-stream");
		} catch (FileNotFoundException e) {
			LogUtils.error("", "certId image[" + certId + "] can't be found");
		}
		
		RestfulClient.postAsync("account/saveMobileBankcardInfo.do",
				fileParams, responseHandler);
	}
}
