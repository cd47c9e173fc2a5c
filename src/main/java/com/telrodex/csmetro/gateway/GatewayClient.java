/*
 * Builds typed request objects for client, wallet and service-provider endpoints and sends them
 * through the HttpGateway taken from the application. Each request gets a response handler that
 * holds the caller's callback. Handlers call back into onFailed and onNoNetwork, so the 401 rule
 * lives in one place: such a failure starts autoLoginClient, which picks phone-number or
 * third-party login from the stored login state. Device details such as model, IMEI, SE id and
 * IMSI are read from AppInfo on each call, so a request carries the values current when it is
 * built. InboxGateway reuses mApp and mGateway for its own endpoints.
 */
package com.telrodex.csmetro.gateway;

import android.content.Context;

import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.model.PageInfo;
import com.telrodex.csmetro.gateway.model.spservice.CheckEligibilityRq;
import com.telrodex.csmetro.gateway.model.spservice.CheckEligibilityRs;
import com.telrodex.csmetro.gateway.model.spservice.DeleteMyServiceRq;
import com.telrodex.csmetro.gateway.model.spservice.DeleteMyServiceRs;
import com.telrodex.csmetro.gateway.model.spservice.GetMyServiceListRq;
import com.telrodex.csmetro.gateway.model.spservice.GetMyServiceListRs;
import com.telrodex.csmetro.gateway.model.wallet.GetWalletFaqListRq;
import com.telrodex.csmetro.gateway.model.wallet.GetWalletFaqListRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestCommitClientExceptionRq;
import com.telrodex.csmetro.gateway.model.wallet.RequestCommitClientExceptionRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestCommitFeedbackRq;
import com.telrodex.csmetro.gateway.model.wallet.RequestCommitFeedbackRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestThirdpartyLoginRq;
import com.telrodex.csmetro.gateway.model.wallet.RequestThirdpartyLoginRs;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRq;
import com.telrodex.csmetro.gateway.model.wallet.RequestWalletLoginRs;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.framework.util.AppInfo;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.http.HttpGateway;
import com.telrodex.framework.http.model.Response;
import com.telrodex.framework.http.model.Result;

import java.util.List;

import org.apache.http.Header;

public class GatewayClient {
    /**
     * Tag for the login log lines written by autoLoginClient.
     */
    private static final String TAG = GatewayClient.class.getSimpleName();

    public static final String LOGIN_NOT_REGISTERED = "10001";
    public static final String LOGIN_NOT_PHONENUMBER = "10002";
    public static final String LOGIN_STATUS_ACTIVATED= "10004";
    public static final String LOGIN_STATUS_SUSPENDED = "10005";
    public static final String LOGIN_STATUS_UICCSWAPED = "10008";

    /**
     * Callback contract for one request. Handlers call onSuccess when the result code is 0 and
     * onError otherwise. They call onFailure for HTTP errors, except that onFailed withholds it on
     * a 401. onNoNetwork reports through onStart.
     */
    public interface ResponseCallback<T extends Response> {
        void onStart();
        void onSuccess(T result);
        void onBusinessError(Result result);
        void onError(Result result);
        void onFailure(int statusCode, Header[] headers);
        void onCancel();
        void onFinish();
    }

    /**
     * Narrower callback used by the automatic login; autoLoginClient calls onError(null) on it
     * when no login method is stored.
     */
    public interface LoginCallback<T extends Response> {
        void onStart();
        void onError(Result result);
        void onFinish();
    }

    /**
     * The application must be a BizApplication, because the constructor casts the application
     * context to it and would throw ClassCastException otherwise.
     */
    public BizApplication mApp;
    public Context mContext;
    public HttpGateway mGateway;



    /**
     * mApp comes from the application context rather than the given one, while mContext keeps the
     * given context for AppInfo and preference reads.
     */
    public GatewayClient(Context context) {
        mContext = context;
        mApp = (BizApplication) context.getApplicationContext();
        mGateway = mApp.getHttpGateway("https://gateway.example:/cssjt/ci");
    }

    /**
     * 应用程序记录反馈意见
     * @param appUserName 需要，String，用户账号
     * @param feedbackContent 反馈内容
     */
    public void requestCommitFeedback(String appUserName, String feedbackContent, ResponseCallback<RequestCommitFeedbackRs> callback) {
        // Combines the caller's input with device details read at call time;
        // RequestCommitFeedbackHandler handles the reply.
        RequestCommitFeedbackRq request = new RequestCommitFeedbackRq();
        request.setAppUserName(appUserName);
        request.setDeviceAppId("000001");
        request.setAppVersionName(AppInfo.getVersionName(mContext));
        request.setFeedbackContent(feedbackContent);
        request.setModelName(AppInfo.getModelName());
        request.setImei(AppInfo.getImei(mContext));
        mGateway.sendRequest(mApp, "https://gateway.example:/cssjt/ci/client/requestCommitFeedback", request,
                new RequestCommitFeedbackHandler(this, RequestCommitFeedbackRs.class, callback));
    }

    /**
     * 发送应用程序异常信息
     */
    public void sendCrashLog(String exceptionContent) {
        // No callback is taken, because CrashLogHandler receives only this client, so the caller
        // learns nothing about delivery.
        RequestCommitClientExceptionRq request = new RequestCommitClientExceptionRq();
        request.setAppVersionName(AppInfo.getVersionName(mContext));
        request.setDeviceAppId("000001");
        request.setExceptionContent(exceptionContent);
        request.setImei(AppInfo.getImei(mContext));
        request.setModelName(AppInfo.getModelName());

        mGateway.sendRequest(mApp, "https://gateway.example:/cssjt/ci/client/requestCommitClientException", request,
                new CrashLogHandler(this, RequestCommitClientExceptionRs.class) );
    }

    /**
     * 获取电子卡手机移动应用FAQ列表
     */
    public void getWalletFaqList(int page, int pageSize, ResponseCallback<GetWalletFaqListRs> callback) {
        // page and pageSize go into PageInfo unchanged, with no range check here.
        GetWalletFaqListRq request = new GetWalletFaqListRq();
        request.setWalletId("000001");
        PageInfo inf = new PageInfo();
        inf.setPageNumber(page);
        inf.setPageSize(pageSize);
        request.setPageInfo(inf);
        mGateway.sendRequest(mApp, "https://gateway.example:/cssjt/ci/client/getWalletFaqList", request,
                new GetWalletFaqListHandler(this, GetWalletFaqListRs.class, callback));
    }

    /**
     * 删除我的服务
     */
    public void deleteMyService(List<String> list, ResponseCallback<DeleteMyServiceRs> callback) {
        // The list is set on the request as given; an empty or null list is not rejected here.
        DeleteMyServiceRq request = new DeleteMyServiceRq();
        request.setServiceIdList(list);
        mGateway.sendRequest(mApp, "https://gateway.example:/cssjt/ci/spservice/deleteMyService", request,
                new DeleteMyServiceHandler(this, DeleteMyServiceRs.class, callback));

    }

    /**
     * 删除我的服务
     */
    private void deleteMyServiceAtAutoLogin(List<String> list, LoginCallback<RequestWalletLoginRs> callback) {
        // Sends the same request as deleteMyService, but its handler reports to a LoginCallback
        // instead of a ResponseCallback.
        DeleteMyServiceRq request = new DeleteMyServiceRq();
        request.setServiceIdList(list);
        mGateway.sendRequest(mApp, "https://gateway.example:/cssjt/ci/spservice/deleteMyService", request,
                new DeleteMyServiceAtAutoLoginHandler(this, DeleteMyServiceRs.class, callback));
    }


    /**
     * 获取我的服务列表
     */
    public void getMyServiceList(ResponseCallback<GetMyServiceListRs> callback) {
        GetMyServiceListRq request = new GetMyServiceListRq();

        // The phone number comes from LoginHelper's stored login state, not from the caller.
        request.setMsisdn(LoginHelper.getPhoneNumber(mContext));
        mGateway.sendRequest(mApp, "https://gateway.example:/cssjt/ci/spservice/getMyServiceList", request,
                new GetMyServiceListHandler(this, GetMyServiceListRs.class, callback));
    }

/**************************** 全部通用方法  ****************************/

    public void onNoNetwork(ResponseCallback callback) {
        // A missing network is reported by calling onStart, not onFailure; a null callback is
        // ignored.
        if (callback != null) {
            callback.onStart();
        }
    }

    public void onFailed(int statusCode, Header[] headers, ResponseCallback callback) {
        if (callback != null) {
            // A 401 triggers automatic login with WalletLoginCallback wrapping the original
            // callback. Any other code, for example 500, goes straight to onFailure(500, headers).
            // With a null callback neither happens, so no login is attempted.
            if (statusCode == 401) {
                autoLoginClient(new WalletLoginCallback(this, callback));
            } else {
                callback.onFailure(statusCode, headers);
            }
        }
    }

    /**
     * 自动登录，普通登录、第三方登录
     */
    public void autoLoginClient(LoginCallback<RequestWalletLoginRs> callback) {
        // Phone login is checked first, so it wins if both login states are set; with neither, the
        // callback gets onError(null).
        if (LoginHelper.isPhoneLogin(mContext)) {
            Logger.log(TAG, "normal login");

            RequestWalletLoginRq request = new RequestWalletLoginRq();
            // The account and password are read from PreferenceUtil at call time.
            request.setMsisdn(PreferenceUtil.getAccount(mContext));
            request.setLoginPassword(PreferenceUtil.getPassword(mContext));
            request.setModelName(AppInfo.getModelName());
            request.setImei(AppInfo.getImei(mContext));
            request.setSeId(AppInfo.getSeId(mContext));
            request.setImsi(AppInfo.getImsi(mContext));

            mGateway.sendRequest(mApp, "https://gateway.example:/cssjt/ci/client/requestWalletLogin", request,
                    new WalletLoginHandler(this, RequestWalletLoginRs.class, callback));
        } else if (LoginHelper.isThirdPartyLogin(mContext)) {
            Logger.log(TAG, "third party login");

            RequestThirdpartyLoginRq request = new RequestThirdpartyLoginRq();
            // The UID and UID type are read from preferences under the keys THIRD_LOGIN_UID and
            // THIRD_LOGIN_UIDTYPE.
            request.setUid(PreferenceUtil.getString(mContext, "THIRD_LOGIN_UID"));
            request.setDeviceAppId("000001");
            request.setModelName(AppInfo.getModelName());
            request.setImei(AppInfo.getImei(mContext));
            request.setSeId(AppInfo.getSeId(mContext));
            request.setImsi(AppInfo.getImsi(mContext));
            request.setClientVersion(AppInfo.getVersionName(mContext));
            request.setUidType(PreferenceUtil.getString(mContext, "THIRD_LOGIN_UIDTYPE"));

            mGateway.sendRequest(mApp, "https://gateway.example:/cssjt/ci/client/requestThirdpartyLogin", request,
                    new ThirdpartyLoginHandler(this, RequestThirdpartyLoginRs.class, callback));
        }else {
            if (callback != null) {
                // A null Result marks the case with no stored login and keeps it apart from a
                // server reply.
                callback.onError(null);
            }
        }
    }

    /******************** 公共增值服务资格检查 ********************/

    /**
     * 检查是否符合公共增值服务资格
     *
     * @param serviceID 服务ID
     */
    public void checkEligibility(String serviceID, ResponseCallback<CheckEligibilityRs> callback) {
        CheckEligibilityRq request = new CheckEligibilityRq();
        request.setServiceId(serviceID);
        // The SE id is read from the device through AppInfo, so the caller passes only the service
        // id.
        request.setSeId(AppInfo.getSeId(mContext));
        mGateway.sendRequest(mApp, "https://gateway.example:/cssjt/ci/spservice/checkEligibility", request,
                new CheckEligibilityHandler(this, CheckEligibilityRs.class, callback));
    }

    public void cancelRequest(Context context, boolean mayInterruptIfRunning) {
        // Passes the cancellation of this context's requests to HttpGateway, with
        // mayInterruptIfRunning unchanged.
        mGateway.cancelRequests(context, mayInterruptIfRunning);
    }

    public void setMaxRetriesAndTimeout(int retry, int socketTimeout) {
        // Changes the retry count and socket timeout on mGateway, so requests sent through it
        // afterwards use the new values.
        mGateway.setRetryAndTimeout(retry, socketTimeout);
    }


}
