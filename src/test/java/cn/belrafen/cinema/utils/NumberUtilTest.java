package cn.belrafen.cinema.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The count texts on reviews and likes: units of 10000 rounded down, and the zero and text fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class NumberUtilTest {

    @Test
    public void countsOfTenThousandAndUpAreShownInUnitsRoundedDown() {
        assertEquals("9999", NumberUtilKt.toUnit(9999, null));
        assertEquals("1.2w", NumberUtilKt.toUnit(12345, null));
        assertEquals("9.9w", NumberUtilKt.toUnit(99999, null));
    }

    @Test
    public void zeroAndMissingCountsShowTheZeroText() {
        assertEquals("0", NumberUtilKt.toUnit((Integer) null, null));
        assertEquals("like", NumberUtilKt.toUnit(0, "like"));
        assertEquals("like", NumberUtilKt.toUnit("", "like"));
        assertEquals("new", NumberUtilKt.toUnit("new", "like"));
        assertEquals("2", NumberUtilKt.stringNumAdd("1", 1));
        assertEquals("x", NumberUtilKt.stringNumMinus("x", 1));
    }
}
