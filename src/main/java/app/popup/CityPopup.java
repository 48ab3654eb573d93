/*
 * City picker popup filled from the server. The constructor configures the window, inflates the
 * views and then sends the city-list request, so initViews must run before loadCities, which
 * attaches the grid click handler. When the response arrives, onResult replaces both lists, shows
 * up to three common cities as hot buttons and puts the filtered full list into the grid. Picking
 * a city from either place dismisses the popup and then passes the chosen SceneGroup to the
 * listener, if one is set.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.R;
import app.adapter.SelectionAdapter;
import app.model2.SceneGroup;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.UserPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityPopup extends PopupWindow implements ApiCallback {

    public interface OnCitySelectListener {

        void onCitySelected(SceneGroup model);
    }

    public GridView cityGrid;
    public Context context;
    public View contentView;
    public OnCitySelectListener listener;
    /**
     * Cities shown in the grid, after the type filter in onResult.
     */
    public ArrayList<SceneGroup> allCities = new ArrayList<SceneGroup>();
    /**
     * Common cities from the response; only the first three get buttons.
     */
    public ArrayList<SceneGroup> commonCities = new ArrayList<SceneGroup>();
    public LinearLayout hotContainer;
    /**
     * Top of the visible display frame, used by showAt as the vertical offset so the popup starts
     * below the status bar.
     */
    public int statusBarHeight;
    public LayoutInflater inflater;
    public String source;

    public CityPopup(Context context, String src) {
        this.context = context;
        this.source = src;
        // initViews runs after this and sets the content view again, with height MATCH_PARENT, so
        // the final size is full width and full height.
        setupMode(1);
        initViews();
        loadCities();
    }

    /**
     * 1 keeps every city, 2 keeps cities whose replaceService is "1", and any other value keeps
     * cities whose businessId list contains "2". It defaults to 1.
     */
    public int type = 1;

    public CityPopup(Context context, String src, int type) {
        this(context, src);
        // This is assigned after this(context, src) has already sent the request; onResult reads
        // type only when it runs.
        this.type = type;
    }


    public void setListener(OnCitySelectListener listener) {
        this.listener = listener;
    }


    /**
     * Fills the three fixed hot-city buttons from commonCities, or hides their container when the
     * list is empty.
     */
    public final void bindCommonCities() {
        if (commonCities.size() > 0) {
            hotContainer.setVisibility(View.VISIBLE);
            int len = commonCities.size();
            // Each index maps to one fixed button. With four common cities, entries 0 to 2 fill
            // the three buttons and entry 3 gets none. Buttons beyond the list size keep whatever
            // visibility the layout gives them.
            for (int i = 0; i < len; i++) {
                if (i == 0) {
                    // The click handler reads commonCities.get(index) when clicked, so it uses
                    // whatever list the latest response left.
                    final int index = i;
                    hotCityOne.setText(commonCities.get(i).title);
                    hotCityOne.setVisibility(View.VISIBLE);
                    hotCityOne.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Dismisses before notifying, so the listener runs with the popup
                            // already closed. The same order applies to the other hot buttons and
                            // to the grid.
                            dismiss();
                            if (listener != null) {
                                listener.onCitySelected(commonCities.get(index));
                            }
                        }
                    });
                }

                if (i == 1) {
                    final int index = i;
                    hotCityTwo.setText(commonCities.get(i).title);
                    hotCityTwo.setVisibility(View.VISIBLE);
                    hotCityTwo.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dismiss();
                            if (listener != null) {
                                listener.onCitySelected(commonCities.get(index));
                            }
                        }
                    });
                }

                if (i == 2) {
                    final int index = i;
                    hotCityThree.setText(commonCities.get(i).title);
                    hotCityThree.setVisibility(View.VISIBLE);
                    hotCityThree.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dismiss();
                            if (listener != null) {
                                listener.onCitySelected(commonCities.get(index));
                            }

                        }
                    });
                }
            }
        } else {
            hotContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 切换模式
     *
     * @param mode 0 宽高自适应，1 宽度铺满
     */
    public void setupMode(int mode) {
        // Mode 0 wraps content in both directions and mode 1 fills the width. Any other value
        // leaves the size unchanged but still applies the rest.
        if (mode == 0) {
            setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else if (mode == 1) {
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setOutsideTouchEnabled(true);
    }

    public void setOutsideTouchEnabled(boolean isTouchable) {
        setOutsideTouchable(isTouchable);
        setFocusable(isTouchable);
    }

    /**
     * Sends the request with flag 1, which onResult requires. It then attaches the grid handler,
     * which relies on cityGrid already being set by initViews.
     */
    public final void loadCities() {
        String phone = UserPrefs.getInstance().getCtel(context);
        JsonParams params = new JsonParams(1, "api/city/cities_lists");
        params.putString("phone", phone);

        ApiClient.getInstance().sendJson(params, context, this);

        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // Grid items are the SceneGroup objects that onResult passed to SelectionAdapter,
                // so the cast matches.
                SceneGroup model = (SceneGroup) parent.getItemAtPosition(position);
                if (listener != null) {
                    listener.onCitySelected(model);
                }
            }
        });

    }


    public TextView hotCityOne;
    public TextView hotCityTwo;
    public TextView hotCityThree;

    /**
     * Inflates popup_departure_city, caches the grid, the hot buttons and their container, and
     * measures the status bar. It must run before loadCities and bindCommonCities, which use these
     * fields.
     */
    public final void initViews() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_departure_city, null);
        cityGrid = (GridView) contentView.findViewById(R.id.city_grid);
        contentView.findViewById(R.id.iv_dialog_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CityPopup.this.dismiss();
            }
        });

        hotCityOne = (TextView) contentView.findViewById(R.id.tv_departure_city_one);
        hotCityTwo = (TextView) contentView.findViewById(R.id.tv_departure_city_two);
        hotCityThree = (TextView) contentView.findViewById(R.id.tv_departure_city_three);
        hotContainer = (LinearLayout) contentView.findViewById(R.id.ll_hot_container);

        // getWindowVisibleDisplayFrame puts the visible area into rect, and its top edge is the
        // status bar height. The cast requires an Activity context.
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusBarHeight = rect.top;
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();

    }

    public void showAt(View parent) {
        // Anchors the top-left corner at x 0 and y equal to the status bar height.
        showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, statusBarHeight);
    }

    @Override
    public void onResult(int flag, int statusCode, JSONObject json) {
        // Only an HTTP 200 response to the flag-1 request is handled; anything else leaves the
        // lists and views as they were.
        if (statusCode == 200 && flag == 1) {
            // Both lists are cleared first, so a repeated response replaces the data instead of
            // adding to it.
            commonCities.clear();
            allCities.clear();

            JSONObject data = json.optJSONObject("data");
            JSONArray commons = data.optJSONArray("common_city");
            if (commons != null) {
                for (int i = 0; i < commons.length(); i++) {
                    JSONObject item = commons.optJSONObject(i);
                    SceneGroup model = new SceneGroup();
                    model.parse(item);
                    commonCities.add(model);
                }
            }

            JSONArray lists = data.optJSONArray("lists_cities");
            if (lists != null) {
                for (int i = 0; i < lists.length(); i++) {
                    JSONObject item = lists.optJSONObject(i);
                    SceneGroup model = new SceneGroup();
                    model.parse(item);
                    if (type == 1) {
                        allCities.add(model);
                    } else if (type == 2) {
                        if (model.replaceService.equals("1"))
                            allCities.add(model);
                    } else {
                        // businessId is split on commas and matched as whole items. For example,
                        // "1,2,5" gives ["1","2","5"] and is kept, while "12" gives ["12"] and is
                        // dropped.
                        List<String> businId = Arrays.asList(model.businessId.split(","));
                        if (businId.contains("2")) {
                            allCities.add(model);
                        }
                    }
                }
            }

            bindCommonCities();
            // A new adapter is built on each response and passed the source given to the
            // constructor.
            cityGrid.setAdapter(new SelectionAdapter(context, source, allCities));

        }

    }
}
