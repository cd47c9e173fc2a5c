/*
 * Third-party login request carrying uid and uidType together with deviceAppId, model name, imei,
 * seId, imsi and client version. It holds no password, and unlike RegisterThirdUserRq it has no
 * udid or channelCode. Fields are write-only and stay null if unset.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Request;

public class RequestThirdpartyLoginRq extends Request {
    private String uid;
    private String uidType;
    private String deviceAppId;
    private String modelName;
    private String imei;
    private String seId;
    private String imsi;
    private String clientVersion;

    public void setUid(String uid) { this.uid = uid; }
    public void setUidType(String uidType) { this.uidType = uidType; }
    public void setDeviceAppId(String deviceAppId) { this.deviceAppId = deviceAppId; }
    public void setModelName(String modelName) { this.modelName = modelName; }
    public void setImei(String imei) { this.imei = imei; }
    public void setSeId(String seId) { this.seId = seId; }
    public void setImsi(String imsi) { this.imsi = imsi; }
    public void setClientVersion(String clientVersion) { this.clientVersion = clientVersion; }
}
