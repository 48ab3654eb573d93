/*
 * Shows the summary of a placed order, with park and pick times, the contact line, a day count and
 * the amount, read from the "cacheOrder" and "money1" extras. The title's 完成 button and the system
 * back key both go through back(), which asks the main menu, while it exists, to refresh its
 * orders. The check button instead opens the trip screen.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.quavirio.bean.CacheOrder;
import app.util.DateUtils;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;

// 订单结果
public class OrderResult extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "cacheOrder" Serializable extra and used at once with no null check, so
     * callers must supply it.
     */
    private CacheOrder cacheOrder;
    /**
     * Shown as given after "￥", so the caller formats it.
     */
    private String moneyValue;
    TextView parkTimeText;
    TextView pickTimeText;
    TextView dayCountText;
    TextView moneyText;
    Button checkButton;
    TextView nameText;

    // 初始化控件
    private void initViews()
    {
        parkTimeText = (TextView) findViewById(R.id.tv_park_time);
        pickTimeText = (TextView) findViewById(R.id.tv_pick_time);
        dayCountText = (TextView) findViewById(R.id.tv_day);
        moneyText = (TextView) findViewById(R.id.tv_money);
        checkButton = (Button) findViewById(R.id.btn_check);
        nameText = (TextView) findViewById(R.id.tv_name);
        checkButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_result);
        initViews();
        new TitleBar(this).setTitle(getString(R.string.recharge_title))
                .setRightButton("完成", new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        back();
                    }
                })
        ;

        findViewById(R.id.img_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(OrderResult.this, GiftActivity.class));
            }
        });

        cacheOrder = (CacheOrder) getIntent().getSerializableExtra("cacheOrder");
        moneyValue = getIntent().getStringExtra("money1");
        // Times keep their first 16 characters; an empty pick time leaves its text view as the
        // layout set it.
        parkTimeText.setText(cacheOrder.getPlanParkTime().substring(0, 16));
        if (!cacheOrder.getPlanPickTime().equals(""))
            pickTimeText.setText(cacheOrder.getPlanPickTime().substring(0, 16));
        nameText.setText(cacheOrder.getContactName()+" "+cacheOrder.getContactPhone()+" "+cacheOrder.getCarLicenseNo());

        // The day count defaults to 1, and stays 1 when there is no pick time or when the times
        // fail to parse.
        int day = 1;
        if (!cacheOrder.getPlanPickTime().equals(""))
        {
            try {
                day = DateUtils.getDays(cacheOrder.getPlanParkTime(), cacheOrder.getPlanPickTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dayCountText.setText(String.valueOf(day) +"天");
        moneyText.setText("￥"+moneyValue);
    }

    @Override
    public void onBackPressed()
    {
        back();
    }

    @Override
    protected void back()
    {
        // The instance is null once the main menu is gone, and then only this screen closes.
        if (MainMenuActivity.instance != null)
        {
            MainMenuActivity.instance.scheduleOrderRefresh();
        }
        finish();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_check:
                // finish() doesn't end the method, so the trip screen still starts; this path
                // skips back() and its order refresh.
                finish();
                startActivity(new Intent(this, TripActivity.class));
                break;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Analytics page timing: onResume starts the page and onPause ends it.
        MobclickAgent.onPageEnd("订单结果");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("订单结果");
    }
}
