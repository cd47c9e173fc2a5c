/*
 * Stores and verifies the unlock pattern in a private preferences file, keeping only a lowercase
 * hex SHA-1 digest of the cell sequence under one key. Setup saves a pattern, unlock checks one
 * against the stored digest, and the lock service asks whether any pattern exists before demanding
 * an unlock. Clearing the key turns the lock off until a new pattern is saved.
 */
package com.telrodex.csmetro.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 手势密码的保存与校验；只保存图案的SHA-1摘要。
 */
public class LockPatternUtils {

	private static final String PREFS = "lock_pattern";
	private static final String KEY_PATTERN = "pattern_hash";

	private final SharedPreferences prefs;

	public LockPatternUtils(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Each cell becomes one byte, row*3+column, so values run 0 to 8. For example,
	 * (0,0),(1,1),(2,2) gives bytes 0,4,8. Order is part of the input, so the same cells drawn in
	 * another order give another digest. The 20 digest bytes become 40 hex characters.
	 */
	private static String hash(List<LockPatternView.PatternCell> pattern) {
		byte[] bytes = new byte[pattern.size()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (pattern.get(i).getRow() * 3 + pattern.get(i).getColumn());
		}
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void saveLockPattern(List<LockPatternView.PatternCell> pattern) {
		prefs.edit().putString(KEY_PATTERN, hash(pattern)).apply();
	}

	public boolean checkPattern(List<LockPatternView.PatternCell> pattern) {
		// With no saved pattern, getString returns null and equals(null) is false, so every
		// attempt fails rather than passing.
		return pattern != null && hash(pattern).equals(prefs.getString(KEY_PATTERN, null));
	}

	public boolean savedPatternExists() {
		return prefs.contains(KEY_PATTERN);
	}

	public void clearLock() {
		prefs.edit().remove(KEY_PATTERN).apply();
	}
}
