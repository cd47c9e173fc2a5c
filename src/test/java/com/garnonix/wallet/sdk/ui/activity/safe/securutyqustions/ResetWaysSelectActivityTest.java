/*
 * Checks that the reset screen offers two ways, each row starting its own activity.
 */
package com.garnonix.wallet.sdk.ui.activity.safe.securutyqustions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garnonix.wallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResetWaysSelectActivityTest {

	/** Reset security questions: by SMS code and trade password, or by answering the old questions. */
	@Test
	public void waysToResetQuestions() {
		ResetWaysSelectActivity screen = Robolectric.buildActivity(ResetWaysSelectActivity.class).setup().get();
		assertEquals(screen.getString(R.string.title_activity_setting_questions), screen.getTitle().toString());
		screen.findViewById(R.id.reset_one).performClick();
		// getNextStartedActivity removes the intent it returns, so the next call below sees only
		// the second row's start.
		assertEquals(PresetCheckActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.reset_two).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ByQuestionsResetActivity.class.getName(), next.getComponent().getClassName());
		// The second way tells the started screen, through its "from" extra, that it was opened
		// for a question reset.
		assertEquals("reset_question", next.getStringExtra("from"));
	}
}
