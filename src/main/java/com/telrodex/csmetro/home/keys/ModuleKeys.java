/*
 * Holds string constants naming module types, ticket kinds, recharge entries and the category code
 * key for use across screens; an instance only keeps the Context it was given.
 */
package com.telrodex.csmetro.home.keys;

import android.content.Context;

/**
 * The constants are static and need no instance; creating one only serves to carry a Context.
 */
public class ModuleKeys {


    //type
    public static final String TYPE_DCP = "DCP";
    //type
    public static final String TYPE_CSDT = "CSDT";
    //type
    public static final String TYPE_CSSH = "CSSH";
    //type
    public static final String TYPE_CLOUD_AG = "CLOUD_AG";
    //type
    public static final String TYPE_CSSTK = "CSSTK";
    //单次票
    public static final String SINGLE_TICKET = "singleticket";
    //预付票
    public static final String PREPAID_TICKET = "prepaidticket";
    //手环充值
    public static final String BRACELET_RECHARGE = "braceletrecharge";
    //title
    public static final String TICKET_TITLE = "tickettitle";

    //云闸机
    public static final String CLOUD_GATE = "cloudgate";
    //实体卡充值
    public static final String REALCARD_RECHARGE = "realcard_recharge";

    //类型
    public static final String CATEGORY_CODE = "categorycode";
    Context context;

    public ModuleKeys(Context context) {
        this.context = context;
    }
}
