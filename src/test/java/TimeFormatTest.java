/*
 * Checks that TimeFormat puts a dot between each group of three digits, counted from the right,
 * and that truncate shortens a string only when it is longer than the limit.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class TimeFormatTest {
	@Test
	public void groupsDigitsInThreesFromTheRight() {
		assertEquals("999", TimeFormat.formatGrouped(999));
		assertEquals("1.000", TimeFormat.formatGrouped(1000));
		assertEquals("1.234.567", TimeFormat.formatGrouped(1234567));
	}

	@Test
	public void truncatesOnlyLongerStrings() {
		assertEquals("abc", TimeFormat.truncate("abcdef", 3));
		assertEquals("ab", TimeFormat.truncate("ab", 3));
	}
}
