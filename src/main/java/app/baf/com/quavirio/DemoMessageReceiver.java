/*
 * Receives MiPush SDK callbacks for pass-through messages, notification arrivals and clicks,
 * command results and registration results. The three message callbacks read the content and then
 * the first non-empty value of topic, alias and user account, in that order. The two command
 * callbacks extract the command name and up to two arguments, and read the result code for
 * recognised commands. None of the methods stores, returns or forwards what it reads, and the
 * class holds no state.
 */
package app.baf.com.quavirio;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class DemoMessageReceiver extends PushMessageReceiver {
    @Override
    public final void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        message.getContent();
        // Topic takes precedence over alias, and alias over user account; TextUtils.isEmpty treats
        // null and "" alike, so a message with none of them set reads nothing past the content.
        if (!TextUtils.isEmpty(message.getTopic())) {
            message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            message.getUserAccount();
        }
    }

    @Override
    public final void onNotificationMessageClicked(Context context, MiPushMessage message) {
        message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            message.getUserAccount();
        }
    }

    @Override
    public final void onNotificationMessageArrived(Context context, MiPushMessage message) {
        message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            message.getUserAccount();
        }
    }

    @Override
    public final void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // First and second arguments, or null when the list is null or too short: a list holding
        // only "abc" gives cmdArg1 "abc" and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Commands are matched by exact string equality and the first match returns; a command
        // equal to none of these literals falls through without reading the result code.
        if ("register".equals(command)) {
            message.getResultCode();
            return;
        }
        if ("set-alias".equals(command)) {
            message.getResultCode();
            return;
        }
        if ("unset-alias".equals(command)) {
            message.getResultCode();
            return;
        }
        if ("subscribe-topic".equals(command)) {
            message.getResultCode();
            return;
        }
        if ("unsubscibe-topic".equals(command)) {
            message.getResultCode();
            return;
        }
        if ("accept-time".equals(command)) {
            message.getResultCode();
        }
    }

    @Override
    public final void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Uses the same argument extraction as onCommandResult, but only the register command
        // reads its result code here.
        if ("register".equals(command)) {
            message.getResultCode();
        }
    }
}
