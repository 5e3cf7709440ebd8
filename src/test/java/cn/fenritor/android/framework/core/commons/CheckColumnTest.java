/*
 * Checks CheckColumn.checkSFZ, which returns an empty string for an accepted ID number and a
 * non-empty message otherwise. The cases are valid 18- and 15-digit numbers, wrong check
 * characters, an impossible birth date and wrong lengths.
 */
package cn.fenritor.android.framework.core.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * 身份证号的校验位与出生日期
 */
public class CheckColumnTest {

	@Test
	public void validIdNumbersPass() {
		// GB 11643 中的示例号码
		assertEquals("", CheckColumn.checkSFZ("11010519491231002X"));
		// A lowercase x in the check position is accepted the same as X.
		assertEquals("", CheckColumn.checkSFZ("11010519491231002x"));
		assertEquals("", CheckColumn.checkSFZ("440524188001010014"));
		// 15位旧号没有校验位
		assertEquals("", CheckColumn.checkSFZ("110105491231002"));
	}

	@Test
	public void wrongCheckDigitFails() {
		// Same digits as the first valid number except the last one, so only the check character
		// is wrong.
		assertFalse("".equals(CheckColumn.checkSFZ("110105194912310021")));
		assertFalse("".equals(CheckColumn.checkSFZ("440524188001010015")));
	}

	@Test
	public void badBirthdayOrLengthFails() {
		// The birth date field holds 19490230, and 30 February does not exist.
		assertFalse("".equals(CheckColumn.checkSFZ("110105194902300021")));
		// Sixteen characters fit neither the 15- nor the 18-digit form.
		assertFalse("".equals(CheckColumn.checkSFZ("1101051949123100")));
		assertFalse("".equals(CheckColumn.checkSFZ("")));
	}
}
