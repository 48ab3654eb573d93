/*
 * Shows the anniversary event page: a service list with a countdown, today's ranking with the
 * user's points, a rotating ticker of recent point winners, a banner image and the draw date.
 * onCreate builds the views and requests the event detail. Every onResume requests the service
 * list, the ranking and the winner feed again, and the refresh button requests all four. Every
 * reply comes back through one onResult, which tells them apart by request id (1 list, 2 ranking,
 * 3 winners, 4 detail) and fills the shared lists before passing them to the custom views. The
 * paused flag, set in onPause and cleared in onResume, lets the winner ticker keep its timer
 * running while it skips text updates.
 */
package app.baf.com.quavirio.FourthVersion.Anniversary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.baf.com.quavirio.FourthVersion.Anniversary.bean.AnniServiceBean;
import app.baf.com.quavirio.FourthVersion.Anniversary.view.AnniversaryRankingView;
import app.baf.com.quavirio.FourthVersion.Anniversary.view.AnniversaryServiceListView;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.FadingScrollView;

import app.model.MemberPoints;
import app.model.RankItem;
import app.ui.dialog.ProgressDialog;
import app.ui.dialog.TextDialog;
import app.dialog.LoadingDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.StatusBarStyle;
import app.util.UserPrefs;
import app.config.AppConfig;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.mobile.auth.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as click listener for the back, close, refresh and draw-time views, as the network
 * callback for all four requests, and as the service-list handler so the list can ask for a
 * reload.
 */
public class AnniversaryActivity extends BaseActivity implements View.OnClickListener,
        ApiCallback, AnniversaryServiceListView.ServiceHandler {
    /**
     * Rebuilt from scratch on each service-list reply (id 1) and then handed to the service list
     * view.
     */
    public ArrayList<AnniServiceBean> mServiceBeans = new ArrayList<>();
    public AnniversaryServiceListView mServiceListView;
    public AnniversaryRankingView mRankingView;
    public RoundTextView myPointsView;
    public TextView mRulesView;
    public FadingScrollView scrollView;
    public RelativeLayout fadeTitleLayout;
    public LoadingDialog loadingDialog;
    /**
     * topRanking and myRanking are cleared and refilled together on each successful ranking reply;
     * the first myRanking entry supplies the points text.
     */
    public ArrayList<RankItem> topRanking = new ArrayList<>();
    public ArrayList<RankItem> myRanking = new ArrayList<>();
    /**
     * Read by the winner ticker runnable; it is true between onPause and the next onResume.
     */
    public boolean paused = false;
    public TextView drawTimeView;
    /**
     * winnerList and winnerIndex drive the ticker: the index points at the next entry to show and
     * wraps to 0 once it reaches the list size.
     */
    public ArrayList<MemberPoints> winnerList = new ArrayList<>();
    public int winnerIndex = 0;
    /**
     * A single handler holds the ticker, so a new banner reply or onDestroy can cancel every
     * pending tick with removeCallbacksAndMessages(null).
     */
    private final Handler winnerHandler = new Handler();
    public TextSwitcher winnerSwitcher;
    public ImageView bannerView;
    public RoundRelativeLayout winnerLayout;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView refreshButton;


    /**
     * Must run after setContentView because every lookup here reads the inflated layout; it also
     * wires the listeners and sets up the fading title bar.
     */
    public final void initViews() {
        mServiceListView = (AnniversaryServiceListView) findViewById(R.id.anni_service_listview);
        mRankingView = (AnniversaryRankingView) findViewById(R.id.aniiversary_ranking);
        drawTimeView = (TextView) findViewById(R.id.rank_draw_time);
        winnerSwitcher = (TextSwitcher) findViewById(R.id.winner_info);
        bannerView = (ImageView) findViewById(R.id.anniversary_banner);
        myPointsView = findViewById(R.id.my_points);
        mRulesView = (TextView) findViewById(R.id.activity_rules);
        backButton = (ImageView) findViewById(R.id.back_button);
        scrollView = (FadingScrollView) findViewById(R.id.scrollView);
        fadeTitleLayout = (RelativeLayout) findViewById(R.id.fade_title);
        closeButton = (ImageView) findViewById(R.id.fade_back_button);
        refreshButton = (ImageView) findViewById(R.id.fade_refresh_button);
        winnerLayout = (RoundRelativeLayout) findViewById(R.id.top_three_panel);
        drawTimeView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        mServiceListView.setAnniversaryServiceHandler(this);
        // The switcher asks this factory for its child views, so every ticker line is 10-size
        // white text.
        winnerSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(AnniversaryActivity.this);
                textView.setTextSize(10);
                textView.setTextColor(Color.WHITE);
                return textView;
            }
        });
        // Tapping the rules text only opens a ProgressDialog; no request is sent.
        mRulesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProgressDialog d = new ProgressDialog(AnniversaryActivity.this);
                d.show();
            }
        });
        //设置列表滚动监听
        scrollView.scrollTo(0, 0);
        // Starts at the top with the title bar at alpha 0, and gives the same layout to the scroll
        // view both as the view to fade and as its height reference.
        scrollView.fullScroll(View.FOCUS_UP);
        fadeTitleLayout.setAlpha(0);
        scrollView.setFadingView(fadeTitleLayout);
        scrollView.setFadingHeightView(fadeTitleLayout);
        // The scroll callback is empty, so any fading is left to FadingScrollView itself.
        scrollView.setIScorllViewHandler(new FadingScrollView.ScrollHandler() {
            @Override
            public void onScroll(float alpha, int height) {
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBarStyle.setTranslucentStatusBar(this);
        //显示视图
        setContentView(R.layout.bf_fourth_activity_anniversary);
        // Created before initViews and the first request, because every request method calls show
        // on it.
        loadingDialog = new LoadingDialog(this);
        //初始化所有子视图
        initViews();

        //请求详情
        requestDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Paired with startCountdown in onResume, so the service-list countdown runs only while
        // the page is in front.
        mServiceListView.stopCountdown();

    }

    @Override
    public void onDestroy() {
        // Drops the pending ticker runnable, which otherwise reposts itself every 5 seconds.
        winnerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        mServiceListView.startCountdown();
        // Detail is not requested here; it loads once in onCreate and again only from the refresh
        // button.
        requestServiceList();
        requestRanking();
        requestBanner();
    }

    //请求周年活动列表
    public final void requestServiceList() {
        // The four request methods share one dialog, and onResult dismisses it on the first reply,
        // whichever request that is.
        loadingDialog.show();
        // The first argument is the request id that onResult switches on; 1 marks the service
        // list, sent with the stored user phone.
        JsonParams jp = new JsonParams(1, "api/activity/ann_list");
        jp.putString("phone", UserPrefs.getInstance().getCtel(this));
        ApiClient.getInstance().executeJson(jp, this);
    }

    //请求今日战况
    public final void requestRanking() {
        loadingDialog.show();
        // Id 2 marks today's ranking, also sent with the stored phone.
        JsonParams jps = new JsonParams(2, "api/activity/ann_today_ranking");
        jps.putString("phone", UserPrefs.getInstance().getCtel(this));
        ApiClient.getInstance().executeJson(jps, this);
    }

    //请求banner图
    public final void requestBanner() {
        loadingDialog.show();
        // Id 3 marks the winner feed, sent without the phone.
        UrlRequest urlRequest = new UrlRequest(3, "api/activity/ann_banner");
        ApiClient.getInstance().execute(urlRequest, this);
    }

    //请求详情页
    public final void requestDetail() {
        loadingDialog.show();
        // Id 4 marks the event detail, which supplies the dates and banner image.
        UrlRequest urlRequest = new UrlRequest(4, "api/activity/ann_detail");
        ApiClient.getInstance().execute(urlRequest, this);
    }

    @Override
    public void onResult(int id, int status, JSONObject jsonObject) {
        // Dismissed before the status check, so a failed reply also closes the dialog.
        loadingDialog.dismiss();
        if (status == 200) {
            if (id == 1) {
                int code = jsonObject.optInt("code");
                // Cleared before the code is checked, so a reply with another code empties the
                // list without calling setList.
                mServiceBeans.clear();
                if (code == 200) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // Each key of data holds one service object; beans are added in the order
                        // the iterator yields the keys.
                        Iterator keys = data.keys();
                        while (keys.hasNext()) {
                            Object key = keys.next();
                            JSONObject _data = data.optJSONObject((String) key);
                            AnniServiceBean bean = new AnniServiceBean();
                            bean.fromJson(_data);
                            mServiceBeans.add(bean);
                        }
                        mServiceListView.setList(mServiceBeans, this);
                    }
                }
            }
            //今日战况
            if (id == 2) {
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    //清空数据
                    myRanking.clear();
                    topRanking.clear();
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        //解析Top 10
                        JSONArray topTenArr = data.optJSONArray("top_ten");
                        if (topTenArr != null) {
                            for (int i = 0; i < topTenArr.length(); i++) {
                                JSONObject object = topTenArr.optJSONObject(i);
                                RankItem rankItem = new RankItem();
                                rankItem.fromJson(object);
                                topRanking.add(rankItem);
                            }
                        }
                        //解析我的排名
                        JSONArray myRankingArr = data.optJSONArray("my_ranking");
                        if (myRankingArr != null) {
                            for (int i = 0; i < myRankingArr.length(); i++) {
                                JSONObject object = myRankingArr.optJSONObject(i);
                                RankItem rankItem = new RankItem();
                                rankItem.fromJson(object);
                                myRanking.add(rankItem);
                            }
                        }
                    }
                    //从个人积分排名中找出自己的积分
                    if (myRanking.size() > 0) {
                        // The first my_ranking entry is taken as the user's own; with no entries
                        // the text shows 0.
                        myPointsView.setText("我的积分：" + myRanking.get(0).integral);
                    } else {
                        myPointsView.setText("我的积分：0");
                    }
                    //更新排名列表
                    mRankingView.setList(topRanking, myRanking);
                }
            }
            //banner图
            if (id == 3) {
                // Cleared before the code check, just as the service list is.
                winnerList.clear();
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    JSONArray data = jsonObject.optJSONArray("data");
                    if (data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.optJSONObject(i);
                            MemberPoints bean = new MemberPoints();
                            bean.fromJson(object);
                            winnerList.add(bean);
                        }
                        // The panel is shown only when data is an array; a missing array hides it.
                        winnerLayout.setVisibility(View.VISIBLE);
                        //运行动画
                        final Handler h = winnerHandler;
                        // Clears any earlier ticker so that repeated banner replies never leave
                        // two loops running.
                        h.removeCallbacksAndMessages(null);
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                // With three winners, ticks show entries 0, 1 and 2, the fourth
                                // tick only resets winnerIndex without changing the text, so the
                                // cycle repeats every four ticks, or 20 seconds.
                                if (!paused && winnerList.size() > 0) {
                                    if (winnerIndex < winnerList.size()) {
                                        StringBuffer info = new StringBuffer();
                                        // Builds the line from the characters at indexes 7 to 10
                                        // of the winner's phone and the winner's integral value.
                                        info.append("用户").append(winnerList.get(winnerIndex).phone.substring(7, 11))
                                                .append("刚刚获得了").append(winnerList.get(winnerIndex).integral).append("积分");
                                        winnerSwitcher.setText(info.toString());
                                        winnerIndex++;
                                    } else {
                                        winnerIndex = 0;
                                    }
                                }
                                // Reposted even while paused or empty, so the loop runs until
                                // onDestroy or the next banner reply removes it.
                                h.postDelayed(this, 5000);
                            }
                        });
                    } else {
                        winnerLayout.setVisibility(View.GONE);
                    }

                }
            }
            //详情页
            if (id == 4) {
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // top_img is a relative path that gets joined to AppConfig.baseUrl below.
                    String img = data.optString("top_img");
                    String endTime = data.optString("endtime");
                    String startTime = data.optString("starttime");
                    // The end time is passed first, then the start time.
                    mServiceListView.setTime(endTime, startTime);
                    ImageLoader2.getInstance().loadImage(this, AppConfig.baseUrl + img, bannerView);
                    //比较当前时间与服务器时间
                    String currentTime = DateUtils.getCurrentDateTime();
                    // starttime and the device clock are parsed the same way, so the millisecond
                    // values compare directly; before the start, a dialog announces the opening
                    // date.
                    long sTime = DateUtils.parseToMillis(data.optString("starttime"));
                    long cTime = DateUtils.parseToMillis(currentTime);
                    if (cTime < sTime) {
                        TextDialog dialog = new TextDialog(this);
                        dialog.show();
                        try {
                            dialog.setMessage("活动将于"
                                    + DateUtils.reformatDateTime(data.optString
                                    ("starttime"), "yyyy年MM月dd日") + "开启，" + "届时敬请期待～");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    //设置开奖时间
                    mRankingView.setEndTime(endTime);
                    String noticeTime = data.optString("notice_stime");
                    try {
                        // notice_stime, the draw date, is reformatted to month and day; on a
                        // ParseException the previous text stays.
                        drawTimeView.setText("开奖时间"+ DateUtils.reformatDateTime("" + noticeTime, "MM月dd号"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

            }
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rank_draw_time: {
                // The draw-time text opens the winner list page.
                Intent intent = new Intent(this, WinningListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.back_button:
            // Both back views close the page; the break after the block ends the case.
            case R.id.fade_back_button: {
                finish();
            }
            break;
            case R.id.fade_refresh_button: {
                // Refresh reissues all four requests, including the detail request that onResume
                // does not repeat.
                requestServiceList();
                requestRanking();
                requestBanner();
                requestDetail();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onServiceConfirmed() {
        requestServiceList();
    }

}
