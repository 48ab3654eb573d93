/*
 * Shows the group account record screen: a title bar whose back button closes the page, and a
 * ListView bound to a striped adapter. The adapter's list starts empty, so no rows appear unless
 * something fills that list.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.adapter.StripedListAdapter;
import app.baf.com.quavirio.weiget.TitleBar;

import java.util.ArrayList;

public class GroupAccoutRecordActivity extends BaseActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView adds content, which is why
        // both calls run ahead of super.onCreate here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_group_accout_record);
        super.onCreate(savedInstanceState);

        TitleBar titleBar=new TitleBar(this);
        titleBar.setTitle(this.getString(R.string.group_accout_record));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupAccoutRecordActivity.closeActivity(GroupAccoutRecordActivity.this);
            }
        });

        ListView listView=(ListView)this.findViewById(R.id.list_view);
        ArrayList<String> list=new ArrayList<>();
        StripedListAdapter listAdapter=new StripedListAdapter(this,list);
        listView.setAdapter(listAdapter);
    }
    /**
     * Static helper that only delegates to the instance's closePage.
     */
    public static void closeActivity(GroupAccoutRecordActivity act)
    {
        act.closePage();
    }
}
