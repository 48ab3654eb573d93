/*
 * Handles the outcome of HomeFragment's location-permission prompt. A denial shows a toast, and
 * both a denial and a closed prompt open City1Activity through the fragment's cityLauncher. On
 * finish, it shows the fragment's loading dialog and asks the Huawei fused location client for a
 * single high-accuracy fix. That fix is delivered on the main looper to a LocationCallbackImpl
 * built with a HomeCloseHandler for the fragment.
 */
package app.baf.com.quavirio.FourthVersion.home2.view;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import app.baf.com.quavirio.control.City1Activity;

import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationServices;

import homepage.HomeCloseHandler;
import homepage.HomeFragment;

import info.ContactInfo;

import listener.LocationCallbackImpl;

import me.weyye.hipermission.PermissionCallback;

import toast.ToastUtil;

class LocationPermissionCallback implements PermissionCallback {

    public final HomeFragment fragment;

    public LocationPermissionCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onDeny() {
        Log.i("onDeny", "");
        // The toast asks the user to turn on the location permission in the app settings; the city
        // picker then opens as a manual fallback.
        ToastUtil.show(fragment.getContext(), "访问被拒绝，请在应用设置里打开定位权限");
        Intent intent = new Intent(fragment.getContext(), City1Activity.class);
        fragment.cityLauncher.launch(intent);
    }

    @Override
    public final void onClose() {
        Log.i("close", "");

        Intent intent = new Intent(fragment.getContext(), City1Activity.class);
        fragment.cityLauncher.launch(intent);
    }

    @Override
    public final void onFinish() {

        // The dialog is shown before the request is made, so it stays visible until later code
        // dismisses it.
        fragment.loadingDialog.show();
        ContactInfo cb = new ContactInfo(8);
        FusedLocationProviderClient locationProviderClient = LocationServices.getFusedLocationProviderClient(fragment.getContext());
        // Both the client and the callback are stored on cb, which is the same object passed to
        // the callback's constructor.
        cb.client = locationProviderClient;
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Limits the request to one update, so the callback fires at most once for this request.
        mLocationRequest.setNumUpdates(1);
        // Huawei location
        LocationCallbackImpl callback = new LocationCallbackImpl(cb, new HomeCloseHandler(fragment, 7));
        cb.callback = callback;
        // Passing the main looper makes the callback run on the UI thread, where it can touch the
        // fragment's views.
        locationProviderClient.requestLocationUpdates(mLocationRequest, callback, Looper.getMainLooper());
    }


    @Override
    public final void onGuarantee(String permissionName) {
        Log.i("onGuarantee", "");
    }
}
