/*
 * Queries the travel-guide service. Each method fills a request object, sends it through the
 * mGateway and mApp inherited from GatewayClient, and answers through an anonymous
 * HttpResponseHandler. Parsed responses with result code 0 go to listener.onSuccess, and any other
 * code goes to listener.onError. Transport failures and a missing network are routed to the
 * inherited onFailed and onNoNetwork with the same listener. The two methods differ only in
 * request fields, endpoint and response type.
 */
package com.telrodex.csmetro.gateway.model;

import android.content.Context;

import com.telrodex.csmetro.gateway.GatewayClient;
import com.telrodex.csmetro.gateway.model.travel.GetTravelGuidCategoryListRq;
import com.telrodex.csmetro.gateway.model.travel.GetTravelGuidCategoryListRs;
import com.telrodex.csmetro.gateway.model.travel.GetTravelGuidInfoListRq;
import com.telrodex.csmetro.gateway.model.travel.GetTravelGuidInfoListRs;
import com.telrodex.framework.http.HttpResponseHandler;

import org.apache.http.Header;

public class TravelGuideGateway extends GatewayClient {

    public TravelGuideGateway(final Context app) {
        super(app);
    }

    /**
     * 旅行指南类别列表查询
     */
    public void getTravelGuidCategoryList(final String categoryCode,
                                          final GatewayClient.ResponseCallback<GetTravelGuidCategoryListRs> listener) {
        final GetTravelGuidCategoryListRq rq = new GetTravelGuidCategoryListRq();
        rq.setCategoryCode(categoryCode);

        // The class given to the handler must match its type parameter, since handleSuccess
        // receives the response as that type.
        mGateway.sendRequest(mApp, "https://www.metro-gateway.example:/app/ci/travel/getTravelGuidCategoryList", rq,
                new HttpResponseHandler<GetTravelGuidCategoryListRs>(GetTravelGuidCategoryListRs.class) {

            @Override
            public void handleFail(final int statusCode, final Header[] headers,
                                   final byte[] errorResponse, final Throwable throwable) {
                // The error body and throwable are not inspected here; only the status, headers
                // and listener reach the shared failure handling.
                onFailed(statusCode, headers, listener);
            }

            @Override
            public void handleSuccess(final int statusCode, final Header[] headers,
                                      final GetTravelGuidCategoryListRs rs) {
                // A null listener or a null response ends here with no callback, so a caller
                // passing no listener sends the request without hearing back.
                if (listener != null && rs != null) {
                    // Result code 0 is the only success value. For example, code 0 calls
                    // onSuccess(rs), while code 1 passes rs.getResult() to onError.
                    if (rs.getResult().getCode() == 0) {
                        listener.onSuccess(rs);
                    } else {
                        listener.onError(rs.getResult());
                    }
                }
            }

            @Override
            public void handleNoNetwork() {
                onNoNetwork(listener);
            }
        });
    }

    /**
     * 旅行指南详细信息列表查询
     */
    public void getTravelGuidInfoList(final String categoryCode, final String lineCode, final String stationCode,
                                      final GatewayClient.ResponseCallback<GetTravelGuidInfoListRs> listener) {
        final GetTravelGuidInfoListRq rq = new GetTravelGuidInfoListRq();
        rq.setCategoryCode(categoryCode);
        rq.setLineCode(lineCode);
        // All three codes are sent together, and the response handling below follows the same
        // code-0 rule as the category query.
        rq.setStationCode(stationCode);

        mGateway.sendRequest(mApp, "https://www.metro-gateway.example:/app/ci/travel/getTravelGuidInfoList", rq,
                new HttpResponseHandler<GetTravelGuidInfoListRs>(GetTravelGuidInfoListRs.class) {

            @Override
            public void handleFail(final int statusCode, final Header[] headers,
                                   final byte[] errorResponse, final Throwable throwable) {
                onFailed(statusCode, headers, listener);
            }

            @Override
            public void handleSuccess(final int statusCode, final Header[] headers,
                                      final GetTravelGuidInfoListRs rs) {
                if (listener != null && rs != null) {
                    if (rs.getResult().getCode() == 0) {
                        listener.onSuccess(rs);
                    } else {
                        listener.onError(rs.getResult());
                    }
                }
            }

            @Override
            public void handleNoNetwork() {
                onNoNetwork(listener);
            }
        });
    }
}
