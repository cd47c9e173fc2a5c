/*
 * Reads metro maps saved in the LitePal database, looking them up by city code.
 */
package com.telrodex.csmetro.data;

import android.content.Context;

import com.telrodex.csmetro.gateway.model.singleticket.MetroMap;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 首页使用的本地数据：已缓存的地铁图。
 */
public class HomeDataManager {

    public HomeDataManager(Context context) {
    }

    /** 按城市代码找已保存的地铁图，没有时返回 null。 */
    public MetroMap findMetroMap(String cityCode) {
        List<MetroMap> maps = DataSupport.where("cityCode = ?", cityCode).find(MetroMap.class);
        // When several rows match, the first row the query returns is used.
        return maps.isEmpty() ? null : maps.get(0);
    }
}
