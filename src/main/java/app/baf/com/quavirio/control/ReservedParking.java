/*
 * Shows a parking lot's detail screen and a short preview of its comments. onCreate reads the park
 * id from the intent and posts message 1 to mHandler, which requests the detail. A detail response
 * with code 200 fills the views, stores the location fields and posts message 2, which requests
 * the comments. So the comments load only after the detail has loaded. The address view opens a
 * map with the stored location, and the submit button opens the full comment list. onResume and
 * onPause mark the page's start and end for Umeng analytics.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.CommentAdapter;
import app.baf.com.quavirio.adapter.ImagePagerAdapter2;
import app.baf.com.quavirio.model.ImageLoader;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.bdnavi.MapViewActivity;
import app.quavirio.bean.CommentListBean;
import app.quavirio.bean.ParkDetailBean;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 停车场详情
 */
public class ReservedParking extends BaseActivity implements View.OnClickListener, ModelHandler {

    ViewPager imagePager;
    TextView parkNameView;
    RatingBar ratingBar;
    TextView commentCountView;
    TextView carMoneyView;
    TextView addrView;
    TextView parkDescView;
    ListView commentList;
    Button submitButton;
    TextView commentScoreView;

    /**
     * Defaults to empty but is overwritten in onCreate by the "parkID" extra (null if absent). The
     * same value goes to both requests and to the all-comments screen.
     */
    private String parkId = "";
    private ImageLoader parkModel;

    /**
     * These four are set only in showParkDetail and read only by the address click, so a tap
     * before the detail arrives passes null extras to the map screen.
     */
    private String mapLon;
    private String mapLat;
    private String addr;
    private String cityName;

    /**
     * Message 1 starts the detail request and message 2 starts the comment request. Both report
     * back to onResponse, which reads request code 1 as detail and 2 as comments; other message
     * codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    parkModel.getParkDetail(parkId, userId, token, ReservedParking.this);
                    break;
                case 2:
                    parkModel.getParkComments(parkId, userId, token, ReservedParking.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reserved_parking2);
        initViews();
        new TitleBar(this).setTitle("停车场详情").setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        parkId = getIntent().getStringExtra("parkID");
        parkModel = new ImageLoader(this);


        // Sending through the handler queues the request, so it runs on a later pass of the main
        // looper, after onCreate has returned.
        Message msg = Message.obtain();
        msg.what = 1;
        mHandler.sendMessage(msg);

    }

    private void initViews() {
        imagePager = (ViewPager) findViewById(R.id.vp_pager);
        parkNameView = (TextView) findViewById(R.id.tv_park_name);
        ratingBar = (RatingBar) findViewById(R.id.rb_rating);
        commentCountView = (TextView) findViewById(R.id.tv_comment_num);
        carMoneyView = (TextView) findViewById(R.id.tv_car_money);
        addrView = (TextView) findViewById(R.id.tv_addr);
        parkDescView = (TextView) findViewById(R.id.tv_park_desc);
        commentList = (ListView) findViewById(R.id.lv_list_1);
        submitButton = (Button) findViewById(R.id.btn_submit);
        commentScoreView = (TextView) findViewById(R.id.tv_comment_score);
        addrView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Fills the comment preview. For example, with 5 comments of which 3 have text, the list shows
     * the first 2 with text and the header reads "5条评论".
     */
    private void showComments(CommentListBean comments) {
        if (comments.getList().size() > 0) {
            // Show at most the first two comments that have text
            List<CommentListBean.CommentItem> commentItems = new ArrayList<>();
            int count = 0;
            for (int i = 0; i < comments.getList().size(); i++) {
                // Comments with empty content are skipped. count keeps rising past 2, but only the
                // first two matches are added.
                if (!comments.getList().get(i).getContent().equals("")) {
                    if (count < 2) {
                        commentItems.add(comments.getList().get(i));
                    }
                    count++;
                }
            }

            // The number uses the full list size, empty comments included, so it can be larger
            // than the number of rows shown.
            commentCountView.setText(comments.getList().size() + "条评论");
            commentList.setAdapter(new CommentAdapter(ReservedParking.this, commentItems));
            setListViewHeight(commentList);
            // The button leads to all comments, so it is shown only when at least one comment
            // exists.
            submitButton.setVisibility(View.VISIBLE);
        } else {
            commentCountView.setText("0条评论");
            commentList.setAdapter(null);
            submitButton.setVisibility(View.GONE);
        }
        // Rating and score come from the first comment in the list, even if its text is empty.
        // With no comments, the rating stays at the 5 set by showParkDetail.
        if (comments.getList().size() > 0) {
            ratingBar.setRating(Float.parseFloat(comments.getList().get(0).getRating()));
            commentScoreView.setText(comments.getList().get(0).getScore() + "分");
        }
    }

    private void showParkDetail(ParkDetailBean detail) {
        // The detail carries a single image, which is wrapped in a one-element list for the pager
        // adapter.
        List<String> image = new ArrayList<>();
        image.add(detail.getData().getImage());
        imagePager.setAdapter(new ImagePagerAdapter2(this, image));
        // A default rating that showComments replaces when comments arrive.
        ratingBar.setRating(5);
        parkNameView.setText(detail.getData().getName());
        carMoneyView.setText(detail.getData().getPrice());
        addrView.setText(detail.getData().getAddress());
        parkDescView.setText(detail.getData().getDescription());

        mapLat = detail.getData().getLat();
        mapLon = detail.getData().getLon();
        addr = detail.getData().getAddress();
        cityName = detail.getData().getCityName();


    }

    @Override
    public void onResponse(int requestCode, JSONObject jsonObject) {
        // For the detail, codes 1 and 2 only show a toast and any other non-200 code does nothing.
        if (requestCode == 1) {
            ParkDetailBean detailBean = new ParkDetailBean();
            detailBean.parse(jsonObject);
            if (detailBean.getCode() == 200) {
                showParkDetail(detailBean);
                Message msg = Message.obtain();
                msg.what = 2;
                // Chaining the comment request here means it is never sent when the detail fails.
                mHandler.sendMessage(msg);

            } else if (detailBean.getCode() == 1) {
                showToast("缺少参数");
            } else if (detailBean.getCode() == 2) {
                showToast("该车场不存在");
            }
        } else if (requestCode == 2) {
            CommentListBean listBean = new CommentListBean();
            listBean.parse(jsonObject);
            if (listBean.getCode() == 200) {
                showComments(listBean);
            } else if (listBean.getCode() == 1) {
                showToast("缺少参数");
                commentCountView.setText("0条评论");
                commentList.setAdapter(null);
                submitButton.setVisibility(View.GONE);
            } else if (listBean.getCode() == 2) {
                showToast("该停车场没有评论");
                commentCountView.setText("0条评论");
                commentList.setAdapter(null);
                submitButton.setVisibility(View.GONE);
            } else {
                showToast(listBean.getMessage());
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the location fields saved by showParkDetail to the map screen.
            case R.id.tv_addr:

                Intent tomap = new Intent(ReservedParking.this, MapViewActivity.class);
                tomap.putExtra("map_lat", mapLat);
                tomap.putExtra("map_lon", mapLon);
                tomap.putExtra("addr", addr);
                tomap.putExtra("cityName", cityName);
                startActivity(tomap);
                break;

            case R.id.btn_submit:
                Intent toAll = new Intent(ReservedParking.this, AllDiscussActivity.class);
                toAll.putExtra("parkID", parkId);
                startActivity(toAll);
                break;
            default:
                break;
        }
    }

    /**
     * onPause ends the same page name that onResume starts.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("停车场详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("停车场详情");
    }
}
