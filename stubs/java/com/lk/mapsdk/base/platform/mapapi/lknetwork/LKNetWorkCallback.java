// Stand-in for the map SDK's network callback.
package com.lk.mapsdk.base.platform.mapapi.lknetwork;

public interface LKNetWorkCallback<T> {
    void onSuccess(T response);

    void onFailed(LKNetWorkError error);
}
