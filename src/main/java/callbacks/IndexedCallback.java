/*
 * Item listener chosen by kind. For kind 22 the host must be a MyDateView, and the tapped item's
 * data, cast to String, goes to the view's myDateHandler.
 */
package callbacks;

import android.view.View;

import app.baf.com.quavirio.weiget.date.MyDateView;

import o5.ItemSelectListener;

/**
 * 列表点选，构造参数选分支：22 日期视图里点了一天，交给它的日期处理者。
 */
public class IndexedCallback implements ItemSelectListener {

    public final View host;
    public final int kind;

    public IndexedCallback(View host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int position, Object data) {
        switch (kind) {
            case 22:
                MyDateView dateView = (MyDateView) host;
                // With no handler set the tap is dropped; data that is not a String throws
                // ClassCastException.
                if (dateView.myDateHandler != null) {
                    dateView.myDateHandler.onDateClick((String) data);
                }
                break;
            default:
                break;
        }
    }
}
