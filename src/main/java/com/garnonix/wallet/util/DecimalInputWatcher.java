/*
 * Keeps an amount field to a valid decimal as the user types. It cuts digits past the second
 * decimal place, turns a lone dot into "0." and drops a digit typed after a leading zero. Each fix
 * goes through setText, which calls this watcher again on the corrected text.
 */
package com.garnonix.wallet.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class DecimalInputWatcher implements TextWatcher {
	final EditText editText;
	
	DecimalInputWatcher(EditText editText){
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// cut off everything beyond two decimal places
		if (s.toString().contains(".")) {
			// This counts the digits after the dot. For "12.345" it is 6 - 1 - 2 = 3, which is
			// more than 2, so the text is cut at index 5 to "12.34".
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0,
						s.toString().indexOf(".") + 3);
				editText.setText(s);
				editText.setSelection(s.length());
			}
		}

		// a lone "." becomes "0."
		if (s.toString().trim().substring(0).equals(".")) {
			s = "0" + s;
			editText.setText(s);
			editText.setSelection(2);
		}

		// no further digits after a leading zero unless a "." follows
		if (s.toString().startsWith("0")
				&& s.toString().trim().length() > 1) {
			// The second character is not a dot, so "05" is cut back to "0" and the cursor goes
			// after it.
			if (!s.toString().substring(1, 2).equals(".")) {
				editText.setText(s.subSequence(0, 1));
				editText.setSelection(1);
				return;
			}
		}
 
	}

}
