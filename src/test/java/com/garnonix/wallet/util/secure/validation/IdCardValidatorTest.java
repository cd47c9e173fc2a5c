/*
 * Tests IdCardValidator.isValid on 18-character ID numbers. The final check digit decides
 * validity, and a lowercase x is accepted there.
 */
package com.garnonix.wallet.util.secure.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ID card check BySmsResetActivity applies before it asks the server to match card and ID. */
public class IdCardValidatorTest {

	@Test
	public void checkDigitDecides() {
		assertTrue(IdCardValidator.isValid("430102199003071234"));
		assertTrue(IdCardValidator.isValid("11010519491231002x"));
		// Changing only the last digit fails the check.
		assertFalse(IdCardValidator.isValid("430102199003071235"));
		// A 15-character number is rejected.
		assertFalse(IdCardValidator.isValid("430102900307123"));
		assertFalse(IdCardValidator.isValid("43010219900307123A"));
	}
}
