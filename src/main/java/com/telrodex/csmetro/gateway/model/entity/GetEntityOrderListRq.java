/*
 * Request body for an order-list query, holding the mobile number, an order status and paging
 * info, with a toString that prints all three.
 */
package com.telrodex.csmetro.gateway.model.entity;

import com.telrodex.csmetro.gateway.model.PageInfo;
import com.telrodex.framework.http.model.Request;

public class GetEntityOrderListRq extends Request {
    private String msisdn; // 移动服务号码
    /**
     * Left unset, this stays 0 rather than absent, since it is a primitive int.
     */
    private int orderStatus; // 订单状态
    private PageInfo pageInfo; // 分页

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public String toString() {
        // Unset object fields print as null, e.g. msisdn='null' and pageInfo=null.
        return "GetEntityOrderListRq{" +
                "msisdn='" + msisdn + '\'' +
                ", orderStatus=" + orderStatus +
                ", pageInfo=" + pageInfo +
                '}';
    }
}
