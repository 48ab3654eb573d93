/*
 * Shows the signed-in client's vehicles, lets the user add, edit, delete or pick one, and hands
 * the outcome back to the caller. Every onResume fetches the list (request mark 1), and onResult
 * rebuilds the shared carList. It then attaches one of two adapters, both wrapping that same list,
 * chosen by the isSelect extra. Delete (mark 2) and default-update (mark 3) requests both end by
 * refetching the list. Leaving through back, the title bar or a direct pick returns RESULT_OK with
 * the chosen car and the whole list.
 */
package app.baf.com.quavirio.FourthVersion.carManagement;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.carManagement.bean.CarManageBean;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.OKTextView;

import app.car.adapter.CarManageAdapter;
import app.car.adapter.CarSimpleAdapter;
import app.dialog.ConfirmDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.util.UserPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆信息管理 页面
 */
public class CarManagementActivity extends BaseActivity implements View.OnClickListener, CarManageAdapter.CarManageListener, ApiCallback,CarSimpleAdapter.CarSimpleListener {

    RecyclerView recyclerView;
    OKTextView addButton;
    /***
     * list中选中的车——>默认车辆，关闭页面时，给点车保存
     */
    public CarManageBean selectedCar;
    /**
     * Single list backing both adapters; onResult clears and refills it in place, so the adapters
     * see new data without being recreated.
     */
    ArrayList<CarManageBean> carList = new ArrayList<>();
    CarManageAdapter carAdapter = new CarManageAdapter(carList);
    CarSimpleAdapter selectAdapter = new CarSimpleAdapter(carList);
    /***
     * 页面显示的模式
     * true：列表选择模式
     * false：编辑模式
     */
    boolean isSelectMode = false;
    /**
     * Id of the car chosen by the caller; onResult marks the matching car as default and as
     * selectedCar. Kept non-null by onCreate.
     */
    String carId = "";

    //返回按钮的监听事件
    TitleBarView2.TitleClickListener titleClickListener =new TitleBarView2.TitleClickListener() {
        @Override
        public void onLeftClick() {
            // Gives the same result as onBackPressed; selectedCar is null here when no car in the
            // last fetched list had the id carId.
            Intent intent = new Intent();
            intent.putExtra("carManager", selectedCar);
            intent.putParcelableArrayListExtra("lists", carList);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onRightClick() {

        }

        @Override
        public void onTitleClick() {

        }
    };

    private void initViews() {
        TitleBarView2 titleBar = findViewById(R.id.titleBarView);
        titleBar.setTitleOnClickListener(titleClickListener);
        addButton = findViewById(R.id.bt_add);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        carAdapter.setListener(this);
        selectAdapter.setListener(this);

        addButton.setOnClickListener(this);
    }

    /**
     * Mark 2; a 200 reply triggers a full refetch in onResult rather than removing the row
     * locally.
     */
    private void requestDelete(String id) {
        UrlRequest request = new UrlRequest(2, "Api/client/vehicle_del");
        request.addParam("id", id);
        ApiClient.getInstance().execute(request, this);
    }

    /**
     * Mark 1; sends the stored client id, and the reply replaces the contents of carList in
     * onResult.
     */
    private void requestCarList() {
        JsonParams request = new JsonParams(1, "Api/client/vehicle_list");
        request.putString("client_id", UserPrefs.getInstance().getClientId(this));
        ApiClient.getInstance().executeJson(request, this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_management4);
        isSelectMode = getIntent().getBooleanExtra("isSelect", false);
        carId = getIntent().getStringExtra("carId");
        // Without this fallback, carId.equals in onResult would throw a NullPointerException when
        // the caller passes no carId.
        if (carId == null) carId = "";
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume is what refreshes the list after returning from
        // AddNewCarActivity.
        requestCarList();
    }

    @Override
    public void onEdit2(int position) {
        // Opens the editor with this car's id; changes made there show up through the refetch in
        // onResume.
        startActivity(new Intent(this, AddNewCarActivity.class).putExtra("id", carList.get(position).id));
    }

    @Override
    public void onDetail2(int position) {
        // Mark 3: resends the tapped car's phone, name and plate with is_default set to "1"; the
        // list is refetched once the server answers 200.
        JsonParams request = new JsonParams(3, "Api/client/vehicle_edit");
        request.putString("id", carList.get(position).id);
        request.putString("ctel", carList.get(position).phone);
        request.putString("cname", carList.get(position).cname);
        request.putString("carnum", carList.get(position).carnum);
        request.putString("clientid", UserPrefs.getInstance().getClientId(this));
        request.putString("is_default", "1");
        ApiClient.getInstance().executeJson(request, this);
    }

    @Override
    public void onDelete2(int position) {

        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.show();
        dialog.showTitle("提示");
        dialog.showButtons("取消", "确定");
        dialog.showMessage("确定删除车辆信息吗?");
        dialog.setAlignment(false);
        // Deletion is requested only on confirm; cancelling leaves the list and server untouched.
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                requestDelete(carList.get(position).id);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onEdit(int position) {
        startActivity(new Intent(this, AddNewCarActivity.class).putExtra("id", carList.get(position).id));
    }

    @Override
    public void onDelete(int position) {

        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.show();
        dialog.showTitle("提示");
        dialog.showButtons("取消", "确定");
        dialog.showMessage("确定删除车辆信息吗?");
        dialog.setAlignment(false);
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                requestDelete(carList.get(position).id);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onResult(int mark, int status, JSONObject object) {
        // Replies with any status other than 200 are ignored, so a failed request leaves the
        // current list and adapter as they were.
        if (status == 200) {
            if (mark == 1) {
                carList.clear();
                // Reset before parsing so a car removed on the server cannot stay selected; it
                // stays null if no entry's id equals carId.
                selectedCar = null;
                JSONArray array = object.optJSONArray("data");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.optJSONObject(i);
                        CarManageBean carManageBean = new CarManageBean();
                        carManageBean.parseJson(json);
                        // Example: carId "12" with entries "10" and "12" means only the second
                        // gets isDefault "1" and becomes selectedCar.
                        if (carId.equals(carManageBean.id)) {
                            carManageBean.isDefault = "1";
                            selectedCar = carManageBean;
                        }
                        carList.add(carManageBean);
                    }
                }
                // Setting the adapter again after each fetch makes the RecyclerView rebind every
                // row from the refilled list.
                if (isSelectMode) {
                    recyclerView.setAdapter(selectAdapter);
                } else {
                    recyclerView.setAdapter(carAdapter);
                }
            }
            if (mark == 2) {
                requestCarList();
            }
            if (mark == 3) {
                requestCarList();
            }
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // RESULT_OK is returned even when nothing was picked, carrying the current list and
        // possibly a null car.
        intent.putExtra("carManager", selectedCar);
        intent.putParcelableArrayListExtra("lists", carList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDetail(int position) {
        // Clearing every flag first leaves exactly one car marked default in the returned list;
        // this pick is local only, with no server request.
        for (int i = 0; i < carList.size(); i++) {
            carList.get(i).isDefault = "0";
        }
        carList.get(position).isDefault = "1";
        Intent intent = new Intent();
        intent.putExtra("carManager", carList.get(position));
        intent.putParcelableArrayListExtra("lists", carList);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_add:
                startActivity(new Intent(this, AddNewCarActivity.class));
                break;
        }
    }
}
