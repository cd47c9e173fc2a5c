/*
 * Static helpers that format money, percent and date text, plus hooks that attach the input
 * watchers to an EditText. Number text goes through DecimalFormat, which follows the default
 * locale. formatMoney feeds the result of formatTwoDecimals into a localized unit string.
 */
package com.garnonix.wallet.util;

import android.content.Context;
import android.os.Environment;
import android.widget.EditText;

import com.garnonix.wallet.AppResources;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {

	public static double subtractStrings(String minuendStr, String subtrahendStr){
		// Because the text goes through Double first, the BigDecimal holds the double's binary
		// value. Text that is not a number throws NumberFormatException.
		BigDecimal minuend = new BigDecimal(Double.valueOf(minuendStr));
		BigDecimal subtrahend = new BigDecimal(Double.valueOf(subtrahendStr));
		BigDecimal difference = minuend.subtract(subtrahend);
		return  difference.doubleValue();
	}
	
	public static String formatNumber(double source, int flag) {
		String ret = "0";
		DecimalFormat df = null;
		// The flag picks the pattern, and an unknown flag returns "0". Flags 4 and 8 divide by 100
		// before the % pattern multiplies by 100 again, so 12.5 gives "12.500%". Flag 6 takes a
		// fraction instead, so 0.1234 gives "12.34%".
		switch (flag) {
		case 0:
			df = new DecimalFormat("#.##");
			df.setMinimumFractionDigits(0);
			ret = df.format(source);
			break;
		case 1:
			df = new DecimalFormat("#.##");
			df.setMinimumFractionDigits(2);
			ret = df.format(source);
			break;
		case 2:
			df = new DecimalFormat("#.###");
			df.setMinimumFractionDigits(3);
			ret = df.format(source);
			break;
		case 3:
			df = new DecimalFormat("#.####");
			df.setMinimumFractionDigits(4);
			ret = df.format(source);
			break;
		case 4:
			df = new DecimalFormat("#.###%");
			df.setMinimumFractionDigits(3);
			ret = df.format(source / 100);
			break;
		case 5:
			// The cast truncates toward zero, so 3.9 gives "3".
			ret = String.valueOf((int) source);
			break;
		case 6:
			df = new DecimalFormat("#.##%");
			df.setMinimumFractionDigits(2);
			ret = df.format(source);
			break;
		case 7:
			df = new DecimalFormat("#.#");
			df.setMinimumFractionDigits(1);
			ret = df.format(source);
			break;
		case 8:
			df = new DecimalFormat("#.####%");
			df.setMinimumFractionDigits(4);
			ret = df.format(source / 100);
			break;
		}
		return ret;
	}

	public static String centsToYuan(int cents){
		String yuan = "";
		try{
			BigDecimal originValue = new BigDecimal(cents);
			BigDecimal devisor = new BigDecimal(100);
			// 1999 cents gives 19.99. 100 cents gives 1.00, but doubleValue drops the trailing
			// zero, so the result is "1.0".
			BigDecimal result = originValue.divide(devisor, 2, BigDecimal.ROUND_HALF_UP);
			yuan = String.valueOf(result.doubleValue());
		}catch(NumberFormatException ex){
		}
		return yuan;
	}

	public static String formatMoney(Context context, String amount){
		return String.format(context.getResources().getString(AppResources.StringRes.money_unit), FormatUtils.formatTwoDecimals(amount));
	}

	/**
	 * Limits the input to at most two digits after the decimal separator.
	 * @param editText the field to watch
	 */
	public static void attachDecimalFilter(EditText editText){
		// Each call adds one more watcher, so attaching twice to the same field runs the filter
		// twice.
		editText.addTextChangedListener(new DecimalInputWatcher(editText));
	}

	public static boolean isSdCardMounted(){
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}else{
			return false;
		}
	}

	public static boolean isValidString(final String str){
		// Null, empty and the literal text "null" all count as invalid.
		if(str != null && !str.equals("") && !str.equals("null"))
			return true;
		else
			return false;
	}

	public static String formatTwoDecimals(String dbStr){
		if(dbStr != null && !dbStr.equals("") && !dbStr.equals("null")){
			DecimalFormat df = new DecimalFormat("0.00");
			// The value is rounded to two places, so "3.456" gives "3.46". Text that is not a
			// number throws NumberFormatException.
			return df.format(Double.valueOf(dbStr));
		}else{
			return "0.00";
		}
	}

	public static void attachTrimWatcher(EditText editText){
		// Each call adds one more watcher, so attaching twice to the same field runs the trim
		// twice.
		editText.addTextChangedListener(new TrimInputWatcher(editText));
	}

	public static String toDotDate(String rawDate){
		return reformatDate(rawDate, "yyyy.MM.dd");
	}

	public static String reformatDate(String originDate, String newPattern){
		String formatedDate = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:ss:mm");
		Date rawDate;
		try {
			rawDate = format.parse(originDate);
			// The parser is reused as the output formatter. Input that cannot be parsed makes the
			// method return an empty string.
			format.applyPattern(newPattern);
			formatedDate = format.format(rawDate);
		} catch (ParseException e) {
		}
		return formatedDate;
	}

}
