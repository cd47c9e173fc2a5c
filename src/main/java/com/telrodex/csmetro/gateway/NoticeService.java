/*
 * Builds and sends notice requests: paged notice lists, the details of one notice, and paged
 * unclaimed lost-and-found items. Each method fills a new request object, posts it to a fixed
 * endpoint through the inherited mGateway with mApp, and returns at once without a result. The
 * reply arrives later through a handler made for that call, which hands failures and lost network
 * back to this service.
 */
package com.telrodex.csmetro.gateway;

import android.content.Context;

import com.telrodex.csmetro.gateway.model.PageInfo;
import com.telrodex.csmetro.gateway.model.notice.GetNoticesInfoRq;
import com.telrodex.csmetro.gateway.model.notice.GetNoticesInfoRs;
import com.telrodex.csmetro.gateway.model.notice.GetNoticesListRq;
import com.telrodex.csmetro.gateway.model.notice.GetNoticesListRs;
import com.telrodex.csmetro.gateway.model.notice.GetUnReceiveLostListRq;
import com.telrodex.csmetro.gateway.model.notice.GetUnReceiveLostListRs;

/**
 * 消息服务
 *
 */
public class NoticeService extends GatewayClient {

    public NoticeService(Context context) {
        super(context);
    }

    /**
     * 获取消息列表
     *
     * @param flag     消息类型标志
     * @param pageNo   页数
     * @param pageSize 页容量
     * @param callback 回调
     */
    public void getNoticesList(int flag, int pageNo, int pageSize, final ResponseCallback<GetNoticesListRs> callback) {
        // pageNo and pageSize are copied into PageInfo without checks, so zero or negative values
        // pass straight through to the request.
        GetNoticesListRq rq = new GetNoticesListRq();
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(pageSize);
        pageInfo.setPageNumber(pageNo);

        // A fixed device app id literal is sent, not a value read from the device.
        rq.setDeviceAppId("000001");
        rq.setPageInfo(pageInfo);
        rq.setFlag(flag);

        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/noti/getNoticesList", rq,
                new GetNoticesListHandler(this, GetNoticesListRs.class, callback));
    }

    /**
     * 获取消息详情
     *
     * @param noticesId 待查看的消息ID
     * @param callback  回调
     */
    public void getNoticesInfo(String noticesId, final ResponseCallback<GetNoticesInfoRs> callback) {
        GetNoticesInfoRq rq = new GetNoticesInfoRq();
        // The id is sent as given; a null id is not rejected here.
        rq.setNoticesId(noticesId);

        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/noti/getNoticesInfo", rq,
                new GetNoticesInfoHandler(this, GetNoticesInfoRs.class, callback));
    }

    /**
     * 查询未领取的失物招领列表
     *
     * @param pageNo   页数
     * @param pageSize 页容量
     * @param callback 回调
     */
    public void getUnReceiveLostList(int pageNo, int pageSize, final ResponseCallback<GetUnReceiveLostListRs> callback) {
        GetUnReceiveLostListRq rq = new GetUnReceiveLostListRq();
        PageInfo pageInfo = new PageInfo();
        // Unlike getNoticesList, no flag is set, so this request carries no notice-type filter.
        pageInfo.setPageNumber(pageNo);
        pageInfo.setPageSize(pageSize);

        rq.setDeviceAppId("000001");
        rq.setPageInfo(pageInfo);

        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/noti/getUnReceiveLostList", rq,
                new GetUnReceiveLostListHandler(this, GetUnReceiveLostListRs.class, callback));
    }
}
