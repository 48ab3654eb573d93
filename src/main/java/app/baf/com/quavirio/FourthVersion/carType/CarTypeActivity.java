/*
 * Lets the user pick a car brand from an alphabetical list and then a model of that brand,
 * returning both to the caller. The brand list is fetched once from initViews (request mark 1).
 * onResult flattens the two-level data object into sortList and only then creates the adapter. The
 * side letter bar jumps the list to a letter's first brand, and tapping a brand opens a
 * CarTypePopup whose selection finishes the activity with RESULT_OK.
 */
package app.baf.com.quavirio.FourthVersion.carType;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.carType.bean.CarTypeBean;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.listSideBar.SideBar;
import app.baf.com.quavirio.weiget.listSideBar.SortModel;

import app.pickers.CarTypePopup;
import app.pickers.adapter.SortModelAdapter;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CarTypeActivity extends BaseActivity implements ApiCallback {
    private SideBar sideBar;
    private TextView letterHint;
    private ListView listView;
    /**
     * Brand last tapped; the popup callback reads it so the returned brand matches the popup's
     * model.
     */
    SortModel brandSortModel;
    private SortModelAdapter adapter;
    private List<SortModel> sortList = new ArrayList<SortModel>();

    private void initViews() {
        sideBar = findViewById(R.id.sidebar);
        letterHint = findViewById(R.id.dialog);
        sideBar.setTextView(letterHint);
        //返回按钮
        TitleBarView2 titleBarView = findViewById(R.id.titleBarView);
        titleBarView.setTitleOnClickListener(new TitleBarView2.TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetter(String s) {
                // Letter touches before the brand list arrives are ignored, since the adapter is
                // created only in onResult.
                if (adapter == null) {
                    return;
                }
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no brand starts with that letter, so the list stays where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                brandSortModel = sortList.get(position);
                // The popup is given this brand's id and logo, and is shown at the right edge of
                // the window.
                CarTypePopup popup = new CarTypePopup(parent.getContext(), brandSortModel.getId(), brandSortModel.getLogo());
                popup.showAtLocation(view, Gravity.RIGHT, 0, 0);
                popup.setOnCarTypeSelectedListener(new CarTypePopup.OnCarTypeSelectedListener() {
                    @Override
                    public void onCarTypeSelected(CarTypeBean carTypeBean) {
                        Intent intent = new Intent();
                        intent.putExtra("carTypeBean", carTypeBean);
                        // Both extras go back: the chosen model and the brand SortModel it belongs
                        // to.
                        intent.putExtra("nextModel", brandSortModel);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
        //请求品牌列表
        requestBrandList();
    }

    private void requestBrandList() {
        UrlRequest request = new UrlRequest(1, "api/client/vehicle_brand");
        ApiClient.getInstance().execute(request, this);
    }

    @Override
    public void onResult(int mark, int status, JSONObject object) {
        switch (mark) {
            case 1:
                // Both the HTTP status and the body's code must be 200; otherwise sortList stays
                // empty and no adapter is set.
                if (status == 200 && object.optInt("code") == 200) {
                    JSONObject obj = object.optJSONObject("data");
                    if (obj != null) {
                        // data is an object of groups, each group an object of brand entries;
                        // every entry becomes one SortModel, added in key iteration order.
                        Iterator<String> keys = obj.keys();
                        while (keys.hasNext()) {
                            JSONObject jsonObject = obj.optJSONObject(keys.next());
                            Iterator keys2 = jsonObject.keys();
                            while (keys2.hasNext()) {
                                String key = (String) keys2.next();
                                JSONObject json = jsonObject.optJSONObject(key);

                                Log.i("value", json.toString());
                                String name = json.optString("name");
                                String firstLetter = json.optString("first_letter");
                                String logo = json.optString("logo");
                                String id = json.optString("id");
                                SortModel mSortModel = new SortModel();
                                mSortModel.setName(name);
                                mSortModel.setFirstLetter(firstLetter);
                                mSortModel.setLogo(logo);
                                mSortModel.setId(id);
                                // sortList is only appended to; it holds each brand once because
                                // the request is made a single time, from initViews.
                                sortList.add(mSortModel);
                            }
                        }
                        adapter = new SortModelAdapter(this, sortList);
                        listView.setAdapter(adapter);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type);
        initViews();
    }
}
