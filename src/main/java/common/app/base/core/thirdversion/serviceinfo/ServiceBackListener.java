/*
 * On click, hands the service guide activity to ServiceIntroduce.goBack.
 */
package common.app.base.core.thirdversion.serviceinfo;

import android.view.View;

import app.baf.com.quavirio.thirdVersion.serviceInfo.ServiceIntroduce;

/**
 * The back button of the service guide.
 */
public class ServiceBackListener implements View.OnClickListener {

    public ServiceIntroduce activity;

    public ServiceBackListener(ServiceIntroduce activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ServiceIntroduce.goBack(activity);
    }
}
