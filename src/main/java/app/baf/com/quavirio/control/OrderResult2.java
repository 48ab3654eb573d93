/*
 * Shows the result of a finished booking: the park, the park and pick-up times, the number of days
 * and the total fee. onCreate reads a TripBean.DataBean and a pick time from the launching Intent,
 * then initViews fills the views and derives the fee. The fee comes from the amounts written
 * before each 元 in the park's price text, combined with the day count from DateUtils.getDays. The
 * check button closes the screen and asks the open TripActivity, if any, to show its loading tab.
 * onResume and onPause mark the page for analytics.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.quavirio.bean.TripBean;
import app.util.DateUtils;

import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;

public class OrderResult2 extends BaseActivity implements View.OnClickListener{

    TextView parkTimeText;
    TextView moneyText;
    TextView pickTimeText;
    TextView dayText;
    Button checkButton;
    TextView nameText;

    /**
     * 订单实体对象
     * */
    private TripBean.DataBean tripBean;
    /**
     * 取车时间
     * */
    private String pickTime;

    /**
     * 取出string字符串中“XX元”前面的数字
     * @param string 字符串
     * @return 数组列表
     * */
    private ArrayList parseYuanAmounts(String string){
        // Collects the whole number before each 元, in order of appearance; a 元 with no digit
        // before it adds nothing. Example: "20元起，每天10元" gives [20, 10]. A digit run too long for
        // an int makes Integer.parseInt throw NumberFormatException, which the caller in initViews
        // catches.
        ArrayList amounts = new ArrayList();
        for (int i=0;i<string.length();i++){
            String character = String.valueOf(string.charAt(i));
            Log.i("string",character);
            if (character.equals("元")){
                // Takes every digit directly before "元" so "100元" yields 100 rather than 0.
                int start = i;
                // Each step tests the single character at start-1, so the scan stops at the first
                // non-digit or at the start of the string.
                while (start >= 1 && isAllDigits(string.substring(start-1,start))){
                    start--;
                }
                if (start < i){
                    amounts.add(Integer.parseInt(string.substring(start,i)));
                }
            }
        }
        return amounts;
    }
    /**
     * 判断字符串是否都是数字组成的
     * @param string 字符串
     * @return 判断结果
     * */
    private boolean isAllDigits(String string){
        // Returns false on the first character that fails Character.isDigit. That test also
        // accepts non-ASCII digits, which Integer.parseInt accepts as well.
        boolean result = true;
        // An empty string passes as all digits, but the substrings checked here always have one
        // character.
        for (int i=0;i<string.length();i++){
            System.out.println(string.charAt(i));
            if (!Character.isDigit(string.charAt(i))){
                result = false;
                break;
            }
            result = true;
        }
        return result;
    }

    private void initViews(){
        parkTimeText = (TextView) findViewById(R.id.tv_park_time);
        pickTimeText = (TextView) findViewById(R.id.tv_pick_time);
        dayText = (TextView) findViewById(R.id.tv_day);
        moneyText = (TextView) findViewById(R.id.tv_money);
        checkButton = (Button) findViewById(R.id.btn_check);
        nameText = (TextView) findViewById(R.id.tv_name);

        checkButton.setOnClickListener(this);

        // tripBean must already be set by onCreate, since every getter here dereferences it.
        nameText.setText(tripBean.getCityName()+"  "+tripBean.getTerminalName()+"  "+tripBean.getParkName());
        // Shows only the first 16 characters of the park time; a shorter string makes substring
        // throw StringIndexOutOfBoundsException.
        parkTimeText.setText(tripBean.getPlanParkTime().substring(0,16));
        pickTimeText.setText(pickTime);

        // Stays 1 when either time fails to parse, so the fee is then the first amount alone.
        int day = 1;
        try {
            // pickTime gets seconds appended, the same ":00" suffix ParkActivity adds to times the
            // user selects.
            day = DateUtils.getDays(tripBean.getPlanParkTime(),pickTime+":00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dayText.setText(day+"天");
        // The first amount is charged once and the second for each day after the first; any
        // further amounts are ignored. Example: amounts [20, 10] over 3 days give 20 + 10 × 2 =
        // 40, and a single amount [20] gives 20 whatever the day count.
        int total = 0;
        try{
            ArrayList arrayList = parseYuanAmounts(tripBean.getMapPrice());
            for (int i=0;i<arrayList.size();i++){
                if(i==0){
                    total = total + (int)arrayList.get(0);
                }
                else if (i==1){
                    total =total + (int)arrayList.get(1)*(day-1);
                }
            }
        }catch (Exception e){
            // A null price text or a number parse failure is thrown before any amount is added, so
            // total stays 0.
            e.printStackTrace();
        }
        moneyText.setText(total+"元");
    }

    @Override
    public void onClick(View v) {
        // TripActivity.instance is a static reference that can be null, hence the check before
        // calling it.
        finish();
        if (TripActivity.instance != null)
            TripActivity.instance.showLoadingTab();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_result2);
        // Both extras are read before initViews, which uses them straight away.
        tripBean = (TripBean.DataBean) getIntent().getSerializableExtra("tripBean");
        pickTime = getIntent().getStringExtra("pickTime");

        initViews();

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.recharge_title2)).setRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单结果");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("订单结果");
    }
}
