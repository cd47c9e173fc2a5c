/*
 * Numeric text field for bank card entry: every constructor ends in init, which limits input to
 * digits and attaches a BankCardTextWatcher bound to this field.
 */
package com.garnonix.wallet.sdk.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class BankEditText extends EditText {

	static final String TAG = BankEditText.class.getSimpleName();
	EditText editText = this;
	
	/**
	 * Delegates to the two-argument constructor, so init runs once here too.
	 */
	public BankEditText(Context context) {
		this(context, null);
	}
	
	public BankEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public BankEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		this.setInputType(InputType.TYPE_CLASS_NUMBER);
		this.addTextChangedListener(new BankCardTextWatcher(this));
	}
	
	
}
