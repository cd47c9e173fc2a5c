/*
 * Checked exception with no message or cause, so callers must catch or declare it.
 */
package com.telrodex.csmetro.spservice.instance;

public class SpNotInstalledException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public SpNotInstalledException() {
		super();
	}
	
}
