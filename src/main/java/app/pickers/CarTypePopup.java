/*
 * Shows a popup listing the vehicle types for one brand id, with the brand image at the top. The
 * constructor sets up the window, dims the host activity, binds the views and then sends the
 * request. When the response arrives, onResult fills carTypes, builds a CarTypeAdapter over that
 * list, and wires each item click to the selection listener and to dismissal. The context must be
 * an Activity, because the alpha changes cast it to one.
 */
package app.pickers;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.baf.com.quavirio.FourthVersion.carType.bean.CarTypeBean;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.CircleImageView;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.pickers.adapter.CarTypeAdapter;
import app.util.ImageLoader2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarTypePopup extends PopupWindow implements ApiCallback {
    public Context context;
    public LayoutInflater inflater;
    public View contentView;
    public OnCarTypeSelectedListener listener;
    public RecyclerView recyclerView;
    public CircleImageView brandImage;
    public ArrayList<CarTypeBean> carTypes=new ArrayList<>();
    public String imageUrl="";
    /**
     * id is sent as the request parameter and url is the brand image. imageUrl must be set before
     * initViews runs, because initViews loads it.
     */
    public CarTypePopup(Context context,String id,String url){
        this.context=context;
        imageUrl=url;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView=inflater.inflate(R.layout.pop_car_types,null);
        //设置PopupWindow的视图内容
        setContentView(contentView);
        //设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        setFocusable(true);
        //点击弹出窗体外消失
        setOutsideTouchable(true);
        update();
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55000000);
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);
        //设置弹出窗体显示时的动画
        setAnimationStyle(R.style.pop_car_type);
        // Dimming to half alpha here and restoring full alpha in the dismiss listener keep the two
        // paired. The dim starts at construction, before the popup is shown.
        setWindowAlpha(0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        // Views are bound before the request is sent, so recyclerView already exists when onResult
        // sets its adapter.
        initViews();

        // Request code 1 is the value onResult checks, so a change here needs the same change
        // there.
        UrlRequest request = new UrlRequest(1,"api/client/vehicle_type");
        request.addParam("id",id);
        ApiClient.getInstance().execute(request,this);
    }
    public final void initViews() {
        brandImage=contentView.findViewById(R.id.image);
        recyclerView=contentView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        ImageLoader2.getInstance().loadImage(context,imageUrl,brandImage);
    }
    public void setWindowAlpha(float value){
        // Reads, edits and writes back the activity window's attributes; a context that is not an
        // Activity throws ClassCastException here.
        WindowManager.LayoutParams lp=((Activity)context).getWindow().getAttributes();
        lp.alpha=value;
        ((Activity)context).getWindow().setAttributes(lp);
    }
    public void setOnCarTypeSelectedListener(OnCarTypeSelectedListener listener){
        this.listener=listener;
    }
    @Override
    public void onResult(int requestCode, int responseCode, JSONObject json) {
        // The result is used only when the transport status is 200, the request code is 1 and the
        // body's own "code" field is 200. Any other result leaves the list empty and the popup
        // open.
        if(responseCode==200&&requestCode==1&&json.optInt("code")==200){
            JSONArray array=json.optJSONArray("data");
            // Each element of "data" becomes one CarTypeBean; optString returns an empty string
            // for any missing key.
            for(int i=0;i<array.length();i++){
                JSONObject jsonObject=array.optJSONObject(i);
                CarTypeBean bean=new CarTypeBean();
                bean.id=jsonObject.optString("id");
                bean.brandId=jsonObject.optString("brand_id");
                bean.name=jsonObject.optString("name");
                carTypes.add(bean);
            }
            CarTypeAdapter adapter=new CarTypeAdapter(carTypes);
            recyclerView.setAdapter(adapter);
            adapter.setOnCarTypeClickListener(new CarTypeAdapter.OnCarTypeClickListener() {
                @Override
                public void onCarTypeClick(CarTypeBean bean) {
                    if(listener!=null){
                        listener.onCarTypeSelected(bean);
                    }
                    // Dismissal happens whether or not a listener is set, and it also restores the
                    // window alpha.
                    dismiss();
                }
            });
        }
    }
    public interface OnCarTypeSelectedListener{
        void onCarTypeSelected(CarTypeBean bean);
    }
}
