/*
 * Write-only account registration request that combines msisdn, login password and auth code with
 * device details (deviceAppId, imei, model name, seId, imsi, udid), client version and channel
 * code. Setters store each value exactly as given, so nothing here encodes the password or checks
 * for null or empty input.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Request;

public class RegisterUserRq extends Request {
    private String msisdn;
    private String loginPassword;
    private String authCode;
    private String deviceAppId;
    private String imei;
    private String modelName;
    private String seId;
    private String imsi;
    private String clientVersion;
    private String udid;
    private String channelCode;

    public void setMsisdn(String msisdn) { this.msisdn = msisdn; }
    public void setLoginPassword(String loginPassword) { this.loginPassword = loginPassword; }
    public void setAuthCode(String authCode) { this.authCode = authCode; }
    public void setDeviceAppId(String deviceAppId) { this.deviceAppId = deviceAppId; }
    public void setImei(String imei) { this.imei = imei; }
    public void setModelName(String modelName) { this.modelName = modelName; }
    public void setSeId(String seId) { this.seId = seId; }
    public void setImsi(String imsi) { this.imsi = imsi; }
    public void setClientVersion(String clientVersion) { this.clientVersion = clientVersion; }
    public void setUdid(String udid) { this.udid = udid; }
    public void setChannelCode(String channelCode) { this.channelCode = channelCode; }
}
