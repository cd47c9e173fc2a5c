/*
 * Feedback submission carrying the user name, deviceAppId, app version name, feedback text, model
 * name and imei. It matches the exception report except that it adds appUserName and holds
 * feedbackContent in place of exceptionContent. Each field is set on its own and stays null if
 * skipped.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Request;

public class RequestCommitFeedbackRq extends Request {
    private String appUserName;
    private String deviceAppId;
    private String appVersionName;
    private String feedbackContent;
    private String modelName;
    private String imei;

    public void setAppUserName(String appUserName) { this.appUserName = appUserName; }
    public void setDeviceAppId(String deviceAppId) { this.deviceAppId = deviceAppId; }
    public void setAppVersionName(String appVersionName) { this.appVersionName = appVersionName; }
    public void setFeedbackContent(String feedbackContent) { this.feedbackContent = feedbackContent; }
    public void setModelName(String modelName) { this.modelName = modelName; }
    public void setImei(String imei) { this.imei = imei; }
}
