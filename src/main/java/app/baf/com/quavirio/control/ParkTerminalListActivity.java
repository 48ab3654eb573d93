/*
 * Lists the parking lots of one terminal and hands the one the user picks back to the screen that
 * opened it. onCreate reads the terminal id and the already selected park id from the launching
 * Intent, then posts message 12 to mHandler, which asks OrderModel for the lot list. The reply
 * comes back through onResponse under the same code 12, is parsed into a ParkBean and bound to a
 * ParkTerminalAdapter. A tap on a lot reaches onParkSelected from the adapter, which, once the
 * user is logged in, puts the lot into the result Intent and closes the screen.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.ParkTerminalAdapter;
import app.baf.com.quavirio.api.OrderModel;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.callbacks.LoginGateCallback;
import app.quavirio.bean.ParkBean;
import app.quavirio.popwindows.SelectCityWindowDetailed;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import app.util.UserPrefs;

/**
 * 停车场列表页面
 */

public class ParkTerminalListActivity extends BaseActivity implements AdapterView.OnItemClickListener, ModelHandler, ParkTerminalAdapter.ParkItemClickListener, SelectCityWindowDetailed.OnCityPickedListener {

    /**
     * Id of the lot already chosen, read from the "selectParkID" extra and passed to the adapter
     * together with the list.
     */
    private String selectParkId;
    private ListView terminalListView;
    private OrderModel requester;
    private String terminalId;

    /**
     * A null data list clears the adapter, so rows from an earlier answer are not left on screen.
     */
    private void showParks(ParkBean parkBean) {
        if (parkBean.getDataList() != null) {
            bindParkAdapter(parkBean);
        } else {
            terminalListView.setAdapter(null);
        }
    }

    private void bindParkAdapter(ParkBean parkBeanList) {
        ParkTerminalAdapter adapter = new ParkTerminalAdapter(ParkTerminalListActivity.this, selectParkId, parkBeanList.getDataList());
        adapter.setParkItemClickListener(this);
        terminalListView.setAdapter(adapter);
    }

    //初始化页面
    private void initViews() {
        terminalListView = (ListView) findViewById(R.id.lv_list);
        terminalListView.setOnItemClickListener(this);
    }

    /**
     * @param pt 停车场地
     */
    @Override
    public void onParkSelected(final ParkBean.DataBean pt) {
        // If the user is not logged in, the login page opens and this screen stays open. If they
        // are, the result is set and the screen finishes.
        checkLogin(new LoginGateCallback() {
            @Override
            public void onNotLoggedIn() {
                Intent intent = new Intent(ParkTerminalListActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onLoggedIn() {
                Intent mapIntent = new Intent(ParkTerminalListActivity.this, ParkActivity.class);
                mapIntent.putExtra("dataBean", pt);
                //选中停车场的ID
                mapIntent.putExtra("selectParkID", pt.getMapId());
                // The Intent only serves as the result data here: the caller gets the "dataBean"
                // and "selectParkID" extras in its onActivityResult. setResult has to come before
                // finish() for the result to be delivered.
                setResult(RESULT_OK, mapIntent);
                finish();
            }
        });
    }

    //回调方法
    @Override
    public void onResponse(int what, JSONObject response) {
        switch (what) {
            // 12 is the same code that onCreate posts to mHandler to start the request.
            case 12:
                ParkBean parkBeanList = new ParkBean();
                parkBeanList.parseJson(response);
                if (parkBeanList.getCode() == 200) {
                    showParks(parkBeanList);
                } else if (parkBeanList.getCode() == 1) {
                    showToast("缺少参数");
                } else if (parkBeanList.getCode() == 2) {
                    showToast("该航站楼下没有停车场");
                } else if (parkBeanList.getCode() == 3) {
                    showToast("停车场是无效的或者关闭");
                } else if (parkBeanList.getCode() == 100 || parkBeanList.getCode() == 102 || parkBeanList.getCode() == 404) {
                    if (MainMenuActivity.instance != null)
                        MainMenuActivity.instance.finish();
                    UserPrefs.getInstance().put(ParkTerminalListActivity.this, "token", "");
                    UserPrefs.getInstance().put(ParkTerminalListActivity.this, "http_version", "");
                    showToast(getString(R.string.token_gouqi));
                    Intent intent = new Intent(ParkTerminalListActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_terminal_list);
        new TitleBar(this).setTitle(getString(R.string.park_list)).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requester = new OrderModel(this);
        //接受停车场站楼的ID
        terminalId = getIntent().getStringExtra("terminalID");
        //获取已经选中的停车场地的ID
        selectParkId = getIntent().getStringExtra("selectParkID");
        //初始化控件
        initViews();
        //请求数据
        Message msgHybrid = Message.obtain();
        // The request goes out through the Handler, so it runs on a later pass of the main looper,
        // after onCreate has returned.
        msgHybrid.what = 12;
        mHandler.sendMessage(msgHybrid);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 12:
                    // userId and token are fields inherited from BaseActivity; the answer comes
                    // back to onResponse with what = 12.
                    requester.requestParkList(terminalId, userId, token, ParkTerminalListActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the analytics page timing that onPageEnd in onPause closes under the same name.
        MobclickAgent.onPageStart("停车场列表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("停车场列表");
    }

    /**
     * Lot selection arrives through onParkSelected from the adapter, so this list-level callback
     * does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Required by OnCityPickedListener; a picked city has no effect on this screen.
     */
    @Override
    public void onCityPicked(String cityCode, String cityName) {

    }
}
