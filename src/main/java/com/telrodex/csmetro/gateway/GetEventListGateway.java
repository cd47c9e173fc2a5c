/*
 * Requests the event list: getEventList builds a GetEventListRq and sends it through the inherited
 * mGateway. It passes a GetEventListHandler that reports to the caller's callback.
 */
package com.telrodex.csmetro.gateway;

import android.content.Context;

import com.telrodex.csmetro.gateway.model.GetEventListRq;
import com.telrodex.csmetro.gateway.model.GetEventListRs;

public class GetEventListGateway extends GatewayClient {

    public GetEventListGateway(Context context) {
        super(context);
    }

    public void getEventList(ResponseCallback<GetEventListRs> callback) {
        GetEventListRq request = new GetEventListRq();
        // The device app id is a fixed value, the same on every call.
        request.setDeviceAppId("000001");
        final String url = "https://www.transit.example:/cssjt/ci/noti/getEventList";
        // The handler receives this gateway and GetEventListRs.class; results reach the caller
        // only through callback.
        mGateway.sendRequest(mApp, url, request, new GetEventListHandler(this, GetEventListRs.class, callback));
    }
}
