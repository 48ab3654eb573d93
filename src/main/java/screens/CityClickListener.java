package screens;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.control.City1Activity;
import app.baf.com.quavirio.control.City2Activity;

/**
 * 城市选择页的点击，构造参数选分支：0 返回；1 打开城市搜索。
 */
public class CityClickListener implements View.OnClickListener {

    public final Activity host;
    public final int kind;

    public CityClickListener(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                host.finish();
                break;
            case 1:
                ((City1Activity) host).pickCityLauncher.launch(new Intent(host, City2Activity.class));
                break;
            default:
                break;
        }
    }
}
