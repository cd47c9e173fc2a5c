/*
 * Replaces the locally stored line codes with the list in a server response. It also records the
 * response's line version in preferences under "version_line_code".
 */
package com.telrodex.csmetro.singleticket;

import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.csmetro.gateway.model.singleticket.GetLineCodeListRs;
import com.telrodex.csmetro.gateway.model.singleticket.LineCode;

import org.litepal.crud.DataSupport;

class LineCodeSaveTask implements Runnable {

    final LineCodeListCallback callback;
    final GetLineCodeListRs response;

    LineCodeSaveTask(LineCodeListCallback callback, GetLineCodeListRs response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        PreferenceUtil.putInt(callback.fragment.getActivity(), "version_line_code", response.getUpdateLineVersion());
        // Every stored line is deleted before the new list is saved, so lines missing from the
        // response do not survive the update.
        DataSupport.deleteAll(LineCode.class);
        DataSupport.saveAll(response.getLineCodeList());//保存全部线路信息
    }

}
