/*
 * Mutable request bean describing a single-ticket order with seven fields: a city code, pickup and
 * get-off station codes, a unit price and a ticket count as ints, an msisdn string, and a ticket
 * type string. Each field has a plain getter and setter with no checks, so any value, including
 * null, is stored as given. toString prints all seven fields in declaration order.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Request;

public class GenerateTicketorderRq extends Request {

    private String cityCode;
    private String pickupStationCode;
    private String getOffStationCode;
    /**
     * Price and count are primitive ints, so a value that is never set reads as 0, not null, and
     * neither field is checked for range or sign.
     */
    private int singelTicketPrice;
    private int singelTicketNum;
    private String msisdn;
    /**
     * Stored as a free-form String, so this class does not limit which ticket types are accepted.
     */
    private String singleTicketType;

    public String getSingleTicketType() {
        return singleTicketType;
    }

    public void setSingleTicketType(String singleTicketType) {
        this.singleTicketType = singleTicketType;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPickupStationCode() {
        return pickupStationCode;
    }

    public void setPickupStationCode(String pickupStationCode) {
        this.pickupStationCode = pickupStationCode;
    }

    public String getGetOffStationCode() {
        return getOffStationCode;
    }

    public void setGetOffStationCode(String getOffStationCode) {
        this.getOffStationCode = getOffStationCode;
    }

    /**
     * The accessor names keep the field's "Singel" spelling, so anything that derives property
     * names from these getters and setters uses that spelling.
     */
    public int getSingelTicketPrice() {
        return singelTicketPrice;
    }

    public void setSingelTicketPrice(int singelTicketPrice) {
        this.singelTicketPrice = singelTicketPrice;
    }

    public int getSingelTicketNum() {
        return singelTicketNum;
    }

    public void setSingelTicketNum(int singelTicketNum) {
        this.singelTicketNum = singelTicketNum;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the two ints are not, and a null String
        // prints as 'null' inside the quotes.
        return "GenerateTicketorderRq{" +
                "cityCode='" + cityCode + '\'' +
                ", pickupStationCode='" + pickupStationCode + '\'' +
                ", getOffStationCode='" + getOffStationCode + '\'' +
                ", singelTicketPrice=" + singelTicketPrice +
                ", singelTicketNum=" + singelTicketNum +
                ", msisdn='" + msisdn + '\'' +
                ", singleTicketType='" + singleTicketType + '\'' +
                '}';
    }
}
