/*
 * Shows a two-page swipeable ad screen whose titles name self parking and valet parking. onCreate
 * builds one AdvPromptFragment per drawable and hands the list to AdvPromptAdapter, and a page
 * listener switches the title to match the visible page. The back button and the system back key
 * both finish with RESULT_OK, so the caller gets the same result either way.
 */
package app.baf.com.quavirio.thirdVersion.main.subView;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.main.adapter.AdvPromptAdapter;
import app.baf.com.quavirio.thirdVersion.main.adapter.AdvPromptFragment;

import java.util.ArrayList;

public class AdvActivity extends BaseActivity {

    public TextView titleView;

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.adv_prompt_main_activity);

        titleView = (TextView) findViewById(R.id.title);
        // Set here because onPageSelected is not called for the first page shown at start.
        titleView.setText("自助泊车");

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.posterviewpager);

        final ArrayList<AdvPromptFragment> fragmentList = new ArrayList<>();
        fragmentList.clear();
        // Order matters: onPageSelected gives index 0 the self-parking title and index 1 the valet
        // title.
        int[] imageResources = {R.drawable.ads_1, R.drawable.ads1_1};
        for (int resID : imageResources) {
            fragmentList.add(AdvPromptFragment.newInstance(resID));
        }

        AdvPromptAdapter advPromptAdapter = new AdvPromptAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(advPromptAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Positions other than 0 and 1 leave the title unchanged.
                if (position == 0) {
                    titleView.setText("自助泊车");
                }
                if (position == 1) {
                    titleView.setText("代客泊车");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
