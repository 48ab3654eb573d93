/*
 * Fetches a custom map style template from the style service, caches its JSON and signature in
 * SharedPreferences keyed by style id, and applies changed content to the native map. init must
 * run first, because it sets the context and preferences that sendRequest, the cache write and the
 * broadcast use. loadCustomMapStyleFile stores the id and publish flag, and sendRequest builds a
 * GET that carries the cached signature. LoadCustomStyleListener sends a reply to
 * parseResponseResult, or on failure goes straight to the broadcast. Results reach the app as
 * broadcast Intents carrying error_code and error_message, while the style application and the
 * success notification are posted through mHandler.
 */
package com.lk.mapsdk.map.platform.style.customstyle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.LKJsonRequest;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.LKNetWorkCallback;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.LKNetWorkError;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.LKNetworkEnv;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.LKRequestHeaderUtil;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.WeakHandler;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.maps.NativeMap;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * LK Map Mobile SDK
 * 负责加载自定义样式模版。从服务器端拉取样式数据并保存到设备上。
 */

public final class CustomMapStyleLoader {

    /**
     * Query parameter names filled in by sendRequest.
     */
    public final String PARAM_KEY_STYLE_SIGN = "styleSign";
    public final String PARAM_KEY_STYLE_ID = "styleId";
    public final String PARAM_KEY_PUBLISH_TYPE = "type";
    public final String PARAM_KEY_AK = "AK";

    /**
     * Result codes read from the response "code" field; only code 0 makes isNeedParseStyleData
     * return true, and only 0 selects the success broadcast action.
     */
    public static final int STATUS_CODE_LOAD_STYLE_SUCCESS = 0;
    public static final String STATUS_MESSAGE_LOAD_STYLE_SUCCESS = "样式文件加载成功";
    public static final int STATUS_CODE_PARAMETER_ERROR = 10007;
    public static final String STATUS_MESSAGE_PARAMETER_ERROR = "参数错误";
    public static final int STATUS_CODE_STYLE_NOT_PUBLISH = 102;
    public static final String STATUS_MESSAGE_STYLE_NOT_PUBLISH = "样式ID对应的样式未发布，请发布操作";
    public static final int STATUS_CODE_STYLE_NOT_EXIST = 1107007;
    public static final String STATUS_MESSAGE_STYLE_NOT_EXIST = "样式ID对应的样式不存在或者已经被删除";
    public static final int STATUS_CODE_SERVER_INNER_ERROR = 10005;
    public static final String STATUS_MESSAGE_SERVER_INNER_ERROR = "服务内部错误";
    public static final int STATUS_CODE_STYLE_NOT_UPDATE = 1107008;
    public static final String STATUS_MESSAGE_STYLE_NOT_UPDATE = "样式内容未更新";

    public static final String TAG = "CustomMapStyleLoader";
    /**
     * Preferences file name; entries are keyed by style id plus one of the suffixes below, e.g. id
     * "abc" gives "abcstyle_sign_key" and "abcstyle_json_key".
     */
    public static final String FILE_NAME = "lk_map_style_date";
    public static final String MAP_STYLE_JSON_KEY = "style_json_key";
    public static final String MAP_STYLE_SIGN_KEY = "style_sign_key";

    public Context mContext;
    public NativeMap mNativeMapView;
    public SharedPreferences mSharedPreferences;
    public LKJsonRequest mJsonRequet;

    public String mCustomMapStyleId;
    /**
     * Signature read from preferences in sendRequest, empty when nothing is cached;
     * writeCustomStyleDataToFile compares the server's new signature with it to decide whether the
     * content changed.
     */
    public String mCustomMapStyleSign;
    public boolean mIsStylePublish = true;
    /**
     * Last styleContent taken from a parsed response, kept even when it is empty, and returned by
     * getUpdateStyleJson.
     */
    public String mUpdateStyleJson;

    public WeakHandler mHandler = new WeakHandler();

    public class LoadCustomStyleListener implements LKNetWorkCallback<JSONObject> {

        @Override
        public void onSuccess(JSONObject response) {
            parseResponseResult(response);
        }

        @Override
        public void onFailed(LKNetWorkError error) {
            // Failure path: the ordinal of the error state becomes error_code, and the broadcast
            // is sent directly from the callback instead of through mHandler.
            LKMapSDKLog.dforce(TAG, "sendRequest onFailed error = " + error);
            notifyUserLoadCustomStyleResult(error.getState().ordinal(), error.toString());
        }
    }

    /***
     * 是否需要解析返回数据
     * @param retCode
     * @param errorMsg
     * @return
     */
    private boolean isNeedParseStyleData(int retCode, String errorMsg) {
        // Only code 0 returns true; 1107008, 1107007 and any other code leave needParse false, so
        // nothing is cached, but parseResponseResult still broadcasts that code.
        boolean needParse = false;
        if (STATUS_CODE_STYLE_NOT_UPDATE == retCode) {
            needParse = false;
        }
        if (STATUS_CODE_STYLE_NOT_EXIST == retCode) {
            needParse = false;
        }
        if (STATUS_CODE_LOAD_STYLE_SUCCESS == retCode) {
            needParse = true;
        }
        return needParse;
    }

    /***
     * 解析返回数据
     * @param response
     */
    private void parseResponseResult(JSONObject response) {
        final int retCode = response.optInt("code");
        final String errorMsg = response.optString("message");

        if (isNeedParseStyleData(retCode, errorMsg)) {
            JSONObject data = response.optJSONObject("data");
            // data为空，无需继续解析
            if (null == data || data.length() == 0) {
                LKMapSDKLog.dforce(TAG, "There is no style data");
                // Returning here also skips the posted notification, so a success code that comes
                // without data produces no broadcast.
                return;
            }
            writeCustomStyleDataToFile(data);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 通知用户加载结果
                notifyUserLoadCustomStyleResult(retCode, errorMsg);
            }
        });
    }

    /***
     * 初始化方法
     * @param nativeMapView
     */
    public void init(NativeMap nativeMapView) {
        mNativeMapView = nativeMapView;
        // mContext and mSharedPreferences set here are used by sendRequest, the cache write and
        // the broadcast, so init has to run before loadCustomMapStyleFile.
        mContext = SDKInitializerImpl.getSdkUserContext();
        mSharedPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 加载自定义样式文件数据。
     * 此方法中会去获取并且加载自定义样式模板数据
     * 加载过程结束后，将以广播Intent方式通知是否加载成功，开发者自行处理
     *
     * @param customMapStyleId 自定义样式模板id
     * @param isStylePublish   样式内容是否已发布
     */
    public void loadCustomMapStyleFile(String customMapStyleId, boolean isStylePublish) {
        // A null or empty id is ignored without a request or a broadcast.
        if (TextUtils.isEmpty(customMapStyleId)) return;
        mCustomMapStyleId = customMapStyleId;
        mIsStylePublish = isStylePublish;
        sendRequest();
    }

    /***
     * 发送请求
     */
    private void sendRequest() {
        LinkedHashMap<String, String> requestParam = new LinkedHashMap<String, String>();
        requestParam.put(PARAM_KEY_STYLE_ID, mCustomMapStyleId);
        // The publish flag is sent as "1" for true and "0" for false.
        requestParam.put(PARAM_KEY_PUBLISH_TYPE, mIsStylePublish ? "1" : "0");
        // The cached signature for this id, or "" when none is stored, for example on the first
        // load.
        mCustomMapStyleSign = mSharedPreferences.getString(mCustomMapStyleId + MAP_STYLE_SIGN_KEY, "");
        requestParam.put(PARAM_KEY_STYLE_SIGN, mCustomMapStyleSign);
        requestParam.put(PARAM_KEY_AK, LKRequestHeaderUtil.getMapSDKApiKey());
        String url = LKNetworkEnv.getStyleQueryDomain();
        mJsonRequet = new LKJsonRequest(url, 2, requestParam);
        mJsonRequet.setNeedEncodeUrl(false);
        mJsonRequet.doGet(new LoadCustomStyleListener());
    }

    /***
     * 通知用户加载自定义样式结果
     * @param error_code
     * @param message
     */
    private void notifyUserLoadCustomStyleResult(int error_code, String message) {
        Intent intent;
        // Only code 0 selects the success action; every other value, whether a server code or a
        // failure ordinal, uses the error action.
        if (error_code == STATUS_CODE_LOAD_STYLE_SUCCESS) {
            intent = new Intent("load custom style success");
        } else {
            intent = new Intent("load custom style error");
        }
        intent.putExtra("error_code", error_code);
        intent.putExtra("error_message", message);
        mContext.sendBroadcast(intent);
    }

    /**
     * 将自定义样式数据写入本地文件中
     *
     * @param styleDataObj
     */
    private void writeCustomStyleDataToFile(JSONObject styleDataObj) {
        final String styleContent = styleDataObj.optString("styleContent");
        mUpdateStyleJson = styleContent;
        final String sign = styleDataObj.optString("sign");
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // The signature is stored on every parsed success, even when styleContent is empty, so the
        // next request sends it.
        editor.putString(mCustomMapStyleId + MAP_STYLE_SIGN_KEY, sign);
        // Content is cached only when it is non-empty and its signature differs from the one sent.
        // For example, sending "" on a first load and receiving "s1" stores the JSON, while
        // receiving "s1" again leaves the cached JSON as it is.
        if (!TextUtils.isEmpty(styleContent) && !mCustomMapStyleSign.equals(sign)) {
            editor.putString(mCustomMapStyleId + MAP_STYLE_JSON_KEY, styleContent);
        }
        editor.apply();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 设备上保存的签名与服务器上不相等，说明自定义样式更新了
                if (!TextUtils.isEmpty(styleContent) && !mCustomMapStyleSign.equals(sign)) {
                    // 地图类型为1或2时不应用新样式
                    int currentMapType = LKMap.mCurrentMapType;
                    // Same change test as the cache write. LKMap.mCurrentMapType is read when the
                    // runnable runs, and when it is 1 or 2 the new JSON is cached but not applied
                    // to the map.
                    if (2 != currentMapType && 1 != currentMapType) {
                        mNativeMapView.setStyleJson(styleContent);
                    }
                }
            }
        });
    }

    /***
     * 获取本地设置存储的自定义样式数据
     * @param styleId
     * @return
     */
    public String getLocalStyleJson(String styleId) {
        // Before init the preferences are null and null is returned; after init a missing entry
        // yields "".
        if (null != mSharedPreferences) {
            return mSharedPreferences.getString(styleId + MAP_STYLE_JSON_KEY, "");
        }
        return null;
    }

    /***
     * 获取最近一次更新的自定义样式数据
     * @return
     */
    public String getUpdateStyleJson() {
        return mUpdateStyleJson;
    }
}
