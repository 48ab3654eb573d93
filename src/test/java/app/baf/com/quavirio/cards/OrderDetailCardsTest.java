/*
 * Renders three order detail cards from one seeded order. order() finds the self-park order at
 * park 1 among the server's rows, fetches its detail from the API and parses it into an
 * OrderInfoBean. Each test edits that bean as needed and passes it to setOrderInfoBean. The cards
 * are hosted in a bare Activity, and their clicks are checked through the latest RouteTabDialog or
 * toast. Every test calls order() afresh, so edits to one bean do not carry over to the next test.
 */
package app.baf.com.quavirio.cards;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderBanCheView;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderHuiHeDian2View;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderParkView;
import app.baf.com.quavirio.R;
import app.dialog.RouteTabDialog;
import o3.OrderInfoBean;
import okhttp3.OkHttpClient;
import server.Rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order detail's go/return card and meeting-point card, filled from the server's order. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailCardsTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /** The seeded self-park order at park 1, as the order detail reads it. */
    static OrderInfoBean order() throws Exception {
        // Takes the first order row whose park_id is "1"; if no such row were seeded, get(0) would
        // throw.
        String id = Rows.where(Backend.server, "orders", "park_id", "1").get(0).get("id").getAsString();
        // The detail endpoint is called with the order id on a new OkHttpClient, and its JSON
        // answer is what the bean parses.
        JSONObject answer = Backend.call(new OkHttpClient(), "api/orderV2/detail", "order_id", id);
        OrderInfoBean order = new OrderInfoBean();
        order.parse(answer);
        return order;
    }

    @Test
    public void aSelfParkOrderShowsTheLotExitAndItsReturnMeetingPoint() throws Exception {
        OrderInfoBean order = order();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderParkView card = new OrderParkView(host);
        host.setContentView(card);
        card.setOrderInfoBean(order);
        assertEquals("去程", card.goTitle3.getText().toString());
        assertEquals("停车场出口", card.goTitle4.getText().toString());
        // The return side shows the address parsed into selfBackInflux, so it is compared with
        // that field rather than with a fixed text.
        assertEquals(order.selfBackInflux.address, card.backTitle4.getText().toString());
        assertEquals(View.GONE, card.goLayout1.getVisibility());

        card.findViewById(R.id.viewPickOnClick).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RouteTabDialog);
    }

    @Test
    public void theRouteDialogsTabsShowTheOutboundAndTheReturnPoint() throws Exception {
        OrderInfoBean order = order();
        // The outbound address is set here so the first tab's title can be compared with a known
        // text.
        order.selfGoInflux.address = "停车场出口";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderParkView card = new OrderParkView(host);
        host.setContentView(card);
        card.setOrderInfoBean(order);
        card.findViewById(R.id.viewPickOnClick).performClick();
        RouteTabDialog route = (RouteTabDialog) ShadowDialog.getLatestDialog();
        // Each tab click swaps the dialog's single title view to that leg's address: the outbound
        // leg first, then the return leg.
        route.tabOneLayout.performClick();
        assertEquals("停车场出口", route.titleView.getText().toString());
        route.tabTwoLayout.performClick();
        assertEquals(order.selfBackInflux.address, route.titleView.getText().toString());
    }

    @Test
    public void theMeetingPointCardOpensTheSelfReturnPointOrSaysItIsMissing() throws Exception {
        OrderInfoBean order = order();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderHuiHeDian2View card = new OrderHuiHeDian2View(host);
        host.setContentView(card);
        card.setOrderInfoBean(order);
        assertEquals("返程汇合点", card.titleView.getText().toString());
        assertEquals("点击查看汇合点", card.addressView.getText().toString());
        card.findViewById(R.id.onclick).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RouteTabDialog);

        // An empty return address switches the card to the missing-terminal text, and a click then
        // shows a toast explaining that no meeting point can be fetched.
        order.selfBackInflux.address = "";
        card.setOrderInfoBean(order);
        assertEquals("返程场站未填写不可查看", card.addressView.getText().toString());
        card.findViewById(R.id.onclick).performClick();
        assertEquals("返程没有填写航站楼，无法获取汇合点，请修改返程航站楼", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShuttleCardShowsBothRunsAndADashForAnUnsetReturn() throws Exception {
        OrderInfoBean order = order();
        order.goShuttleTime = "2030-05-01 09:30:00";
        // The all-zero return time counts as unset: the card shows a dash line for it, while a set
        // time is cut down to month-day and hour-minute.
        order.backShuttleTime = "0000-00-00 00:00:00";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderBanCheView card = new OrderBanCheView(host);
        host.setContentView(card);
        card.setOrderInfoBean(order);
        assertEquals("05-01 09:30", card.goTimeText.getText().toString());
        assertEquals("停车场出口", card.goAddressText.getText().toString());
        assertEquals("————", card.backTimeText.getText().toString());
        assertEquals(order.selfBackInflux.address, card.backAddressText.getText().toString());

        card.pickTerminalView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RouteTabDialog);
    }
}
