/*
 * Persists a fresh line code list: records the response's line version in preferences, then
 * replaces every stored LineCode row with the list from the response.
 */
package com.telrodex.csmetro.home;

import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.gateway.model.singleticket.GetLineCodeListRs;
import com.telrodex.csmetro.gateway.model.singleticket.LineCode;

import org.litepal.crud.DataSupport;

class LineCodeSaveTask implements Runnable {
    final LineCodeCallback callback;
    final GetLineCodeListRs response;

    LineCodeSaveTask(LineCodeCallback callback, GetLineCodeListRs response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        //存储字母简称新版本号
        PreferenceUtil.putInt(callback.activity.getApplicationContext(), "version_line_code", response.getUpdateLineVersion());
        //删除原有数据库数据
        DataSupport.deleteAll(LineCode.class);
        // The version is written first, so it is recorded even if the delete or save then throws;
        // after deleteAll the table holds only the new list.
        DataSupport.saveAll(response.getLineCodeList());
    }
}
