/*
 * Sends single-journey ticket requests: city, line and station lookups, fares, purchase limits,
 * orders, refunds, metro maps and map version checks. Each method copies its arguments into a new
 * request object, posts it to a fixed endpoint through the inherited mGateway with mApp, and
 * returns at once; nothing is returned or stored. The reply arrives later through a handler made
 * for that call from this service, the response class and the caller's callback. Handlers give
 * transport failures and lost network back to this service. The class adds no fields, so no call
 * depends on state left by another.
 */
package com.telrodex.csmetro.gateway;

import android.content.Context;

import com.telrodex.csmetro.gateway.model.PageInfo;
import com.telrodex.csmetro.gateway.model.singleticket.CancelOrderRq;
import com.telrodex.csmetro.gateway.model.singleticket.CancelOrderRs;
import com.telrodex.csmetro.gateway.model.singleticket.CheckMetroMapInfoVersionRq;
import com.telrodex.csmetro.gateway.model.singleticket.CheckMetroMapInfoVersionRs;
import com.telrodex.csmetro.gateway.model.singleticket.DelOrderRq;
import com.telrodex.csmetro.gateway.model.singleticket.DelOrderRs;
import com.telrodex.csmetro.gateway.model.singleticket.GenerateTicketorderRq;
import com.telrodex.csmetro.gateway.model.singleticket.GenerateTicketorderRs;
import com.telrodex.csmetro.gateway.model.singleticket.GetBuySinlgeTicketMaxNumRq;
import com.telrodex.csmetro.gateway.model.singleticket.GetBuySinlgeTicketMaxNumRs;
import com.telrodex.csmetro.gateway.model.singleticket.GetCityCodeListRq;
import com.telrodex.csmetro.gateway.model.singleticket.GetCityCodeListRs;
import com.telrodex.csmetro.gateway.model.singleticket.GetCityInfoRq;
import com.telrodex.csmetro.gateway.model.singleticket.GetCityInfoRs;
import com.telrodex.csmetro.gateway.model.singleticket.GetLineCodeListRq;
import com.telrodex.csmetro.gateway.model.singleticket.GetLineCodeListRs;
import com.telrodex.csmetro.gateway.model.singleticket.GetMetroMapListRq;
import com.telrodex.csmetro.gateway.model.singleticket.GetMetroMapListRs;
import com.telrodex.csmetro.gateway.model.singleticket.GetRefundAmountRq;
import com.telrodex.csmetro.gateway.model.singleticket.GetRefundAmountRs;
import com.telrodex.csmetro.gateway.model.singleticket.GetStationCodeListRq;
import com.telrodex.csmetro.gateway.model.singleticket.GetStationCodeListRs;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketOrderInfoRq;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketOrderInfoRs;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketOrderListRq;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketOrderListRs;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketPriceByStationRq;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketPriceByStationRs;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketPriceListRq;
import com.telrodex.csmetro.gateway.model.singleticket.GetTicketPriceListRs;
import com.telrodex.csmetro.gateway.model.singleticket.MetroMapCheck;
import com.telrodex.csmetro.gateway.model.singleticket.RequestRefundTicketRq;
import com.telrodex.csmetro.gateway.model.singleticket.RequestRefundTicketRs;

import java.util.List;

/**
 * 单程票
 *
 */
public class TicketService extends GatewayClient {

    /**
     * The context goes to the GatewayClient constructor; the mGateway and mApp used by every
     * method here are inherited.
     */
    public TicketService(Context context) {
        super(context);
    }

    /**
     * 获取城市code列表
     *
     * @param callback 回调
     */
    public void getCityCodeList(final ResponseCallback<GetCityCodeListRs> callback) {
        // No field is set on this request, so the endpoint alone selects what is asked for.
        GetCityCodeListRq rq = new GetCityCodeListRq();

        // Passing this lets the handler report failures and lost network through this service's
        // onFailed and onNoNetwork.
        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/getCityCodeList", rq,
                new GetCityCodeListHandler(this, GetCityCodeListRs.class, callback));
    }

    /**
     * 通过城市站code和路线code获取票价列表
     *
     * @param cityCode 城市站code
     * @param lineCode 路线code
     * @param callback 回调
     */
    public void getTicketPriceList(String cityCode, String lineCode, final ResponseCallback<GetTicketPriceListRs> callback) {
        GetTicketPriceListRq rq = new GetTicketPriceListRq();
        // Both codes are copied unchecked, so null or empty values reach the request as given.
        rq.setCityCode(cityCode);
        rq.setLineCode(lineCode);

        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/getTicketPriceList", rq,
                new TicketPriceListHandler(this, GetTicketPriceListRs.class, callback));
    }

    /**
     * 通过城市站code获取路线列表
     *
     * @param cityCode 城市站code
     * @param callback 回调
     */
    public void getLineCodeList(String cityCode, final ResponseCallback<GetLineCodeListRs> callback) {
        GetLineCodeListRq rq = new GetLineCodeListRq();
        // This lookup takes only the city code, while the price list and station list lookups also
        // take a line code.
        rq.setCityCode(cityCode);

        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/getLineCodeList", rq,
                new LineCodeListHandler(this, GetLineCodeListRs.class, callback));
    }

    /**
     * 通过城市站code和路线code获取站列表
     *
     * @param cityCode 城市站code
     * @param lineCode 路线code
     * @param callback 回调
     */
    public void getStationCodeList(String cityCode, String lineCode, final ResponseCallback<GetStationCodeListRs> callback) {
        // City and line codes are copied unchecked, as in getTicketPriceList; the two lookups send
        // the same pair of fields to different endpoints.
        GetStationCodeListRq rq = new GetStationCodeListRq();
        rq.setCityCode(cityCode);
        rq.setLineCode(lineCode);

        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/getStationCodeList", rq,
                new StationCodeListHandler(this, GetStationCodeListRs.class, callback));
    }

    /**
     * 通过城市站code和出发站终点站Code获取票价
     *
     * @param cityCode         城市站code
     * @param startStationCode 上车站code
     * @param endStationCode   下车站code
     * @param callback         回调
     */
    public void getTicketPriceByStation(String cityCode, String startStationCode, String endStationCode, final ResponseCallback<GetTicketPriceByStationRs> callback) {
        GetTicketPriceByStationRq rq = new GetTicketPriceByStationRq();
        rq.setCityCode(cityCode);
        // Argument order matters: the first station is sent as the start and the second as the
        // end, so swapping them changes the request.
        rq.setStartStationCode(startStationCode);
        rq.setEndStationCode(endStationCode);

        // Each call builds its own handler, so a callback is tied to exactly one request.
        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/getTicketPriceByStation", rq,
                new TicketPriceByStationHandler(this, GetTicketPriceByStationRs.class, callback));
    }

    /**
     * 获取购票最高张数
     *
     * @param cityCode 城市站code
     * @param callback 回调
     */
    public void getBuySingleTicketMaxNum(String cityCode, final ResponseCallback<GetBuySinlgeTicketMaxNumRs> callback) {
        // As everywhere in this class, the request is built fresh for each call and never reused,
        // so concurrent calls do not share request objects.
        GetBuySinlgeTicketMaxNumRq rq = new GetBuySinlgeTicketMaxNumRq();
        // The purchase limit is asked for by city alone, since only the city code is sent.
        rq.setCityCode(cityCode);

        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/getBuySinlgeTicketMaxNum", rq,
                new BuyTicketMaxNumHandler(this, GetBuySinlgeTicketMaxNumRs.class, callback));
    }

    /**
     * 生成订单
     *
     * @param sign              未使用
     * @param singleTicketType  单程票种类
     * @param msisdn            手机号
     * @param cityCode          城市code
     * @param pickupStation     上车站code
     * @param getOffStation     下车站code
     * @param singleTicketPrice 单程票金额
     * @param singleTicketNum   单程票数量
     * @param callback          回调
     */
    public void generateTicketOrder(String sign, String singleTicketType, String msisdn, String cityCode, String pickupStation,
                                    String getOffStation, int singleTicketPrice, int singleTicketNum, final ResponseCallback<GenerateTicketorderRs> callback) {
        // Both overloads build the same request and call the same endpoint. They differ only in
        // the handler, GenerateTicketOrderHandler here and GenerateTicketOrderAltHandler in the
        // other, so the overload chosen decides how the reply is processed.
        GenerateTicketorderRq rq = new GenerateTicketorderRq();
        rq.setSingleTicketType(singleTicketType);
        rq.setCityCode(cityCode);
        rq.setPickupStationCode(pickupStation);
        rq.setGetOffStationCode(getOffStation);
        // Count and unit price are sent as separate ints, and no total is computed here: 2 tickets
        // at a price of 300 send 2 and 300, not 600.
        rq.setSingelTicketNum(singleTicketNum);
        rq.setSingelTicketPrice(singleTicketPrice);
        // The phone number is sent as passed, with no format check here.
        rq.setMsisdn(msisdn);

        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/generateTicketorder", rq,
                new GenerateTicketOrderHandler(this, GenerateTicketorderRs.class, callback));
    }

    /**
     * 生成订单
     *
     * @param singleTicketType  单程票种类
     * @param msisdn            手机号
     * @param cityCode          城市code
     * @param pickupStation     上车站code
     * @param getOffStation     下车站code
     * @param singleTicketPrice 单程票金额
     * @param singleTicketNum   单程票数量
     * @param callback          回调
     */
    public void generateTicketOrder(String singleTicketType, String msisdn, String cityCode, String pickupStation,
                                    String getOffStation, int singleTicketPrice, int singleTicketNum, final ResponseCallback<GenerateTicketorderRs> callback) {
        GenerateTicketorderRq rq = new GenerateTicketorderRq();
        rq.setSingleTicketType(singleTicketType);
        rq.setCityCode(cityCode);
        rq.setPickupStationCode(pickupStation);
        rq.setGetOffStationCode(getOffStation);
        rq.setSingelTicketNum(singleTicketNum);
        rq.setSingelTicketPrice(singleTicketPrice);
        rq.setMsisdn(msisdn);
        // This is the same endpoint as the overload above, so the request reaching it is
        // identical.
        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/generateTicketorder", rq,
                new GenerateTicketOrderAltHandler(this, GenerateTicketorderRs.class, callback));
    }

    /**
     * 获取订单列表
     *
     * @param orderStatus 订单状态
     * @param pageNo      页数
     * @param pageSize    页容量
     * @param cityCode    城市code
     * @param productCode 产品code
     * @param callback    回调
     */
    public void getTicketOrderList(int orderStatus, int pageNo, int pageSize, String cityCode, String productCode, final ResponseCallback<GetTicketOrderListRs> callback) {
        GetTicketOrderListRq rq = new GetTicketOrderListRq();
        // Paging values go into PageInfo unchecked, so zero or negative numbers pass straight to
        // the request.
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageNumber(pageNo);
        pageInfo.setPageSize(pageSize);

        // Paging and the three filters travel in one request; a null cityCode or productCode is
        // set on the request as null.
        rq.setPageInfo(pageInfo);
        // orderStatus is an int passed through untouched, with no mapping of status values here.
        rq.setOrderStatus(orderStatus);
        rq.setCityCode(cityCode);
        rq.setProductCode(productCode);

        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/getTicketOrderList", rq,
                new TicketOrderListHandler(this, GetTicketOrderListRs.class, callback));
    }

    /**
     * 获取订单详情
     *
     * @param orderNo  订单号码
     * @param cityCode 未使用
     * @param callback 回调
     */
    public void getTicketOrderInfo(String orderNo, String cityCode, final ResponseCallback<GetTicketOrderInfoRs> callback) {
        GetTicketOrderInfoRq rq = new GetTicketOrderInfoRq();
        rq.setOrderNo(orderNo);

        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/getTicketOrderInfo", rq,
                new GetTicketOrderInfoHandler(this, GetTicketOrderInfoRs.class, callback));
    }

    /**
     * 取消订单
     *
     * @param orderNo  订单号码
     * @param cityCode 未使用
     * @param callback 回调
     */
    public void cancelOrder(String orderNo, String cityCode, final ResponseCallback<CancelOrderRs> callback) {
        CancelOrderRq rq = new CancelOrderRq();
        // Like getTicketOrderInfo, this sends the order number alone, whereas getRefundAmount and
        // deleteOrder also send the city code.
        rq.setOrderNo(orderNo);

        // CancelOrderHandler receives this service and the callback, and the cancellation result
        // reaches the caller only through that callback.
        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/cancelOrder", rq,
                new CancelOrderHandler(this, CancelOrderRs.class, callback));
    }

    /**
     * 获取可退款金额
     *
     * @param orderNo  订单号码
     * @param cityCode 城市code
     * @param callback 回调
     */
    public void getRefundAmount(String orderNo, String cityCode, final ResponseCallback<GetRefundAmountRs> callback) {
        GetRefundAmountRq rq = new GetRefundAmountRq();
        rq.setOrderNo(orderNo);
        rq.setCityCode(cityCode);

        // RefundAmountHandler delivers the amount to the callback, and this method returns before
        // the reply arrives.
        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/getRefundAmount", rq,
                new RefundAmountHandler(this, GetRefundAmountRs.class, callback));
    }

    /**
     * 删除订单
     *
     * @param orderNo  订单号
     * @param cityCode 城市站code
     * @param callback 回调
     */
    public void deleteOrder(String orderNo, String cityCode, final ResponseCallback<DelOrderRs> callback) {
        // The city code is sent together with the order number, as in getRefundAmount.
        DelOrderRq rq = new DelOrderRq();
        rq.setOrderNo(orderNo);
        rq.setCityCode(cityCode);


        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/delOrder", rq,
                new DelOrderHandler(this, DelOrderRs.class, callback));
    }

    /**
     * 退票申请
     *
     * @param orderNo  订单号码
     * @param callback 回调
     */
    public void requestRefundTicket(String orderNo, final ResponseCallback<RequestRefundTicketRs> callback) {
        RequestRefundTicketRq rq = new RequestRefundTicketRq();
        // No refund amount is sent, and nothing here requires getRefundAmount to run first.
        rq.setOrderNo(orderNo);

        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/requestRefundTicket", rq,
                new RequestRefundHandler(this, RequestRefundTicketRs.class, callback));
    }

    /**
     * 获取各线路地图信息
     *
     * @param metroMapCheckList 地图信息列表
     * @param callback          回调
     */
    public void getMetroMapList(List<MetroMapCheck> metroMapCheckList, final ResponseCallback<GetMetroMapListRs> callback) {
        GetMetroMapListRq rq = new GetMetroMapListRq();
        // The caller's list is placed on the request directly, and an empty or null list is not
        // rejected here.
        rq.setMetroMapCheckList(metroMapCheckList);
        // The OS name is a fixed literal, so every call reports the same platform.
        rq.setOsName("ANDROID");

        // MetroMapListHandler gets GetMetroMapListRs as its response class, matching the
        // callback's type.
        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/getMetroMapList", rq,
                new MetroMapListHandler(this, GetMetroMapListRs.class, callback));
    }

    /**
     * 获取服务城市站信息
     *
     * @param originalCityCode 城市code
     * @param callback         回调
     */
    public void getCityInfo(String originalCityCode, final ResponseCallback<GetCityInfoRs> callback) {
        GetCityInfoRq rq = new GetCityInfoRq();
        // The code is set as originalCityCode, and no other field of the request is filled.
        rq.setOriginalCityCode(originalCityCode);

        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/getCityInfo", rq,
                new CityInfoHandler(this, GetCityInfoRs.class, callback));
    }

    /**
     * 对比线路地图数据更新
     *
     * @param metroMapVersion 线路地图组版本
     * @param lineVersion     线路版本
     * @param stationVersion  站版本
     * @param callback        回调
     */
    public void checkMetroMapInfoVersion(String metroMapVersion, int lineVersion, int stationVersion, final ResponseCallback<CheckMetroMapInfoVersionRs> callback) {
        CheckMetroMapInfoVersionRq rq = new CheckMetroMapInfoVersionRq();
        // City code and device app id are fixed literals here, unlike the other lookups that take
        // the city from the caller. Only the three version values vary from call to call.
        rq.setCityCode("4100");
        rq.setDeviceAppId("000001");
        // The map version is a String while the line and station versions are ints, following the
        // request's setters.
        rq.setCurrentMetroMapVersion(metroMapVersion);
        rq.setCurrentLineVersion(lineVersion);
        rq.setCurrentStationVersion(stationVersion);

        mGateway.sendRequest(mApp, "https://www.transit.example:/cssjt/ci/ticket/checkMetroMapInfoVersion", rq,
                new MetroMapVersionHandler(this, CheckMetroMapInfoVersionRs.class, callback));
    }
}
