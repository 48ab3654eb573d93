/*
 * Shows either the prize winner list or a placeholder, depending on whether the current time lies
 * inside the notice period given by the JSON object's "notice_stime" and "notice_etime" fields.
 * Inside the period the winners go into a RecyclerView, and a hint gives the deadline for filling
 * in details to claim the prize. Outside it the AnniversaryNoWinView is shown with the period as
 * its title.
 */
package app.baf.com.quavirio.FourthVersion.Anniversary.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.adapter2.TopUserAdapter;
import app.model.RewardRecord;
import app.util.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONObject;

public class AnniversaryWinListView extends RelativeLayout {
    public RecyclerView winList;
    public AnniversaryNoWinView noWinView;
    public TextView noticeText;

    public AnniversaryWinListView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_anni_win_list,this,true);
        initViews();
    }

    public AnniversaryWinListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_anni_win_list,this,true);
        initViews();
    }

    public final void initViews(){
        winList = findViewById(R.id.recyclerView);
        noWinView = findViewById(R.id.view_anniWinList_noWin);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        winList.setLayoutManager(layoutManager);

        noticeText = findViewById(R.id.hintView);
    }

    /**
     * Both bounds are exclusive, as in the service list: at exactly the start or end time the
     * placeholder branch runs.
     */
    public void setList(ArrayList<RewardRecord> items,  JSONObject obj) {
        long sTime = DateUtils.parseTime(obj.optString("notice_stime"));
        long eTime = DateUtils.parseTime(obj.optString("notice_etime"));
        long cTime = DateUtils.parseTime(DateUtils.getCurrentTime());
        if (sTime < cTime && eTime > cTime) {
            noWinView.setVisibility(GONE);
            noticeText.setVisibility(VISIBLE);
            winList.setVisibility(VISIBLE);
            // A new adapter is set on every call inside the period; outside it items is not read
            // at all.
            TopUserAdapter adapter = new TopUserAdapter(items);
            winList.setAdapter(adapter);
            try {
                // The deadline is the period end reformatted as "yyyy-MM-dd HH:mm". If
                // reformatting throws ParseException, the hint keeps whatever text it had before.
                noticeText.setText("请在" + DateUtils.reformatDateTime(obj.optString("notice_etime"), "yyyy-MM-dd HH:mm") + "前填写信息领取奖品，逾期不予补发");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            noWinView.setVisibility(VISIBLE);
            winList.setVisibility(GONE);
            noticeText.setVisibility(GONE);
            try {
                // Both dates are reformatted as month and day and joined with "-"; if either fails
                // to parse, the title stays unchanged.
                String startTime = DateUtils.reformatDateTime(obj.optString("notice_stime"), "MM月dd日");
                String endTime = DateUtils.reformatDateTime(obj.optString("notice_etime"), "MM月dd日");
                noWinView.setTitle(startTime + "-" + endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
