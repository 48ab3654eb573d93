/*
 * Shows a paged, pull-to-refresh list of PointsRecord rows requested with a phone value read from
 * UserPrefs. onCreate sets up the window and views, then requests page 1. Pulling down resets page
 * to 1 and pulling up increments it, and every request goes through ApiClient with this dialog as
 * the callback. onResult ends the refresh or load animation and rolls page back after a failed
 * load-more. On success it parses data.list into the items list that RecordAdapter displays.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.R;
import app.model.PointsRecord;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.adapter2.RecordAdapter;
import app.util.UserPrefs;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementDialog extends Dialog implements View.OnClickListener, ApiCallback {

    public RecyclerView recyclerView;
    public TextView closeView;

    public SmartRefreshLayout refreshLayout;

    /**
     * The same list object is handed to RecordAdapter. It grows page by page until a page-1
     * response clears it.
     */
    public ArrayList<PointsRecord> items = new ArrayList<>();
    /**
     * One-based page number sent with each request. The refresh and load-more listeners change it
     * before they call requestList.
     */
    public int page = 1;

    public AnnouncementDialog(Context context) {
        super(context, R.style.DialogBaseStyle);
    }

    public final void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        closeView = (TextView) findViewById(R.id.tv_confirm);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_refresh);

        closeView.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //下拉刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before requesting; the old rows are cleared when the first page arrives,
                // so it replaces them instead of being appended to them.
                page = 1;
                requestList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                requestList();
            }
        });
    }

    public final void requestList() {
        // Built with 1 as the first argument, which is the flag value onResult requires before it
        // parses a response.
        JsonParams params = new JsonParams(1, "api/activity/ann_my_list");
        params.putString("phone", UserPrefs.getInstance().getCtel(getContext()));
        params.putInt("page", page);
        ApiClient.getInstance().executeJson(params, this);
    }

    @Override
    public void onResult(int flag, int code, JSONObject data) {
        // Captured before the finish calls below, so the page rollback depends on whether a
        // load-more was running when this response arrived.
        boolean loadingMore = refreshLayout.isLoading();
        //结束状态
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            //结束加载
            refreshLayout.finishLoadMore();
        }

        // A failed load-more undoes its page++, so the next pull asks for the same page again. For
        // example, if page 3 fails, page goes back to 2, and the next load-more requests 3 again.
        // A failed refresh leaves page at 1.
        if (code != 200 && loadingMore) {
            page--;
        }

        if (code == 200) {
            if (flag == 1) {
                // A response with no data object or no list array is ignored, and the current rows
                // stay as they are.
                JSONObject jObject = data.optJSONObject("data");
                if (jObject != null) {
                    JSONArray itemsArray = jObject.optJSONArray("list");
                    if (itemsArray != null) {
                        if (page == 1) {
                            items.clear();
                        }
                        for (int i = 0; i < itemsArray.length(); i++) {
                            // An empty list array adds nothing but still notifies the adapter. So
                            // a page-1 response with no rows empties the displayed list.
                            JSONObject itemObject = itemsArray.optJSONObject(i);
                            PointsRecord _item = new PointsRecord();
                            _item.fromJson(itemObject);
                            items.add(_item);
                        }
                        // The adapter is set once and notified after later pages, so the list
                        // redraws with all pages loaded so far.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(new RecordAdapter(items));
                        } else {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // closeView is the only view that initViews gives this listener.
        switch (v.getId()) {
            case R.id.tv_confirm:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_points_record);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); //设置Dialog背景为透明
        setCanceledOnTouchOutside(true);

        initViews();
        // Loads page 1 only after initViews, because onResult needs refreshLayout and recyclerView
        // to be set.
        requestList();
    }

}
