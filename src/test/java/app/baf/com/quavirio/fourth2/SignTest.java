/*
 * Robolectric test of SignActivity: the rule dialog and its confirm button, the notice shown on
 * submit, the supplement page that is opened, and the back button. This test starts no backend.
 */
package app.baf.com.quavirio.fourth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.baf.com.quavirio.FourthVersion.sign.ExchangeRemarkActivity;
import app.baf.com.quavirio.FourthVersion.sign.SignActivity;
import app.baf.com.quavirio.R;

/** The sign-in page: its rule, its submit notice and the supplement page. */
@RunWith(RobolectricTestRunner.class)
public class SignTest {

    @Test
    public void signPageShowsRulesAndOpensTheSupplementPage() {
        Application app = RuntimeEnvironment.getApplication();
        SignActivity activity = Robolectric.buildActivity(SignActivity.class, new Intent(app, SignActivity.class)).setup().get();

        // The rule button shows a dialog, and ShadowDialog.getLatestDialog returns the one shown
        // most recently.
        activity.findViewById(R.id.tvRule).performClick();
        Dialog rule = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) rule.findViewById(R.id.tv_tv)).getText().toString().startsWith("签到规则"));
        // Confirm must close the rule dialog.
        rule.findViewById(R.id.tv_confirm).performClick();
        assertTrue(!rule.isShowing());

        // Submitting shows a second dialog, whose text must be the success notice.
        activity.findViewById(R.id.tvSubmit).performClick();
        assertEquals("签到成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tv)).getText().toString());

        // getNextStartedActivity takes the intent this tap queued, whose component must be
        // ExchangeRemarkActivity.
        activity.findViewById(R.id.tvSupplement).performClick();
        assertEquals(ExchangeRemarkActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The title bar's left button finishes the page.
        activity.findViewById(R.id.titleBar_leftButton2).performClick();
        assertTrue(activity.isFinishing());
    }
}
