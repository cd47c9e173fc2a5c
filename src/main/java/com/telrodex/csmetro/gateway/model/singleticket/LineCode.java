/*
 * LitePal-persisted row for a metro line holding its code, Chinese name, a start-line flag and an
 * order index; only the code and name have getters.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import org.litepal.crud.DataSupport;

public class LineCode extends DataSupport {
    private String lineCode;
    private String lineNameZH;
    private String isStartLineYn;
    private int orderIndex;

    public String getLineCode() { return lineCode; }
    public String getLineNameZH() { return lineNameZH; }
}
