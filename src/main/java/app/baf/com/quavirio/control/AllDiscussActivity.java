/*
 * Lists the comments for the park given by the "parkID" extra, one page at a time and optionally
 * filtered by lot. requestComments sends the current parkId, lotFilter and pageNumber, and
 * onResult handles every reply. It stops the refresh indicators, starts a new parser on page 1 or
 * fills the existing one for later pages, and binds a new adapter. Pull-to-refresh and each filter
 * tab reset the page to 1, while load-more moves to the next page. The three lot tabs are hidden
 * when lotSize is 1.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.adapter.ReviewAdapter;

import app.model2.ReviewListResponse;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;

import app.util.UserPrefs;

import app.baf.com.quavirio.weiget.TitleBar;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 *  全部评论
 */

public class AllDiscussActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    public SmartRefreshLayout refreshLayout;//刷新布局

    public RecyclerView commentList;

    public String parkId;
    /**
     * Read from the "lotSize" extra with a default of 1; a value of 1 hides the three lot tabs in
     * initViews.
     */
    public int lotSize = 1;
    /**
     * 1-based page sent as "page"; page 1 also makes onResult discard the rows gathered so far.
     */
    public int pageNumber = 1;
    /**
     * Sent as "lot": empty for all comments, or "p", "s" or "t" from the three lot tabs.
     */
    public String lotFilter = "";

    /**
     * Holds the rows of every page loaded since the last reset; bindAdapter reads its review list.
     */
    public ReviewListResponse responseParser;

    public TextView tabOne, tabTwo, tabThree,tabAll;
    public LinearLayout emptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.review_list_activity);
        super.onCreate(savedInstanceState);
        parkId = getIntent().getStringExtra("parkID");
        lotSize = getIntent().getIntExtra("lotSize", 1);
        responseParser = new ReviewListResponse();
        pageNumber = 1;
        initViews();
        UserPrefs.getInstance().getToken(this);

        //初始化标题栏
        TitleBar titleBar=new TitleBar(this);

        //设置标题
        titleBar.setTitle(getString(R.string.discuss));
        //点击左侧按钮事件
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });



        // Sent after initViews, since the reply uses refreshLayout and commentList.
        requestComments();
    }


    public final void initViews() {
        commentList = findViewById(R.id.review_recycler_view);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        emptyLayout = findViewById(R.id.empty_layout);
        tabOne = findViewById(R.id.tab_one);
        tabTwo = findViewById(R.id.tab_two);
        tabThree = findViewById(R.id.tab_three);
        tabAll = findViewById(R.id.tab_all);
        refreshLayout = findViewById(R.id.smart_refresh_layout_id);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                requestComments();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so onResult sees a page above 1 and
                // fills the existing parser instead of starting over.
                pageNumber += 1;
                requestComments();
            }
        });
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
        tabAll.setOnClickListener(this);
        // With lotSize 1 only the all tab stays visible; INVISIBLE keeps the hidden tabs' space in
        // the layout. The empty layout is hidden as well.
        if (lotSize == 1) {
            emptyLayout.setVisibility(View.GONE);
            tabOne.setVisibility(View.INVISIBLE);
            tabTwo.setVisibility(View.INVISIBLE);
            tabThree.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops both the refresh and the load-more indicators, since one reply handler serves both
     * gestures.
     */
    public final void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
    /**
     * A new adapter is set on every successful reply, built over the parser's whole review list
     * rather than only the latest page.
     */
    public final void bindAdapter(ReviewListResponse responseParser) {
        ReviewAdapter adapter = new ReviewAdapter(this, responseParser.getReviews());
        commentList.setAdapter(adapter);
    }
    public final void requestComments() {
        UrlRequest request = new UrlRequest(1, "api/parkV2/map_comment_list");
        request.addParam("park_id", parkId);
        request.addParam("lot", lotFilter);
        request.addIntParam("page", pageNumber);
        ApiClient.getInstance().execute(request, this);
    }

    /**
     * Index 0 highlights the all tab, and 1 to 3 highlight tabs one to three. The chosen tab gets
     * selected_border and like_color, and the rest get view_border and tab_normal_color. Other
     * indices change nothing.
     */
    public final void updateTabStyle(int index) {
        if (index == 0) {
            tabOne.setBackgroundResource(R.drawable.view_border);
            tabTwo.setBackgroundResource(R.drawable.view_border);
            tabThree.setBackgroundResource( R.drawable.view_border);
            tabAll.setBackgroundResource(R.drawable.selected_border);
            tabOne.setTextColor(ContextCompat.getColor(this, R.color.tab_normal_color));
            tabTwo.setTextColor(ContextCompat.getColor(this, R.color.tab_normal_color));
            tabThree.setTextColor(ContextCompat.getColor(this, R.color.tab_normal_color));
            tabAll.setTextColor(ContextCompat.getColor(this, R.color.like_color));
        }

        if (index == 1) {
            tabOne.setBackgroundResource(R.drawable.selected_border);
            tabTwo.setBackgroundResource(R.drawable.view_border);
            tabThree.setBackgroundResource(R.drawable.view_border);
            tabAll.setBackgroundResource(R.drawable.view_border);
            tabOne.setTextColor(ContextCompat.getColor(this, R.color.like_color));
            tabTwo.setTextColor(ContextCompat.getColor(this, R.color.tab_normal_color));
            tabThree.setTextColor(ContextCompat.getColor(this, R.color.tab_normal_color));
            tabAll.setTextColor(ContextCompat.getColor(this, R.color.tab_normal_color));
        }

        if (index == 2) {
            tabOne.setBackgroundResource(R.drawable.view_border);
            tabTwo.setBackgroundResource(R.drawable.selected_border);
            tabThree.setBackgroundResource(R.drawable.view_border);
            tabAll.setBackgroundResource(R.drawable.view_border);
            tabOne.setTextColor(ContextCompat.getColor(this, R.color.tab_normal_color));
            tabTwo.setTextColor(ContextCompat.getColor(this, R.color.like_color));
            tabThree.setTextColor(ContextCompat.getColor(this, R.color.tab_normal_color));
            tabAll.setTextColor(ContextCompat.getColor(this, R.color.tab_normal_color));
        }

        if (index == 3) {
            tabOne.setBackgroundResource(R.drawable.view_border);
            tabTwo.setBackgroundResource(R.drawable.view_border);
            tabThree.setBackgroundResource(R.drawable.selected_border);
            tabAll.setBackgroundResource(R.drawable.view_border);
            tabOne.setTextColor(ContextCompat.getColor(this, R.color.tab_normal_color));
            tabTwo.setTextColor(ContextCompat.getColor(this, R.color.tab_normal_color));
            tabThree.setTextColor(ContextCompat.getColor(this, R.color.like_color));
            tabAll.setTextColor(ContextCompat.getColor(this, R.color.tab_normal_color));
        }
    }
    @Override
    public void onResult(int actionId, int statusCode, JSONObject json) {
        // Runs for every reply, so the indicators also stop when the request fails.
        finishRefresh();
        if (statusCode == 200) {
            // Page 1 starts a fresh parser, so a refresh or tab switch drops earlier rows; for
            // page 2 onward the reply is filled into the same parser that holds page 1.
            if (pageNumber == 1) responseParser = new ReviewListResponse();
            responseParser.fillFromJson(json);
            // Body code 200 rebinds the list; 1 shows a missing-parameter toast, 2 is silent, and
            // any other code shows the server message. Only 200 rebinds, so on the other codes the
            // list keeps what it showed before.
            if (responseParser.getCode() == 200) {
                bindAdapter(responseParser);
            } else if (responseParser.getCode() == 1) {
                showToast("缺少参数");
            } else if (responseParser.getCode() == 2) {
                // 此状态不提示
            } else {
                showToast(responseParser.getMessage());
            }
        } else {
            // Any HTTP status other than 200 shows a network error toast.
            showToast("网络异常，请检查网络");
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab resets the page to 1 and sets its lot filter before requesting, then restyles
        // the tabs. Because the page is 1, the reply replaces the list instead of adding to it.
        int vid = v.getId();
        switch (vid) {
            case R.id.tab_one:
                pageNumber = 1;
                lotFilter = "p";
                requestComments();
                updateTabStyle(1);
                tabOne.setBackgroundResource(R.drawable.selected_border);
                break;

            case R.id.tab_two:
                pageNumber = 1;
                lotFilter = "s";
                requestComments();
                updateTabStyle(2);
                tabTwo.setBackgroundResource(R.drawable.selected_border);
                break;

            case R.id.tab_three:
                lotFilter = "t";
                pageNumber = 1;
                requestComments();
                updateTabStyle(3);
                tabThree.setBackgroundResource(R.drawable.selected_border);
                break;
            case R.id.tab_all:
                pageNumber = 1;
                lotFilter = "";
                requestComments();
                updateTabStyle(0);
                tabAll.setBackgroundResource(R.drawable.selected_border);
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("全部评论");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("全部评论");
    }
}
