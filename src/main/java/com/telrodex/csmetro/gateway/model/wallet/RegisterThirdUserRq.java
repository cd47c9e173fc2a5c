/*
 * Write-only registration request for a third-party identity: uid and uidType, the device
 * identifiers deviceAppId, imei, udid, seId and imsi, plus model name, channel code and client
 * version. Unlike RegisterUserRq it has no msisdn, password or auth code, so the uid pair is its
 * only account identifier. Unset fields stay null.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Request;

public class RegisterThirdUserRq extends Request {
    private String uid;
    private String uidType;
    private String deviceAppId;
    private String imei;
    private String modelName;
    private String seId;
    private String imsi;
    private String udid;
    private String channelCode;
    private String clientVersion;

    public void setUid(String uid) { this.uid = uid; }
    public void setUidType(String uidType) { this.uidType = uidType; }
    public void setDeviceAppId(String deviceAppId) { this.deviceAppId = deviceAppId; }
    public void setImei(String imei) { this.imei = imei; }
    public void setModelName(String modelName) { this.modelName = modelName; }
    public void setSeId(String seId) { this.seId = seId; }
    public void setImsi(String imsi) { this.imsi = imsi; }
    public void setUdid(String udid) { this.udid = udid; }
    public void setChannelCode(String channelCode) { this.channelCode = channelCode; }
    public void setClientVersion(String clientVersion) { this.clientVersion = clientVersion; }
}
