/*
 * Travel-guide category as received: code, display name and icon file address, exposed through
 * getters only.
 */
package com.telrodex.csmetro.gateway.model.travel;

public class Category {
    private String categoryCode;
    private String categoryName;
    private String categoryIconFileUrl;

    public String getCategoryCode() { return categoryCode; }
    public String getCategoryName() { return categoryName; }
    public String getCategoryIconFileUrl() { return categoryIconFileUrl; }
}
