/*
 * Switches the message screen between its two tabs by marking the tab and replacing the fragment.
 */
package messages;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.message.MessageActivity;

/**
 * 消息页的两个标签：0 公告，1 通知。
 */
public class MessageTabClickListener implements View.OnClickListener {

    public MessageActivity host;
    public int index;

    public MessageTabClickListener(MessageActivity host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                host.setTabSelected(true);
                // A plain MessageFragment has no arguments, so its type falls back to
                // announcements; each tap builds a new fragment and reloads the list.
                host.switchFragment(new MessageFragment());
                break;
            case 1:
                host.setTabSelected(false);
                host.switchFragment(MessageFragment.newInstance(MessageFragment.TYPE_NOTIFY));
                break;
            default:
                break;
        }
    }
}
