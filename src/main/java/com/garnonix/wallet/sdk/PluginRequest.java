/*
 * Requests a token for a mobile number and returns a JSON string with a code and a message.
 * requestData shows a loading dialog while the activity is alive and hands a PluginRequestCallback
 * to AccountApi.getToken. That callback writes token and result back into this object, and the
 * finally block closes the dialog whatever happens.
 */
package com.garnonix.wallet.sdk;

import android.app.Activity;

import com.garnonix.wallet.business.AccountApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.sdk.widget.LoadingWidget;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginRequest {

    private final Activity  activity;
    private LoadingWidget   loadingDialog;
    static final Object lock = new Object();
    String token;
    /**
     * Starts empty, so the returned string is "{}" unless the callback has replaced it by the time
     * getToken returns.
     */
    JSONObject result = new JSONObject();

    public PluginRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * Code 1 means a token was received and -1 means a failure, as written by the callback.
     */
    JSONObject buildResultJson(int status, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("code", status);
            jsonObject.putOpt("message", message);
        } catch (JSONException e) {
        }

        return jsonObject;
    }

    public String getServerUrl() {
        String serverUrl = "https://plugin.wallet.example/";
        return serverUrl;
    }

    public String requestData(String mobileNo, String dataType) {
        try {
            if (activity != null && !activity.isFinishing()) {
                loadingDialog = new LoadingWidget(activity);

                loadingDialog.showDialog();
            }

            BaseJsonResponseHandler tokenHandler = new BaseJsonResponseHandler(new PluginRequestCallback(this));

            AccountApi.getToken(activity, mobileNo, tokenHandler);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (loadingDialog != null) {
                loadingDialog.closeDialog();
            }
        }

        return result.toString();
    }

}
