package app.baf.com.quavirio.fourthorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoDetailActivity;
import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.FourthVersion.orderList.OrderListActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.neworder.Forms;
import model.OrderItem;

/** This version's order list: parking orders by state, and the user's rides. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    static View row(OrderListActivity page, int i) {
        RecyclerView list = page.recyclerView.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list.getChildAt(i);
    }

    @Test
    public void listsOrdersByStateAndRides() throws Exception {
        Forms.login("13800000001");
        OrderListActivity page = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        Backend.await(() -> !page.orderItems.isEmpty());
        for (Object item : page.orderItems) {
            assertEquals(true, ((OrderItem) item).orderType);
        }

        page.tab3Button.performClick();
        Backend.await(() -> !page.orderItems.isEmpty());
        assertEquals(1, page.orderItems.size());
        assertEquals("已取消", Orders.text(row(page, 0), R.id.status_view));
        row(page, 0).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderInfo1Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((OrderItem) page.orderItems.get(0)).id, detail.getStringExtra("orderID"));

        page.radioButton2.setChecked(true);
        Backend.await(() -> !page.orderItems.isEmpty() && !((OrderItem) page.orderItems.get(0)).orderType);
        // The first ride is paid, the second still owes its fare.
        assertEquals("首都机场T3航站楼", Orders.text(row(page, 0), R.id.tvEnd));
        assertEquals(View.GONE, row(page, 0).findViewById(R.id.tvPay).getVisibility());
        assertEquals(View.VISIBLE, row(page, 1).findViewById(R.id.tvPay).getVisibility());
        row(page, 0).performClick();
        Intent ride = shadowOf(page).getNextStartedActivity();
        assertEquals(CaoCaoDetailActivity.class.getName(), ride.getComponent().getClassName());
    }
}
