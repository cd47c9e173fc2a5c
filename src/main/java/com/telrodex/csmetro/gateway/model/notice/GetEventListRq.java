/*
 * Request body for the recent-event query with a single string field, which toString prints in
 * quotes, so an unset value shows as 'null'.
 */
package com.telrodex.csmetro.gateway.model.notice;

import com.telrodex.framework.http.model.Request;

/**
 * 最近活动情况查询
 */
public class GetEventListRq extends Request {
    private String Y;
    public String getY() {
        return Y;
    }

    public void setY(String y) {
        Y = y;
    }

    @Override
    public String toString() {
        return "GetEventListRq{" +
                "Y='" + Y + '\'' +
                '}';
    }
}
