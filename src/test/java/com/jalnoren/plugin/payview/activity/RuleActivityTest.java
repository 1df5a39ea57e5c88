/*
 * Robolectric tests of RuleActivity on a 360x640 dp xxhdpi screen. Each test builds a fresh screen
 * and checks the contact line's spans, the confirm button's position, the other rule's layout,
 * clicks and the QQ chat intent. Robolectric creates a new application for each test, so the
 * useDefaultRule flag cleared in one test does not carry into the others.
 */
package com.jalnoren.plugin.payview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.utils.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RuleActivityTest {

    private static RuleActivity start() {
        // setup() takes the activity through create, start, postCreate, resume and visible, so
        // views are laid out and measured before the assertions.
        return Robolectric.buildActivity(RuleActivity.class).setup().get();
    }

    /**
     * Expects exactly one colour span, in green_pay, with an underline over the same range. end is
     * exclusive, so 17 to 30 covers 13 characters. An empty underline array fails with an index
     * error rather than an assertion.
     */
    private static void assertContactLine(RuleActivity activity, int start, int end) {
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.tv_reason_three4)).getText();
        ForegroundColorSpan[] colors = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        UnderlineSpan[] lines = text.getSpans(0, text.length(), UnderlineSpan.class);
        assertEquals(1, colors.length);
        assertEquals(ResUtils.getColor(R.color.green_pay), colors[0].getForegroundColor());
        assertEquals(start, text.getSpanStart(colors[0]));
        assertEquals(end, text.getSpanEnd(colors[0]));
        assertEquals(start, text.getSpanStart(lines[0]));
        assertEquals(end, text.getSpanEnd(lines[0]));
    }

    @Test
    public void opensWithDefaultContactLineAndConfirmOnScreen() {
        RuleActivity activity = start();
        assertContactLine(activity, 17, 30);
        View sure = activity.findViewById(R.id.tv_protocol_sure);
        int[] at = new int[2];
        sure.getLocationOnScreen(at);
        // At xxhdpi (3x) a 640 dp height gives heightPixels 1920, so the button's bottom edge must
        // sit at or above 1920.
        assertTrue(at[1] + sure.getHeight() <= activity.getResources().getDisplayMetrics().heightPixels);
    }

    @Test
    public void opensWithOtherRuleWidened() {
        // Cleared before start() so the flag already holds while the screen builds its views.
        App.get().useDefaultRule = false;
        RuleActivity activity = start();
        assertEquals(ResUtils.getString(R.string.protocol_reason_three42),
                ((TextView) activity.findViewById(R.id.tv_reason_three4)).getText().toString());
        // The other text moves the contact part one character earlier, 16 to 29, still 13
        // characters.
        assertContactLine(activity, 16, 29);
        View main = activity.findViewById(R.id.rl_protocol_main);
        // A delta of 0 demands a weight of exactly 15.
        assertEquals(15f, ((LinearLayout.LayoutParams) main.getLayoutParams()).weight, 0f);
    }

    @Test
    public void confirmClosesAndBackgroundDoesNothing() {
        RuleActivity activity = start();
        // A click on the dialog background must leave the screen open.
        activity.findViewById(R.id.dialog_protocol).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.tv_protocol_sure).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contactLineOpensQQChat() {
        RuleActivity activity = start();
        activity.findViewById(R.id.tv_reason_three4).performClick();
        // Robolectric records the intent instead of launching QQ. The result is null if nothing
        // was started, and the next line would then throw.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The URI must match the format built by QQUtils.openChat, with the tip_qq number
        // appended.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + ResUtils.getString(R.string.tip_qq),
                intent.getDataString());
    }
}
