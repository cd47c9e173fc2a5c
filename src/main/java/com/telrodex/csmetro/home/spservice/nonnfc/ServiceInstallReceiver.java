/*
 * Reacts to the plugin-installed local broadcast for NonNFCServiceDetailActivity. When the
 * broadcast's "package_name" equals the package of the service on screen, it shows a short toast
 * naming the service and closes the activity. Broadcasts for other packages, or with an empty
 * name, are only logged.
 */
package com.telrodex.csmetro.home.spservice.nonnfc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.telrodex.csmetro.R;
import com.telrodex.framework.util.Logger;

/**
 * Description: 安装完成之后的广播<br>
 */
class ServiceInstallReceiver extends BroadcastReceiver {

    /**
     * Kept so the receiver can read the package-private service field and finish the screen.
     */
    final NonNFCServiceDetailActivity activity;

    ServiceInstallReceiver(NonNFCServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log("NonNFCServiceDetailActivity","action = "+action);
        // The action is compared with equals on the received value, so it must be the same string
        // the activity registers for.
        if(action.equals("com.telrodex.shankephone.action.DM_SP_PLUGIN_INSTALLED")){
            String packageName = intent.getStringExtra("package_name");
            Logger.log("NonNFCServiceDetailActivity","onReceive packageName = "+packageName);
            // Requires a loaded service and a non-empty package name that exactly equals the
            // service's app package. Only then does the screen close.
            if(this.activity.service != null && !TextUtils.isEmpty(packageName) && packageName.equals(this.activity.service.getAppPackageName())){

                Toast.makeText(activity.getApplicationContext(), "\"" +this.activity.service.getServiceName() + "\"" + this.activity.getString(R.string.plugin_download_complete),
                        Toast.LENGTH_SHORT).show();
                this.activity.finish();
            }
        }
    }
}
