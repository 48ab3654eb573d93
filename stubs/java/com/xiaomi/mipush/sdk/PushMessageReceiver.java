// Stand-in for Xiaomi push's PushMessageReceiver: turns the broadcasts MiPushClient sends into callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra(MiPushClient.EXTRA_TYPE, 0);
        Object message = intent.getSerializableExtra(MiPushClient.EXTRA_MESSAGE);
        // These callbacks run on the main thread that delivers the broadcast, whereas Xiaomi's
        // push SDK runs its PushMessageReceiver callbacks off the UI thread.
        switch (type) {
            case MiPushClient.TYPE_PASS_THROUGH:
                onReceivePassThroughMessage(context, (MiPushMessage) message);
                break;
            case MiPushClient.TYPE_ARRIVED:
                onNotificationMessageArrived(context, (MiPushMessage) message);
                break;
            case MiPushClient.TYPE_CLICKED:
                onNotificationMessageClicked(context, (MiPushMessage) message);
                break;
            case MiPushClient.TYPE_COMMAND:
                MiPushCommandMessage command = (MiPushCommandMessage) message;
                onCommandResult(context, command);
                if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                    onReceiveRegisterResult(context, command);
                }
                break;
            default:
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
