/*
 * EditText that, when given a keyboard XML attribute, hides the system input method and shows a
 * KeyboardView in a PopupWindow at the bottom of the window. The popup edits this field's text
 * through the key callbacks. A touch hides the system keyboard, shows the popup and scrolls the
 * activity content up so the field stays above it; back, done or cancel dismisses it. Shift
 * rewrites letter keys between cases, and digit keys can be reshuffled with SecureRandom each time
 * the popup opens. Screen metrics live in static fields refreshed by each new instance, and window
 * views are resolved on attach and dropped with the popup on detach.
 */
package com.garnonix.wallet.sdk.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.garnonix.wallet.AppResources;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 自定义EditText,点击弹出系统软键盘或自定义软键盘,
 * 自定义软键盘可设置数字键盘/字母键盘,可设置乱序键盘.
 */
public class CustomKeyboard extends EditText implements KeyboardView.OnKeyboardActionListener {

	/**
	 * Static, so all instances share them; each constructor overwrites them through
	 * initScreenMetrics, and -1 means no instance has measured yet.
	 */
	public static int screenWidth = -1;
	public static int screenHeight = -1;
	public static int realHeight = -1;
	public static int usableHeight = -1;
	public static float density = (float) 1.0;
	public static int densityDpi = 160;

	private Keyboard keyboard;
	private KeyboardView keyboardView;
	private PopupWindow popupWindow;

	private Window window;
	private View decorView;
	View contentView;

	/**
	 * 是否自定义软键盘
	 */
	boolean keyboardEnabled = true;
    /**
	 * 键盘是否乱序
	 */
	private boolean randomKeys = false;


	/**
	 * True while letter keys show uppercase labels and codes; toggleShift flips it.
	 */
	public boolean shifted = false;
    /**
     * 软键盘为了避免挡住输入框，偏移的距离
     */
	int scrollOffset = 0;

	public CustomKeyboard(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomKeyboard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		initAttributes(context, attrs);
	}

    public static int getStatusBarHeight(Context context){
        // Reads the platform's internal status_bar_height dimen through reflection; any failure is
        // printed and yields 0.
        int statusBarHeight1 = 0;
        //获取status_bar_height资源的ID
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight1 = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight1;
    }

    /**
     * dp转换为px
     */
    public static int dpToPx(Context context, float dpValue) {
        // Rounds to the nearest pixel: 3dp at density 1.5 is 4.5 + 0.5 = 5px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

	/**
	 * Works at the caret read once on entry. Delete removes the char before the caret, and done or
	 * cancel hides the popup. Codes 0 to 127 are inserted as that char (55 gives 7), and larger
	 * codes insert the label of the key that carries the code.
	 */
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable editable = getText();
		int start = getSelectionStart();

		if (primaryCode == Keyboard.KEYCODE_SHIFT) {
			toggleShift();
		} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
			// 模式切换键不做处理
		} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
			if (editable != null && editable.length() > 0) {
				if (start > 0) {
					editable.delete(start - 1, start);
				}
			}
		} else if (primaryCode == Keyboard.KEYCODE_DONE) {
			hideKeyboard();
		} else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
			hideKeyboard();
		} else if (primaryCode == -6) {
			// 不做处理
		} else if (primaryCode == 57419) { // Go left
			if (start > 0) {
				setSelection(start - 1);
			}
		} else if (primaryCode == 57421) { // Go right
                if (start < editable.length()) {
                    setSelection(start + 1);
                }
		} else if (primaryCode >= 0 && primaryCode <= 127){
		    editable.insert(start, Character.toString((char) primaryCode));
        } else if (primaryCode > 127) {
		    Key key = findKeyByCode(primaryCode);
            editable.insert(start, key.label);
        }
	}

    /**
     * Linear scan over every key's code array. The first key listing the code wins, and null is
     * returned when no key does or no keyboard is loaded.
     */
    private Keyboard.Key findKeyByCode(int code) {
        if (keyboard != null) {
            List<Key> keys = keyboard.getKeys();
            int len = keys.size();
            for (int i = 0; i < len; i++) {
                Key key = keys.get(i);
                int[] codes = key.codes;
                if (codes != null && codes.length > 0) {
                    for (int keyCode : codes) {
                        if (keyCode == code) {
                            return key;
                        }
                    }
                }
            }
        }
        return null;
    }

    final void showKeyboard() {
		// Acts only when the popup exists and is hidden, so repeated touches neither reshuffle the
		// digits nor scroll the content again.
		if (popupWindow != null && !popupWindow.isShowing()) {
			if (randomKeys) {
				randomizeKeys(keyboard);
			}
			keyboardView.setKeyboard(keyboard);
			popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
			popupWindow.update();
			// 软键盘弹出来后将视图上移
			if (decorView != null && contentView != null) {
				// 计算出键盘此时应该向上移多少距离
				// EditText在屏幕上的位置xy坐标
				int[] location = new int[2];
				this.getLocationOnScreen(location);
				// 键盘高度
				float keyboardHeight = dpToPx(getContext(), 240);
				// decorView的可视区域
				Rect r = new Rect();
				decorView.getWindowVisibleDisplayFrame(r);
                // 屏幕可用高度
                int windowVisibleHeight = usableHeight;
                // The offset is how far the field's bottom, measured below the visible frame's
                // top, passes the top of a keyboard assumed to be 240dp tall. For example, a field
                // at y=1500 with height 100, r.top 60, usableHeight 1860 and a 720px keyboard
                // gives 1540 - 1140 = 400px of upward scroll.
                scrollOffset = (int) (location[1] + this.getMeasuredHeight()
                        - r.top - (windowVisibleHeight - keyboardHeight));
                // 偏移量为正时才上移视图
                if (scrollOffset > 0) {
                    contentView.scrollBy(0, scrollOffset);
                }
            }
        }
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		// With CustomKeyboard_xml set, this builds the Keyboard, inflates the KeyboardView,
		// optionally shuffles the digits and wraps the view in a popup that reports dismissal to
		// KeyboardDismissListener. Without it, keyboardEnabled is false and popupWindow stays
		// null, which turns showKeyboard and hideKeyboard into no-ops.
		TypedArray a = context.obtainStyledAttributes(attrs,
				AppResources.StyleableRes.CustomKeyboard);
		// 设置xml
		if (a.hasValue(AppResources.StyleableRes.CustomKeyboard_xml)) {
			keyboardEnabled = true;
            // 设置Keyboard
            int keyboardResId = a.getResourceId(AppResources.StyleableRes.CustomKeyboard_xml, 0);
            keyboard = new Keyboard(context, keyboardResId);
            // 设置KeyboardView
            LayoutInflater inflater = LayoutInflater.from(context);
            keyboardView = (KeyboardView) inflater.inflate(
				AppResources.LayoutRes.custom_keyboardview, null);
			// 设置randomKeys
			if (a.hasValue(AppResources.StyleableRes.CustomKeyboard_randomKeys)) {
				randomKeys = a.getBoolean(AppResources.StyleableRes.CustomKeyboard_randomKeys, false);
				if (randomKeys) {
					randomizeKeys(keyboard);
				}
			}
			keyboardView.setKeyboard(keyboard);
			keyboardView.setEnabled(true);
			keyboardView.setPreviewEnabled(false);
			keyboardView.setOnKeyboardActionListener(this);
			// 初始化PopupWindow
			popupWindow = new PopupWindow(keyboardView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(AppResources.StyleRes.AnimationFade);
			popupWindow.setOnDismissListener(new KeyboardDismissListener(this));
		} else {
			keyboardEnabled = false;
		}
		// The TypedArray must be recycled after the last read.
		a.recycle();
	}

	/**
	 * 数字键盘乱序
	 */
	private void randomizeKeys(Keyboard keyboard) {
		// Collects the keys whose label is a digit, then gives them a random permutation of labels
		// 0 to n-1, each with code 48 + i, the character code of that digit. With ten digit keys,
		// each key gets a distinct 0 to 9 and its matching code.
		if (keyboard != null) {
			List<Keyboard.Key> keys = keyboard.getKeys();
			// 找到所有数字键盘的key
			ArrayList<Key> listKeys = new ArrayList<>();
			int len = keys.size();
			for (int i = 0; i < len; ++i) {
				Key key = keys.get(i);
				CharSequence label = key.label;
				if (label != null) {
					if (isDigit(label.toString())) {
						listKeys.add(key);
					}
				}
			}
			// 乱序
			int totalNum = listKeys.size();
			List<KeyEntry> arrays = new ArrayList<>();
			LinkedList<KeyEntry> linked = new LinkedList<>();
			for (int i = 0; i < totalNum; i++) {
				linked.add(new KeyEntry(48 + i, i + ""));
			}
			SecureRandom random = new SecureRandom();
			for (int i = 0; i < totalNum; i++) {
				// Draws without replacement: each pass picks one of the totalNum - i entries still
				// in the list and removes it, so every permutation can occur.
				int index = random.nextInt(totalNum - i);
				KeyEntry entry = linked.get(index);
				arrays.add(new KeyEntry(entry.getCode(), entry.getLabel()));
				linked.remove(index);
			}
			len = listKeys.size();
			// Only the label and codes[0] change, so key positions and sizes stay as the XML
			// defines them.
			for (int i = 0; i < len; i++) {
				Key key = listKeys.get(i);
				KeyEntry entry = arrays.get(i);
				key.label = entry.getLabel();
				key.codes[0] = entry.getCode();
			}
		}
	}

	/**
	 * Code and label pair used only while shuffling digit keys.
	 */
	class KeyEntry {
		private Integer code;
		private String label;

		public KeyEntry(Integer code, String label) {
			this.code = code;
			this.label = label;
		}

		public Integer getCode() {
			return this.code;
		}

		public String getLabel() {
			return this.label;
		}
	}

	private boolean isDigit(String code) {
		// Substring test: a single-digit label such as 7 matches, and so does any run of
		// consecutive digits such as 345.
		String allDigit = "0123456789";
		return allDigit.indexOf(code) > -1;
	}

	final void hideKeyboard() {
		// Dismissing also fires the popup's OnDismissListener.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open popup and is consumed; otherwise normal handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true, consuming every touch after the default handling. With a custom
		// keyboard, the system input method is hidden before the popup is shown.
		super.onTouchEvent(event);
		requestFocus(); // 检索视图，找到下一个焦点
		requestFocusFromTouch(); // 请求焦点
		if (keyboardEnabled) { // 隐藏系统软键盘,弹出/切换自定义键盘
			hideSoftInput();
			showKeyboard();
		}

		return true;
	}

	private boolean isLetter(String code) {
		// Lowercases first, so uppercase labels also match after a shift.
		String allLetter = "abcdefghijklmnopqrstuvwxyz";
		return allLetter.indexOf(code.toLowerCase()) > -1;
	}

	final void hideSoftInput() {
		// Without a window token, as before attach, nothing is hidden.
		if (getWindowToken() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager
					.hideSoftInputFromWindow(getWindowToken(), 2);
		}
	}

	private void init(Context context) {
		// Called before initAttributes. Puts the caret at the end and blocks long-press and the
		// selection action mode so text menus do not appear.
		initScreenMetrics(context);
		// 禁用长按EditText弹出系统选择框
		setLongClickable(false);
		setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		initSelectionCallback();

		if (getText() != null) {
			setSelection(getText().length());
		}

		this.setOnFocusChangeListener(new KeyboardFocusListener(this));

	}

	/**
	 * 初始化屏幕参数
	 */
	private void initScreenMetrics(Context context) {
		// Fills the static metrics. realHeight starts as heightPixels and is replaced by the
		// display's getRealHeight (API 13) or getRawHeight (above 13) through reflection, keeping
		// heightPixels if that call fails.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		densityDpi = dm.densityDpi;
		
		realHeight = screenHeight;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt == 13) {
            try {
                Method method = display.getClass().getMethod("getRealHeight");
                realHeight = (Integer) method.invoke(display);
            } catch (Exception e) {
            }
        } else if (sdkInt > 13) {
            try {
                Method method = display.getClass().getMethod("getRawHeight");
                realHeight = (Integer) method.invoke(display);
            } catch (Exception e) {
            }
        }

        // The status bar height comes from getStatusBarHeight, which returns 0 when its lookup
        // fails and so leaves usableHeight equal to realHeight.
        usableHeight = realHeight - getStatusBarHeight(context);

	}

	/**
	 * 切换键盘大小写
	 */
	private void toggleShift() {
		// Letter codes move by 32, the gap between cases: a (97) becomes A (65) on shift and
		// returns on unshift. Only keys whose label is a letter are touched.
		if (keyboard != null) {
			List<Key> keys = keyboard.getKeys();
			if (shifted) { // 大写->小写
				shifted = false;
				for (Key key : keys) {
					if (key.label != null && isLetter(key.label.toString())) {
						key.label = key.label.toString().toLowerCase();
						key.codes[0] = key.codes[0] + 32;
					}
				}
			} else { // 小写->大写
				shifted = true;
				for (Key key : keys) {
					if (key.label != null && isLetter(key.label.toString())) {
						key.label = key.label.toString().toUpperCase();
						key.codes[0] = key.codes[0] - 32;
					}
				}
			}
		}
	}

	/**
	 * 设置屏蔽EditText复制/粘贴弹出框回调
	 */
    @TargetApi(11)
	private void initSelectionCallback() {
		// setCustomSelectionActionModeCallback exists from API 11, so older versions skip it.
		if (Build.VERSION.SDK_INT >= 11) {
			this.setCustomSelectionActionModeCallback(new SelectionBlockCallback(this));
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
        // Assumes the view's context is an Activity; any other context makes this cast throw.
        Activity activity = (Activity) getContext();
		window = activity.getWindow();
		decorView = window.getDecorView();
        // The android.R.id.content container is what showKeyboard scrolls.
        contentView = window.findViewById(android.R.id.content);
		hideSoftInput();
	}

    @Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		hideKeyboard();
		// initAttributes runs only from the constructor, so after detach this instance has no
		// custom keyboard to show, and the system keyboard serves the field.
		keyboardEnabled = false;
		popupWindow = null;
		keyboardView = null;
		keyboard = null;
		decorView = null;
		contentView = null;
		window = null;
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeUp() {
	}

}
