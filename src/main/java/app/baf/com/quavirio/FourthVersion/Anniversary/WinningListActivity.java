/*
 * Shows the prize notice image and the top-ten winner list, and shows the fill-in button when the
 * current user is among the winners during the notice period. Loading is chained: onCreate
 * requests the event detail (id 2), and that reply requests the top ten (id 1). The detail reply
 * is kept in detailData, which the top-ten handler passes both to the list view and to
 * updateWinnerState, so the winner check relies on the detail fields notice_stime and
 * notice_etime.
 */
package app.baf.com.quavirio.FourthVersion.Anniversary;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.FourthVersion.Anniversary.view.AnniversaryWinDescView;
import app.baf.com.quavirio.FourthVersion.Anniversary.view.AnniversaryWinListView;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.FadingScrollView;

import app.config.AppConfig;
import app.model.RewardRecord;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.StatusBarStyle;
import app.util.UserPrefs;

import com.mobile.auth.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WinningListActivity extends BaseActivity implements ApiCallback {
    public AnniversaryWinDescView winDescView;
    public AnniversaryWinListView winListView;
    public ImageView noticeImage;
    /**
     * Appended to on each top-ten reply and never cleared.
     */
    public ArrayList<RewardRecord> winners = new ArrayList<>();
    public FadingScrollView scrollView;
    public RelativeLayout fadingView;
    public ImageView backButton;
    public ImageView closeButton;
    //公告信息
    public JSONObject detailData = new JSONObject();

    /**
     * Same fading title setup as the anniversary page; both back views close the page.
     */
    public final void initViews() {
        winListView = (AnniversaryWinListView) findViewById(R.id.winning_list);
        noticeImage = (ImageView) findViewById(R.id.notice_image);
        winDescView = (AnniversaryWinDescView) findViewById(R.id.winning_desc);
        backButton = (ImageView) findViewById(R.id.back_button);
        scrollView = (FadingScrollView) findViewById(R.id.scrollView);
        fadingView = (RelativeLayout) findViewById(R.id.fade_title);
        closeButton = (ImageView) findViewById(R.id.fade_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //设置列表滚动监听
        scrollView.scrollTo(0, 0);
        scrollView.fullScroll(View.FOCUS_UP);
        fadingView.setAlpha(0);
        scrollView.setFadingView(fadingView);
        scrollView.setFadingHeightView(fadingView);
        scrollView.setIScorllViewHandler(new FadingScrollView.ScrollHandler() {
            @Override
            public void onScroll(float alpha, int height) {
            }
        });
    }

    //请求活动详情
    public final void requestNoticeDetail() {
        // Id 2 marks the detail reply, whose handler then requests the top ten.
        UrlRequest request = new UrlRequest(2, "api/activity/ann_detail");
        ApiClient.getInstance().execute(request, this);
    }

    //请求前十名数据
    public final void requestTopTen() {
        // Id 1 marks the top-ten reply, which is parsed into RewardRecord entries.
        UrlRequest request = new UrlRequest(1, "api/activity/ann_top_ten");
        ApiClient.getInstance().execute(request, this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_winning_list);
        initViews();
        //请求公告详情
        requestNoticeDetail();

    }

    //状态处理
    public void updateWinnerState(JSONObject data, ArrayList<RewardRecord> winningList) {
        // Resets to hidden first, so outside the notice period the button and content stay hidden
        // whoever the user is.
        setWinDescVisible(false);
        winDescView.contentLayout.setVisibility(View.GONE);

        // Matched by exact string equality against each record's phone; the first match ends the
        // loop.
        String ctel = UserPrefs.getInstance().getCtel(this);
        boolean isMyrecord = false;
        for (int i = 0; i < winningList.size(); i++) {
            if (winningList.get(i).phone.equals(ctel)) {
                isMyrecord = true;
                break;
            }
        }
        //判断时间
        long stimem = DateUtils.parseToMillis(data.optString("notice_stime"));
        long etimem = DateUtils.parseToMillis(data.optString("notice_etime"));
        String currentTime = DateUtils.getCurrentDateTime();
        long cTime = DateUtils.parseToMillis(currentTime);
        // Both ends are exclusive: the state changes only when the current time lies strictly
        // between notice_stime and notice_etime, so if notice_etime equals the current millisecond
        // nothing is shown.
        if (stimem < cTime && etimem > cTime) {
            if (isMyrecord) {
                //自己中奖
                winDescView.contentLayout.setVisibility(View.VISIBLE);
                winDescView.setVisibility(View.VISIBLE);
                // A winner in the notice period gets the content and the fill-in button shown.
                this.setWinDescVisible(true);
                //填写按钮可见

            } else {
                //自己没中奖
                winDescView.contentLayout.setVisibility(View.GONE);
                // A non-winner in the notice period has the whole description view hidden, not
                // just the button.
                winDescView.setVisibility(View.GONE);
                this.setWinDescVisible(false);
                //隐藏填写按钮

            }
        }
    }

    //设置提交按钮显示隐藏
    public void setWinDescVisible(boolean isVisible) {
        // Only the fill-in button changes here; the rest of winDescView is left to the caller.
        winDescView.fillInfoButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResult(int id, int status, JSONObject jsonObject) {
        if (status == 200) {
            if (id == 1) {
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    // With no data array, the list view and the winner state are still updated
                    // from the records gathered so far.
                    JSONArray topArray = jsonObject.optJSONArray("data");
                    if (topArray != null) {
                        for (int i = 0; i < topArray.length(); i++) {
                            JSONObject object = topArray.optJSONObject(i);
                            RewardRecord record = new RewardRecord();
                            record.fromJson(object);
                            winners.add(record);
                        }
                    }
                    //更新中奖名单
                    winListView.setList(winners, detailData);
                    //调整状态判断
                    updateWinnerState(detailData, winners);
                }
            }
            //活动详情
            if (id == 2) {
                //请求活动前十名数据
                requestTopTen();
                //解析详情
                int code = jsonObject.optInt("code");
                // The top ten has already been requested above, even when the code is not 200; in
                // that case detailData keeps its previous value, the empty object at first.
                if (code == 200) {
                    // Replaced by the reply's data object, which the top-ten handler reads later.
                    detailData = jsonObject.optJSONObject("data");
                    //加载公告图
                    String imgUrl = detailData.optString("notice_img");
                    // notice_img is a relative path joined to AppConfig.baseUrl.
                    ImageLoader2.getInstance().loadImage(this,AppConfig.baseUrl + imgUrl, noticeImage);


                }
            }

        }
    }
}
