// Stand-in for Xiaomi push's MiPushClient: registers locally and hands messages to the app's declared receiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ACCOUNT = "set-account";

    /** The action the app's PushMessageReceiver is declared for in the manifest. */
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_TYPE = "mipush_type";
    static final String EXTRA_MESSAGE = "mipush_message";
    public static final int TYPE_PASS_THROUGH = 1;
    public static final int TYPE_ARRIVED = 2;
    public static final int TYPE_CLICKED = 3;
    static final int TYPE_COMMAND = 4;

    private static final String PREFS = "mipush";
    private static final String KEY_REG_ID = "regId";
    private static final long SUCCESS = 0;
    private static final long ERROR_NOT_REGISTERED = 70000001;

    /** Registers this app; the result reaches the receiver as a "register" command. */
    public static void registerPush(Context context, String appID, String appToken) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = prefs.getString(KEY_REG_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REG_ID, regId).apply();
        }
        sendCommandResult(context, COMMAND_REGISTER, SUCCESS, regId);
    }

    public static String getRegId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REG_ID, null);
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        long code = getRegId(context) == null ? ERROR_NOT_REGISTERED : SUCCESS;
        sendCommandResult(context, COMMAND_SET_ACCOUNT, code, userAccount);
    }

    /**
     * Hands a message to the app's receiver as the push service would, as a pass-through message,
     * a notification that arrived, or one the user clicked. Before registration nothing is delivered.
     */
    public static boolean deliverMessage(Context context, MiPushMessage message, int type) {
        if (TextUtils.isEmpty(getRegId(context))) {
            return false;
        }
        broadcast(context, type, message);
        return true;
    }

    private static void sendCommandResult(Context context, String command, long resultCode, String... arguments) {
        MiPushCommandMessage message = new MiPushCommandMessage();
        message.setCommand(command);
        message.setCommandArguments(new ArrayList<>(Arrays.asList(arguments)));
        message.setResultCode(resultCode);
        broadcast(context, TYPE_COMMAND, message);
    }

    private static void broadcast(Context context, int type, Serializable message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
