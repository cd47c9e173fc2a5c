/*
 * Result of the update check: whether an update exists and whether it is mandatory, both as
 * Yn-style Strings, plus the download address, the new version and its description. Every field is
 * a String, so callers compare text.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Response;

public class CheckWalletUpdateRs extends Response {
    private String existsUpdateVersion;
    private String mandatoryYn;
    private String downloadUrl;
    private String updateVersion;
    private String appversionDesc;

    public String getExistsUpdateVersion() { return existsUpdateVersion; }
    public String getMandatoryYn() { return mandatoryYn; }
    public String getDownloadUrl() { return downloadUrl; }
    public String getUpdateVersion() { return updateVersion; }
    public String getAppversionDesc() { return appversionDesc; }
}
