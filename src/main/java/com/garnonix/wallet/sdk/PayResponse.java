/*
 * Builds the JSON result strings returned by the payment entry points, with one helper per
 * PayStatus. Also holds the last result written by the result screens.
 */
package com.garnonix.wallet.sdk;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResponse {
	/**
	 * Shared across threads: the result screens write it before finishing, and WalletTask.pay
	 * reads it after it wakes.
	 */
	public static String lastResult;

	public static String cancelledResult() {
		return buildResult(PayStatus.ERR_6001.getCode(), PayStatus.ERR_6001.getMessage(), "");
	}

	public static String buildResult(int status, String memo, String tradeStatus) {
		String result = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("result_status", status);
			jsonObject.put("memo", memo);
			// An empty tradeStatus leaves detail null, and putting null removes the key, so
			// "result" is then absent. Text that is not a JSON object is stored as a plain string;
			// for example, argumentEmptyResult("account") gives result "account".
			Object detail = null;
			try {
				if (!TextUtils.isEmpty(tradeStatus)) {
					detail = new JSONObject(tradeStatus);
				}
			} catch (JSONException e) {
				detail = tradeStatus;
			}
			jsonObject.put("result", detail);
			result = jsonObject.toString();
		} catch (JSONException e) {
		}
		return result;
	}

	public static String successResult(String result) {
		return buildResult(PayStatus.SUCCSESSFUL.getCode(), PayStatus.SUCCSESSFUL.getMessage(), result);
	}

	public static String failedResult() {
		return buildResult(PayStatus.FAILED.getCode(), PayStatus.FAILED.getMessage(), "");
	}

	public static String argumentEmptyResult(String memo) {
		return buildResult(PayStatus.ARGUMENT_IS_EMPTY.getCode(), PayStatus.ARGUMENT_IS_EMPTY.getMessage(), memo);
	}

	public static String unknownResult() {
		return buildResult(PayStatus.UNKNOWN.getCode(), PayStatus.UNKNOWN.getMessage(), "");
	}

  public static String argumentInvalidResult(String memo) {
    return buildResult(PayStatus.ARGUMENT_INVALID.getCode(), PayStatus.ARGUMENT_INVALID.getMessage(), memo);
  }

	public static String unconfirmedResult() {
		return buildResult(PayStatus.UNCONFIRMED.getCode(), PayStatus.UNCONFIRMED.getMessage(), "");
	}
}
