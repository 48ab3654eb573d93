/*
 * Loads the client's profile from the server, shows it in a form, and sends edits and a new avatar
 * back. A ShareContent object holds the values being edited: content is the sex code, title the
 * name, link the car number, shareUrl the phone and imageUrl the address or city id. All three
 * requests are answered in onResult. Request 1 fills the form; request 2, on success, stores the
 * name, city id and car number in preferences and closes the screen; request 3 reports the avatar
 * upload. The avatar comes either straight from the camera or from the album through a crop step,
 * and storage and camera permissions are requested on creation.
 */
package app.baf.com.quavirio.control;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.CircleImageView;
import app.baf.com.quavirio.weiget.OKTextView;

import app.config.AppConfig;
import app.model2.ClientResponse;
import app.model2.SceneGroup;
import app.model2.ShareContent;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.popup.CityPopup;
import app.popup.ConfirmCancelPopup;
import app.popup.GenderPickerPopup;
import app.baf.com.quavirio.weiget.TitleBar;
import app.util.CommonUtil;
import app.util.ImageEncoder;
import app.util.ImageLoader2;
import app.util.ImagePicker;
import app.util.ImageStorage;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.umeng.analytics.MobclickAgent;

import image.compress.lib.ImageCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditDataActivity extends BaseActivity
        implements View.OnClickListener, GenderPickerPopup.GenderListener, ApiCallback
{

    public TextView titleView;
    public CircleImageView avatarView;
    public RelativeLayout avatarLayout;
    public TextView genderView;
    /**
     * nicknameEdit shows the city name and opens the city picker when tapped, phoneEdit shows the
     * car number, and signatureView shows the phone.
     */
    public EditText nicknameEdit, phoneEdit, realNameEdit;
    public TextView signatureView;
    public OKTextView saveButton;
    /**
     * Holds the values saveProfile sends: title as cname, content as csex ("1" or "2") and
     * imageUrl as caddr; shareUrl and link keep the phone and car number, which are not sent.
     */
    public ShareContent profile;
    /**
     * profileCityId starts as the stored city id and is what CityPopup is opened with.
     */
    public String profileCityId, savedPhone, clientId;

    @Override public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_data);
        super.onCreate(savedInstanceState);
        // Views are bound first because the click listeners and fillProfile write into these
        // fields.
        bindViews();

        //从偏好（preference）文件里读取缓存的用户信息
        profileCityId = UserPrefs.getInstance().getCityId(this);
        savedPhone = UserPrefs.getInstance().getCtel(this);
        // clientId must be set before loadProfile runs below, since that request reads this field
        // and it would otherwise still be null.
        clientId = UserPrefs.getInstance().getClientId(this);
        UserPrefs.getInstance().getToken(this);

        TitleBar tb = new TitleBar(this);
        tb.setTitle(getString(R.string.activity_edit_title_text));
        tb.setBackListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                goBack();  //返回
            }
        });

        //初始化资料
        profile = new ShareContent();
        // Defaults to "1", which fillProfile and onSelected both show as 先生, until the server
        // profile or a picker choice overwrites it.
        profile.setContent("1"); //默认性别先生
        profile.setShareUrl(savedPhone);
        profile.setLink("");

        //加载最新用户资料
        loadProfile();

        //申请存储和相机权限
        String[] requestPermissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        List<String> deniedPermissions = new ArrayList<>();
        deniedPermissions.clear();
        // Collects only the permissions not yet granted; if any is missing, the whole array is
        // requested with code 1001, not just the missing ones.
        for (int i=0; i<requestPermissions.length; i++) {
            String per = requestPermissions[i];
            if (ContextCompat.checkSelfPermission(EditDataActivity.this, per) != PackageManager.PERMISSION_GRANTED) {
                //说明还未授予此权限
                deniedPermissions.add(per);
            }
        }
        if (deniedPermissions.size() > 0) { //有权限没有通过，需要申请
            ActivityCompat.requestPermissions(EditDataActivity.this, requestPermissions, 1001);
        }
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("编辑资料");
    }

    @Override public void onResume() {
        super.onResume();
        //初始化友盟的统计页面
        MobclickAgent.onPageStart("编辑资料");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) { //存储和相机权限的申请结果
            // Only the first result, for external storage, is checked, so with storage granted no
            // message appears whatever the camera result is; an empty result array also shows the
            // message.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                //用户没有授权，引导用户去设置里面授权
                ToastUtil.showToast(EditDataActivity.this, "获取权限失败，请在应用管理开启权限", 1500);
            }
        }
    }

    /**
     * Compresses the picked image to WEBP with a 100 by 100 maximum at quality 75, then shows and
     * saves it. It then uploads the image base64-encoded as request 3. An empty path does nothing,
     * and any exception ends the method with a failure message.
     */
    public final void uploadAvatarFromUri(Uri uri) {
        try {
            //从uri中获取图片路径
            if (!TextUtils.isEmpty(ImagePicker.getPathFromUri(EditDataActivity.this, uri))) {
                File file = new File(ImagePicker.getPathFromUri(EditDataActivity.this, uri));
                ImageCompressor imageCompressor = new ImageCompressor(EditDataActivity.this);
                imageCompressor.setMaxWidth(100);
                imageCompressor.setMaxHeight(100);
                imageCompressor.setQuality(75);
                imageCompressor.setCompressFormat(Bitmap.CompressFormat.WEBP);
                imageCompressor.setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
                // The compressed bitmap, not the original file, is shown, saved and encoded, so
                // all three use the same image of at most 100 by 100 pixels.
                final Bitmap bitmap = imageCompressor.compressToBitmap(file);
                avatarView.setImageBitmap(bitmap);
                ImageStorage.saveBitmap(bitmap);

                //上传头像
                JsonParams params = new JsonParams(3, "api/client/client_avatar");
                params.putString("client_id", clientId);
                params.putString("avatar_data", ImageEncoder.toBase64(bitmap));
                params.putString("avatar_ext", ".png");
                // The reply arrives in onResult as request 3, which only shows a success or
                // failure message.
                ApiClient.getInstance().executeJson(params, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("上传失败");
        }
    }

    public final void bindViews() {
        titleView       = findViewById(R.id.title_view);
        avatarView      = findViewById(R.id.avatar_view);
        avatarLayout    = findViewById(R.id.avatar_layout);
        genderView      = findViewById(R.id.gender_view);
        nicknameEdit    = findViewById(R.id.nickname_edit);
        phoneEdit       = findViewById(R.id.phone_edit);
        realNameEdit    = findViewById(R.id.real_name_edit);
        signatureView   = findViewById(R.id.signature_view);
        saveButton      = findViewById(R.id.save_button);

        //注册点击监听
        saveButton      .setOnClickListener(this);
        // All four views route taps to onClick, which tells them apart by view id.
        avatarLayout    .setOnClickListener(this);
        genderView      .setOnClickListener(this);
        nicknameEdit    .setOnClickListener(this);
    }

    /** 将已加载的资料填入界面输入框*/
    public final void fillProfile(ClientResponse.ClientInfo clientInfo) {
        // Any sex code other than "1" shows 女士; a null code would throw at equals here, and a null
        // avatar would throw at contains below.
        genderView.setText(clientInfo.getSex().equals("1") ? "先生" : "女士");
        nicknameEdit.setText(clientInfo.getCityName());
        phoneEdit.setText(clientInfo.getCarNum());
        realNameEdit.setText(clientInfo.getName());
        profile.setTitle(clientInfo.getName());
        profile.setContent(clientInfo.getSex());
        profile.setShareUrl(clientInfo.getTel());
        profile.setLink(clientInfo.getCarNum());
        profile.setSubtitle(clientInfo.type);
        profile.setSummary(clientInfo.getBrand());
        // The address is copied into imageUrl, so a save without a city pick sends this address as
        // caddr; picking a city replaces it with the city id.
        profile.setImageUrl(clientInfo.getAddress());
        signatureView.setText(clientInfo.getTel());
        //填入头像
        if (clientInfo.getAvatar().contains("thirdwx.qlogo.cn")){
            ImageLoader2.getInstance().loadForActivity(this, clientInfo.getAvatar(), avatarView, R.drawable.def_avatar_normal);
        }else {
            ImageLoader2.getInstance().loadForActivity(this, AppConfig.baseUrl + clientInfo.getAvatar(), avatarView, R.drawable.def_avatar_normal);
        }
    }

    public final void saveProfile() {

        // The name is copied into profile before the empty check, so even a rejected save
        // overwrites title.
        profile.setTitle(realNameEdit.getText().toString());

        JsonParams params = new JsonParams(2, "api/client/client_edit");
        params.putString("client_id", clientId);
        params.putString("cname", CommonUtil.stripSpecialChars(profile.getTitle()));
        params.putString("csex", profile.getContent());
        params.putString("caddr", CommonUtil.stripSpecialChars(profile.getImageUrl()));

        // An empty name stops the save with a prompt; the text is not trimmed, so a name of only
        // spaces still counts as non-empty and is sent.
        if (!realNameEdit.getText().toString().isEmpty()){
            ApiClient.getInstance().executeJson(params, this);
        }else{
            showMessage("请输入名字");
        }

    }

    /**
     * Uses the stored client id; fillProfile runs only if the reply's body code is 200.
     */
    public final void loadProfile() {
        JsonParams params = new JsonParams(1, "api/client/client_info");
        params.putString("client_id", clientId);  //从偏好（preference）文件里获取
        ApiClient.getInstance().executeJson(params, this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.avatar_layout: //更换头像
            final ConfirmCancelPopup popup = new ConfirmCancelPopup(this);
            popup.showPopup(v);
            popup.setConfirmListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    popup.dismiss();
                    // Confirm starts the camera and cancel opens the album, so the popup's two
                    // buttons choose the image source; both results return through
                    // onActivityResult.
                    ImagePicker.startCapture(EditDataActivity.this);
                }
            });
            popup.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popup.dismiss();
                    ImagePicker.openAlbum(EditDataActivity.this);
                }
            });
            break;
        case R.id.gender_view:
            GenderPickerPopup genderPicker = new GenderPickerPopup(this);
            genderPicker.showPopup(v);
            // The chosen index comes back through onSelected on this activity.
            genderPicker.setGenderListener(this);
            break;
        case R.id.save_button: //保存修改内容
            saveProfile();
            break;
        case R.id.nickname_edit:
            CityPopup selctCityPopup = new CityPopup(this, profileCityId);
            selctCityPopup.setListener(new CityPopup.OnCitySelectListener() {
                @Override
                public void onCitySelected(SceneGroup city) {
                    profile.setImageUrl(city.id);
                    nicknameEdit.setText(city.title);
                    // The pick is written to preferences at once, so the city id and name persist
                    // even if the profile is never saved; updating profileCityId makes a reopened
                    // picker start at this city.
                    UserPrefs.getInstance().setCityId(EditDataActivity.this, city.id);
                    UserPrefs.getInstance().setCityName(EditDataActivity.this, city.title);
                    profileCityId=city.id;
                }
            });
            selctCityPopup.showAt(v);
            break;
        default: break;
        }
    }

    @Override public void onBackPressed() {
        goBack();
    }

    /**
     * Returns RESULT_OK on every exit, including a back press without saving, so the caller cannot
     * tell a save from a plain return.
     */
    @Override public void goBack() {
        setResult(RESULT_OK); //返回编辑结果
        finish();
    }

    /**
     * Index 0 maps to "1" (先生) and every other index to "2" (女士).
     */
    @Override public void onSelected(int index) {
        if (index == 0) {
            genderView.setText("先生");
            profile.setContent("1");
        } else {
            genderView.setText("女士");
            profile.setContent("2");
        }
    }

    /**处理选择、拍摄及裁剪图片返回的数据*/
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album results (0) go to the crop screen, crop results (802) are compressed and uploaded,
        // and camera results (2) skip both crop and compression.
        switch (requestCode) {
        case 802: //处理图片裁剪的返回值
            uploadAvatarFromUri(ImagePicker.getResultUri(this, requestCode, resultCode, data));
            break;

        case 0: //处理选择图片的返回值
            // With no intent, nothing is cropped and the avatar stays as it was.
            if (data != null) {
                ImagePicker.startCrop(this, data.getData());
            }
            break;

        case 2: //处理拍照的返回值
            if (data != null){
                // The bitmap taken from the "data" extra is shown, saved and uploaded as request 3
                // at whatever size it arrives.
                Bitmap photo = data.getParcelableExtra("data");
                avatarView.setImageBitmap(photo);
                ImageStorage.saveBitmap(photo);

                //上传头像
                JsonParams params = new JsonParams(3, "api/client/client_avatar");
                params.putString("client_id", clientId);
                params.putString("avatar_data", ImageEncoder.toBase64(photo));
                params.putString("avatar_ext", ".png");
                ApiClient.getInstance().executeJson(params, this);
            }
            break;
        }
    }

    @Override public void onResult(int apiId, int statusCode, JSONObject resultJson) {
        if (statusCode == 200) {
            if (apiId == 1) { //加载个人资料
                ClientResponse info = new ClientResponse();
                info.parseFromJson(resultJson);
                // A reply whose body code is not 200 leaves the form empty and profile at its
                // defaults.
                if (info.getCode() == 200) {
                    fillProfile(info.getClient());
                }
            }
            if (apiId == 2) { //修改个人资料
                int code = resultJson.optInt("code");
                String message = resultJson.optString("message");
                if (code != 200) {
                    showMessage(message);
                } else {
                    showMessage("保存成功");
                    // Preferences change only after the server accepts the edit. The city id
                    // written here is imageUrl, which is still the loaded address unless a city
                    // was picked.
                    UserPrefs.getInstance().setCname(this, profile.getTitle());
                    UserPrefs.getInstance().setCityId(this, profile.getImageUrl());
                    UserPrefs.getInstance().setCarNum(this, profile.getLink());
                    profileCityId=profile.getImageUrl();
                    goBack();
                }
            }
            if (apiId == 3){ //上传头像
                try {
                    // getInt throws when "code" is missing or not a number, and in that case no
                    // message is shown at all.
                    showMessage(resultJson.getInt("code")==200?"上传成功":"上传失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
