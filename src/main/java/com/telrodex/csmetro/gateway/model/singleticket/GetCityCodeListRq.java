/*
 * Has no fields of its own, so it sends only what the inherited Request holds.
 */
package com.telrodex.csmetro.gateway.model.singleticket;

import com.telrodex.framework.http.model.Request;

public class GetCityCodeListRq extends Request {

}
