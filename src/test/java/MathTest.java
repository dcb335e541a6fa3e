/*
 * Tests GameUtil's fixed-point maths, where 4096 stands for 1.0, and its geometry, whose results
 * are left in static fields such as crossX, lightDx and projX. Sine and cosine take 2048 steps a
 * turn, atan2Fixed answers in 256 steps a turn.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GameUtil's fixed-point maths against the tables the game loaded from its pack, and its
 * geometry, called in the emulator's runtime.
 */
public class MathTest {
    @BeforeClass
    public static void start() throws Exception {
        Emulator.midlet();
    }

    /**
     * Unboxes an Integer result, so it suits only int-returning methods; void calls go through
     * Emulator.call directly.
     */
    static int call(String method, Object... args) throws Exception {
        return (Integer) Emulator.call("GameUtil", method, args);
    }

    static int field(String name) throws Exception {
        return (Integer) Emulator.get("GameUtil", name);
    }

    @Test
    public void sineAndCosineAtTheQuarterTurns() throws Exception {
        int[] turns = {0, 512, 1024, 1536};
        // A quarter turn is 512 steps and 4096 is 1.0, so cosine falls from 4096 to 0 to -4096.
        int[] cos = {4096, 0, -4096, 0};
        int[] sin = {0, 4096, 0, -4096};
        for (int i = 0; i < turns.length; i++) {
            assertEquals(cos[i], call("cosFixed", turns[i]));
            assertEquals(sin[i], call("sinFixed", turns[i]));
        }
        // any angle wraps into the table
        assertEquals(call("cosFixed", 2047), call("cosFixed", -1));
        assertEquals(call("sinFixed", 100), call("sinFixed", 100 + 2048));
        // An eighth of a turn: 0.7071 times 4096 is 2896.3, which gives 2896.
        assertEquals(2896, call("cosFixed", 256));
    }

    @Test
    public void atan2InTheFourQuadrantsAndOnTheAxes() throws Exception {
        // The x coordinate comes first: (5, 0) points along the axis, 0, and (0, 5) a quarter turn
        // round, 64; the zero vector gives 0.
        assertEquals(0, call("atan2Fixed", 5, 0));
        assertEquals(64, call("atan2Fixed", 0, 5));
        assertEquals(128, call("atan2Fixed", -5, 0));
        assertEquals(192, call("atan2Fixed", 0, -5));
        assertEquals(0, call("atan2Fixed", 0, 0));
        int[][] diagonals = {{3, 3, 32}, {-3, 3, 96}, {-3, -3, 160}, {3, -3, 224}};
        for (int[] d : diagonals) {
            assertEquals(d[2], call("atan2Fixed", d[0], d[1]), 1);
        }
        // steep and flat vectors stay in their quadrant
        assertEquals(Math.atan2(100, 10) * 128 / Math.PI, call("atan2Fixed", 10, 100), 1);
        assertEquals(Math.atan2(-10, 100) * 128 / Math.PI + 256, call("atan2Fixed", 100, -10), 1);
        // the arctangent table itself
        assertEquals(0, call("curveFixed", 256));
        // The value 32 equals the diagonal's angle above.
        assertEquals(32, call("curveFixed", 255));
    }

    @Test
    public void sqrtFixedFollowsIsqrtAcrossItsShiftRanges() throws Exception {
        for (int shift = 0; shift < 31; shift++) {
            // The last value is built in long arithmetic because at shift 30 it is 2^31 - 1, the
            // largest int.
            for (int x : new int[] {1 << shift, (1 << shift) + (1 << shift) / 3, (int) ((2L << shift) - 1)}) {
                int root = call("isqrt", (long) x);
                // The tolerance is 1 plus one percent of the exact floor root.
                assertEquals("sqrt " + x, root, call("sqrtFixed", x), 1 + root / 100);
            }
        }
        assertEquals(0, call("sqrtFixed", -4));
        assertEquals(10, call("isqrt", 100L));
        // isqrt rounds down: the root of 99 is 9.
        assertEquals(9, call("isqrt", 99L));
        assertEquals(5, call("sqrtNewton", 3, 4, 5));
    }

    @Test
    public void fixedPointConversionsAndRandomRange() throws Exception {
        // toFixed shifts left by 12: 3 becomes 12288.
        assertEquals(12288, call("toFixed", 3));
        // fromFixed rounds halves upward: 1.5 gives 2 and -1.5 gives -1.
        assertEquals(2, call("fromFixed", 6144));
        assertEquals(-1, call("fromFixed", -6144));
        // 2.0 times 2.0 is 4.0, or 16384.
        assertEquals(16384, call("mulFixed", 8192, 8192));
        // The second argument is the value's own fraction bits: 256 with 8 bits and 65536 with 16
        // bits are both 1.0, returned with 12 bits.
        assertEquals(4096, call("shiftFixed", 256, 8));
        assertEquals(4096, call("shiftFixed", 65536, 16));
        assertEquals(4096, call("shiftFixed", 4096, 12));
        for (int i = 0; i < 50; i++) {
            // The upper bound is excluded.
            int r = call("randomRange", 5, 10);
            assertTrue(String.valueOf(r), r >= 5 && r < 10);
        }
        assertEquals(7, call("randomRange", 7, 7));
    }

    @Test
    public void segmentsCrossTouchOrMiss() throws Exception {
        // 1 means the segments meet, with the point in crossX and crossY; the two diagonals of the
        // square cross at (5, 5).
        assertEquals(1, call("segmentIntersect", 0, 0, 10, 10, 0, 10, 10, 0));
        assertEquals(5, field("crossX"));
        assertEquals(5, field("crossY"));
        // equal rounding terms: crossing at (1, 1), not (0, 0)
        assertEquals(1, call("segmentIntersect", 0, 0, 2, 2, 0, 2, 2, 0));
        assertEquals(1, field("crossX"));
        assertEquals(1, field("crossY"));
        // touching at an end point
        assertEquals(1, call("segmentIntersect", 0, 0, 5, 5, 5, 5, 10, 0));
        assertEquals(5, field("crossX"));
        assertEquals(5, field("crossY"));
        // parallel: apart, then on one line
        assertEquals(0, call("segmentIntersect", 0, 0, 10, 0, 0, 5, 10, 5));
        assertEquals(0, call("segmentIntersect", 0, 0, 10, 10, 1, 0, 11, 10));
        assertEquals(-1, call("segmentIntersect", 0, 0, 10, 10, 5, 5, 15, 15));
        // apart, with overlapping boxes and without
        assertEquals(0, call("segmentIntersect", 0, 0, 10, 10, 6, 0, 10, 4));
        assertEquals(0, call("segmentIntersect", 0, 0, 1, 1, 5, 5, 6, 0));
    }

    @Test
    public void directionalPartsCurvesAndSort() throws Exception {
        // a point ahead on the line a-b has no part across it, one beside it has
        assertEquals(0, call("computeDirectional", 0, 0, 10, 0, 20, 0));
        // Along the x axis the whole distance 20 lands in lightDx, scaled by 4096 twice: 20 times
        // 16777216 is 335544320, within int range.
        assertEquals(20 * 4096 * 4096, field("lightDx"));
        assertEquals(0, field("lightDy"));
        assertTrue(call("computeDirectional", 0, 0, 10, 0, 5, 5) > 0);
        // Points mirrored across the line give the same result.
        assertEquals(call("computeDirectional", 0, 0, 10, 0, 5, 5), call("computeDirectional", 0, 0, 10, 0, 5, -5));
        assertEquals(0, call("computeDirectional", 0, 0, 0, 10, 0, 20));
        assertEquals(0, field("lightDx"));
        assertEquals(20 * 4096 * 4096, field("lightDy"));

        Emulator.call("GameUtil", "evalQuadCurve", 0, 10, 100, 20, 0, 30, 0);
        assertEquals(0, field("projX"));
        assertEquals(10, field("projY"));
        // At t = 2048, halfway, the weights are 1/4, 1/2 and 1/4: x is 100 / 2 = 50 and y is 2.5 +
        // 10 + 7.5 = 20.
        Emulator.call("GameUtil", "evalQuadCurve", 0, 10, 100, 20, 0, 30, 2048);
        assertEquals(50, field("projX"));
        assertEquals(20, field("projY"));
        Emulator.call("GameUtil", "evalQuadCurve", 0, 10, 100, 20, 0, 30, 4096);
        assertEquals(0, field("projX"));
        assertEquals(30, field("projY"));
        // The same halfway weights give z as 1.75 + 4.5 + 2.75 = 9.
        Emulator.call("GameUtil", "evalCubicCurve", 0, 10, 7, 100, 20, 9, 0, 30, 11, 2048);
        assertEquals(50, field("projX"));
        assertEquals(20, field("projY"));
        assertEquals(9, field("projZ"));

        int[] values = {5, 3, 9, 1, 3, -2};
        // Sorts in place, ascending, keeping duplicates; the cast passes the array as one argument
        // rather than as the varargs list.
        Emulator.call("GameUtil", "sortInts", (Object) values);
        assertArrayEquals(new int[] {-2, 1, 3, 3, 5, 9}, values);
        int[] sorted = {1, 2, 3};
        Emulator.call("GameUtil", "sortInts", (Object) sorted);
        assertArrayEquals(new int[] {1, 2, 3}, sorted);
    }
}
