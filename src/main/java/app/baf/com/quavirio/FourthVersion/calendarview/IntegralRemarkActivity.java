/*
 * Sets up the points remark screen: the title bar's back button closes it, the list gets a
 * vertical linear layout, and five identical "1" strings are appended to mRewardList.
 */
package app.baf.com.quavirio.FourthVersion.calendarview;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import java.util.ArrayList;

public class IntegralRemarkActivity extends BaseActivity {
    public RecyclerView reward_list;
    /**
     * Starts empty; each run of initViews appends exactly five entries, so a second call would
     * leave ten.
     */
    public ArrayList<String> mRewardList=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_remark);
        initViews();
    }

    public final void initViews() {
        TitleBarView2 titleBarView2 = (TitleBarView2)findViewById(R.id.titleBar2);
        titleBarView2.setTitleOnClickListener(new TitleBarView2.TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
            @Override
            public void onTitleClick() {
            }
            @Override
            public void onRightClick() {

            }
        });
        reward_list = (RecyclerView)findViewById(R.id.integral_list);
        reward_list.setLayoutManager(new LinearLayoutManager(this));
        mRewardList.add("1");
        mRewardList.add("1");
        mRewardList.add("1");
        mRewardList.add("1");
        mRewardList.add("1");
    }
}
