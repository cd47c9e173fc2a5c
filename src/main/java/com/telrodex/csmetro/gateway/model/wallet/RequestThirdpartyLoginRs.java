/*
 * Third-party login response that exposes only an mno string.
 */
package com.telrodex.csmetro.gateway.model.wallet;

import com.telrodex.framework.http.model.Response;

public class RequestThirdpartyLoginRs extends Response {
    private String mno;

    public String getMno() { return mno; }
}
