/*
 * LitePal-persisted, Serializable record of one city's metro map: city code and name, image width
 * and height, a download address and an int status. Status can be set but not read here, and city
 * name can be read but not set.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

public class MetroMap extends DataSupport implements Serializable {
    /**
     * Fixed serial version, so serialized instances still match this class after changes that keep
     * the serialized form compatible.
     */
    private static final long serialVersionUID = 1L;
    private String cityCode;
    private String cityName;
    private int width;
    private int height;
    private String downloadMetroMapUrl;
    private int status;

    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getCityName() { return cityName; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getDownloadMetroMapUrl() { return downloadMetroMapUrl; }
    public void setDownloadMetroMapUrl(String downloadMetroMapUrl) { this.downloadMetroMapUrl = downloadMetroMapUrl; }
    public void setStatus(int status) { this.status = status; }
}
