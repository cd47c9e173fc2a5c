/*
 * Tests two trade password areas. The first is the find-password ways screen, reached with "from"
 * set to find_trade_password, and the ways it offers to a verified, card-bound account. The second
 * is the input rules of the change and set password screens. Account state comes from
 * AppPreferences saved before the activity is built, since the screen reads it while it sets up.
 * Dialog clicks are followed by idling the main looper so that their posted work, such as the dial
 * intent, has run.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.tradepwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garnonix.wallet.R;
import com.garnonix.wallet.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TradePasswordScreensTest {

	/** "Find trade password" from the wallet settings: the ways offered for a verified account without questions. */
	@Test
	public void waysToFindTradePassword() {
		Context context = RuntimeEnvironment.getApplication();
		AppPreferences.saveAccountName(context, "13800000000");
		AppPreferences.saveAuthCertId(context, "430102199003071234", "13800000000");
		// Bind flag "1" is saved under the same account number as the ID.
		AppPreferences.saveBindFlag(context, "1", "13800000000");
		Intent intent = new Intent(context, SecurityWaysSelectActivity.class).putExtra("from", "find_trade_password");
		SecurityWaysSelectActivity screen = Robolectric.buildActivity(SecurityWaysSelectActivity.class, intent).setup().get();

		assertEquals("找回支付密码", screen.getTitle().toString());
		// The phone number is masked in the middle: 13800000000 is shown as 138****0000.
		assertEquals("138****0000", ((TextView) screen.findViewById(R.id.phone)).getText().toString());
		assertEquals("已实名认证", ((TextView) screen.findViewById(R.id.check_trade_pwd_title)).getText().toString());
		// The question-based way is hidden and disabled for this account.
		assertEquals(View.GONE, screen.findViewById(R.id.mibaoSms).getVisibility());
		assertFalse(screen.findViewById(R.id.check_questions).isEnabled());

		screen.findViewById(R.id.check_sms).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(BySmsResetActivity.class.getName(), next.getComponent().getClassName());
		// The "from" extra is passed on, so the SMS reset screen knows which flow it serves.
		assertEquals("find_trade_password", next.getStringExtra("from"));

		screen.findViewById(R.id.call_phone).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定拨打客服电话95500吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		next = shadowOf(screen).getNextStartedActivity();
		// ACTION_DIAL only opens the dialer with the number filled in; it places no call.
		assertEquals(Intent.ACTION_DIAL, next.getAction());
		assertEquals("tel:95500", next.getDataString());
	}

	/** Input checks before the password is sent; sending stops at the signature digest. */
	@Test
	public void tradePasswordInputRules() {
		ChangeTradePwdActivity change = Robolectric.buildActivity(ChangeTradePwdActivity.class).setup().get();
		assertEquals("修改支付密码", change.getTitle().toString());
		change.findViewById(R.id.next_btn).performClick();
		assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
		// oldPwdEdit and newPwdEdit are read as fields of the activity, so they must stay visible
		// to this package.
		change.oldPwdEdit.setText("123456");
		change.findViewById(R.id.next_btn).performClick();
		assertEquals("请输入新交易密码", ShadowToast.getTextOfLatestToast());
		((CheckBox) change.findViewById(R.id.checkbox)).setChecked(true);
		assertTrue(change.newPwdEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod);

		PayPassSettingActivity set = Robolectric.buildActivity(PayPassSettingActivity.class).setup().get();
		EditText pass = set.findViewById(R.id.passEdit);
		// A password of spaces alone counts as no password.
		pass.setText("   ");
		// The change screen raised the same toast text just before, so the toast record is cleared
		// first; otherwise the next assertion could pass on the old toast.
		ShadowToast.reset();
		set.findViewById(R.id.next_btn).performClick();
		assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
		assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
		// The eye button switches the field from masked to plain text and sets the open-eye
		// drawable.
		set.findViewById(R.id.eye).performClick();
		assertTrue(pass.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		assertEquals(R.drawable.eyeopen, shadowOf(set.eyeIcon.getDrawable()).getCreatedFromResId());
	}
}
