/*
 * Response holding travel-guide categories; getCategoryList never returns null and gives a new
 * empty list when none arrived.
 */
package com.telrodex.csmetro.gateway.model.travel;

import com.telrodex.framework.http.model.Response;
import java.util.ArrayList;
import java.util.List;

public class GetTravelGuidCategoryListRs extends Response {
    private List<Category> categoryList;

    public List<Category> getCategoryList() { return categoryList == null ? new ArrayList<Category>() : categoryList; }
}
