/*
 * Shows a full-screen pager of three bundled images and leaves it for BAFMainActivity when the
 * third image is tapped or when skipOnClick runs, passing on the title and url extras it received.
 * The Banner draws each image through the nested MyImageLoader, which hands the resource id to
 * Glide. Creating the screen also stores true through UserPrefs.setGuidePage, before the user has
 * moved past any image.
 */
package app.baf.com.quavirio.thirdVersion.guidePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.main.view.BAFMainActivity;

import app.util.UserPrefs;

import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import com.bumptech.glide.Glide;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * App引导
 */
public class GuidePageActivity extends BaseActivity {


    public Banner banner;
    public String title = "";
    public String url = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so this request
        // and the fullscreen flag come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);

        // getStringExtra returns null when the extra is absent, which replaces the empty defaults,
        // and that null is passed on as is.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        banner = (Banner) findViewById(R.id.banner);
        //设置内置样式
        banner.setBannerStyle(0);
        //设置图片加载器，图片加载器在下方
        banner.setImageLoader(new MyImageLoader());
        //设置动画
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔时间
        banner.setDelayTime(3000);
        //设置是否自动轮播
        banner.isAutoPlay(false);
        //设置指示器的位置
        banner.setIndicatorGravity(6);
        //设置轮播图片
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.gd);
        images.add(R.mipmap.gd1);
        images.add(R.mipmap.gd2);
        banner.setImages(images);
        //设置完毕后调用
        banner.start();
        //滑到最后一页时进入首页
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // Positions count from zero, so 2 is the third and last of the images added above;
                // taps on the other two images do nothing.
                if (position == 2){
                    Intent i=new Intent(GuidePageActivity.this,  BAFMainActivity.class);
                    i.putExtra("title", title);
                    i.putExtra("url", url);
                    GuidePageActivity.this.startActivity(i);
                    // finish removes this screen, so going back from the main screen does not
                    // return to the guide.
                    GuidePageActivity.this.finish();
                }
            }
        });

        UserPrefs.getInstance().setGuidePage(this,true);
    }

    /**
     * Does the same hand-off as tapping the last image; its public void (View) signature is the
     * form an XML android:onClick handler takes.
     */
    public void skipOnClick(View v){
        Intent i=new Intent(GuidePageActivity.this,  BAFMainActivity.class);
        i.putExtra("title", title);
        i.putExtra("url", url);
        this.startActivity(i);
        this.finish();
    }

    //自定义的图片加载器，需要继承ImageLoader

    public class MyImageLoader extends ImageLoader {


        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            // path arrives as the Integer resource id from the images list; the application
            // context ties the load to the app rather than to this activity's lifecycle.
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }
}
