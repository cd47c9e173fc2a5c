/*
 * Request that pairs a PageInfo with three filter strings: walletId, osName and serviceName. Every
 * field is a plain property that stays null until set, and none are validated.
 */
package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.csmetro.gateway.model.PageInfo;
import com.telrodex.framework.http.model.Request;

/**
 * 查询服务列表
 */
public class SearchServiceListRq extends Request {

    /**
     * Held by reference and may be null. This class neither creates a default PageInfo nor checks
     * its contents.
     */
    private PageInfo pageInfo;
    private String walletId;
    private String osName;
    private String serviceName;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public String toString() {
        // This format uses square brackets and leaves strings unquoted, so an empty value prints
        // as nothing after '=' while a null prints as null.
        return "SearchServiceListRq [pageInfo=" + pageInfo + ", walletId=" + walletId + ", osName=" + osName
                + ", serviceName=" + serviceName + "]";
    }
}
