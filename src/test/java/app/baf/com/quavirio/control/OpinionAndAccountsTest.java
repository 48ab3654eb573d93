/*
 * Drives the feedback form and the group account pages inside Robolectric, against the server that
 * Backend.start brings up. The feedback test first submits an empty form, then submits real text,
 * and checks that the text is stored in the server's feedback rows under the client id saved at
 * login. The group test follows the records entry to its screen and closes that screen with its
 * back button.
 */
package app.baf.com.quavirio.control;

import app.baf.com.quavirio.Ui;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.util.UserPrefs;
import server.Rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback reaching the server, and the group account pages. */
@RunWith(RobolectricTestRunner.class)
public class OpinionAndAccountsTest {

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13900140011");
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        // Submitting before any text is typed must be refused with a toast. The activity stays
        // open, so the same form takes the second submit below.
        opinion.findViewById(R.id.btn_submit).performClick();
        Backend.await(() -> "缺少内容".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) opinion.findViewById(R.id.et_content)).setText("希望增加夜间摆渡车");
        opinion.findViewById(R.id.btn_submit).performClick();
        Backend.await(opinion::isFinishing);
        assertEquals("您的意见已提交,感谢您的支持", ShadowToast.getTextOfLatestToast());
        // The stored row is found by the client id that user prefs hold after login. It is matched
        // by content rather than position, so other feedback rows for that client don't affect the
        // check.
        String clientId = UserPrefs.getInstance().getClientId(app);
        assertTrue(Rows.where(Backend.server, "feedback", "client_id", clientId).stream()
                .anyMatch(f -> f.toString().contains("希望增加夜间摆渡车")));
    }

    @Test
    public void theGroupAccountOpensItsRecords() {
        GroupAccoutActivity group = Robolectric.buildActivity(GroupAccoutActivity.class).setup().get();
        Ui.tap(group, "使用记录");
        // Ui.started returns the intent the group page launched. The record screen below is built
        // from that same intent, so any extras it carries reach the screen.
        Intent records = Ui.started(group);
        assertEquals(GroupAccoutRecordActivity.class.getName(), records.getComponent().getClassName());
        GroupAccoutRecordActivity list = Robolectric.buildActivity(GroupAccoutRecordActivity.class, records).setup().get();
        Ui.tap(list, "返回");
        assertTrue(list.isFinishing());
    }
}
