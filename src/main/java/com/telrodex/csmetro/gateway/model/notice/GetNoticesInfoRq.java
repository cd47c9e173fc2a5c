/*
 * Request body for one notice's details, identified only by noticesId; toString quotes it, so an
 * unset id prints as 'null'.
 */
package com.telrodex.csmetro.gateway.model.notice;

import com.telrodex.framework.http.model.Request;

/**
 * 指定公告详情查询
 */
public class GetNoticesInfoRq extends Request {
    private String noticesId; // 公告流水号

    public String getNoticesId() {
        return noticesId;
    }

    public void setNoticesId(String noticesId) {
        this.noticesId = noticesId;
    }

    @Override
    public String toString() {
        return "GetNoticesInfoRq{" +
                "noticesId='" + noticesId + '\'' +
                '}';
    }
}
