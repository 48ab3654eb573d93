/*
 * Checks that the prize address form refuses a form with only a name filled in and stores a
 * complete one. It logs a phone in, fills the form's fields and taps submit twice. It then finds
 * the stored row by scanning the server's `ann_addresses` list for that phone.
 */
package app.baf.com.quavirio.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.Anniversary.FillOutInfoActivity;
import app.baf.com.quavirio.R;
import server.CampaignState;

/** The prize address form: empty fields are refused by the app, a filled form is stored. */
@RunWith(RobolectricTestRunner.class)
public class FillOutInfoActivityTest {

    @Test
    public void refusesEmptyFieldsAndStoresAFilledForm() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13966660004");
        FillOutInfoActivity activity = Robolectric.buildActivity(FillOutInfoActivity.class).setup().get();
        // The phone field is prefilled from the logged-in user.
        assertEquals("13966660004", ((EditText) activity.findViewById(R.id.phone_input)).getText().toString());

        ((EditText) activity.findViewById(R.id.name_input)).setText("张三");
        // With only the name filled in, the submit button (`rank_draw_time`) is refused with a
        // toast, before any save.
        activity.findViewById(R.id.rank_draw_time).performClick();
        assertEquals("请填写正确信息", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.address_input)).setText("上海市浦东新区机场大道1号");
        ((EditText) activity.findViewById(R.id.wechat_input)).setText("zhangsan_wx");
        activity.findViewById(R.id.rank_draw_time).performClick();
        // The save happens asynchronously, so the test waits for the success toast.
        Backend.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject stored = null;
        // Every address row is scanned. If the phone appears more than once, the last match is the
        // one checked.
        for (JsonObject a : CampaignState.rows(Backend.server, "ann_addresses")) {
            if (a.get("phone").getAsString().equals("13966660004")) stored = a;
        }
        assertTrue(stored != null);
        assertEquals("张三", stored.get("name").getAsString());
        assertEquals("上海市浦东新区机场大道1号", stored.get("address").getAsString());
        assertEquals("zhangsan_wx", stored.get("wechat_id").getAsString());
    }
}
