/*
 * Refilters the order list when the order-type radio group changes. It resets the list state and
 * requests the list again.
 */
package listeners;

import android.widget.RadioGroup;

import app.baf.com.quavirio.FourthVersion.orderList.OrderListActivity;
import app.baf.com.quavirio.R;

/**
 * 单选组的选择（构造参数 2：订单列表的订单种类）：第一个只看停车订单，第二个只看专车行程，第三个都看；选了从第一页重新加载。
 */
public class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final OrderListActivity activity;
    public final int kind;

    public RadioCheckListener(OrderListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Anything other than button1 or button2, including a cleared group, sets an empty type,
        // meaning no filter.
        if (checkedId == R.id.button1) {
            activity.orderType = "1";
        } else if (checkedId == R.id.button2) {
            activity.orderType = "2";
        } else {
            activity.orderType = "";
        }
        // The old rows are cleared and shown as gone before page 1 is requested, so results of the
        // new type are not appended to those of the old one.
        activity.orderItems.clear();
        activity.adapter.notifyDataSetChanged();
        activity.page = 1;
        activity.requestOrderList();
    }
}
