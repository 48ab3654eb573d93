/*
 * Checks the points screen for a logged-in session: the score filled from the server, the first
 * tab's fragment, the switch to the second tab, and the points notes page closing from its title
 * bar.
 */
package app.baf.com.quavirio.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.bonus.view.BonusActivity;
import app.baf.com.quavirio.FourthVersion.calendarview.IntegralRemarkActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.annual.Session;
import app.baf.com.quavirio.thirdVersion.bonus.view.BonusFragment1;
import app.baf.com.quavirio.thirdVersion.bonus.view.BonusFragment2;

/** The points page of this version: the user's points, their record and the rules tab; the points notes page closes by its back button. */
@RunWith(RobolectricTestRunner.class)
public class BonusTest {

    @Test
    public void showsThePointsAndSwitchesToTheRules() throws Exception {
        Session.as("13800000001");
        BonusActivity screen = Robolectric.buildActivity(BonusActivity.class).setup().get();
        // The score text stays empty until the server reply arrives, so its length marks the load.
        Backend.await(() -> screen.scoreText.getText().length() > 0);
        assertEquals("1200", screen.scoreText.getText().toString());
        // Fragment transactions commit later; running them now lets findFragmentById see the tab's
        // fragment.
        screen.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.tab1) instanceof BonusFragment1);

        // Index 1 is the second tab, whose fragment goes into the tab2 container.
        screen.tabHost.setCurrentTab(1);
        screen.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.tab2) instanceof BonusFragment2);
    }

    @Test
    public void thePointsNotesCloseByTheBackButton() {
        IntegralRemarkActivity screen = Robolectric.buildActivity(IntegralRemarkActivity.class).setup().get();
        screen.findViewById(R.id.titleBar_leftButton2).performClick();
        assertTrue(screen.isFinishing());
    }
}
