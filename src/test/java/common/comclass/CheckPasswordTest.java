/*
 * Pins the password verdicts and which one wins: null is EMPTY, a space is reported before any
 * length rule, and the length a password needs falls as it mixes more kinds of character.
 */
package common.comclass;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CheckPasswordTest {

	@Test
	public void rulesInTheirOrder() {
		assertEquals(CheckPassword.EMPTY, CheckPassword.passwordCheck(null));
		assertEquals(CheckPassword.SPACE, CheckPassword.passwordCheck("abc 12345XY"));
		// Only null gives EMPTY; an empty string fails on length.
		assertEquals(CheckPassword.LENGTH, CheckPassword.passwordCheck(""));
		assertEquals(CheckPassword.LENGTH, CheckPassword.passwordCheck("abcdefghijk"));
		// Lower case with digits needs 9 characters, adding upper case needs 7, and four kinds
		// pass at 4.
		assertEquals(CheckPassword.LENGTH, CheckPassword.passwordCheck("abcd1357"));
		assertEquals(CheckPassword.OK, CheckPassword.passwordCheck("abcd13579"));
		assertEquals(CheckPassword.LENGTH, CheckPassword.passwordCheck("aB1357"));
		assertEquals(CheckPassword.OK, CheckPassword.passwordCheck("aB13579"));
		assertEquals(CheckPassword.OK, CheckPassword.passwordCheck("aB1#"));
		assertEquals(CheckPassword.SERIAL, CheckPassword.passwordCheck("aaaaac111121"));
		assertEquals(CheckPassword.SERIAL, CheckPassword.passwordCheck("xy3456abc"));
	}
}
