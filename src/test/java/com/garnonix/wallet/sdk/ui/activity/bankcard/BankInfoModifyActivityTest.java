/*
 * Drives the bank card change screen through its checks in order. It saves an account name, real
 * name and ID number, builds the activity, and checks that the name and ID fields are filled from
 * those saved values. Each press of the next button is followed by reading the latest alert
 * dialog's message. The walk therefore runs through the missing bank, then the missing card
 * number, then the final confirmation. The bank is chosen through a started BankSelectActivity
 * whose result is handed back to the screen.
 */
package com.garnonix.wallet.sdk.ui.activity.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.garnonix.wallet.R;
import com.garnonix.wallet.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Change the bound card (bind flag "2"): the form's checks; the bank list and the submit stop at the signature digest. */
@RunWith(RobolectricTestRunner.class)
public class BankInfoModifyActivityTest {

	@Test
	public void formIsCheckedFieldByField() {
		AppPreferences.saveAccountName(RuntimeEnvironment.getApplication(), "13800000000");
		AppPreferences.saveRealName(RuntimeEnvironment.getApplication(), "张三");
		// The ID is saved together with the same account number given to saveAccountName just
		// above.
		AppPreferences.saveAuthCertId(RuntimeEnvironment.getApplication(), "430102199003071234", "13800000000");
		BankInfoModifyActivity screen = Robolectric.buildActivity(BankInfoModifyActivity.class).setup().get();
		assertEquals("变更银行卡信息", screen.getTitle().toString());
		assertEquals("张三", ((EditText) screen.findViewById(R.id.et_real_name)).getText().toString());
		assertEquals("430102199003071234", ((EditText) screen.findViewById(R.id.et_cert_id)).getText().toString());

		assertEquals("请选择银行", next(screen));
		screen.findViewById(R.id.btn_bank).performClick();
		// getNextStartedActivity removes the intent it returns, so only the picker started by this
		// click is seen here.
		assertEquals(BankSelectActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The picker's answer arrives under request code 10 with bankName and bankCode extras, and
		// the button then shows the bank name.
		shadowOf(screen).receiveResult(new Intent(screen, BankSelectActivity.class), 10,
				new Intent().putExtra("bankName", "招商银行").putExtra("bankCode", "CMB"));
		assertEquals("招商银行", ((Button) screen.findViewById(R.id.btn_bank)).getText().toString());

		assertEquals("请输入银行卡号", next(screen));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Pressing OK on the card number warning moves focus to the card field; idling the main
		// looper lets the work posted by the click run before the focus is checked.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(screen.findViewById(R.id.et_card_no).hasFocus());

		((EditText) screen.findViewById(R.id.et_card_no)).setText("6225880000001234");
		((EditText) screen.findViewById(R.id.et_bank_mobile)).setText("13800000000");
		assertEquals("确认提交以上变更信息？", next(screen));
	}

	/**
	 * Clicks next and returns the message of the most recent alert dialog. If a click showed no
	 * new dialog, this would return the earlier message.
	 */
	private static String next(BankInfoModifyActivity screen) {
		screen.findViewById(R.id.btn_next).performClick();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
