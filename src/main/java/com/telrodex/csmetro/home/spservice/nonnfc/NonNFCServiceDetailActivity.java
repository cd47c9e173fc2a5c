/*
 * Shows the details of the Service passed in the launching intent under "service": its name, its
 * type label, its description and a detail image. The download button starts a download of the
 * service's app through SpServiceManager. A local broadcast receiver waits for the
 * plugin-installed action. When the installed package matches this service, ServiceInstallReceiver
 * shows a toast and closes this screen. Views are looked up before the service is bound into them.
 * Every registration made in onCreate is undone in onDestroy.
 */
package com.telrodex.csmetro.home.spservice.nonnfc;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BaseActivity;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.gateway.model.spservice.Service;
import com.telrodex.csmetro.spservice.SpServiceManager;
import com.telrodex.csmetro.view.TitleBarView;
import com.telrodex.framework.util.Logger;

/**
 * Description:非NFC服务详情界面<br>
 */

public class NonNFCServiceDetailActivity extends BaseActivity implements View.OnClickListener,TitleBarView.TitleBarListener {
    /**
     * 日志标识
     */
    private static final String TAG20 = "NonNFCServiceDetailActivity";

    private TextView infoView;
    private TextView typeView;
    private ImageView iconView;

    private SpServiceManager downloader;
    Service service;

    /**
     * Built when the field is initialised, holding this activity, so the receiver can read the
     * service field and finish the screen.
     */
    public BroadcastReceiver installReceiver = new ServiceInstallReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_nfcservice_detail);
        // Paired with removeActivity in onDestroy, so the application's activity tracking drops
        // this screen when it is destroyed.
        BizApplication.getInstance().addActivity(this);
        initViews();

        // The download receiver registered here is unregistered in onDestroy, and both calls use
        // the same manager instance.
        downloader = new SpServiceManager(NonNFCServiceDetailActivity.this);
        downloader.registerDownloadReceiver();

        // The service extra is required: the log line and bindServiceInfo dereference it without a
        // null check.
        service =(Service) getIntent().getSerializableExtra("service");
        Logger.log(TAG20, "ServiceId = "+service.getServiceId());
        bindServiceInfo();

        IntentFilter intentFilter = new IntentFilter();
        // This action string must match the one ServiceInstallReceiver compares against, or
        // installs are never noticed.
        intentFilter.addAction("com.telrodex.shankephone.action.DM_SP_PLUGIN_INSTALLED");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                installReceiver,
                intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                installReceiver);
        downloader.unregisterDownloadReceiver();
        BizApplication.getInstance().removeActivity(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_download:
                downloadService();
                break;
        }
    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onMenuClicked(View v) {
    }

    private void downloadService(){
        if(service != null){
            // Uses the service's download URL and name. The guard skips the download when no
            // service is present.
            downloader.startDownload(false,service.getAppDownloadUrl(),service.getServiceName(),true);
        }
    }
    private void initViews() {
        TitleBarView tb = (TitleBarView) findViewById(R.id.title_bar);
        tb.setOnTitleBarClickListener(this);
        tb.setTitle(getString(R.string.title_activity_service_detail));

        findViewById(R.id.btn_download).setOnClickListener(this);

        typeView = (TextView) findViewById(R.id.tvType);
        infoView = (TextView) findViewById(R.id.tvInfo);
        iconView = (ImageView) findViewById(R.id.imgIcon);
    }

    private void bindServiceInfo() {
        String type = null;
        // A type of "1" maps to pre_service and "2" to no_pre_service. Any other value leaves type
        // null, and string concatenation then shows, for example, "Name(null)".
        if(service.getServiceType().equals("1")){
            type = getString(R.string.pre_service);
        }else if(service.getServiceType().equals("2")){
            type = getString(R.string.no_pre_service);
        }else {
            Logger.log(TAG20,"Unknown service type :: " + service.getServiceType());
        }

        typeView.setText(service.getServiceName() + "("+type+")");
        infoView.setText(service.getServiceDesc());

        // Loads the detail image URL with center crop into the icon view.
        Glide.with(this).load(service.getAppDetailImageUrl()).centerCrop().into(iconView);

    }
}
