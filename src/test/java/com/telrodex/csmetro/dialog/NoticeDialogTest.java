/*
 * Tests NoticeDialog in one-button and two-button modes on a plain host activity. The listener
 * appends L or R on each callback, so the recorded string shows both the order and the number of
 * clicks that got through.
 */
package com.telrodex.csmetro.dialog;

import static com.telrodex.csmetro.Ui.click;
import static com.telrodex.csmetro.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.telrodex.csmetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

	/**
	 * JUnit builds a new instance for each test, so every test gets its own host and an empty
	 * click record.
	 */
	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
	private final StringBuilder clicks = new StringBuilder();
	private final NoticeDialog.OnButtonClickListener listener = new NoticeDialog.OnButtonClickListener() {
		public void onRightButtonClicked(View v) {
			clicks.append('R');
		}

		public void onLeftButtonClicked(View v) {
			clicks.append('L');
		}
	};

	@Test
	public void oneButtonDialogReportsLeftAndCloses() {
		NoticeDialog dialog = new NoticeDialog(host, NoticeDialog.BUTTON_MODE_ONE, "Paid", listener);
		// Empty text leaves the constructor's "Paid" in place.
		dialog.setContentText("");
		dialog.show();
		assertEquals("Paid", text(dialog, R.id.notice_content));
		assertEquals(View.GONE, dialog.findViewById(R.id.two_button).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.not_remind_view).getVisibility());
		click(dialog.findViewById(R.id.one_button));
		assertFalse(dialog.isShowing());
		assertEquals("L", clicks.toString());
	}

	@Test
	public void twoButtonDialogTogglesNotRemindAndIgnoresADoubleTap() {
		NoticeDialog dialog = new NoticeDialog(host, NoticeDialog.BUTTON_MODE_TWO);
		dialog.setButtonListener(listener);
		// An empty right label is shown empty.
		dialog.setButtonTexts("Update", "");
		dialog.setNotRemindVisible(true);
		dialog.showContent("New version");
		assertEquals("Update", text(dialog, R.id.left));
		assertEquals("", text(dialog, R.id.right));
		assertEquals(View.GONE, dialog.findViewById(R.id.one_button).getVisibility());
		// Clicking the row toggles the checkbox inside it.
		click(dialog.findViewById(R.id.not_remind_view));
		assertTrue(((CheckBox) dialog.findViewById(R.id.check_not_remind)).isChecked());
		assertTrue(dialog.isNotRemindChecked());

		// click() first waits out the double-tap guard. The left button is then pressed at once,
		// inside the guard, and is ignored: only R is recorded.
		click(dialog.findViewById(R.id.right));
		dialog.findViewById(R.id.left).performClick();
		assertEquals("R", clicks.toString());
		assertFalse(dialog.isShowing());

		// After the host is finishing, showContent no longer shows the dialog.
		host.finish();
		dialog.showContent("Too late");
		assertFalse(dialog.isShowing());
	}
}
