/*
 * Shows a bottom popup listing colors for a given car type and brand and reports the one the user
 * taps. The constructor sends the color request right away, and onResponse fills the list only
 * when the reply code is 200. A tap passes the position and the color string to
 * OnColorSelectedListener, then closes the popup. The host window is dimmed while the popup is
 * open.
 */
package app.quavirio.popwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.ColorAdapter;
import app.baf.com.quavirio.api.ColorRequest;
import app.quavirio.bean.ColorListBean;

import org.json.JSONObject;

public class SelectColorWindow extends PopupWindow implements AdapterView.OnItemClickListener, ModelHandler {

    private ListView colorList;
    private Context context;
    private LayoutInflater inflater;
    private View contentView;

    private ColorRequest colorRequest;
    private OnColorSelectedListener colorListener;

    public SelectColorWindow(Context c, String carType, String carBrand) {
        this.context = c;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.select_color_window, null);

        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        colorRequest = new ColorRequest(context);

        colorList = (ListView) contentView.findViewById(R.id.lv_list);
        // colorList is looked up on the line above, so it exists before any response can set its
        // adapter.
        colorRequest.request(carType, carBrand, this);
        colorList.setOnItemClickListener(this);

        setContentView(contentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // Black at alpha 0x55 (about a third) forms the popup's background.
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        setAnimationStyle(R.style.AnimationPreview_1);
        // toggle dims the host window each time it shows the popup. The dismiss listener restores it.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.colorListener = listener;
    }

    /**
     * Changes only the alpha of the host window's attributes; the change takes effect through
     * setAttributes. context must be an Activity for the cast.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item must be a String, or the cast throws ClassCastException. The listener
        // runs before dismiss, and it must be registered first, or the call throws
        // NullPointerException.
        String item = (String) parent.getItemAtPosition(position);
        colorListener.onColorSelected(position, item);
        dismiss();
    }

    @Override
    public void onResponse(int tag, JSONObject result) {
        if (tag == 1) {
            ColorListBean colorListBean = new ColorListBean();
            colorListBean.parse(result);
            // Only code 200 sets an adapter; any other code leaves the list as it was, empty if no
            // earlier reply filled it.
            if (colorListBean.getCode() == 200) {
                colorList.setAdapter(new ColorAdapter(context, colorListBean.getColors()));
            }
        }
    }

    /**
     * When hidden, dims the host window to half opacity and shows the popup at the bottom of v's
     * window. Otherwise it dismisses, and the listener restores alpha 1.
     */
    public void toggle(View v) {
        if (!isShowing()) {
            setWindowAlpha(0.5f);
            showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
        else {
            dismiss();
        }
    }

    /**
     * Receives the tapped row's position and its color string.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int position, String item);
    }
}
