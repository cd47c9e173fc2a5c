/*
 * Entry points that pay, show the wallet or coupons, or start a recharge. Each one first loads the
 * user's account info with fetchAccountInfo, which saves it to AppPreferences and sets succeeded;
 * only then is a screen started. pay also validates its parameters, rescales the amount, starts
 * the confirm screen and blocks on lock until a result screen finishes, then returns
 * PayResponse.lastResult. initialize fetches the offset between server and local clock, then runs
 * this thread's message loop.
 */
package com.garnonix.wallet.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.garnonix.wallet.business.AccountApi;
import com.garnonix.wallet.business.CommonApi;
import com.garnonix.wallet.business.handler.BaseJsonResponseHandler;
import com.garnonix.wallet.business.handler.BaseResponseHandler;
import com.garnonix.wallet.business.handler.ErrorDialogHelper;
import com.garnonix.wallet.business.handler.exception.HttpErrorException;
import com.garnonix.wallet.business.payment.PaymentNavigator;
import com.garnonix.wallet.sdk.device.DeviceFingerprint;
import com.garnonix.wallet.sdk.device.EnvironmentInfo;
import com.garnonix.wallet.sdk.ui.activity.coupon.MyCouponActivity;
import com.garnonix.wallet.sdk.ui.activity.mywallet.MyWalletMainActivity;
import com.garnonix.wallet.sdk.ui.activity.recharge.PayConfirmActivity;
import com.garnonix.wallet.sdk.widget.LoadingWidget;
import com.garnonix.wallet.util.AppPreferences;
import com.garnonix.wallet.util.LogUtils;
import com.garnonix.wallet.util.secure.validation.PatternValidator;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each public entry point but initialize is synchronized, so only one call per instance runs at a
 * time. The calls block on the static lock until ResultActivity or ResultActionBarActivity finishes
 * and calls notify. initialize never returns, so it holds no lock.
 */
public class WalletTask {
  /**
   * Serves as the context for preferences and API calls, starts screens and runs error dialogs on
   * the UI thread.
   */
  final Activity activity;

  public WalletTask(Activity activity) {
    this.activity = activity;
  }

  /**
   * Set only in the account-info callbacks; each entry point reads it right after fetchAccountInfo
   * returns.
   */
  boolean succeeded = false;

  private LoadingWidget loadingDialog;

  // notified when ResultActivity / ResultActionBarActivity finishes
  static final Object lock = new Object();

  /**
   * Saves the token and the per-account flags from the reply, then the user fields under
   * "results"; the flags are keyed by the account argument.
   */
  private void fetchAccountInfo(final String account, final String token) {
    BaseJsonResponseHandler handler = new BaseJsonResponseHandler(new BaseResponseHandler<JSONObject>() {
      @Override
      public void onSuccess(JSONObject dataJson) {
        succeeded = true;
        JSONObject results = dataJson.optJSONObject("results");
        AppPreferences.saveToken(activity, token);

        boolean isSettingsTradePwd = dataJson.optBoolean("isSetTradePwd");
        AppPreferences.saveSettedTradePwd(activity, isSettingsTradePwd, account);

        boolean isSetQuestion = dataJson.optBoolean("isSetQuestion");
        AppPreferences.saveQuestionSetted(activity, isSetQuestion, account);

        String bindFlag = dataJson.optString("bindFlag");
        AppPreferences.saveBindFlag(activity, bindFlag, account);

        if (results != null) {
          String userId = results.optString("userId");
          AppPreferences.saveUserId(activity, userId);

          String accountName = results.optString("accountName");
          AppPreferences.saveAccountName(activity, accountName);

          String realName = results.optString("realName");
          AppPreferences.saveRealName(activity, realName);

          boolean authStatus = results.optBoolean("authStatus");
          // Wallet-opened status and cert id are keyed by the accountName from the reply, not by
          // the account argument.
          AppPreferences.saveWalletOpened(activity, authStatus, accountName);

          String authCertId = results.optString("authCertId");
          AppPreferences.saveAuthCertId(activity, authCertId, accountName);
        } else {
          // A reply without "results" still counts as success, but the user sees an error built as
          // HTTP 200 "no results".
          showError(new HttpErrorException(200, "no results"));
        }
      }

      @Override
      public void onFailure(Throwable error) {
        succeeded = false;
        showError(error);
      }
    });

    AccountApi.getUserInfoByToken(activity, account, token, handler);
  }

  /**
   * The reply arrives on the calling worker thread, so the error is shown on the UI thread.
   */
  private void showError(final Throwable error) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ErrorDialogHelper.showError(error, activity);
      }
    });
  }

	/**
	 * Delegates to the device fingerprint singleton for this activity.
	 */
	public String getDeviceId() {
		return DeviceFingerprint.getInstance().getFingerprint(activity);
	}

	public String getVersion() {
		return "1.5.3";
	}

  /**
   * Looper.prepare turns this thread into a looper thread and Looper.loop blocks while dispatching
   * its messages; the quit after it runs only once the loop has ended.
   */
  public void initialize() {
		Looper.prepare();
		LogUtils.debug("WalletTask", "'initialize' method is running");

		BaseJsonResponseHandler serverTimeHandler = new BaseJsonResponseHandler(new BaseResponseHandler<JSONObject>() {
			@Override
			public void onSuccess(JSONObject dataJson) {
				String timestamp = dataJson.optString("timestamp");

				if (!TextUtils.isEmpty(timestamp)) {
					Calendar calendar = Calendar.getInstance();
					// Stores server time minus local epoch milliseconds; for example, timestamp
					// "1000500" against a local 1000000 gives 500.
					long serverTime = Long.valueOf(timestamp);
					long currentTime = calendar.getTimeInMillis();

					long timeDiff = serverTime - currentTime;
					AppPreferences.saveTimeDiff(activity, timeDiff);
				} else {
					LogUtils.error("WalletTask", "getServerTime, 'timestamp' is empty");
				}
			}
		});

		CommonApi.getServerTimestamp(activity, serverTimeHandler);

		// The session continuation interval is 60000 ms, which is one minute.
		MobclickAgent.setSessionContinueMillis(60000L);
		MobclickAgent.a(true);

		Looper.loop();
		Looper.myLooper().quit();
  }

  /**
   * 打开我的优惠券
   */
  public synchronized String myCoupon(String account, String token) {
    // Returns a cancelled result when account info cannot be loaded; otherwise it starts the
    // coupon screen and returns null without waiting.
    LogUtils.debug("WalletTask", "myCoupon, accountName:" + account);
    fetchAccountInfo(account, token);
    if (!succeeded) {
      return PayResponse.cancelledResult();
    }
    Intent intent = new Intent(activity, MyCouponActivity.class);
    activity.startActivity(intent);

    return null;
  }

  public synchronized String pay(Map<String, String> paramsMap) {
  	// A null map yields the unknown result, status -1.
  	if (paramsMap == null) {
  		return PayResponse.unknownResult();
		}

    // Logs a copy so the token is left out without removing it from the caller's map.
    Map<String, String> loggedParams = new HashMap<String, String>(paramsMap);
    loggedParams.remove("token");
    LogUtils.debug("WalletTask", "pay, params: " + loggedParams.toString());

    // Cleared so a result left by an earlier payment cannot be returned for this one.
    PayResponse.lastResult = null;

    // 检查参数
    String accountName = paramsMap.get("account");
    String token       = paramsMap.get("token");
    String partnerNo   = paramsMap.get("partner_no");
    String orderNo     = paramsMap.get("order_no");
    LogUtils.info("order_no",orderNo+"------------------------------------------------------------1111");
    String payType     = paramsMap.get("pay_type");
    String subject     = paramsMap.get("subject");
    String body        = paramsMap.get("body");
    String amount      = paramsMap.get("amount");
    String notifyUrl   = paramsMap.get("notify_url");

		// Fields are checked in this order, and the first empty one is named in the result; for
		// example, a missing token gives status 4002 with result "token".
		if (TextUtils.isEmpty(accountName)) {
			return PayResponse.argumentEmptyResult("account");
		}

		if (TextUtils.isEmpty(token)) {
			return PayResponse.argumentEmptyResult("token");
		}

		if (TextUtils.isEmpty(partnerNo)) {
			return PayResponse.argumentEmptyResult("partner_no");
		}

		if (TextUtils.isEmpty(orderNo)) {
			return PayResponse.argumentEmptyResult("order_no");
		}

		if (TextUtils.isEmpty(payType)) {
			return PayResponse.argumentEmptyResult("pay_type");
		}

		if (TextUtils.isEmpty(subject)) {
			return PayResponse.argumentEmptyResult("subject");
		}

		if (TextUtils.isEmpty(body)) {
			return PayResponse.argumentEmptyResult("body");
		}

		if (TextUtils.isEmpty(amount)) {
			return PayResponse.argumentEmptyResult("amount");
		}

		if (TextUtils.isEmpty(notifyUrl)) {
			return PayResponse.argumentEmptyResult("notify_url");
		}

		// pay_type must be exactly "0" or "1"; anything else gives 4003 naming pay_type.
		if (!"1".equals(payType) && !"0".equals(payType)) {
			return PayResponse.argumentInvalidResult("pay_type");
		}

		if (!PatternValidator.isValidIdentifier(amount)) {
			return PayResponse.argumentInvalidResult("amount");
		}
		try {
			// The amount is taken in hundredths: "1234" becomes 12.34 and "5" becomes 0.05,
			// rounded half-up to two places. A NumberFormatException in this block sets amount
			// to "0".
			BigDecimal amountBigDecimal = new BigDecimal(amount).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
			LogUtils.debug("WalletTask", "int compute: " + amountBigDecimal.intValue());
			// The map now holds the double's text: "1234" gives "12.34", and "100" gives 1.00,
			// written as "1.0".
			paramsMap.put("amount", String.valueOf(amountBigDecimal.doubleValue()));
		} catch (NumberFormatException numberFormatException) {
			LogUtils.error("WalletTask", "Illegal argument 'amount'");
			paramsMap.put("amount", "0");
		}

    if (activity != null && !activity.isFinishing()) {
      loadingDialog = new LoadingWidget(activity);
		  loadingDialog.showDialog();
    }

    fetchAccountInfo(accountName, token);

    // Without account info no result activity is opened, so the failed result (4001) is
    // returned at once; the error has been shown to the user.
    if (!succeeded) {
			if (loadingDialog != null) {
				loadingDialog.closeDialog();
			}
      return PayResponse.failedResult();
    }

		// 附上环境参数
    if (!paramsMap.containsKey("3rd_context")) {
      paramsMap.put("3rd_context", EnvironmentInfo.getInstance(activity)
                                                  .toJson());
    }

    try {
      Intent intent = new Intent(activity, PayConfirmActivity.class);
      // The caller's map must be a HashMap. Otherwise the ClassCastException is logged by the
      // catch below, and with lastResult still null the cancelled result is returned.
      HashMap<String, String> paramsHashMap = (HashMap<String, String>) paramsMap;

      intent.putExtra("params", paramsHashMap);
      activity.startActivity(intent);

			// Closed before blocking so the dialog is not left up while the confirm screen runs;
			// the finally block closes it again.
			if (loadingDialog != null) {
				loadingDialog.closeDialog();
			}

      // wait releases only lock, not this instance's monitor, so other entry points on this
      // instance stay blocked until pay returns. An interrupt returns the cancelled result.
      synchronized (lock) {
        try {
          lock.wait();
        } catch (InterruptedException e) {
          return PayResponse.cancelledResult();
        }
      }
    }
    catch (Exception e) {
      LogUtils.error("WalletTask", e.getMessage());
    } finally {
			if (loadingDialog != null) {
				loadingDialog.closeDialog();
			}
		}

		LogUtils.debug("WalletTask", "Activity return: " + PayResponse.lastResult);

    // An empty or null lastResult, such as after a failure in the block above, becomes the
    // cancelled result, status 6001.
    return TextUtils.isEmpty(PayResponse.lastResult) ? PayResponse.cancelledResult() : PayResponse.lastResult;
  }

  /**
   * Works like myCoupon, but routes through PaymentNavigator.routeToPayPassOrBank instead of
   * opening coupons.
   */
  public synchronized String rechargePromotion(String account, String token) {
		LogUtils.debug("WalletTask", "rechargePromotion, accountName:" + account);

    fetchAccountInfo(account, token);
    if (!succeeded) {

      return PayResponse.cancelledResult();
    }

    PaymentNavigator.routeToPayPassOrBank(activity, account);

    return null;
  }

  /**
   * 打开钱包主页
   */
  public synchronized String showWallet(String account, Map<String, String> cardNoList, String token) {
    // cardNoList is logged, then passed to the wallet screen as cardBalanceMap; the cast requires
    // it to be a HashMap.
    LogUtils.debug("WalletTask", "showWallet, accountName:" + account + ", cardBalanceMap:" + cardNoList.toString());

    fetchAccountInfo(account, token);
    if (!succeeded) {

      return PayResponse.cancelledResult();
    }

    Intent intent = new Intent(activity, MyWalletMainActivity.class);
    intent.putExtra("cardBalanceMap", (HashMap<String, String>) cardNoList);
    activity.startActivity(intent);

    return null;
  }

}
