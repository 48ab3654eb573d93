/*
 * Lists the anniversary tasks in a RecyclerView with a countdown to the end of the activity above
 * them, and turns a tap on a task into navigation to the screen for its type. Taps are handled
 * only after setList has set the adapter. setTime must have stored the start and end times,
 * because onValue parses both on every tap and acts only while the current time lies strictly
 * between them. For the "comment" and "download" tasks the view registers with ListenerRegistry;
 * the onChanged callback that follows opens a ConfirmDialog, and its confirmation goes on to the
 * handler given to setAnniversaryServiceHandler.
 */
package app.baf.com.quavirio.FourthVersion.Anniversary.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.FourthVersion.Anniversary.bean.AnniServiceBean;
import app.baf.com.quavirio.FourthVersion.calendarview.CalendarActivity;
import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.AccountBalanceActivity;
import app.baf.com.quavirio.control.GiftActivity;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.control.ShareActivity;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.FourthVersion.message.MessageActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.self.view.SelfNewOrderActivity;

import app.config.AppConfig;
import app.adapter2.ServiceAdapter;
import app.ui.dialog.ConfirmDialog;
import app.notify.ChangeListener;
import app.notify.ListenerRegistry;
import update.UpdateManager;
import app.util.CommonUtil;
import app.util.DateUtils;
import app.util.MarketUtils;
import app.util.ToastUtil;
import app.util.UserPrefs;
import app.util.ValueCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ValueCallback for taps from ServiceAdapter, ChangeListener for ListenerRegistry
 * events, and ConfirmDialog.OnConfirmListener for the dialog opened in onChanged.
 */
public class AnniversaryServiceListView extends RelativeLayout implements ValueCallback, ChangeListener, ConfirmDialog.OnConfirmListener {
    public RecyclerView recyclerView;
    public AnniversaryTimeView timeView;
    public Activity activity;

    /**
     * Time strings parsed by DateUtils.parseTime in onValue; both stay null until setTime runs.
     */
    public String endTime,startTime;

    public AnniversaryServiceListView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_anni_service,this,true);
        initViews();
    }

    public AnniversaryServiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_anni_service,this,true);
        initViews();
    }

    @Override
    public void onConfirm() {
        if (serviceHandler != null){
            serviceHandler.onServiceConfirmed();
        }
    }

    public final void initViews(){
        recyclerView = findViewById(R.id.recyclerView);
        timeView = findViewById(R.id.anniTimeView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Each call builds a new adapter and registers this view as its tap callback, so it replaces
     * the previous adapter instead of updating it.
     */
    public void setList(ArrayList<AnniServiceBean> itemArrayList, Activity activity){
        this.activity = activity;

        ServiceAdapter adapter = new ServiceAdapter(itemArrayList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        adapter.refresh();
    }

    /**
     * 设置活动时间周期
     * @param endTime
     */
    public void setTime(String endTime, String startTime){
        // Only the end time drives the countdown; the start time is kept for the period check in
        // onValue. The end time is the first parameter.
        this.startTime = startTime;
        this.endTime = endTime;
        timeView.setTime(endTime);
    }

    /**
     * 停止计时器
     */
    public void stopCountdown(){
        timeView.stopTimer();
    }

    /**
     * Restarts the countdown from the end time the time view already holds; it does nothing if
     * setTime was never called.
     */
    public void startCountdown(){
        timeView.reset();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters so that a pending "comment" or "download" registration cannot call back into
        // a view that has left the window.
        ListenerRegistry.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onValue(int position, Object obj) {
        // Both bounds are exclusive: a tap at exactly the start or end time falls into the else
        // branch and only shows the out-of-period toast.
        long sTime = DateUtils.parseTime(startTime);
        long eTime = DateUtils.parseTime(endTime);
        long cTime = DateUtils.parseTime(DateUtils.getCurrentTime());
        if (sTime < cTime && eTime > cTime){
            AnniServiceBean bean = (AnniServiceBean)obj;
            // Each type is tested on its own rather than with else-if. A type that matches none of
            // them does nothing, and a null type would throw here.
            if (bean.type.equals("sign_in")){
                getContext().startActivity(new Intent(getContext(), CalendarActivity.class));
            }

            if (bean.type.equals("share")){
                getContext().startActivity(new Intent(getContext(), ShareActivity.class));
            }

            if (bean.type.equals("recharge")){
                getContext().startActivity(new Intent(getContext(), AccountBalanceActivity.class));
            }

            // Fills a BAFNewOrder with the temporary city name and id from UserPrefs and orderType
            // "1", and passes it as the "newOrder" extra.
            if (bean.type.equals("park")){
                String cityNaame = UserPrefs.getInstance().getTempCityName(getContext());
                String cityCode =  UserPrefs.getInstance().getTempCityId(getContext());
                BAFNewOrder newOrder = new BAFNewOrder();
                newOrder.cityName = cityNaame;
                newOrder.cityId = cityCode;
                newOrder.orderType = "1";
                Intent intent = new Intent(getContext(), SelfNewOrderActivity.class);
                intent.putExtra("newOrder",newOrder);
                getContext().startActivity(intent);
            }
            if (bean.type.equals("car_info")){
                getContext().startActivity(new Intent(getContext(), CarManagementActivity.class).putExtra("isSelect",false));
            }

            if (bean.type.equals("survey")){
                Intent intent = new Intent(getContext(), PromotionActivity.class);
                intent.putExtra("address", AppConfig.baseUrl + "wap/index/user_survey");
                intent.putExtra("title", "用户调研");
                getContext().startActivity(intent);
            }
            if (bean.type.equals("recommend")){
                getContext().startActivity(new Intent(getContext(), GiftActivity.class));
            }
            if (bean.type.equals("notice")){
                getContext().startActivity(new Intent(getContext(), MessageActivity.class));
            }
            if (bean.type.equals("comment")){
                MarketUtils.getInstance().jumpToMarket(getContext(), CommonUtil.getProcessName(getContext()));
                // Removing before adding keeps repeated taps from adding this view a second time;
                // onChanged unregisters it on the first event it receives.
                ListenerRegistry.getInstance().removeListener(this);
                ListenerRegistry.getInstance().addListener(this);
            }
            if (bean.type.equals("download")){
                new UpdateManager(getContext(),null);
                ListenerRegistry.getInstance().removeListener(this);
                ListenerRegistry.getInstance().addListener(this);
            }
            if (bean.type.equals("upgrade_gold")){
                getContext().startActivity(new Intent(getContext(), Vip2Activity.class).putExtra("isMain",true));
            }
            if (bean.type.equals("upgrade_diamond")){
                getContext().startActivity(new Intent(getContext(), Vip2Activity.class).putExtra("isMain",true));
            }
        }else {
            ToastUtil.showText(getContext(),"不在活动期内，敬请期待～");
        }
    }

    @Override
    public void onChanged(String eventKey, boolean success) {
        // Unregistering first means each registration made in onValue yields at most one dialog,
        // whether or not the event succeeded.
        ListenerRegistry.getInstance().removeListener(this);
        if (success){
            try {
                // eventKey is parsed as a JSON object and its "message" field becomes the dialog
                // text. If the text is not JSON, the exception is only printed and no dialog
                // appears.
                JSONObject jsonObject = new JSONObject(eventKey);
                String mes = jsonObject.optString("message");
                ConfirmDialog dialog = new ConfirmDialog(getContext());
                dialog.show();
                dialog.setMessage(mes);
                dialog.setListener(this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback for the owner of this view, run after the user confirms the dialog opened in
     * onChanged.
     */
    public interface ServiceHandler{
        void onServiceConfirmed();
    }

    public ServiceHandler serviceHandler;
    public void setAnniversaryServiceHandler(ServiceHandler handler){
        this.serviceHandler = handler;
    }
}
