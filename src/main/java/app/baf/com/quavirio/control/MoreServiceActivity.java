/*
 * Lets the user choose add-on services for a parking order and returns the updated order to the
 * caller. The list adapter reports each toggle and fuel choice back through the two listener
 * methods, which write into the CacheOrder passed in with the intent. Submit returns that
 * CacheOrder with RESULT_OK, unless a refuel service is selected without a fuel type, in which
 * case a toast is shown and the screen stays open.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import app.baf.com.quavirio.AppConstants;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.ServiceListAdapter;
import app.baf.com.quavirio.base.BaseActivity;
import app.quavirio.bean.CacheOrder;
import app.quavirio.bean.OrderParkService;
import app.quavirio.bean.ServiceyType;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

/**
 * 添加更多服务
 */
public class MoreServiceActivity extends BaseActivity implements ServiceListAdapter.ServiceToggleListener,
        ServiceListAdapter.FuelSelectListener {

    private OrderParkService parkService;
    private CacheOrder cacheOrder;
    private ListView serviceList;
    /**
     * Starts false and changes only when the adapter reports a fuel choice.
     */
    private boolean fuelSelected;

    @Override
    public void onFuelSelected(boolean selected) {
        fuelSelected = selected;
    }

    @Override
    public void onServiceToggled(boolean select, ServiceyType type) {
        // The service map is keyed by type.type, so selecting the same type again replaces its
        // entry and deselecting removes it.
        if (select) {
            cacheOrder.getServiceTypes().put(type.type, type);
        } else {
            cacheOrder.getServiceTypes().remove(type.type);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_more_service);
        new TitleBar(this).setTitle(getString(R.string.chose_more_service)).setBackListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });

        serviceList = (ListView) findViewById(R.id.lv_list);
        // Both come from the caller's extras; cacheOrder is edited in place and sent back on
        // submit.
        parkService = (OrderParkService) getIntent().getSerializableExtra("moreService");
        cacheOrder = (CacheOrder) getIntent().getSerializableExtra("cacheOrder");
        // Without a moreService extra, no adapter is set and the list stays empty.
        if (parkService != null) {
            ServiceListAdapter adapter = new ServiceListAdapter(
                    this, parkService.getServices(), parkService.getOilTypes(), cacheOrder);
            adapter.setServiceToggleListener(this);
            adapter.setFuelSelectListener(this);
            serviceList.setAdapter(adapter);
        }

        ((Button) findViewById(R.id.btn_submit)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the refuel case can block submit. Every other selection, including none,
                // returns the order straight away.
                if (cacheOrder.getServiceTypes().containsKey(AppConstants.CouponType.REFUEL_SERVICE)) {
                    if (!fuelSelected) {
                        showToast("请选择汽油型号");
                    } else {
                        if (cacheOrder.getServiceTypes().containsKey(AppConstants.CouponType.REFUEL_SERVICE)) {
                            Intent intent = new Intent();
                            intent.putExtra("cacheOrder", cacheOrder);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                } else if (cacheOrder.getServiceTypes().containsKey(AppConstants.CouponType.OTHER_SERVICE)) {
                    Intent intent = new Intent();
                    intent.putExtra("cacheOrder", cacheOrder);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("cacheOrder", cacheOrder);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so analytics can time this page.
        MobclickAgent.onPageEnd("选择服务");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("选择服务");
    }
}
