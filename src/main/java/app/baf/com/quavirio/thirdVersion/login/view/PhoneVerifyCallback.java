/*
 * Receives the OkHttp response for the captcha image, decodes its body into a bitmap and shows it
 * in the login activity's code image; a failed request shows a message instead.
 */
package app.baf.com.quavirio.thirdVersion.login.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Shows the image captcha the server drew for the phone.
 */
public class PhoneVerifyCallback implements Callback {

    public LoginActivity activity;

    public PhoneVerifyCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp calls back off the main thread, so the message is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showMessage("图形验证码获取失败");
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final Bitmap bitmap;
        try {
            // decodeStream returns null for bytes it cannot decode, which then clears the image
            // view.
            bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        } finally {
            // Closing in finally releases the connection even when decoding throws.
            response.body().close();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.iv_img_code.setImageBitmap(bitmap);
            }
        });
    }
}
