package com.telrodex.csmetro.gateway;

import android.app.Activity;

import com.telrodex.csmetro.gateway.model.wallet.BindingPushClientIdRq;
import com.telrodex.csmetro.gateway.model.wallet.BindingPushClientIdRs;
import com.telrodex.csmetro.gateway.model.wallet.CheckWalletUpdateRq;
import com.telrodex.csmetro.gateway.model.wallet.CheckWalletUpdateRs;
import com.telrodex.csmetro.gateway.model.wallet.GetGarnonixTokenRq;
import com.telrodex.csmetro.gateway.model.wallet.GetGarnonixTokenRs;
import com.telrodex.csmetro.gateway.model.wallet.RegisterThirdUserRq;
import com.telrodex.csmetro.gateway.model.wallet.RegisterThirdUserRs;
import com.telrodex.csmetro.gateway.model.wallet.RegisterUserRq;
import com.telrodex.csmetro.gateway.model.wallet.RegisterUserRs;
import com.telrodex.csmetro.gateway.model.wallet.RegistertGarnonixUserRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestChangeLoginPwdRq;
import com.telrodex.csmetro.gateway.model.wallet.RequestChangeLoginPwdRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestLogoutClientRq;
import com.telrodex.csmetro.gateway.model.wallet.RequestLogoutClientRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestThirdpartyLoginRq;
import com.telrodex.csmetro.gateway.model.wallet.RequestThirdpartyLoginRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRq;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRs;
import com.telrodex.csmetro.gateway.model.wallet.ResetUserLoginPwdRq;
import com.telrodex.csmetro.gateway.model.wallet.ResetUserLoginPwdRs;
import com.telrodex.csmetro.gateway.model.wallet.SendActiveSubAuthCodeRq;
import com.telrodex.csmetro.gateway.model.wallet.SendActiveSubAuthCodeRs;
import com.telrodex.csmetro.gateway.model.wallet.SendAuthCodeBySmsRq;
import com.telrodex.csmetro.gateway.model.wallet.SendAuthCodeBySmsRs;
import com.telrodex.csmetro.gateway.model.wallet.ThirdpartyUserbindingMsisdnRq;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.spservice.GarnoNixManager;
import com.telrodex.framework.util.AppInfo;
import com.telrodex.framework.util.AppStateUtil;

/**
 * Client for the wallet account endpoints. Each method fills a request object, pairs it with a
 * handler for the typed response, and sends it. Results reach the caller only through the given
 * callback, after the call returns.
 */
public class WalletGateway extends GatewayClient{
	private static final String tag = WalletGateway.class.getSimpleName();
	
	private Activity activity;
	
	/**
	 * Built once per gateway, and its device id fills the udid field of the registration and
	 * binding requests. getGarnonixToken builds its own instance instead.
	 */
	private GarnoNixManager deviceHelper;
	
	public WalletGateway(Activity activity) {
		super(activity);
		this.activity = activity;
		deviceHelper = new GarnoNixManager(activity, null);
	}
	
	/**
	 * 钱包更新检测 
	 * @param resFunc
	 */
	public void checkWalletUpdate(ResponseCallback<CheckWalletUpdateRs> resFunc) {
		CheckWalletUpdateRq rq = new CheckWalletUpdateRq();
		rq.setCurrentVersion(AppInfo.getVersionName(mContext));
		// The same literal device app id is also sent by registerThirdUser, registerUser,
		// sendAuthCodeBySms and getGarnonixToken. Change them together.
		rq.setDeviceAppId("000001");
		CheckWalletUpdateHandler handler = new CheckWalletUpdateHandler(this, CheckWalletUpdateRs.class, resFunc);
		mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/client/checkWalletUpdate", rq, handler);
	}
	
	/**
	 * 登录. 成功后, 自动调用 getGarnonixToken
	 * @param msisdn
	 * @param loginPassword
	 * @param resFunc
	 */
	public void requestWalletLogin ( String msisdn , String loginPassword , String extra , ResponseCallback<RequestWalletLoginRs> resFunc ) {
		// On a code-0 reply the handler saves the current SE id as "iccid" and stores the MNO. It
		// then calls getGarnonixToken with a null callback, so the token result only updates
		// BizApplication and is never passed to resFunc.
		RequestWalletLoginRq rq = new RequestWalletLoginRq();
		rq.setMsisdn(msisdn);
		rq.setLoginPassword(loginPassword);
		rq.setModelName(AppInfo.getModelName());
		rq.setImei(AppInfo.getImei(mContext));
		rq.setSeId(AppInfo.getSeId(mContext));
		rq.setImsi(AppInfo.getImsi(mContext));
		RequestWalletLoginHandler handler = new RequestWalletLoginHandler(this, RequestWalletLoginRs.class, resFunc);
		mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/client/requestWalletLogin", rq, handler);
	}
	
	/**
	 * 第三方登录
	 * @param uidType
	 * @param uid
	 * @param secret
	 * @param accessToken
	 * @param refresh
	 * @param resFunc
	 */
	public void requestThirdpartyLogin ( String uidType , String uid , String secret , String accessToken , String refresh , ResponseCallback<RequestThirdpartyLoginRs> resFunc ) {
		// On success the handler saves the iccid and MNO like requestWalletLogin does, but no
		// token request follows.
		RequestThirdpartyLoginRq rq = new RequestThirdpartyLoginRq();
		rq.setUid(uid);
		rq.setModelName(AppInfo.getModelName());
		rq.setImei(AppInfo.getImei(mContext));
		rq.setSeId(AppInfo.getSeId(mContext));
		rq.setImsi(AppInfo.getImsi(mContext));
		rq.setClientVersion(AppInfo.getVersionName(mContext));
		rq.setModelName(AppInfo.getModelName());
		rq.setUidType(uidType);
		RequestThirdpartyLoginHandler handler = new RequestThirdpartyLoginHandler(this, RequestThirdpartyLoginRs.class, resFunc);
		mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/client/requestThirdpartyLogin", rq, handler);
	}
	
	/**
	 * 第三方注册
	 * @param thirdPartyUid
	 * @param phoneNum
	 * @param authCode
	 * @param password
	 * @param type
	 * @param resFunc
	 */
	public void registerThirdUser ( String thirdPartyUid , String phoneNum , String authCode , String password , String type , ResponseCallback<RegisterThirdUserRs> resFunc  ) {
		// Sends the third-party uid and type with the device identity (IMEI, SE id, IMSI, udid),
		// the channel code and the client version.
		RegisterThirdUserRq rq = new RegisterThirdUserRq();
		rq.setUid(thirdPartyUid);
		rq.setUidType(type);
		rq.setDeviceAppId("000001");
		
		rq.setImei(AppInfo.getImei(mContext));
		rq.setModelName(AppInfo.getModelName());
		rq.setSeId(AppInfo.getSeId(mContext));
		rq.setImsi(AppInfo.getImsi(mContext));
		// udid comes from the GarnoNixManager built in the constructor.
		rq.setUdid(deviceHelper.getDeviceId());
		rq.setChannelCode(AppStateUtil.getChannelCode(mContext));
		rq.setClientVersion(AppInfo.getVersionName(mContext));
		
		RegisterThirdUserHandler handler = new RegisterThirdUserHandler(this, RegisterThirdUserRs.class, resFunc);
		mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/client/registerThirdUser", rq, handler);
	}
	
	/**
	 * 手机注册
	 * @param msisdn
	 * @param loginPassword
	 * @param authCode
	 * @param resFunc
	 */
	public void registerUser ( String msisdn , String loginPassword , String authCode , ResponseCallback<RegisterUserRs> resFunc ) {
		// Same device fields as registerThirdUser, plus the phone number, password and SMS code.
		RegisterUserRq rq = new RegisterUserRq();
		rq.setMsisdn(msisdn);
		rq.setImei(AppInfo.getImei(mContext));
		rq.setModelName(AppInfo.getModelName());
		rq.setLoginPassword(loginPassword);
		rq.setSeId(AppInfo.getSeId(mContext));
		rq.setDeviceAppId("000001");
		rq.setAuthCode(authCode);
		
		rq.setImsi(AppInfo.getImsi(mContext));
		rq.setClientVersion(AppInfo.getVersionName(mApp));
		rq.setUdid(deviceHelper.getDeviceId());
		rq.setChannelCode(AppStateUtil.getChannelCode(mContext));
		
		RegisterUserHandler handler = new RegisterUserHandler(this, RegisterUserRs.class, resFunc);
		mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/client/registerUser", rq, handler);
	}
	
	/**
	 * 第三方绑定手機号
	 * @param msisdn
	 * @param authCode
	 * @param resFunc
	 */
	public void bindThirdpartyMsisdn ( String msisdn , String authCode , ResponseCallback<RegistertGarnonixUserRs> resFunc ) {
		// The reply is parsed as RegistertGarnonixUserRs by RegisterGarnonixUserHandler. Transport
		// failures go to onFailed on this gateway, not straight to resFunc.
		ThirdpartyUserbindingMsisdnRq rq = new ThirdpartyUserbindingMsisdnRq();
		rq.setMsisdn(msisdn);
		rq.setAuthCode(authCode);
		rq.setUdid(deviceHelper.getDeviceId());
		RegisterGarnonixUserHandler handler = new RegisterGarnonixUserHandler(this, RegistertGarnonixUserRs.class, resFunc);
		mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/client/thirdpartyUserbindingMsisdn", rq, handler);
	}
	
	/**
	 * 修改登录密码
	 * @param msisdn
	 * @param loginPasswordNew
	 * @param loginPasswordOriginal
	 * @param resFunc
	 */
	public void requestChangeLoginPwd ( String msisdn , String loginPasswordNew , String loginPasswordOriginal , ResponseCallback<RequestChangeLoginPwdRs> resFunc  ) {
		// Only the number and both passwords are sent, with no device identifiers.
		RequestChangeLoginPwdRq rq = new RequestChangeLoginPwdRq();
		rq.setLoginPasswordNew(loginPasswordNew);
		rq.setLoginPasswordOriginal(loginPasswordOriginal);
		rq.setMsisdn(msisdn);
		RequestChangeLoginPwdHandler handler = new RequestChangeLoginPwdHandler(this, RequestChangeLoginPwdRs.class, resFunc);
		mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/client/requestChangeLoginPwd", rq, handler);
	}
	
	/**
	 * 获取未激活子账户的验证码
	 * @param msisdn
	 * @param resFunc
	 */
	public void sendActiveSubAuthCode( String msisdn , ResponseCallback<SendActiveSubAuthCodeRs> resFunc ) {
		SendActiveSubAuthCodeRq rq = new SendActiveSubAuthCodeRq();
		rq.setMsisdn(msisdn);
		SendActiveSubAuthCodeHandler handler = new SendActiveSubAuthCodeHandler(this, SendActiveSubAuthCodeRs.class, resFunc);
		mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/client/sendActiveSubAuthCode", rq, handler);
	}
	
	/**
	 * 重置登录密码
	 * @param msisdn
	 * @param resFunc
	 */
	public void resetUserLoginPwd( String msisdn , ResponseCallback<ResetUserLoginPwdRs> resFunc ) {
		ResetUserLoginPwdRq rq = new ResetUserLoginPwdRq();
		rq.setMsisdn(msisdn);
		ResetUserLoginPwdHandler handler = new ResetUserLoginPwdHandler(this, ResetUserLoginPwdRs.class, resFunc);
		mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/client/resetUserLoginPwd", rq, handler);
	}
	
	/**
	 * 登出
	 * @param resFunc
	 */
	public void requestLogoutClient( ResponseCallback<RequestLogoutClientRs> resFunc ) {
		RequestLogoutClientRq rq = new RequestLogoutClientRq();
		// The number is read from the stored login state, not passed in. Call this before that
		// state is cleared, or the request carries whatever LoginHelper returns at that point.
		rq.setMsisdn(LoginHelper.getPhoneNumber(mApp));
		RequestLogoutClientHandler handler = new RequestLogoutClientHandler(this, RequestLogoutClientRs.class, resFunc);
		mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/client/requestLogoutClient" , rq, handler);
	}
	
	/**
	 * 发送短信验证码
	 * @param msisdn
	 * @param resFunc
	 */
	public void sendAuthCodeBySms ( String msisdn, ResponseCallback<SendAuthCodeBySmsRs> resFunc ) {
		SendAuthCodeBySmsRq rq = new SendAuthCodeBySmsRq();
		rq.setMsisdn(msisdn);
		rq.setDeviceAppId("000001");
		SendAuthCodeBySmsHandler handler = new SendAuthCodeBySmsHandler(this, SendAuthCodeBySmsRs.class, resFunc);
		mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/client/sendAuthCodeBySms" , rq, handler);
	}
	
	/**
	 * 令牌续约
	 * @param resFunc
	 */
	public void getGarnonixToken( ResponseCallback<GetGarnonixTokenRs> resFunc ) {
		// Builds a fresh GarnoNixManager from the activity instead of reusing deviceHelper. After a
		// wallet login this runs with a null callback, and the handler still stores the token and
		// the real-auth flag.
		GarnoNixManager garnoNixManager = new GarnoNixManager(activity, null);
		GetGarnonixTokenRq rq = new GetGarnonixTokenRq();
		rq.setDeviceAppId("000001");
		rq.setUdid(garnoNixManager.getDeviceId());
		GetGarnonixTokenHandler handler = new GetGarnonixTokenHandler(this, GetGarnonixTokenRs.class, resFunc);
		mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/client/getGarnonixToken" , rq, handler);
	}
	
	/**
	 * 绑定push client id
	 * @param clientId
	 * @param resFunc
	 */
	public void bindPushClientId(String clientId , ResponseCallback<BindingPushClientIdRs> resFunc) {
		BindingPushClientIdRq rq = new BindingPushClientIdRq();
		rq.setClientId(clientId);
		// Transport failures are routed through onFailed on this gateway with the callback.
		BindingPushClientIdHandler handler = new BindingPushClientIdHandler(this, BindingPushClientIdRs.class, resFunc);
		mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/client/bindingPushClientId", rq, handler);
	}
}
