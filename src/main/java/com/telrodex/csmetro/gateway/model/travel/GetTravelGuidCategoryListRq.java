/*
 * Request for travel-guide categories, narrowed by a single category code that the caller sets.
 */
package com.telrodex.csmetro.gateway.model.travel;

import com.telrodex.framework.http.model.Request;

public class GetTravelGuidCategoryListRq extends Request {
    private String categoryCode;

    public void setCategoryCode(String categoryCode) { this.categoryCode = categoryCode; }
}
