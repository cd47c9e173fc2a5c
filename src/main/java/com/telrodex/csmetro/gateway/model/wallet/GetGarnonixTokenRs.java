/*
 * Response returning a token string and a realAuth boolean, read through isRealAuth.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Response;

public class GetGarnonixTokenRs extends Response {
    private String token;
    private boolean realAuth;

    public String getToken() { return token; }
    public boolean isRealAuth() { return realAuth; }
}
