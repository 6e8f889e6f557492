/*
 * Drives the pattern-setting screen under Robolectric. Each test builds a fresh
 * LockSettingActivity, taps points on its LockSettingView and clicks the submit button, then
 * checks the prompt texts, the view's point count and what data() holds. The first submit keeps
 * the drawn points for confirmation and empties the view. The second submit either saves the
 * pattern and turns the lock on, or offers a retry that starts over. Other tests pin the
 * point-count limits, the rule for sliding taps and that placed points survive a redraw.
 */
package com.evvalor.metoo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import com.evvalor.metoo.activity.LockSettingActivity;
import com.evvalor.metoo.custom.LockCoordinate;
import com.evvalor.metoo.custom.LockSettingView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting the pattern, and the rules of the setting view. */
public class LockSettingTest extends AppTestCase {
    private LockSettingActivity activity;
    private LockSettingView lockView;
    private TextView submit;

    /**
     * setup() takes the activity through create, start and resume, so the views exist before the
     * findViewById calls below.
     */
    @Before
    public void open() {
        activity = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        lockView = activity.findViewById(R.id.lockView);
        submit = activity.findViewById(R.id.btnSubmit);
    }

    /**
     * Reads any TextView of the activity by id as a String, so it can be compared with getString
     * results.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes x,y pairs flattened into one array: tapPoints(50, 100, 200, 300) taps (50,100) and
     * then (200,300). An odd length makes the last xy[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    private void tapPoints(float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            tap(lockView, xy[i], xy[i + 1]);
        }
    }

    @Test
    public void matchingSecondPassSavesThePattern() {
        tapPoints(50, 100, 200, 300, 100, 400);
        submit.performClick();
        assertEquals(activity.getString(R.string.setting_pattern_try), text(R.id.tvText));
        // After the first submit the view is empty again, so the confirming pass starts from zero
        // points.
        assertEquals(0, lockView.getCoordArraySize());

        // Within radius / 1.5 of each first point counts as the same point.
        tapPoints(60, 110, 190, 300, 100, 415);
        submit.performClick();

        // The stored pattern holds the second pass's coordinates. Point 2 was tapped at 200,300
        // the first time and at 190,300 the second, and 190 is the value kept.
        ArrayList<LockCoordinate> saved = lockView.JsonTextToArray(data().getPattern());
        assertEquals(3, saved.size());
        assertEquals(190f, saved.get(1).getCoordX(), 0f);
        assertEquals(300f, saved.get(1).getCoordY(), 0f);
        assertTrue(data().getLockEnable());
        assertEquals(activity.getString(R.string.setting_pattern_success), text(R.id.tvText));
        assertEquals(activity.getString(R.string.setting_button_finish), submit.getText().toString());

        // Once the pattern is saved, the same button reads finish and ends the activity with
        // RESULT_OK.
        submit.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mismatchOffersARetryThatStartsOver() {
        tapPoints(50, 100, 200, 300);
        submit.performClick();
        // The second point moves from x 200 to 250. That is 50 away, beyond the 20 tolerance, so
        // the two passes differ.
        tapPoints(50, 100, 250, 300);
        submit.performClick();

        // A mismatch saves nothing.
        assertNull(data().getPattern());
        assertEquals(activity.getString(R.string.setting_pattern_fail_diff_sub), text(R.id.tvText));
        assertEquals(activity.getString(R.string.setting_button_text_retry), submit.getText().toString());
        tap(lockView, 10, 10);
        assertEquals(2, lockView.getCoordArraySize());

        // Clicking retry empties the view and brings back the first prompt. A new first pass of
        // 10,10 and 100,100 then reaches the confirm prompt again.
        submit.performClick();
        assertEquals(0, lockView.getCoordArraySize());
        assertEquals(activity.getString(R.string.setting_pattern_24pos), text(R.id.tvText));
        tapPoints(10, 10, 100, 100);
        submit.performClick();
        assertEquals(activity.getString(R.string.setting_pattern_try), text(R.id.tvText));
    }

    @Test
    public void tooFewOrTooManyPointsGiveAMessage() {
        tap(lockView, 50, 100);
        submit.performClick();
        assertEquals("At least 2 points are needed.", text(R.id.tvTextSub));
        assertEquals(activity.getString(R.string.setting_pattern_24pos_info), text(R.id.tvText));

        // Three more taps make 4 points. So the single point that was too few is still kept after
        // its failed submit.
        tapPoints(100, 100, 150, 150, 200, 200);
        assertEquals(4, lockView.getCoordArraySize());
        // A fifth tap is refused: the count stays at 4 and the sub text states the limit.
        tap(lockView, 250, 250);
        assertEquals(4, lockView.getCoordArraySize());
        assertEquals("At most 4 points can be set.", text(R.id.tvTextSub));

        // Any accepted tap clears the message again.
        lockView.deleteLastPaint();
        // deleteLastPaint brings the count down to 3, so this tap is accepted.
        tap(lockView, 250, 250);
        assertEquals("", text(R.id.tvTextSub));
    }

    @Test
    public void onlyTheFirstTapMayNotSlide() {
        // On the first touch, a slide from x 0 to 300 adds nothing, while a slide from 0 to 150 is
        // still taken as a tap.
        slide(lockView, 0, 0, 300, 0);
        assertEquals(0, lockView.getCoordArraySize());

        slide(lockView, 0, 0, 150, 0);
        slide(lockView, 0, 100, 300, 100);
        assertEquals(2, lockView.getCoordArraySize());
        // A later point is placed where its slide ends, at x 300, not where it began.
        assertEquals(300f, lockView.getCoordArray().get(1).getCoordX(), 0f);
        assertFalse(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placedPointsStayOnEveryRedraw() {
        // NATIVE graphics mode makes draw() paint real pixels, which the getPixel check reads.
        tap(lockView, 100, 100);
        // The second draw comes from the system (a resize, say), not from a tap.
        for (int draw = 0; draw < 2; draw++) {
            Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            lockView.draw(new Canvas(bitmap));
            // Pixel 120,100 lies 20 to the right of the tapped point, so a non-transparent value
            // there means the point was painted on this draw.
            assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(120, 100));
        }
    }
}
