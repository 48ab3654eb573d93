/*
 * Shows one image full screen. The URL comes from the launching intent's "image" extra and is
 * loaded into a SmoothImageView with a default placeholder. Tapping either the image or the close
 * view finishes the activity.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.SmoothImageView;

import app.util.ImageLoader2;

public class SpaceImageDetailActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_img_detail);

        Intent intent = getIntent();
        String imageUrl = intent.getStringExtra("image");

        SmoothImageView imageView = findViewById(R.id.space_img_detail);
        ImageLoader2.getInstance().loadForActivity(this, imageUrl, imageView, R.mipmap.default_img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The separate close control gives the same result as tapping the image, so both paths end
        // in finish.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
