/*
 * LitePal-persisted, Serializable record of one station on one line: code, names, initial, line
 * code and short name, line background colour, three Yn flags, map coordinates dotX and dotY, and
 * an order index. The English name, initial and order index have no getter.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

public class StationCode extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    private String stationCode;
    private String stationNameZH;
    private String stationNameEN;
    private String stationInitial;
    private String lineCode;
    private String lineShortName;
    private String lineBgColor;
    /**
     * The Yn flags are Strings, not booleans, so callers compare text values instead of testing
     * truth directly.
     */
    private String isStartSationYn;
    private String toAirportYn;
    private String transferYn;
    private double dotX;
    private double dotY;
    private int orderIndex;

    public String getStationCode() { return stationCode; }
    public String getStationNameZH() { return stationNameZH; }
    public String getLineCode() { return lineCode; }
    public String getLineShortName() { return lineShortName; }
    public String getLineBgColor() { return lineBgColor; }
    public String getIsStartSationYn() { return isStartSationYn; }
    public String getToAirportYn() { return toAirportYn; }
    public String getTransferYn() { return transferYn; }
    public double getDotX() { return dotX; }
    public double getDotY() { return dotY; }
}
