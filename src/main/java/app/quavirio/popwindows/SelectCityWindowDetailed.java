/*
 * Lets the user pick a city from a grid in a popup that opens at the top of the screen. The
 * constructor records the top edge of the visible display frame for the show offset and requests
 * the city list at once. onResponse fills the grid on code 200 and clears it otherwise. A tap
 * dismisses the popup and hands the city's id and title to the registered OnCityPickedListener.
 * The host window is dimmed while the popup is shown and restored on dismiss.
 */
package app.quavirio.popwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.CityAdapter;
import app.baf.com.quavirio.api.CityRequest;
import app.quavirio.bean.CityListBean;
import app.baf.com.quavirio.weiget.MyGridLayout;

import java.util.HashMap;

import org.json.JSONObject;

public class SelectCityWindowDetailed extends PopupWindow implements AdapterView.OnItemClickListener, ModelHandler {
    private MyGridLayout cityGrid;
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    private CityRequest cityRequest;
    private OnCityPickedListener cityListener;
    /**
     * Passed to CityAdapter with the city list; this class does nothing else with it.
     */
    private String cityType;
    /**
     * Measured once, when the window is built, and used as the y offset in toggle.
     */
    private int yOffset;

    public SelectCityWindowDetailed(Context c, String type, String from, String keyword) {
        this.context = c;
        this.cityType = type;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.select_city_window, null);

        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Show the window below the status bar
        Rect frame = new Rect();
        ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        yOffset = frame.top;

        cityGrid = (MyGridLayout) contentView.findViewById(R.id.gv_layout);
        cityRequest = new CityRequest(context);
        // The request is sent with an empty map plus from and keyword, and reports back to
        // onResponse. cityGrid is assigned on the line above, so it is set before any reply
        // arrives.
        cityRequest.request(new HashMap<>(), from, keyword, this);
        cityGrid.setOnItemClickListener(this);

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // 0x55000000 is black with alpha 0x55 (85 of 255, about a third), drawn behind the grid.
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        setAnimationStyle(R.style.AnimationPreview_2);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public void setOnCityPickedListener(OnCityPickedListener listener) {
        this.cityListener = listener;
    }

    /**
     * Read-modify-write of the host window's attributes. Only alpha changes, and it takes effect
     * through setAttributes.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectCityWindowDetailed.this.dismiss();
        CityListBean.CityItemBean cityItem = (CityListBean.CityItemBean) parent.getItemAtPosition(position);
        cityListener.onCityPicked(cityItem.getId(), cityItem.getTitle());
    }

    @Override
    public void onResponse(int tag, JSONObject result) {
        if (tag == 1) {
            CityListBean cityListBean = new CityListBean();
            cityListBean.parse(result);
            // Code 200 fills the grid. Code 1 shows a short toast and clears the grid, and any
            // other code clears it silently.
            if (cityListBean.getCode() == 200) {
                cityGrid.setAdapter(new CityAdapter(context, cityType, cityListBean.getCities()));
            }
            else if(cityListBean.getCode() == 1){
                Toast.makeText(context, "没有查找到数据", Toast.LENGTH_SHORT).show();
                cityGrid.setAdapter(null);
            }
            else {
                cityGrid.setAdapter(null);
            }
        }
    }

    /**
     * When hidden, dims the host window to 0.5 and shows the popup at the top, shifted down by
     * yOffset. Otherwise it dismisses.
     */
    public void toggle(View v) {
        if (!isShowing()) {
            setWindowAlpha(0.5f);
            showAtLocation(v, Gravity.TOP, 0, yOffset);
        }
        else {
            dismiss();
        }
    }

    /**
     * Receives the id and title of the tapped city.
     */
    public interface OnCityPickedListener {
        void onCityPicked(String id, String title);
    }
}
