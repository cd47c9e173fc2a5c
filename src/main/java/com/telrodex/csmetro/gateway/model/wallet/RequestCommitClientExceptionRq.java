/*
 * Report sent when the client hits an exception, carrying the app version name, deviceAppId, the
 * exception text, imei and model name. Every field is a plain String set on its own; none is
 * checked, so any field left unset stays null.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Request;

public class RequestCommitClientExceptionRq extends Request {
    private String appVersionName;
    private String deviceAppId;
    private String exceptionContent;
    private String imei;
    private String modelName;

    public void setAppVersionName(String appVersionName) { this.appVersionName = appVersionName; }
    public void setDeviceAppId(String deviceAppId) { this.deviceAppId = deviceAppId; }
    public void setExceptionContent(String exceptionContent) { this.exceptionContent = exceptionContent; }
    public void setImei(String imei) { this.imei = imei; }
    public void setModelName(String modelName) { this.modelName = modelName; }
}
