/*
 * Response to the notice-detail query, adding only the notice URL as a string to the inherited
 * Response fields; toString shows just that URL, not the inherited result.
 */
package com.telrodex.csmetro.gateway.model.notice;

import com.telrodex.framework.http.model.Response;

/**
 * 指定公告详情查询
 */
public class GetNoticesInfoRs extends Response {
    private String noticesUrl; // 公告URL

    public String getNoticesUrl() {
        return noticesUrl;
    }

    public void setNoticesUrl(String noticesUrl) {
        this.noticesUrl = noticesUrl;
    }

    @Override
    public String toString() {
        return "GetNoticesInfoRs{" +
                "noticesUrl='" + noticesUrl + '\'' +
                '}';
    }
}
