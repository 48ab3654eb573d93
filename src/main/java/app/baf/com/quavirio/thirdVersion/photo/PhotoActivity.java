/*
 * Full-screen photo viewer that swipes through the URLs passed under "imgs", starting at the page
 * given by "index". onCreate reads the extras before calling initPager, which builds one
 * PhotoFragment per URL and updates a "current/total" indicator as pages scroll.
 */
package app.baf.com.quavirio.thirdVersion.photo;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import java.util.ArrayList;

/**
 * 照片查看
 */
public class PhotoActivity extends BaseActivity {

    public ArrayList<PhotoFragment> fragments = new ArrayList<>();
    public TextView pageIndicator;
    public ArrayList<String> urls = new ArrayList<>();
    public int startIndex;

    public final void initPager() {
        ViewPager pager = (ViewPager)findViewById(R.id.pager);
        for(int i=0; i<urls.size(); i++) {
            fragments.add(PhotoFragment.newInstance(urls.get(i)));
        }
        PhotoAdapter adapter = new PhotoAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
        // Called after setAdapter so the start index refers to pages that already exist.
        pager.setCurrentItem(startIndex);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Updated during scrolling, where position is the leftmost visible page; for
                // example, with 5 photos, swiping from the first page to the second shows "1/5"
                // until the second page is fully in view.
                pageIndicator.setText((position + 1) + "/" + fragments.size());
            }
            @Override public void onPageSelected(int position) { }
            @Override public void onPageScrollStateChanged(int state) { }
        });
    }

    @Override
    public void onCreate(Bundle onCreate) {
        super.onCreate(onCreate);
        setContentView(R.layout.activity_photos);

        // Replaces the empty default list. The launching intent must carry "imgs", because
        // initPager reads the size of this list.
        urls = getIntent().getStringArrayListExtra("imgs");
        // Defaults to the first photo when no index is passed.
        startIndex = getIntent().getIntExtra("index", 0);

        pageIndicator = (TextView) findViewById(R.id.page_indicator);

        initPager();

        findViewById(R.id.photo_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoActivity.this.finish();
            }
        });
    }
}
