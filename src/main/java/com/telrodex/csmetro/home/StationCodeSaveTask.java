/*
 * Replaces the locally stored station codes with the response, running on the home activity's
 * executor. It records the response's station version in preferences, deletes all StationCode rows
 * through LitePal, and then saves the new list in their place.
 */
package com.telrodex.csmetro.home;

import com.telrodex.csmetro.gateway.model.singleticket.GetStationCodeListRs;
import com.telrodex.csmetro.gateway.model.singleticket.StationCode;
import com.telrodex.csmetro.util.PreferenceUtil;

import org.litepal.crud.DataSupport;

class StationCodeSaveTask implements Runnable {

    final StationCodeCallback callback;
    final GetStationCodeListRs rs;

    StationCodeSaveTask(StationCodeCallback callback, GetStationCodeListRs rs) {
        this.callback = callback;
        this.rs = rs;
    }

    @Override
    public void run() {
        //保存版本号
        PreferenceUtil.putInt(callback.activity.getApplicationContext(), "version_station_code", rs.getUpdateStationVersion());
        //删除表中的数据
        DataSupport.deleteAll(StationCode.class);
        //保存更新表中的数据
        DataSupport.saveAll(rs.getStationCodeList());
    }
}
