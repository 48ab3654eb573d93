/*
 * Shows the daily sign-in calendar and signs the user in automatically when the screen opens.
 * onCreate sends three requests, and onResult routes each reply by its action number. Action 1
 * checks sign-in status and either shows the earned points or sends the sign-in (3); both paths
 * end in the calendar request (2). Action 2 turns the reply into signed days and reward dates for
 * the calendar view, and action 4 fills the promotion list. Action 5 shows the member name and
 * then asks for the points notice (6), which appears in a dialog; no reply is read unless its
 * second result argument is 200.
 */
package app.baf.com.quavirio.FourthVersion.calendarview;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.weiget.calendar.SelectCalendar;

import app.config.AppConfig;
import app.core.common.base.widget.calendar.CalendarUtils;
import app.dialog.ConfirmDialog;
import app.model2.ClientResponse;
import app.model2.DayPriceItem;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.ui.common.dialog.IntegralTipDialog;
import app.promotion.adapter.PromotionAdapter;
import app.util.DateUtils;
import app.util.StatusBarStyle;
import app.util.UserPrefs;

import com.flyco.roundview.RoundTextView;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 签到日历
 */
public class CalendarActivity extends BaseActivity implements SelectCalendar.OnTimeSelectListener, ApiCallback, View.OnClickListener {

    /**
     * Receives both date lists through setDrawTimes after each calendar reply; selecting a date on
     * it only logs that date in onTimeSelected.
     */
    public SelectCalendar calendar;
    public TextView title_text,signin_tip,integral_text,memberinfo,exchange;
    public RoundTextView rules;
    public RecyclerView reward_list;
    public ArrayList<DayPriceItem> mSignInList=new ArrayList<>();//日历展示数据
    public ArrayList<String> mRewardList=new ArrayList<>();//连续签到领取礼包数据
    /**
     * Filled by the rotation chart reply (action 4) and shown through reward_list, not through
     * mRewardList.
     */
    public ArrayList<JSONObject> listOfRotations=new ArrayList<>();//促销列表
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_calendar);
        // Views must be bound before the three requests below, because their replies write
        // straight into these views.
        initViews();

        // The three requests run independently; the sign-in status reply starts the chain that
        // loads the calendar, and the client info reply starts the points notice request.
        requestIsSignInterests();
        requestRotationChart();
        requestClientInfo();
    }

    public final void initViews() {

        calendar = (SelectCalendar)findViewById(R.id.perch_calendar);
        title_text = (TextView)findViewById(R.id.title_text);
        signin_tip = (TextView)findViewById(R.id.signin_tip);
        integral_text = (TextView)findViewById(R.id.integral_text);
        rules = (RoundTextView)findViewById(R.id.rules);
        reward_list = (RecyclerView)findViewById(R.id.big_recycler_view);
        memberinfo = (TextView)findViewById(R.id.memberinfo);
        exchange = (TextView)findViewById(R.id.exchange);

        reward_list.setLayoutManager(new LinearLayoutManager(this));
        calendar.setOnTimeLisenter(this);
        rules.setOnClickListener(this);
        exchange.setOnClickListener(this);

        // The title embeds CalendarUtils.getCurrentMonth() inside fixed text, so it reflects the
        // device month at the moment the screen opens.
        title_text.setText("签到日历（"+ CalendarUtils.getCurrentMonth()+"月）");//设置标题动态数字
        TitleBarView2 titleBarView2 = (TitleBarView2)findViewById(R.id.arc_title);
        titleBarView2.setTitleOnClickListener(new TitleBarView2.TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
            @Override
            public void onTitleClick() {
            }
            @Override
            public void onRightClick() {
            }
        });

    }
    /**
     * Shows the fixed sign-in rules in a confirm dialog whose title, alignment, message and button
     * text are set after it is shown. The rule text's total is five days at 20 points plus a
     * 30-point bonus: 5 × 20 + 30 = 130.
     */
    public final void showRules(){
        ConfirmDialog confirmDialog=new ConfirmDialog(CalendarActivity.this);
        confirmDialog.show();
        confirmDialog.showTitle("签到规则");
        confirmDialog.setAlignment(true);
        confirmDialog.showMessage("所有用户通过签到可领取积分： \n1.单次签到赠送20积分； \n2.每连续签到" +
                "5天，额外赠送30积分，5天合计130积分； \n3.如中途签到中断，则重新开始计算天数。");
        confirmDialog.showConfirm("关闭");
    }
    //请求积分公告，结果以弹窗展示
    public final void requestAnnIntegral(){
        // Action 6, sent with source sign_in (the car form sends car_info); onResult shows the
        // reply only when both the second argument and the body code are 200.
        JsonParams jsonParams=new JsonParams(6,"api/activity/ann_integral");
        jsonParams.putString("phone",UserPrefs.getInstance().getCtel(CalendarActivity.this));
        jsonParams.putString("source","sign_in");
        ApiClient.getInstance().executeJson(jsonParams,this);
    }
    /**
     * rotation_chart
     * */
    public final void requestRotationChart(){
        // Action 4; origin integral is the only parameter sent.
        JsonParams jsonParams=new JsonParams(4,"api/activity/rotation_chart");
        jsonParams.putString("origin","integral");
        ApiClient.getInstance().executeJson(jsonParams,this);
    }
    //用户可否签到
    public final void requestIsSignInterests(){
        // Without a stored client id nothing is sent, so the sign-in, the tip and the calendar
        // never load on this screen.
        String client_id= UserPrefs.getInstance().getClientId(this);
        if(!client_id.isEmpty()){
            UrlRequest urlRequest=new UrlRequest(1,"api/client/is_sign_interests");
            urlRequest.addParam("client_id",client_id);
            ApiClient.getInstance().execute(urlRequest,this);
        }

    }
    //签到
    public final void requestSignInterests(){
        String client_id= UserPrefs.getInstance().getClientId(this);
        if(!client_id.isEmpty()){
            UrlRequest urlRequest=new UrlRequest(3,"api/client/sign_interests");
            urlRequest.addParam("client_id",client_id);
            // Action 3; only reached from the action 1 reply when its body code is not 200.
            ApiClient.getInstance().send(urlRequest,this,this);
        }
    }
    //显示签到日历
    public final void requestSignCalendar(){
        // Action 2; called only from the replies to actions 1 and 3, so it runs at most once each
        // time the screen opens.
        UrlRequest urlRequest=new UrlRequest(2,"api/client/sign_calendar_v2");
        urlRequest.addParam("client_id",UserPrefs.getInstance().getClientId(this));
        ApiClient.getInstance().execute(urlRequest,this);
    }
    //用户信息(用来获取member_name)
    public final void requestClientInfo(){
        // Action 5; its reply sets the member name and then sends the points notice request.
        JsonParams jsonParams=new JsonParams(5,"api/client/client_info");
        jsonParams.putString("client_id",UserPrefs.getInstance().getClientId(CalendarActivity.this));
        ApiClient.getInstance().executeJson(jsonParams,this);
    }
    @Override
    public void onTimeSelected(String date) {
        Log.d("SelectCalendar",date);
    }

    @Override
    public void onResult(int i, int i1, JSONObject jsonObject) {
        // i is the action number given when the request was built; i1 must be 200 before any body
        // is read.
        switch (i){
            case 4:
                if(i1==200){
                    if(jsonObject.optInt("code")==200){//滚动图片
                        JSONArray jsonArray=jsonObject.optJSONArray("data");
                        if(jsonArray!=null){
                            for(int A=0;A<jsonArray.length();A++){
                                // Entries are appended to listOfRotations, and a new
                                // PromotionAdapter over the whole list replaces the previous one.
                                listOfRotations.add(jsonArray.optJSONObject(A));
                            }
                        }
                        PromotionAdapter adapter=new PromotionAdapter(listOfRotations);
                        reward_list.setAdapter(adapter);
                    }
                }
                break;
            case 3:
                if(i1==200){
                    // Both branches reload the calendar; only a body code of 200 updates the tip
                    // and shows data as the points earned.
                    if(jsonObject.optInt("code")==200){
                        requestSignCalendar();
                        signin_tip.setText("恭喜您，签到成功");
                        int signintegral = jsonObject.optInt("data");
                        integral_text.setText(signintegral+"");
                    }else {
                        requestSignCalendar();

                    }
                }
                break;
            case 1:
                if(i1==200){
                    // A body code of 200 means today is already signed, so the tip and points come
                    // from this reply and the calendar loads directly; any other code sends the
                    // sign-in, whose reply loads the calendar.
                    if(jsonObject.optInt("code")==200){//不可签到
                        int signintegral = jsonObject.optInt("data");
                        signin_tip.setText("恭喜您，签到成功");
                        integral_text.setText(signintegral+"");
                        requestSignCalendar();
                    }else {//可签到
                        requestSignInterests();
                    }
                }
                break;
            case 2:
                if(i1==200){
                    // The signed-day list is rebuilt from scratch on each calendar reply.
                    mSignInList.clear();
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    if(jsonObject1!=null){
                        JSONArray jsonArray = jsonObject1.optJSONArray("sign_done");
                        if(jsonArray!=null){
                            for(int X=0;X<jsonArray.length();X++){
                                JSONObject jsonObject2 = jsonArray.optJSONObject(X);
                                String signtime = null;
                                try {
                                    // Each create_time is reduced to a yyyy-MM-dd date paired with
                                    // its integral text; if the date cannot be parsed, only that
                                    // entry is left out and the loop goes on.
                                    signtime = DateUtils.reformatDateTime(jsonObject2.optString("create_time"),"yyyy-MM-dd");
                                    String integral = jsonObject2.optString("integral");
                                    mSignInList.add(new DayPriceItem(signtime,integral));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        JSONArray jsonArray1 = jsonObject1.optJSONArray("sign_reward");
                        if(jsonArray1!=null){
                            for(int Y=0;Y<jsonArray1.length();Y++){
                                String rewardtime = jsonArray1.optString(Y);
                                // Reward dates come as dash-separated year, month and day. A
                                // 10-character value is kept as is. Any other length gets a "0"
                                // before a one-digit month or day, so day "7" becomes "07".
                                // A value with fewer than three parts throws.
                                if(rewardtime.length()==10){
                                    mRewardList.add(rewardtime);
                                }else {
                                    String[] split=rewardtime.split("-");
                                    String realtime=split[0]+"-"+(split[1].length()==1?"0"+split[1]:split[1])+"-"+(split[2].length()==1?"0"+split[2]:split[2]);
                                    mRewardList.add(realtime);
                                }

                            }
                        }
                    }
                    // Also called when data is missing, in which case the cleared signed-day list
                    // is passed.
                    calendar.setDrawTimes(mSignInList,mRewardList);
                }
                break;
            case 5:
                if(i1==200){
                    // The member name is shown only on body code 200, but the points notice is
                    // requested whenever the second argument is 200.
                    ClientResponse clientResponse=new ClientResponse();
                    clientResponse.parseFromJson(jsonObject);
                    if(clientResponse.getCode()==200){
                        memberinfo.setText(clientResponse.getClient().getMemberName());
                    }
                    requestAnnIntegral();
                }
                break;
            case 6:
                if(i1==200 && jsonObject.optInt("code")==200){
                    String message=jsonObject.optString("message");
                    IntegralTipDialog tipDialog=new IntegralTipDialog(CalendarActivity.this);
                    tipDialog.show();
                    // The notice text is set after the dialog is already shown.
                    tipDialog.setMessage(message);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // Only the rules button and the exchange text are registered with this listener, in
        // initViews.
        switch (v.getId()){
            case R.id.rules:
                showRules();
                break;
            case R.id.exchange:
                Intent intent=new Intent(CalendarActivity.this,PromotionActivity.class);
                // The page address joins AppConfig.baseUrl with the exchange records path and is
                // passed with the title under the extra keys address and title.
                intent.putExtra("address",AppConfig.baseUrl+"/wap/integralExchange/exchange_records");
                intent.putExtra("title","积分兑换记录");
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
