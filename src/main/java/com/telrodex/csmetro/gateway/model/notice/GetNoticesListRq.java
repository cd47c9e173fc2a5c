/*
 * Request body for the notice list, sending a device app id, paging info and an int flag; toString
 * prints all three.
 */
package com.telrodex.csmetro.gateway.model.notice;

import com.telrodex.csmetro.gateway.model.PageInfo;
import com.telrodex.framework.http.model.Request;

/**
 * 公告列表获取
 */
public class GetNoticesListRq extends Request {
    private String deviceAppId;
    /**
     * Stays null unless set, and toString then prints pageInfo=null.
     */
    private PageInfo pageInfo; //分页
    /**
     * As a primitive, flag defaults to 0 when never set, and this class gives no meaning to its
     * values.
     */
    private int flag;

    public String getDeviceAppId() {
        return deviceAppId;
    }

    public void setDeviceAppId(String deviceAppId) {
        this.deviceAppId = deviceAppId;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "GetNoticesListRq{" +
                "deviceAppId='" + deviceAppId + '\'' +
                ", pageInfo=" + pageInfo +
                ", flag=" + flag +
                '}';
    }
}
