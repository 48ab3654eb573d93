/*
 * Title bar listener of the message screen: index 14 calls the host's onTitleBack, and every other
 * index ignores the tap. The fields are public and not final, so host or index can be replaced
 * after construction and the next tap uses the new values.
 */
package clicks;

import app.baf.com.quavirio.FourthVersion.message.MessageActivity;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;

/**
 * Title-bar listener of the message screen; the index picks the host's action (14: back).
 */
public class IndexedClickListener implements TitleBarView2.TitleClickListener {

    public MessageActivity host;
    public int index;

    public IndexedClickListener(MessageActivity host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onLeftClick() {
        switch (index) {
            case 14:
                host.onTitleBack();
                break;
            default:
                break;
        }
    }
}
