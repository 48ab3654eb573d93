/*
 * Shows the rights cards bound to the user's phone and refreshes them after a bind. onCreate posts
 * message 1 to refreshHandler, which requests the list with bind_phone set to userPhone.
 * onResponse shows the cards on code 200 and otherwise switches to the empty view. The title bar's
 * right button opens RightBindCardActivity for a result, and the return posts message 1 again so
 * the list reloads.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.CardAdapter;
import app.baf.com.quavirio.model.PermissionModel;
import app.baf.com.quavirio.base.BaseActivity;
import app.quavirio.bean.PermissionListBean;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 权益账户
 */
public class RightActivity extends BaseActivity implements ModelHandler {

    TextView emptyView;
    ListView permissionList;
    private PermissionModel permissionModel;

    /**
     * Used both to start the bind screen and to recognise its result. It is separate from
     * onResponse's requestCode parameter, which is compared with a literal 1.
     */
    private int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_right);
        new TitleBar(this).setTitle(getString(R.string.right_title)).setRightButton(getString(R.string.bing_card), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(RightActivity.this, RightBindCardActivity.class), requestCode);
            }
        }).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        emptyView = (TextView) findViewById(R.id.tv_none);
        permissionList = (ListView) findViewById(R.id.lv_list);
        permissionModel = new PermissionModel(this);
        Message msg = Message.obtain();
        msg.what = 1;
        refreshHandler.sendMessage(msg);
    }

    /**
     * Only message 1 is handled. It sends the list request keyed by the user's phone.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    Map<String, Object> params = new HashMap<>();
                    params.put("bind_phone", userPhone);
                    permissionModel.getRightList(params, userId, token, RightActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Exactly one of the empty view and the list is visible after each call.
     */
    private void setListVisible(boolean visible) {
        if (visible) {
            emptyView.setVisibility(View.GONE);
            permissionList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            permissionList.setVisibility(View.GONE);
        }
    }

    private void showCards(PermissionListBean listBean) {
        permissionList.setAdapter(new CardAdapter(this, listBean.getList()));
    }

    @Override
    public void onResponse(int requestCode, JSONObject jsonObject) {
        if (requestCode == 1) {
            PermissionListBean permissionListBean = new PermissionListBean();
            permissionListBean.parse(jsonObject);
            // On 200 the adapter is set before the list is made visible.
            if (permissionListBean.getCode() == 200) {
                showCards(permissionListBean);
                setListVisible(true);
            } else if (permissionListBean.getCode() == 1) {
                showToast("没有权益账户");
                setListVisible(false);
            } else {
                setListVisible(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads on any result code, including a cancel by pressing back.
        if (requestCode == this.requestCode) {
            Message msg = Message.obtain();
            msg.what = 1;
            refreshHandler.sendMessage(msg);
        }
    }

    /**
     * Pairs with the onPageStart of the same name in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("权益账户");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("权益账户");
    }
}
