/*
 * Shows the amount just paid and lets the user rate the parking lot and post a comment for the
 * order. onCreate reads the order extras, logs a purchase event to Umeng and requests the lot's
 * comment tags with method code 1; onResult labels six checkboxes from that list. Checking boxes
 * fills selectedTags. The submit button posts the score, joined tags and remark as JSON with
 * method code 2, and onResult turns the reply into a toast. The method code given to each request
 * is how onResult tells the two replies apart.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import app.config.AnalyticsInitializer;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.model2.StringListResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.util.CommonUtil;
import app.util.UserPrefs;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WeixinPaySuccessActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    /** 支付金额 */
    public String money = "";
    public String orderId = "";
    public String parkId = "";
    public String phone = "";

    /** 页面组件： */
    public TextView priceText;
    public RatingBar ratingBar;
    public CheckBox tagBox0;
    public CheckBox tagBox1;
    public CheckBox tagBox2;
    public CheckBox tagBox3;
    public CheckBox tagBox4;
    public CheckBox tagBox5;

    public EditText remarkEdit;

    public Button submitButton;

    /**
     * Maps a tag checkbox's index, 0 to 5, to its label; only checked boxes have an entry, and
     * submit and postComment refuse to send when it is empty.
     */
    public HashMap<Integer, String> selectedTags = new HashMap<>();

    /**
     * Used by both the back button and a successful post in place of finish().
     */
    public void finishPage() {
        AnalyticsInitializer.finishAll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        // requestWindowFeature must be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_success_finish);
        super.onCreate(savedInstanceState);

        AnalyticsInitializer.init(this);

        UserPrefs.getInstance().getClientId(this);
        UserPrefs.getInstance().getToken(this);

        // Views are bound before the price is shown and before the tag request is sent, because
        // both paths write into them.
        bindViews();

         money = getIntent().getStringExtra("money");
         orderId = getIntent().getStringExtra("orderID");
         parkId = getIntent().getStringExtra("parkID");
         phone = getIntent().getStringExtra("phone");

        // money is in cents: "2500" becomes 25.0 and shows as ￥25.0, while "0" is shown as ￥0
        // without parsing.
        if(!money.equals("0")){
            float yuan = Float.parseFloat(money) / 100;
            priceText.setText("￥"+yuan);
        }else {
            priceText.setText("￥0");
        }

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
            }
        });

        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("money", money);
        MobclickAgent.onEvent(this, "purchase", map);



        UrlRequest request = new UrlRequest(1,"api/comment/comment_tag");
        request.addParam("park_id", parkId);

        // Sent with execute, unlike postComment's executeJson; the reply reaches onResult with
        // method 1.
        ApiClient.getInstance().execute(request,this);

    }


    @Override
    public void onBackPressed() {
        // Back skips the default finish and leaves through finishPage.
        finishPage();
    }

    @Override
    public void onClick(View v) {
        // A CheckBox flips its checked state before its click listener runs, so toggleTag reads
        // the new state.
        switch (v.getId()){
            case R.id.btn_ok:
                submit();
                break;
            case R.id.cb_tag0:

                toggleTag(tagBox0);
                break;
            case R.id.cb_tag1:

                toggleTag(tagBox1);
                break;
            case R.id.cb_tag2:

                toggleTag(tagBox2);
                break;
            case R.id.cb_tag3:

                toggleTag(tagBox3);
                break;
            case R.id.cb_tag4:
                toggleTag(tagBox4);
                break;
            case R.id.cb_tag5:
                toggleTag(tagBox5);
                break;
        }
    }

    public final void submit(){
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("park_id", parkId);
        map.put("contact_phone", phone);
        map.put("score", ratingBar.getRating());

        StringBuilder stringBuilder = new StringBuilder();
        // At least one tag is required; the post is left to postComment, which repeats this check
        // and builds its own request.
        if(selectedTags.size()>=1){

            for (int key:selectedTags.keySet()){
                String value = selectedTags.get(key);

                stringBuilder.append(value);
                stringBuilder.append(",");
            }
            int len = stringBuilder.length();
            stringBuilder.delete(len-1,len);


            map.put("tags", stringBuilder.toString());
            map.put("remark", remarkEdit.getText().toString());



            postComment();
        }else{
            showToast("请选择标签");
        }
    }

    /**
     * Fills the six boxes in order from the first six items of the tag list.
     */
    public final void updateView(StringListResponse response){
        tagBox0.setText(response.getItems().get(0));
        tagBox1.setText(response.getItems().get(1));
        tagBox2.setText(response.getItems().get(2));
        tagBox3.setText(response.getItems().get(3));
        tagBox4.setText(response.getItems().get(4));
        tagBox5.setText(response.getItems().get(5));

    }

    public final void bindViews() {
        priceText = findViewById(R.id.tv_pay_price);
        ratingBar = findViewById(R.id.rb_score);
        tagBox0 = findViewById(R.id.cb_tag0);
        tagBox1 = findViewById(R.id.cb_tag1);
        tagBox2 = findViewById(R.id.cb_tag2);
        tagBox3 = findViewById(R.id.cb_tag3);
        tagBox4 = findViewById(R.id.cb_tag4);
        tagBox5 = findViewById(R.id.cb_tag5);
        remarkEdit = findViewById(R.id.edt_content);
        submitButton = findViewById(R.id.btn_ok);


        submitButton.setOnClickListener(this);
        tagBox0.setOnClickListener(this);
        tagBox1.setOnClickListener(this);
        tagBox2.setOnClickListener(this);
        tagBox3.setOnClickListener(this);
        tagBox4.setOnClickListener(this);
        tagBox5.setOnClickListener(this);


    }

    public final void postComment(){

        // Method code 2 marks this request so that onResult can tell its reply from the tag list
        // reply.
        JsonParams params = new JsonParams(2,"api/comment/create_comment");
        params.putString("order_id",orderId);
        params.putString("park_id",parkId);
        params.putString("contact_phone",phone);
        params.putFloat("score",ratingBar.getRating());

        // Tags are joined with commas in HashMap iteration order, not click order; for example,
        // labels A and B give "A,B," and the trailing comma is deleted, which the size check keeps
        // from running on an empty builder.
        StringBuilder stringBuilder = new StringBuilder();
        if(selectedTags.size()>=1){

            for (int key:selectedTags.keySet()){
                String value = selectedTags.get(key);

                stringBuilder.append(value);
                stringBuilder.append(",");
            }
            int len = stringBuilder.length();
            stringBuilder.delete(len-1,len);


            params.putString("tags", stringBuilder.toString());
            // The remark is passed through CommonUtil.stripSpecialChars before it is sent.
            params.putString("remark", CommonUtil.stripSpecialChars(remarkEdit.getText().toString()));

            ApiClient.getInstance().executeJson(params,this);
        }else{
            showToast("请选择标签");
        }


    }

    /**
     * Each box uses its own fixed key, so unchecking removes exactly its label and rechecking
     * overwrites the entry instead of adding a duplicate.
     */
    public final void toggleTag(CheckBox checkBox){
        switch (checkBox.getId()){
            case R.id.cb_tag0:
                if(checkBox.isChecked()){
                    selectedTags.put(0,checkBox.getText().toString());
                }else{
                    selectedTags.remove(0);
                }
                break;
            case R.id.cb_tag1:
                if(checkBox.isChecked()){
                    selectedTags.put(1,checkBox.getText().toString());
                }else{
                    selectedTags.remove(1);
                }
                break;
            case R.id.cb_tag2:
                if(checkBox.isChecked()){
                    selectedTags.put(2,checkBox.getText().toString());
                }else{
                    selectedTags.remove(2);
                }
                break;
            case R.id.cb_tag3:
                if(checkBox.isChecked()){
                    selectedTags.put(3,checkBox.getText().toString());
                }else{
                    selectedTags.remove(3);
                }
                break;
            case R.id.cb_tag4:
                if(checkBox.isChecked()){
                    selectedTags.put(4,checkBox.getText().toString());
                }else{
                    selectedTags.remove(4);
                }
                break;
            case R.id.cb_tag5:
                if(checkBox.isChecked()){
                    selectedTags.put(5,checkBox.getText().toString());
                }else{
                    selectedTags.remove(5);
                }
                break;
        }
    }

    @Override
    public void onResult(int method, int HttpStatus, JSONObject jsonObject) {
        // Only HTTP 200 replies are handled; other replies are dropped without a message.
        switch (HttpStatus){
            case 200:
                if(method==1){
                    StringListResponse response = new StringListResponse();
                    response.parseJson(jsonObject);
                    updateView(response);
                }
                if(method==2){
                    // The JSON body carries its own code: 200 means the comment was saved; 1, 2
                    // and 3 get fixed messages for a missing field, a bad phone format, or a
                    // comment whose score, tags and remark are all empty; any other code shows the
                    // server's message.
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if(code == 200){
                        showToast("发表成功，恭喜您获得50积分");
                        finishPage();
                    }else{
                        switch (code){
                            case 1:
                                showToast("缺少字段");
                                break;
                            case 2:
                                showToast("手机号格式错误");
                                break;
                            case 3:
                                showToast("评分、 标签、 评语至少有一个不为空");
                                break;
                            default:
                                showToast(message);
                        }
                    }
                }
                break;
        }
    }
}
