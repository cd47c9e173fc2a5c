/*
 * Response that carries one int topupStatus, read and written through a getter and setter.
 */
package com.telrodex.csmetro.gateway.model.spservice;

import com.telrodex.framework.http.model.Response;

public class NotiTopupReslutRs extends Response {

    /**
     * Defaults to 0 when never set, and no range of values is enforced.
     */
    private int topupStatus;

    public int getTopupStatus() {
        return topupStatus;
    }

    public void setTopupStatus(int topupStatus) {
        this.topupStatus = topupStatus;
    }

    @Override
    public String toString() {
        return "NotiTopupReslutRs{" +
                "topupStatus=" + topupStatus +
                '}';
    }
}
