/*
 * Shows the current user's membership benefits at a lot, with the views bound by initViews.
 * setJson reads the user's level id from UserPrefs and the lot's member_able flag. It then shows
 * either a not-supported notice or the level's pickup delay and parking-fee discount text.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import org.json.JSONObject;

import app.util.UserPrefs;

public class MemberTitleView extends LinearLayout {

    public LinearLayout vipLevelLayout;
    public LinearLayout vipLevel3Layout;
    public TextView level3Text;
    public TextView delayText;
    public TextView level3TitleText;


    public MemberTitleView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.member_title_view, this, true);

        initViews();
    }

    public MemberTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.member_title_view, this, true);

        initViews();
    }

    public final void initViews(){
        delayText = findViewById(R.id.tvDelay);
        level3Text = findViewById(R.id.tvLevel3);
        vipLevelLayout = findViewById(R.id.viewVipLevel);
        vipLevel3Layout = findViewById(R.id.viewVipLevel3);
        level3TitleText = findViewById(R.id.tvLevel3Title);

    }

    public void setJson(JSONObject lot, JSONObject type){
        String memLevel = UserPrefs.getInstance().getLevelId(getContext());

        // Both blocks are hidden first so that each call starts from a known state, whatever the
        // previous lot showed.
        vipLevelLayout.setVisibility(GONE);
        vipLevel3Layout.setVisibility(GONE);

        // A lot marked "unable" shows only the level-3 block, holding the not-supported message
        // with its title hidden, and the method returns early.
        if (lot.optString("member_able").equals("unable")){
            vipLevel3Layout.setVisibility(VISIBLE);
            delayText.setText("该车场不支持会员权益");
            level3TitleText.setVisibility(GONE);
            return;
        }else{
            level3TitleText.setVisibility(View.VISIBLE);
        }

        vipLevelLayout.setVisibility(VISIBLE);
        vipLevel3Layout.setVisibility(VISIBLE);

        // Level "1" hides the discount block and gets a 1-hour delay; levels "2" and "3" set a
        // discount and a 2- or 3-hour delay. Any other id leaves both blocks visible with whatever
        // text they already hold; memLevel must not be null.
        if (memLevel.equals("1")){
            vipLevelLayout.setVisibility(GONE);
            delayText.setText("可延迟1小时取车");
        }
        if (memLevel.equals("2")){
            level3Text.setText("当前金牌会员车位费可享92折");
            delayText.setText("可延迟2小时取车");
        }
        if (memLevel.equals("3")){
            level3Text.setText("当前钻石会员车位费可享88折");
            delayText.setText("可延迟3小时取车");
        }

    }


}
