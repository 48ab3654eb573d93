/*
 * Lists the current client's membership level records. onCreate wires the title bar and a vertical
 * RecyclerView, then requests the records. onResult parses each entry of the nested data array
 * into a MemberLevel and hands the whole list to a new RecordAdapter.
 */
package app.baf.com.quavirio.FourthVersion.vip;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.ui.adapter2.RecordAdapter;
import app.vip.model.MemberLevel;
import app.util.UserPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Vip2BuyRemarkActivity extends BaseActivity implements ApiCallback {

    public RecyclerView recyclerView;
    public TitleBarView2 titleBar;

    public ArrayList<MemberLevel> records = new ArrayList<>();

    /**
     * Sent as the page parameter; nothing in this class changes it from 1, so only the first page
     * is requested.
     */
    public int page = 1;

    public final void initViews(){

        titleBar = findViewById(R.id.titleBar);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        titleBar.setTitleOnClickListener(new TitleBarView2.TitleClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onTitleClick() {

            }
        });
    }

    public final void loadLevelRecords(){
        UrlRequest request = new UrlRequest(1,"api/client/level_record");
        request.addParam("client_id", UserPrefs.getInstance().getClientId(this));
        request.addIntParam("page",page);
        ApiClient.getInstance().execute(request,this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip2_remark);

        initViews();
        loadLevelRecords();
    }

    @Override
    public void onResult(int taskId, int state, JSONObject jsonObject) {
        if (state == 200 && taskId == 1){
            // Cleared before parsing so a repeated reply does not append duplicate rows.
            records.clear();
            int code = jsonObject.optInt("code");
            if (code == 200){
                JSONObject jsonData = jsonObject.optJSONObject("data");
                // The reply nests the array under data.data; if that array is absent, an empty
                // list is still handed to a new adapter, which blanks the screen.
                JSONArray jsonArray = jsonData.optJSONArray("data");
                if (jsonArray != null){
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.optJSONObject(i);
                        MemberLevel record = new MemberLevel();
                        record.parse(item);
                        records.add(record);
                    }
                }
                // Each successful reply replaces the adapter outright; when code isn't 200 no
                // adapter is set, so the previous one stays attached.
                RecordAdapter recordAdapter = new RecordAdapter(records);
                recyclerView.setAdapter(recordAdapter);
            }
        }
    }
}
