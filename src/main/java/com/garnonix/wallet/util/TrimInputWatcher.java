/*
 * After every change, writes the field's trimmed text back into it and moves the cursor to the end
 * of that text.
 */
package com.garnonix.wallet.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class TrimInputWatcher implements TextWatcher {
	final EditText editText;

	TrimInputWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Reads the field rather than the Editable argument, so leading and trailing spaces are
		// gone before the text is written back.
		String editStr = editText.getText().toString().trim();

		if (editStr.contains("")) {
			editText.setText(editStr.replace("", ""));
			editText.setSelection(editStr.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
