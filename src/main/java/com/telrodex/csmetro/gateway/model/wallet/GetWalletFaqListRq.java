/*
 * Request for one page of a wallet's FAQ list, combining a walletId with a PageInfo that selects
 * the page.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.csmetro.gateway.model.PageInfo;
import com.telrodex.framework.http.model.Request;

public class GetWalletFaqListRq extends Request {
    private String walletId;
    private PageInfo pageInfo;

    public void setWalletId(String walletId) { this.walletId = walletId; }
    public void setPageInfo(PageInfo pageInfo) { this.pageInfo = pageInfo; }
}
