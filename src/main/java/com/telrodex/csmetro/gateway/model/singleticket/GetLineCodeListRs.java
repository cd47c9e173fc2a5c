/*
 * Response that pairs a list of LineCode entries with an int version number. Both are plain
 * properties, and the setter keeps the list reference it is given.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Response;

import java.util.List;

public class GetLineCodeListRs extends Response {

    /**
     * The setter stores the caller's own list reference, so later changes to that list show
     * through the getter, and the field stays null until it is set.
     */
    private List<LineCode> lineCodeList;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int updateLineVersion;

    public int getUpdateLineVersion() {
        return updateLineVersion;
    }

    public void setUpdateLineVersion(int updateLineVersion) {
        this.updateLineVersion = updateLineVersion;
    }

    public List<LineCode> getLineCodeList() {
        return lineCodeList;
    }

    public void setLineCodeList(List<LineCode> lineCodeList) {
        this.lineCodeList = lineCodeList;
    }

    @Override
    public String toString() {
        // The list is printed through the list's own toString, followed by the version number.
        return "GetLineCodeListRs{" +
                "lineCodeList=" + lineCodeList +
                ", updateLineVersion=" + updateLineVersion +
                '}';
    }
}
