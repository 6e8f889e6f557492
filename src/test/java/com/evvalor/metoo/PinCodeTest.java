/*
 * Exercises the passcode keypad. The first four digits are held, the field is cleared and a retry
 * prompt shows; the next four are compared, and a match saves the passcode and finishes the pad.
 * The intro screen is checked before and after: it shows the passcode button until a passcode
 * exists, and the lock screen button afterwards. Other tests cover the mismatch prompt, which
 * reverts after a delay, and the delete keys with their four indicator circles.
 */
package com.evvalor.metoo;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evvalor.metoo.activity.PinCodeActivity;
import com.evvalor.metoo.activity.PinCodeIntroActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The passcode, entered twice on the keypad. */
public class PinCodeTest extends AppTestCase {
    /**
     * Indexed by digit value, so DIGIT_KEYS[7] is the seven key. The order must stay 0 to 9.
     */
    private static final int[] DIGIT_KEYS = {R.id.zero_button, R.id.one_button, R.id.two_button, R.id.three_button,
            R.id.four_button, R.id.five_button, R.id.six_button, R.id.seven_button, R.id.eight_button, R.id.nine_button};

    private static void type(Activity pad, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns a char into its index, e.g. '4' - '0' = 4. Any char outside
            // '0'..'9' gives an index outside 0..9 and throws.
            pad.findViewById(DIGIT_KEYS[digit - '0']).performClick();
        }
    }

    private static String field(Activity pad) {
        return ((TextView) pad.findViewById(R.id.editText_pincode)).getText().toString();
    }

    private static String prompt(Activity pad) {
        return ((TextView) pad.findViewById(R.id.activity_login_access_code)).getText().toString();
    }

    @Test
    public void samePasscodeTwiceSavesItAndOffersTheLockScreen() {
        ActivityController<PinCodeIntroActivity> introController = Robolectric.buildActivity(PinCodeIntroActivity.class).setup();
        PinCodeIntroActivity intro = introController.get();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btnPasscode).getVisibility());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.btnLockscreen).getVisibility());

        intro.findViewById(R.id.btnPasscode).performClick();
        ShadowActivity.IntentForResult request = shadowOf(intro).getNextStartedActivityForResult();
        // The pad is built from the very intent the intro asked to start, so it receives whatever
        // that intent carries.
        PinCodeActivity pad = Robolectric.buildActivity(PinCodeActivity.class, request.intent).setup().get();
        type(pad, "4071");
        // After the first four digits nothing is saved yet: the field empties and the prompt asks
        // for the code again.
        assertEquals("", field(pad));
        assertEquals(pad.getString(R.string.passcode_retry_pincode), prompt(pad));
        assertNull(data().getPassCode());
        type(pad, "4071");

        assertEquals("4071", data().getPassCode());
        assertTrue(pad.isFinishing());
        // Even with RESULT_CANCELED the intro swaps its buttons once a passcode is saved.
        shadowOf(intro).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.btnPasscode).getVisibility());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btnLockscreen).getVisibility());
    }

    @Test
    public void mismatchAsksAgainForTheFirstPasscode() {
        PinCodeActivity pad = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        type(pad, "1234");
        // 1243 differs from 1234 in its last two digits, so the wrong-code prompt shows.
        type(pad, "1243");
        assertEquals(pad.getString(R.string.passcode_wrong_pincode), prompt(pad));

        // After the looper idles 1000 ms the retry prompt returns with an empty field and the pad
        // stays open. The first code is still held, since typing 1234 once more saves it.
        idleMain(1000);
        assertEquals(pad.getString(R.string.passcode_retry_pincode), prompt(pad));
        assertEquals("", field(pad));
        assertFalse(pad.isFinishing());

        type(pad, "1234");
        assertEquals("1234", data().getPassCode());
    }

    @Test
    public void deleteKeysEditTheFieldAndTheCircles() {
        PinCodeActivity pad = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        View[] circles = {pad.findViewById(R.id.imageview_circle1), pad.findViewById(R.id.imageview_circle2),
                pad.findViewById(R.id.imageview_circle3), pad.findViewById(R.id.imageview_circle4)};
        type(pad, "987");
        pad.findViewById(R.id.delete_button).performClick();
        assertEquals("98", field(pad));
        // Three digits and one delete leave 98. Circles 1 and 2 share one background and circles 3
        // and 4 another, so each circle shows whether its digit is filled.
        assertSame(circles[0].getBackground(), circles[1].getBackground());
        assertNotSame(circles[1].getBackground(), circles[2].getBackground());
        assertSame(circles[2].getBackground(), circles[3].getBackground());

        pad.findViewById(R.id.delete_all_button).performClick();
        assertEquals("", field(pad));
        assertSame(circles[0].getBackground(), circles[2].getBackground());

        // Delete on an empty field does no harm. Of the five digits, four complete the first entry
        // and the fifth, 9, starts the second, which is why the field shows 9 under the retry
        // prompt.
        pad.findViewById(R.id.delete_button).performClick();
        type(pad, "56789");
        assertEquals("9", field(pad));
        assertEquals(pad.getString(R.string.passcode_retry_pincode), prompt(pad));
    }
}
