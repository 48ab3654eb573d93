/*
 * Two tests on EditDataActivity for a logged-in user. The first waits for the profile to load and
 * checks that saving without a name is refused. It then picks a gender from a popup list and a
 * city from a popup grid, saves, and reads the stored client back through client_info and the
 * local UserPrefs. The second test registers a crop activity with the package manager, feeds an
 * album result straight into onActivityResult, and inspects the intent that starts the crop.
 */
package app.baf.com.quavirio.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.Ui;
import app.baf.com.quavirio.control.EditDataActivity;
import app.model2.SceneGroup;
import app.util.ImagePicker;
import app.util.UserPrefs;
import okhttp3.OkHttpClient;

/** The profile: name, gender and city edited and saved at the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    /**
     * Both the gender and the city pickers appear as popup windows, so each is found as the
     * application's most recently shown popup.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void editNameGenderAndCity() throws Exception {
        String clientId = Backend.login(RuntimeEnvironment.getApplication(), "13911110003").optString("clientid");
        EditDataActivity edit = Robolectric.buildActivity(EditDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditDataActivity.class)).setup().get();
        EditText name = edit.findViewById(R.id.real_name_edit);
        TextView gender = edit.findViewById(R.id.gender_view);
        TextView phone = edit.findViewById(R.id.signature_view);
        // The phone number fills in when the profile arrives. Only then is the default gender
        // checked, so the test does not read the view before the data is there.
        Backend.await(() -> phone.getText().toString().equals("13911110003"));
        assertEquals("先生", gender.getText().toString());

        Ui.tap(edit, "保存");
        // The name field is empty at this point, so saving shows the toast at once and sends
        // nothing.
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());

        name.setText("张小姐");
        gender.performClick();
        ListView genders = latestPopup().getContentView().findViewById(R.id.lv_list);
        // Index 1 in the gender list gives "女士" on screen, and the server later stores csex "2"
        // for it.
        genders.performItemClick(genders.getChildAt(1), 1, 1);
        assertEquals("女士", gender.getText().toString());

        edit.findViewById(R.id.nickname_edit).performClick();
        GridView cities = latestPopup().getContentView().findViewById(R.id.city_grid);
        Backend.await(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1);
        // The test does not assume the grid's order. It scans for the item titled 上海, and if no
        // item matches, shanghai stays -1.
        int shanghai = -1;
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            if (((SceneGroup) cities.getAdapter().getItem(i)).title.equals("上海")) shanghai = i;
        }
        // No view is passed, so the grid's click listener gets only the position and id.
        cities.performItemClick(null, shanghai, shanghai);
        assertEquals("上海", ((TextView) edit.findViewById(R.id.nickname_edit)).getText().toString());

        Ui.tap(edit, "保存");
        Backend.await(edit::isFinishing);
        JSONObject client = Backend.call(new OkHttpClient(), "api/client/client_info", "client_id", clientId).getJSONObject("data");
        assertEquals("张小姐", client.getString("cname"));
        assertEquals("2", client.getString("csex"));
        assertEquals("上海", client.getString("city_name"));
        // the session keeps the new name and the chosen city
        assertEquals("张小姐", UserPrefs.getInstance().getCname(edit));
        assertEquals("上海", UserPrefs.getInstance().get(edit, "cityname"));
    }

    @Test
    public void anAlbumPictureGoesToTheCropperWithAWritableOutput() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13911110004");
        // Both permissions are granted before the activity is built, so the picture path runs
        // without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        EditDataActivity edit = Robolectric.buildActivity(EditDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditDataActivity.class)).setup().get();
        // A crop activity is registered with a filter for the crop action on image types, so the
        // crop intent resolves to something the app can start.
        ComponentName cropper = new ComponentName("com.android.gallery3d", "com.android.gallery3d.CropActivity");
        IntentFilter crop = new IntentFilter("com.android.camera.action.CROP");
        crop.addCategory(Intent.CATEGORY_DEFAULT);
        crop.addDataType("image/*");
        shadowOf(edit.getPackageManager()).addActivityIfNotPresent(cropper);
        shadowOf(edit.getPackageManager()).addIntentFilterForActivity(cropper, crop);

        // Calls onActivityResult directly with the album request code and a content uri, in the
        // shape a gallery reply takes.
        edit.onActivityResult(ImagePicker.REQUEST_ALBUM, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent started = shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri output = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri must use the content scheme, also be item 0 of the intent's ClipData, and
        // come with the write-grant flag, because a content uri is granted to the receiving app
        // through ClipData together with that flag. The mask tests that single bit, so other flags
        // may also be set.
        assertEquals("content", output.getScheme());
        assertEquals(output, started.getClipData().getItemAt(0).getUri());
        assertEquals(Intent.FLAG_GRANT_WRITE_URI_PERMISSION, started.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
}
