package results;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * 页面返回的结果，构造参数选分支：6 城市搜索选中的城市，原样交回城市选择页的调用者。
 */
public class ResultCallback implements ActivityResultCallback<ActivityResult> {

    public final Activity host;
    public final int kind;

    public ResultCallback(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 6:
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    host.setResult(Activity.RESULT_OK, result.getData());
                    host.finish();
                }
                break;
            default:
                break;
        }
    }
}
