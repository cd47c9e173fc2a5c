/*
 * Tests the login screen's three routes against the stub server: phone and password, the
 * forgotten-password reset, and a QQ login through UMShareAPI. A new LoginActivity is built before
 * each test. Third-party login reads the static UMShareAPI.platformData that a test fills in to
 * stand for the platform's answer, and the After method resets it to null so no other test sees a
 * platform. Server replies arrive as toasts, which awaitToast polls for.
 */
package com.telrodex.csmetro.login;

import static com.telrodex.csmetro.Ui.click;
import static com.telrodex.csmetro.Ui.dialog;
import static com.telrodex.csmetro.Ui.text;
import static com.telrodex.csmetro.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.telrodex.csmetro.R;
import com.telrodex.csmetro.app.BizApplication;
import com.telrodex.csmetro.util.PreferenceUtil;
import com.telrodex.framework.util.AppStateUtil;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.Accounts;
import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Rule
	public ServerRule rule = new ServerRule();

	private LoginActivity login;

	@Before
	public void open() {
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void noPlatform() {
		UMShareAPI.platformData = null;
	}

	/**
	 * Polls until the latest toast has exactly this text, and fails the test if the wait gives up.
	 */
	private void awaitToast(String text) {
		assertTrue(ServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void wrongPasswordIsRefusedThenTheRightOneLogsIn() {
		rule.server.accounts.addAccount("13800000000", "secret");
		((EditText) login.findViewById(R.id.edt_account)).setText("13800000000");
		EditText password = login.findViewById(R.id.edt_password);
		// The type helper enters text into the field. A one-letter mismatch is refused by the
		// server with its own toast, and the screen stays open.
		type(login, password, "secrat");
		click(login.findViewById(R.id.btn_login));
		awaitToast("wrong password");
		assertFalse(login.isFinishing());

		// Each "\b" erases one character, so the six erase "secrat" before "secret" is typed. The
		// assertion confirms that the field holds exactly the new text.
		type(login, password, "\b\b\b\b\b\bsecret");
		assertEquals("secret", password.getText().toString());
		click(login.findViewById(R.id.btn_login));
		awaitToast(login.getString(R.string.login_success));
		assertTrue(login.isFinishing());
		assertEquals("13800000000", PreferenceUtil.getAccount(login));
		// The password is stored in encrypted form, so it is compared through
		// AppStateUtil.encrypt.
		assertEquals(AppStateUtil.encrypt("secret"), PreferenceUtil.getPassword(login));
		assertTrue(BizApplication.getInstance().isLogin());
	}

	@Test
	public void forgottenPasswordIsResetAndMailed() {
		rule.server.accounts.addAccount("13800000000", "secret");
		click(login.findViewById(R.id.tv_forget_pwd));
		ResetLoginPwdActivity reset = Robolectric.buildActivity(ResetLoginPwdActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		EditText phone = reset.findViewById(R.id.edt_phone_number);
		// Ten digits are refused on the device by the phone-number check. The eleven-digit
		// unregistered number reaches the server, which answers "not registered".
		phone.setText("1380000000");
		click(reset.findViewById(R.id.btn_submit));
		assertEquals(reset.getString(R.string.input_valid_phone_number), ShadowToast.getTextOfLatestToast());
		phone.setText("13900000000");
		click(reset.findViewById(R.id.btn_submit));
		awaitToast("not registered");

		phone.setText("13800000000");
		click(reset.findViewById(R.id.btn_submit));
		Dialog sent = dialog();
		assertEquals(reset.getString(R.string.send_password_to_email), text(sent, R.id.notice_content));
		// The account's stored password must now be the encoded form of the password the server
		// mailed, which shows the reset replaced it.
		assertEquals(Accounts.encode(rule.server.accounts.mailedPasswords.get("13800000000")),
				rule.server.accounts.accounts.get("13800000000").password);
		click(sent.findViewById(R.id.one_button));
		assertTrue(reset.isFinishing());
	}

	@Test
	public void thirdPartyLoginNeedsThePlatformAndRegistersANewUser() {
		// With platformData null, the platform gives no user, and the login fails with the auth
		// toast.
		click(login.findViewById(R.id.btn_login_qq));
		assertEquals(login.getString(R.string.auth_login_fail), ShadowToast.getTextOfLatestToast());

		// The uid and name stand for the platform's reply. The server registers a new third-party
		// user of type QQ and opens the session for that uid.
		UMShareAPI.platformData = new HashMap<>();
		UMShareAPI.platformData.put("uid", "qq-42");
		UMShareAPI.platformData.put("name", "Li");
		click(login.findViewById(R.id.btn_login_qq));
		awaitToast(login.getString(R.string.login_success));
		assertEquals("QQ", rule.server.accounts.thirdUsers.get("qq-42"));
		assertEquals("qq-42", rule.server.accounts.sessionUser);
		assertTrue(LoginHelper.isThirdPartyLogin(login));
		assertTrue(login.isFinishing());
	}
}
