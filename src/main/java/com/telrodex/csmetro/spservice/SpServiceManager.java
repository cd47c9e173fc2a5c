/*
 * Helps a screen start, upgrade and download the third-party apps described by Service objects.
 * launchService asks needUpgrade whether the installed version differs and either shows an upgrade
 * dialog or starts the app's explicit component; any launch failure surfaces as
 * SpNotInstalledException. Download dialogs hand their buttons to separate listener classes, and
 * startDownload opens DownLoadActivity with a DownloadInfo. The manager also classifies services
 * into STATE codes, pads and searches service lists, and registers a local install receiver that
 * must later be unregistered. Almost every method uses the Activity from the first constructor.
 */
package com.telrodex.csmetro.spservice;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.dialog.NoticeDialog;
import com.telrodex.csmetro.gateway.model.spservice.Service;
import com.telrodex.csmetro.login.LoginHelper;
import com.telrodex.csmetro.spservice.instance.SpNotInstalledException;
import com.telrodex.csmetro.upgrade.DownLoadActivity;
import com.telrodex.framework.util.AppInfo;
import com.telrodex.framework.util.Logger;
import com.telrodex.framework.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class SpServiceManager {
	private static final String TAG = "SpServiceManager";
	
	/**
	 * Target length that padServiceList fills a short list up to.
	 */
	private static final int MAX_SERVICE_COUNT = 6;
	
	public static final int STATE_201 = 201;
	public static final int STATE_202 = 202;
	public static final int STATE_203 = 203;
	public static final int STATE_204 = 204;
	public static final int STATE_205 = 205;
	/**
	 * STATE_301 through STATE_307 are the only values getSpType returns.
	 */
	public static final int STATE_301 = 301;
	public static final int STATE_302= 302;
	public static final int STATE_303 = 303;
	public static final int STATE_304 = 304;
	public static final int STATE_305 = 305;
	public static final int STATE_306 = 306;
	public static final int STATE_307 = 307;

	/**
	 * Compared with Service.getServiceId(): 100007 and 100011 trigger the version check in
	 * needUpgrade, and 100011 also gets an msisdn extra in launchByClassName.
	 */
	public static final String SERVICE_ID_100007 = "100007";
	public static final String SERVICE_ID_100011 = "100011";
	public static final String SERVICE_ID_100008 = "100008";
	public static final String SERVICE_ID_100001 = "100001";
	public static final String SERVICE_ID_100013 = "100013";
	public static final String SERVICE_ID_100014 = "100014";
	public static final String SERVICE_ID_100015 = "100015";
	public static final String SERVICE_ID_100016 = "100016";

	public static final int PLUGIN_TYPE_ONE = 1;
	public static final int PLUGIN_TYPE_TWO = 2;

	public static final String EXTRA_SERVICE_ID = "service_id";
	public static final String ACTION_LAUNCH_HOME_BY_GARNONIX = "com.telrodex.shankephone.ACTION_LAUNCH_HOME_BY_GARNONIX";
	public static final String EXTRA_CHOICE_NUM = "choice_num";
	public static final String CODE_001 = "001";
	public static final String CODE_002 = "002";
	public static final String EXTRA_LAUNCH_BY_CU = "index_launch_by_cu";
	
	public static final String SP_CODE_CSSH = "CSSH";
	public static final String SP_CODE_CSDT = "CSDT";
	
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	
	/**
	 * Last service passed to showDownloadDialogForService.
	 */
	Service service;
	/**
	 * The only dialog dismissDialog closes; the show methods below keep their dialogs in locals,
	 * so those are not reached through this field.
	 */
	public NoticeDialog dialog;

	private boolean autoRefresh = true;
	private Handler handler;
	private boolean downloading = false;
	private List<String> pendingIds = new ArrayList<>();
    /**
     * The one instance registered and unregistered by the receiver methods, so both calls refer to
     * the same object.
     */
    public BroadcastReceiver installReceiver = new PluginInstalledReceiver(this);

    /**
     * Stays null with the Context constructor, so methods that use activity need the Activity
     * constructor.
     */
    Activity activity;

	int pluginCount = 0;
	List<String> excludedIds = new ArrayList<>();

	public SpServiceManager(Activity activity) {
        this.activity = activity;
        initContext(activity);
		Logger.debug(TAG, "SpServiceManager create");
	}

    public SpServiceManager(Context context) {
        initContext(context);
    }

    private void initContext(Context context) {
    }

	/**
	 * Show download dialog.
	 */
	public void showDownloadDialog(final String downloadUrl){
		NoticeDialog dialog = new NoticeDialog(activity, 2);
		dialog.setButtonTexts(activity.getString(R.string.download),activity.getString(R.string.cancel));
		// Text is need_download, then the client name in quotes, then complete_aciton.
		dialog.setContentText(activity.getString(R.string.need_download)+"\""+activity.getString(R.string.cm_client)+"\""+activity.getString(R.string.complete_aciton));

		// Button clicks, including the download with this url, are handled by
		// CmClientDialogListener with this manager.
		dialog.setButtonListener(new CmClientDialogListener(this, downloadUrl));
		dialog.show();
	}
	
	/**
	 * Show download dialog.
	 */
	public void showDownloadDialogForService(final Service service, final String downloadUrl){
		// Kept in the field as well as passed to the dialog listener below.
		this.service = service;
		NoticeDialog dialog = new NoticeDialog(activity, 2);
		dialog.setButtonTexts(activity.getString(R.string.download),activity.getString(R.string.cancel));
		dialog.setContentText(activity.getString(R.string.need_download)+"\""+service.getServiceName()+"\""+activity.getString(R.string.complete_aciton));

		dialog.setButtonListener(new ServiceNameDialogListener(this, service, downloadUrl));
		dialog.show();
	}

	
	/**
	 * 启动第三方插件
	 * 
	 * @param service
	 * @throws SpNotInstalledException
	 */
	public void launchByPackageName(final Service service) throws SpNotInstalledException {
		try {
			// getLaunchIntentForPackage returns null when the package isn't installed or has no
			// launcher entry; flags are only set on a non-null intent.
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(service.getAppPackageName());
			if (intent != null) {
				// Starts the app in its own task, clearing activities above the target and
				// resetting the task the way a launcher start does.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			}
			activity.startActivity(intent);
		} catch (Exception e) {
			Logger.error(TAG, "launchPluginByPackageName occur an error :: ", e);
			e.printStackTrace();
			// Every failure, whatever its cause, becomes SpNotInstalledException; the original
			// exception is only logged.
			throw new SpNotInstalledException();
		}
	}

	final void launchByClassName(final Service service) throws SpNotInstalledException {
		try {
			Intent intent = new Intent();
            if (service.getServiceId().equals(SERVICE_ID_100011)) {
				intent.putExtra("msisdn", LoginHelper.getPhoneNumber(activity));
				Logger.debug(TAG, "launch luntan msisdn = " + LoginHelper.getPhoneNumber(activity));
			}
            // Explicit package and class, so no intent-filter resolution happens; a missing app or
            // class raises ActivityNotFoundException, mapped below.
            intent.setComponent(new ComponentName(service.getAppPackageName(), service.getLauncherClass()));
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.error(TAG, "launchPluginByClassName :: ", e);
			throw new SpNotInstalledException();
		} catch (Exception e) {
			Logger.error(TAG, "launchPluginByClassName occur an error :: ", e);
			e.printStackTrace();
			throw new SpNotInstalledException();
		}
	}

	/**
	 * 启动
	 */
	public void launchService(final Service service) throws SpNotInstalledException {
		try {
			{
				// Only two service ids are version-checked; an upgrade need shows the dialog and
				// does not launch in this call, while other services go straight to
				// launchByClassName.
				if (needUpgrade(service.getServiceId(), service.getAppPackageName(), service.getAppVersionName())) {
					/* 版本不一致时提示升级 */
					showUpgradeDialog(service);
				} else {
					launchByClassName(service);
				}
			}
		} catch (ActivityNotFoundException e) {
			Logger.error(TAG, "launchPluginByClassName :: ", e);
			throw new SpNotInstalledException();
		} catch (Exception e) {
			Logger.error(TAG, "launchPluginByClassName occur an error :: ", e);
			e.printStackTrace();
			throw new SpNotInstalledException();
		}
	}

	/**
	 * 判断插件是否需要进行提示升级
	 * 
	 * @param serviceId
	 * @param packageName
	 * @param versionName
	 * @return true-该插件需要升级，false-不需要进行升级
	 */
	private boolean needUpgrade(String serviceId, String packageName, String versionName) throws SpNotInstalledException {
		boolean result = false;
		// Other ids return false without checking whether the package is installed.
		if (serviceId.equals(SERVICE_ID_100007) || serviceId.equals(SERVICE_ID_100011)) {
			// 需作版本比较
			PackageInfo packageInfo = getPackageInfo(packageName);
			if (packageInfo == null) {
				throw new SpNotInstalledException();
			}
			// Any difference counts, not only an older install: expected 2.1 with 2.0 installed
			// gives true, 2.1 with 2.1 gives false, and case is ignored.
			if (!versionName.equalsIgnoreCase(packageInfo.versionName)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 获取已安装应用的包信息（用于启动前的判断）
	 * 
	 * @param pkg
	 * @return 已安装应用的包信息
	 * @throws SpNotInstalledException 未安装时抛出
	 */
	private PackageInfo getPackageInfo(String pkg) throws SpNotInstalledException {
		PackageInfo packageInfo = null;
		try {
			// Flags 0 request only the basic package info, which includes versionName.
			packageInfo = activity.getPackageManager().getPackageInfo(pkg, 0);
			if (packageInfo == null) {
				throw new SpNotInstalledException();
			}

		} catch (PackageManager.NameNotFoundException e) {
			Logger.error(TAG, "isAppInstalled occur an error :: ", e);
			e.printStackTrace();
			throw new SpNotInstalledException();
		} catch (Exception e) {
			Logger.error(TAG, "isAppInstalled occur an error :: ", e);
			e.printStackTrace();
			throw new SpNotInstalledException();
		}
		return packageInfo;
	}


	/**
	 * 打开下载页面
	 * 
	 * @param is_mendetory
	 *            是否强制
	 * @param downloadUrl
	 *            下载地址
	 * @param serviceName
	 *            服务名称
	 * @param is_suspend
	 *            是否暂停
	 */
	public void startDownload(boolean is_mendetory, String downloadUrl, String serviceName, boolean is_suspend) {
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setName(serviceName);
		downloadInfo.setDownloadUrl(downloadUrl);
		downloadInfo.setMandatory(is_mendetory);
		downloadInfo.setSuspend(is_suspend);
		Bundle bundle = new Bundle();
		// The DownloadInfo travels inside a Bundle that is itself the intent extra, both under
		// download_download_info; the mandatory flag is also sent as a plain extra.
		bundle.putSerializable("download_download_info", downloadInfo);
		Intent intent = new Intent(activity, DownLoadActivity.class);
		intent.putExtra("download_download_info", bundle);
		intent.putExtra("is_mendetory", is_mendetory);

		activity.startActivity(intent);
	}

	/**
	 * 显示升级提示对话框
	 * 
	 * @param service
	 */
	private void showUpgradeDialog(final Service service) {
		NoticeDialog  dialog = new NoticeDialog(activity, 2);
		dialog.setTitleText(activity.getString(R.string.find_new_version) + " " + service.getAppVersionName());
		// Mandatory Y, compared ignoring case, gets upgrade and cancel buttons plus the mandatory
		// wording with the quoted name and version description; otherwise upgrade and later
		// buttons with the description only.
		if (service.getUpgradeMandatoryYn().equalsIgnoreCase("Y")) {
			dialog.setButtonTexts(activity.getString(R.string.upgrade),activity.getString(R.string.cancel));
			dialog.setContentText(activity.getString(R.string.mendatory_update_plugin) + "\"" + service.getServiceName()
					+ "\"" + "\n" + service.getAppVersionDesc());
		} else {
			dialog.setButtonTexts(activity.getString(R.string.upgrade),activity.getString(R.string.upgrade_later));
			dialog.setContentText(service.getAppVersionDesc());
		}

		// What each button does is decided by ServiceUpgradeDialogListener, which gets this
		// manager and the service.
		dialog.setButtonListener(new ServiceUpgradeDialogListener(this, service));
		dialog.show();
	}

	public boolean isDownloadReady() {
		// Both usable storage and network are required; either missing gives false.
		return AppInfo.isStorageAvailable() && AppInfo.isNetworkAvailable(activity);
	}

	public void registerDownloadReceiver() {
		Logger.debug(TAG, "registerDownloadPluginReceiver");

		IntentFilter intentFilter = new IntentFilter();
		// Registered with LocalBroadcastManager, so only broadcasts sent locally within this app
		// with this action reach installReceiver.
		intentFilter.addAction("com.telrodex.shankephone.action.DM_SP_PLUGIN_INSTALLED");
        LocalBroadcastManager.getInstance(activity).registerReceiver(installReceiver, intentFilter);

	}

	public void unregisterDownloadReceiver() {
		Logger.debug(TAG, "unRegisterDownloadPluginReceiver");
        // Pairs with registerDownloadReceiver and must use the same activity's
        // LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(installReceiver);
	}

	/**
	 * Flags are compared ignoring case and a null flag throws NullPointerException. Trace: NFC Y,
	 * service type 2, registration Y, device app N gives 304; NFC N, registration N gives 307.
	 */
	public int getSpType(Service serviceBean) {
		int spType = 0;
		if (serviceBean.getNfcServiceYn().equalsIgnoreCase("Y")) {
			// Service type 1 decides 301 before the registration and device-app flags are looked
			// at.
			if (serviceBean.getServiceType().equalsIgnoreCase("1")) {
				spType = STATE_301;
			} else {
				if (serviceBean.getRegNeededYn().equalsIgnoreCase("Y")) {

					if (serviceBean.getSpDeviceAppUseYn().equalsIgnoreCase("Y")) {
						spType = STATE_303;
					} else {
						spType = STATE_304;
					}
				} else {
					spType = STATE_302;
				}

			}
		} else {
			if (serviceBean.getRegNeededYn().equalsIgnoreCase("Y")) {

				if (serviceBean.getSpDeviceAppUseYn().equalsIgnoreCase("Y")) {
					spType = STATE_305;
				} else {
					spType = STATE_306;
				}
			} else {
				spType = STATE_307;
			}
		}
		return spType;
	}

    public synchronized void padServiceList(List<Service> serviceList) {
        // Only lists of size 6 or less are padded, with empty Service objects up to exactly 6: 4
        // items get 2 added, 0 get 6, 8 stay unchanged. The list is changed in place, so it must
        // be modifiable.
        int count = serviceList.size();
        Logger.debug(TAG, "list size = " + count);
        if(serviceList.size() <= MAX_SERVICE_COUNT) {
            for(int i=0; i<MAX_SERVICE_COUNT - count; i++) {
                serviceList.add(new Service());
            }
        }
    }

	/**
	 * Find out the first open service if there is.
	 *
	 * @param serviceList
	 * @return
	 */
	public Service findFirstOpenService(List<Service> serviceList, List<String> excludedIds) {
        // Walks the list in order and returns the first service whose firstOpenYn equals y
        // ignoring case and whose id is not in the excludedIds parameter, which shadows the field;
        // a null list or no match returns null, and a null excludedIds excludes nothing.
        Service result = null;
        if(serviceList != null) {
			boolean excluded = false;
			for (Service service : serviceList) {
                if (service.getFirstOpenYn() != null && service.getFirstOpenYn().equalsIgnoreCase("y")) {
					// Reset for each candidate so an exclusion found for an earlier service
					// doesn't carry over.
					excluded = false;
					if (excludedIds != null) {
						for (String id : excludedIds) {
							if (id.equals(service.getServiceId())) {
								excluded = true;
								break;
							}
						}
					}

					if (!excluded) {
						result = service;
						break;
					}
                }
            }
        }
        return result;
    }

	/**
	 * Dismiss dialog if need to.
	 */
	public void dismissDialog() {
		// Only the dialog field is dismissed; dialogs shown by the show methods are not stored
		// there.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
