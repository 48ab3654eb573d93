/*
 * Lets the user view and edit a profile made up of name, phone, city, gender and avatar. Each
 * request carries a numeric type, and onResult routes every reply by that type. Type 1 loads the
 * profile into the views, type 2 saves the edits, and type 3 uploads an avatar. The address field
 * is state shared by several paths: the city picker, the loaded profile and the save request all
 * read or write it. Picked or captured images arrive in onActivityResult, where they are
 * downscaled, rotated, JPEG-encoded and uploaded.
 */
package app.baf.com.quavirio.control;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import adapter.TextListAdapter;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.CircleImageView;
import app.config.AppConfig;

import com.flyco.roundview.RoundTextView;

import compress.ImageCompressor;

import dialog.ConfirmDialog;


import listener.ActionListener;

import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.ImageLoader2;
import app.util.ToastUtil;
import app.util.UserPrefs;

import org.json.JSONObject;

import me.weyye.hipermission.HiPermission;

import photo.PhotoUtil;

import popup.GenderPopupWindow;
import popup.PopupDismissListener;


import text.StringFormatUtil;
import utils.JsonUtils;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity is its own click listener, action listener and ApiCallback. Dialog, popup and
 * network replies therefore all come back into this single instance.
 */
public class PersonalInformationActivity extends BaseActivity implements ActionListener, View.OnClickListener, ApiCallback {
    public CircleImageView avatarView;
    public EditText nameView;
    public TextView phoneView;
    public TextView cityView;
    public TextView genderView;
    /**
     * Holds the city code that is sent as "caddr" on save. It starts as "1", is replaced by the
     * server's caddr once the profile loads, and by the picked city's "id" after the picker
     * returns. A save made before either of these sends "1".
     */
    public String address = "1";
    public RoundTextView saveButton;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        TitleBarView2 titleBarView=findViewById(R.id.titleBar2);
        titleBarView.setTitleOnClickListener(this);

        avatarView=findViewById(R.id.ivHead);
        nameView=findViewById(R.id.etName);
        phoneView=findViewById(R.id.tvPhone);
        cityView=findViewById(R.id.tvCity);
        genderView=findViewById(R.id.tvGender);
        saveButton=findViewById(R.id.tvSave);

        findViewById(R.id.viewHead).setOnClickListener(this);
        genderView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        UserPrefs MKUserDefault = UserPrefs.getInstance();
        String access_token = MKUserDefault.getToken(this);
        // Request type 1 ties this profile fetch to the what == 1 branch of onResult.
        JsonParams apiRequest = new JsonParams(1, "apiv2/client/client_info", access_token);
        apiRequest.putString("client_id", MKUserDefault.getClientId(this));
        ApiClient.getInstance().sendJson(apiRequest, this, this);
        // The launcher is registered here in onCreate, because registerForActivityResult must be
        // called before the activity is started. The callback checks only that result data exists,
        // not the result code. It parses the "json" extra, shows its "title" and stores its "id"
        // in address.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if(result.getData()!=null){
                    JSONObject city = JsonUtils.parse(result.getData().getStringExtra("json"));
                    String name = city.optString("title");
                    String code = city.optString("id");
                    cityView.setText(name);
                    address = code;
                }
            }
        });

        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {


            @Override
            public void onActivityResult(ActivityResult result) {

            }
        });

        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {

            }
        });
    }

    @Override
    public final void onAction() {

    }
    public static final int INITIAL_CODE = 0x000;

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.viewHead){
            ConfirmDialog dialog = new ConfirmDialog(this, R.style.customDialog, 4);
            dialog.show();
            dialog.listener = this;
        }else if(view.getId() == R.id.tvGender){
            // Each tap builds a new popup, so the isShowing check further down is always false and
            // the popup is shown.
            GenderPopupWindow popWindow=new GenderPopupWindow();
            popWindow.activity = this;
            LayoutInflater mLayoutInflater= (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View mMenuView = mLayoutInflater.inflate(R.layout.select_gender_window, null);
            popWindow.menuView=mMenuView;
            mMenuView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dismiss();
                }
            });
            ListView lv_list=(ListView) mMenuView.findViewById(R.id.lv_list);
            ArrayList<String> nameList = new ArrayList<>();

            // popWindow.items points to the same list object as nameList, so the two labels added
            // after this assignment are still seen by the popup.
            popWindow.items = nameList;
            // The list order is 先生 then 女士, and the save branch compares the gender text against
            // exactly these strings.
            nameList.add("先生");
            nameList.add("女士");

            // The adapter shares the same list, so the rows on screen and the popup's item lookup
            // line up by position.
            TextListAdapter cityListAPter = new TextListAdapter(4);
            cityListAPter.context = this;
            cityListAPter.items = nameList;
            lv_list.setAdapter(cityListAPter);
            lv_list.setOnItemClickListener(popWindow);


            //设置弹出窗体的View
            popWindow.setContentView(mMenuView);
            //设置弹出窗体的宽

            popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置弹出窗体的高
            popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置弹出窗体可点击
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(true);
            popWindow.update();
            //实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0x55000000);
            //设置弹出窗体的背景
            popWindow.setBackgroundDrawable(dw);
            popWindow.setAnimationStyle(R.style.AnimationPreview_1);


            // Sets the whole activity window to half alpha while the popup is open. A
            // PopupDismissListener is then attached so it can act when the popup closes.
            Activity activity = popWindow.activity;
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha=0.5f;
            activity.getWindow().setAttributes(params);

            popWindow.setOnDismissListener(new PopupDismissListener(popWindow, 3));
            if (!popWindow.isShowing()) {
                popWindow.showAtLocation(genderView, Gravity.BOTTOM, 0, 0);
            } else {
                popWindow.dismiss();
            }
            // The popup reports the chosen gender through this activity, which it receives as its
            // listener.
            popWindow.listener = this;
        }else if(view.getId() == R.id.tvCity){
            // The picked city comes back through the launcher callback registered in onCreate.
            launcher.launch(new Intent(this, City1Activity.class));
        }else if(view.getId() == R.id.tvSave){
            // An empty name stops the save with a toast, and no request is sent.
            if(StringFormatUtil.isEmpty(nameView)){
                ToastUtil.showText(this, "请输入名字");
                return;
            }
            UserPrefs MKUserDefault = UserPrefs.getInstance();
            String access_token = MKUserDefault.getToken(this);
            JsonParams apiRequest = new JsonParams(2, "apiv2/client/client_edit", access_token);
            apiRequest.putString("client_id", MKUserDefault.getClientId(this));
            apiRequest.putString("cname", nameView.getText().toString());
            // Text "先生" is sent as csex "1", and any other text is sent as "2". This includes an
            // empty text when the profile never loaded.
            String gender = genderView.getText().toString();
            if(gender.equals("先生")){
                apiRequest.putString("csex", "1");
            }else{
                apiRequest.putString("csex", "2");
            }
            apiRequest.putString("caddr", address);
            ApiClient.getInstance().sendJson(apiRequest, this, this);

        }
    }
    public ActivityResultLauncher<Intent> launcher;
    @Override
    public final void onResult(int what, int i, JSONObject allParam) {
        // A status other than 200 drops the reply without any message, whatever its type.
        if (i != 200) {
            return;
        }
        if(what==1){
            int resultCode=allParam.optInt("code");
            if(resultCode==200){
                JSONObject resultData=allParam.optJSONObject("data");
                nameView.setText(resultData.optString("cname"));
                // Both "0" and "1" display as 先生, and "2" displays as 女士. Any other value leaves
                // the text unchanged. A loaded "0" is therefore saved back as "1".
                String sex = resultData.optString("csex");
                if(sex.equals("0")){
                    genderView.setText("先生");
                }else if(sex.equals("1")){
                    genderView.setText("先生");

                }else if(sex.equals("2")){
                    genderView.setText("女士");
                }
                phoneView.setText(resultData.optString("ctel"));
                cityView.setText(resultData.optString("city_name"));
                address = resultData.optString("caddr");
                String avatar = resultData.optString("avatar");
                // Avatar URLs that contain thirdwx.qlogo.cn are loaded as given. Any other avatar
                // value is appended to AppConfig.baseUrl by StringFormatUtil.appendOptString. Both
                // paths show g_img_photo until the image arrives.
                if(avatar.contains("thirdwx.qlogo.cn")){
                    ImageLoader2.getInstance().loadImageWithPlaceholder(this, resultData.optString("avatar"), avatarView, R.drawable.g_img_photo);
                }else{
                    ImageLoader2.getInstance().loadImageWithPlaceholder(this, StringFormatUtil.appendOptString(resultData,"avatar",new StringBuilder(AppConfig.baseUrl)), avatarView, R.drawable.g_img_photo);
                }



            }
        }
        if (what == 2) {
            int resultCode = allParam.optInt("code");
            String resultMessage = allParam.optString("message");
            if(resultCode == 200){
                // The toast is shown after finish(); the activity is still a valid context at that
                // moment.
                finish();
                ToastUtil.showText(this, "修改成功");
            }else {
                ToastUtil.showText(this, resultMessage);
            }
        }

        if (what == 3) {
            int resultCode = allParam.optInt("code");
            if(resultCode == 200){
                ToastUtil.showText(this, "上传成功");
            }else {
                ToastUtil.showText(this, "上传失败");
            }
        }


    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1001 is handled. Success is judged by the first grant result alone.
        switch (requestCode){
            case 1001:
                // An empty array, which a cancelled request produces, also counts as a failure.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    ToastUtil.showText(this, "获取权限失败，请在应用管理开启权限");
                }
                break;
            default:
                break;
        }
    }


    //选择图片的回调

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles images from the album, from the camera, or from any other request code. Each
        // case yields a Uri, which is resolved to a file path, scaled down, rotated and uploaded.
        super.onActivityResult(requestCode, resultCode, data);

        Bitmap compressImage = null;
        Uri imageUri = null;

        // 处理成功结果
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoUtil.albumRequestCode) {
                // 情况1：选择相册图片
                imageUri = data.getData();
            } else if (requestCode == PhotoUtil.cameraRequestCode) {
                // 情况2：拍照结果
                imageUri = Uri.parse(PhotoUtil.photoPath);
            } else if (requestCode == PhotoUtil.cameraFileRequestCode) {
                // 情况3：拍照结果（文件路径）

                imageUri =  Uri.fromFile(new File(PhotoUtil.photoPath));
            } else {
                // 情况4：其他结果（兜底）
                imageUri = data.getData();
            }
        }

        // 验证并处理图片
        if (imageUri != null && !TextUtils.isEmpty(PhotoUtil.getPath(this, imageUri))) {
            String realPath = PhotoUtil.getPath(this, imageUri);
            File picFile = new File(realPath);
            // 取得压缩器单例
            if (ImageCompressor.instance == null) {
                synchronized (ImageCompressor.class) {
                    if (ImageCompressor.instance == null) {
                        ImageCompressor compressor = new ImageCompressor(0);
                        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                        compressor.context = this;
                        getCacheDir().getPath();
                        String pathSeparator = File.pathSeparator;
                        ImageCompressor.instance = compressor;
                    }
                }
            }
            ImageCompressor imageCompress = ImageCompressor.instance;
            Uri fileUri = Uri.fromFile(picFile);
            // The query runs through this activity, and the singleton then drops its reference to it.
            Cursor cursor = getContentResolver().query(fileUri, null, null, null, null);
            imageCompress.context = null;
            String filePath;
            // Without a cursor, the file Uri's own path is used. With one, the path is taken from
            // the "_data" column of the first row.
            if (cursor == null) {
                filePath = fileUri.getPath();
            } else {
                cursor.moveToFirst();
                filePath = cursor.getString(cursor.getColumnIndex("_data"));
                cursor.close();
            }
            // 先只读取图片尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode returns no bitmap and only fills outWidth and outHeight.
            // sourceImage therefore stays null until the real decode below.
            options.inJustDecodeBounds = true;
            Bitmap sourceImage = BitmapFactory.decodeFile(filePath, options);
            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;
            float width = actualWidth;
            float height = actualHeight;
            float imgRatio = width / height;
            int targetHeight;
            int targetWidth;
            // 以 612x816 为上限等比缩放
            if (!(height > 816.0F) && !(width > 612.0F)) {
                targetHeight = actualHeight;
                targetWidth = actualWidth;
            } else if (imgRatio < 0.75F) {
                targetWidth = (int) (816.0F / height * width);
                targetHeight = (int) 816.0F;
            } else {
                if (imgRatio > 0.75F) {
                    targetHeight = (int) (612.0F / width * height);
                } else {
                    targetHeight = (int) 816.0F;
                }
                targetWidth = (int) 612.0F;
            }
            // 计算采样率
            int sampleSize;
            // The sample size is the smaller of the rounded height and width ratios. For 3000x4000
            // it is the smaller of round(4000/816) = 5 and round(3000/612) = 5, so 5.
            if (actualHeight <= targetHeight && actualWidth <= targetWidth) {
                sampleSize = 1;
            } else {
                sampleSize = Math.round(height / targetHeight);
                int widthRatio = Math.round(width / targetWidth);
                if (sampleSize >= widthRatio) {
                    sampleSize = widthRatio;
                }
            }
            float totalPixels = actualWidth * actualHeight;
            float totalReqPixelsCap = targetWidth * targetHeight * 2;
            // Raises the sample size until the sampled pixel count is at most twice the target
            // area. For 3000x4000 at 5: 12,000,000 / 25 = 480,000, which is within 998,784, so it
            // stays 5.
            for (; totalPixels / (sampleSize * sampleSize) > totalReqPixelsCap; sampleSize++) {}
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16384];
            // If the decode runs out of memory, sourceImage stays null from the bounds pass, and
            // the code falls through to the failure toast.
            try {
                sourceImage = BitmapFactory.decodeFile(filePath, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            try {
                compressImage = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            if (sourceImage != null && compressImage != null) {
            // 把解码后的图片缩放绘制到目标尺寸
            float ratioX = targetWidth / (float) options.outWidth;
            float ratioY = targetHeight / (float) options.outHeight;
            float middleX = targetWidth / 2.0F;
            float middleY = targetHeight / 2.0F;
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
            Canvas canvas = new Canvas(compressImage);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(sourceImage, middleX - sourceImage.getWidth() / 2, middleY - sourceImage.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
            // 按 EXIF 方向旋转
            try {
                // EXIF orientations 6, 3 and 8 map to 90, 180 and 270 degrees, and any other value
                // keeps the identity matrix. At 90 or 270 the width and height swap. An
                // IOException keeps the unrotated bitmap.
                int orientation = new ExifInterface(filePath).getAttributeInt("Orientation", 0);
                Matrix rotateMatrix = new Matrix();
                if (orientation == 6) {
                    rotateMatrix.postRotate(90.0F);
                } else if (orientation == 3) {
                    rotateMatrix.postRotate(180.0F);
                } else if (orientation == 8) {
                    rotateMatrix.postRotate(270.0F);
                }
                compressImage = Bitmap.createBitmap(compressImage, 0, 0, compressImage.getWidth(), compressImage.getHeight(), rotateMatrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }

            } else {
                // A failed decode or a failed allocation of the target bitmap both end here and
                // lead to the failure toast.
                compressImage = null;
            }

            // 处理压缩后的图片
            if (compressImage != null) {

                UserPrefs MKUserDefault = UserPrefs.getInstance();
                String access_token = MKUserDefault.getToken(this);
                // Type 3 sends the avatar as JPEG at quality 40, Base64-encoded with the DEFAULT
                // flag, which breaks lines. The view shows the new image at once, without waiting
                // for the upload result.
                JsonParams apiRequest = new JsonParams(3, "apiv2/client/client_avatar", access_token);
                apiRequest.putString("client_id", MKUserDefault.getClientId(this));
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                compressImage.compress(Bitmap.CompressFormat.JPEG, 40, bos);
                apiRequest.putString("avatar_data", Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
                apiRequest.putString("avatar_ext", ".png");
                ApiClient.getInstance().sendJson(apiRequest, this, this);
                avatarView.setImageBitmap(compressImage);
            } else {
                ToastUtil.showText(this, "获取图片失败，请联系开发人员 message:bitmap=null");
            }
        }


    }

    /**
     * Chooses the image permission by SDK level: READ_MEDIA_IMAGES on API 33 and up,
     * READ_EXTERNAL_STORAGE below. One item is always added before the list is checked.
     */
    public final void requestStoragePermission() {

        ArrayList<PermissionItem> permissionItems = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            permissionItems.add(new PermissionItem(R.drawable.permission_ic_storage, "android.permission.READ_MEDIA_IMAGES", "访问相册"));
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10+
            permissionItems.add(new PermissionItem(R.drawable.permission_ic_storage, "android.permission.READ_EXTERNAL_STORAGE","访问相册"));
        } else { // Android 10 以下
            permissionItems.add(new PermissionItem(R.drawable.permission_ic_storage, Manifest.permission.READ_EXTERNAL_STORAGE, "访问相册"));
        }
        if(permissionItems.isEmpty()){
            Intent intent =
                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
            startActivityForResult(intent, PhotoUtil.albumRequestCode);
        }else{
            // Shows the HiPermission request dialog with a title, the green style and an empty
            // message.
            HiPermission builder = HiPermission.create(this);
            builder.title("要打文件权限吗？");
            builder.permissions(permissionItems);
            builder.style(R.style.MyPermissionGreenStyle);
            builder.msg("");
            // onFinish opens the album picker, and its result returns to onActivityResult under
            // albumRequestCode. onDeny shows the denial toast, while onGuarantee and onClose only log.
            builder.checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onFinish() {
                            Intent intent =
                                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                            startActivityForResult(intent, PhotoUtil.albumRequestCode);

                        }

                        @Override
                        public void onDeny() {
                            Log.i("onDeny","");
                            ToastUtil.showText(PersonalInformationActivity.this, "访问被拒绝，请在应用设置里打开权限");
                        }

                        @Override
                        public void onGuarantee(String permission) {
                            Log.i("onGuarantee", "");


                        }

                        @Override
                        public void onClose() {
                            Log.i("close", "");
                        }
                    });
        }





    }

    /**
     * Static and given its activity explicitly. onFinish starts the camera with output sent to
     * PhotoUtil.photoPath, and the result comes back under cameraRequestCode.
     */
    static class CameraPermissionCallback implements PermissionCallback {
        public final PersonalInformationActivity activity;


        public CameraPermissionCallback(PersonalInformationActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onFinish() {

            // When external storage is not mounted, nothing is launched and no message is shown.
            boolean sdCardExits = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            if (sdCardExits) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");


                // 1. 获取照片存储文件
                File file = new File(PhotoUtil.photoPath);

                // 2. 转换为 FileProvider Uri（authority 需与 AndroidManifest 一致）
                Uri contentUri = FileProvider.getUriForFile(
                        activity.getApplicationContext(),
                        "app.baf.com.quavirio.fileprovider",
                        file
                );
                // EXTRA_OUTPUT makes the camera write the full image to the file instead of
                // returning data. This is why onActivityResult reads PhotoUtil.photoPath.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

                // 设置视频质量（0=低，1=高）
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

                // 授予URI写入权限
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, PhotoUtil.cameraRequestCode);
            }
        }

        @Override
        public final void onGuarantee(String permission) {
            Log.i("onGuarantee", "");

        }

        @Override
        public final void onClose() {
            Log.i("close", "");
        }


        @Override
        public final void onDeny() {
            Log.i("onDeny","");
            ToastUtil.showText(activity, "访问被拒绝，请在应用设置里打开权限");

        }

    }
}
