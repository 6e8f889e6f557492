/*
 * Checks the two comparisons in Utils against hand-built point lists: coordinateArrayEqual, which
 * confirms a newly drawn pattern, and isInCoordinateArray, the unlocking match. Both read their
 * tolerance from the app context, so the expected values depend on the test configuration's
 * radius.
 */
package com.evvalor.metoo;

import com.evvalor.metoo.custom.LockCoordinate;
import com.evvalor.metoo.data.ConstantDatas;
import com.evvalor.metoo.other.Utils;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules that compare tapped points with a pattern. */
public class PatternRulesTest extends AppTestCase {

    /**
     * Turns flat x,y pairs into LockCoordinate objects, keeping their order.
     */
    private static ArrayList<LockCoordinate> points(float... xy) {
        ArrayList<LockCoordinate> points = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) {
            points.add(new LockCoordinate(xy[i], xy[i + 1]));
        }
        return points;
    }

    @Test
    public void confirmingAPatternAllowsTwoThirdsOfTheRadius() {
        float tolerance = ConstantDatas.getRadius(app) / 1.5f;
        // The configured radius is 30 here, so the tolerance is 30 / 1.5 = 20.
        assertEquals(20f, tolerance, 0.01f);

        // An offset of exactly 20 still counts and 21 does not. Lists of different lengths, the
        // same points in another order and two empty lists are all unequal.
        assertTrue(Utils.coordinateArrayEqual(app, points(0, 0, 100, 100), points(0, 20, 100, 100)));
        assertFalse(Utils.coordinateArrayEqual(app, points(0, 0, 100, 100), points(0, 21, 100, 100)));
        assertFalse(Utils.coordinateArrayEqual(app, points(0, 0, 100, 100), points(0, 0)));
        assertFalse(Utils.coordinateArrayEqual(app, points(100, 100, 0, 0), points(0, 0, 100, 100)));
        assertFalse(Utils.coordinateArrayEqual(app, points(), points()));
    }

    @Test
    public void unlockingNeedsTheWholePatternInARowWithinTheRadius() {
        ArrayList<LockCoordinate> pattern = points(0, 0, 100, 100, 200, 0);

        // Here the full radius of 30 applies: 30 off passes and 31 fails. Extra points before and
        // after the pattern are allowed, but an extra point inside it breaks the run. A partial
        // drawing never matches, and neither does an empty pattern.
        assertTrue(Utils.isInCoordinateArray(app, points(0, 30, 100, 100, 200, 0), pattern));
        assertTrue(Utils.isInCoordinateArray(app, points(300, 300, 0, 0, 100, 100, 200, 0, 300, 300), pattern));
        assertFalse(Utils.isInCoordinateArray(app, points(0, 31, 100, 100, 200, 0), pattern));
        assertFalse(Utils.isInCoordinateArray(app, points(0, 0, 100, 100, 300, 300, 200, 0), pattern));
        assertFalse(Utils.isInCoordinateArray(app, points(0, 0, 100, 100), pattern));
        assertFalse(Utils.isInCoordinateArray(app, points(0, 0), points()));
    }
}
