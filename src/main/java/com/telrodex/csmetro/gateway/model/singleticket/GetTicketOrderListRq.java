/*
 * Paged request for ticket orders, filtered by city, product code and order status. orderStatus is
 * a plain int, so when it is not set it stays 0, unlike the string filters, which stay null.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.csmetro.gateway.model.PageInfo;
import com.telrodex.framework.http.model.Request;

public class GetTicketOrderListRq extends Request {
    private PageInfo pageInfo;
    private int orderStatus;
    private String cityCode;
    private String productCode;

    public void setPageInfo(PageInfo pageInfo) { this.pageInfo = pageInfo; }
    public void setOrderStatus(int orderStatus) { this.orderStatus = orderStatus; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public void setProductCode(String productCode) { this.productCode = productCode; }
}
