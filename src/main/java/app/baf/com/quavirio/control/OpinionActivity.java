/*
 * Collects free-text feedback. The submit button calls submitFeedback, which posts the stored
 * client id and the cleaned content to the feedback endpoint, and onResult toasts the outcome. A
 * 200 code thanks the user and closes the page. Codes 1, 2 and 3 each get their own message, and
 * any other code gets a generic failure message.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.CommonUtil;
import app.util.UserPrefs;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class OpinionActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView. bindViews runs after both
        // because it looks its views up in the inflated layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_opinion);
        super.onCreate(savedInstanceState);
        bindViews();

        TitleBar titleBar=new TitleBar(this);
        titleBar.setTitle(this.getString(R.string.opinion_title));
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpinionActivity.closeActivity(OpinionActivity.this);
            }
        });
    }

    public static void closeActivity(OpinionActivity a)
    {
        a.closePage();
    }

    public EditText contentInput; //内容输入框
    public Button submitButton; //提交按钮

    /**
     * Binds the input and makes the activity the submit button's click handler, so taps arrive in
     * onClick.
     */
    public final void bindViews() {
        this.contentInput=(EditText)this.findViewById(R.id.et_content);

        this.submitButton=(Button)this.findViewById(R.id.btn_submit);
        this.submitButton.setOnClickListener(this);
    }

    public void submitFeedback()
    {
        // The client id comes from stored user preferences at submit time, not at creation.
        String client_id= UserPrefs.getInstance().getClientId(this);
        JsonParams params=new JsonParams(1,"api/client/feedback");
        params.putString("client_id",client_id);
        // The content passes through CommonUtil.stripSpecialChars before sending. No local check
        // is made for empty input, so an empty form is still posted.
        params.putString("content", CommonUtil.stripSpecialChars(this.contentInput.getText().toString()));
        ApiClient.getInstance().executeJson(params,this);
    }
    @Override
    public void onResult(int flag, int statusCode, JSONObject json) {
        // A reply with another HTTP status or flag produces no toast at all.
        if(statusCode==200&&flag==1)
        {
            int code=json.optInt("code");

            // This default is replaced in every branch below: for example, code 2 shows the
            // missing-content message and code 7 the generic failure.
            String message="建议提交失败";
            if(code==200)
            {
                this.showToast("您的意见已提交,感谢您的支持");
                this.finish();
            }
            else
            {
                if(code==1)
                    message="缺少参数 client_id";
                else if(code==2)
                    message="缺少内容";
                else if(code==3)
                    message="提交失败";
                else
                    message="建议提交失败";
                this.showToast(message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The activity listens only to the submit button, so it is the only id dispatched.
        int i=v.getId();
        if(i==R.id.btn_submit)
        {
            this.submitFeedback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见反馈");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("意见反馈");
    }
}
