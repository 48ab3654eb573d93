/*
 * Exercises the ride partner's screens: its coupon page, a ride's detail, the ride's pay sheet and
 * the partner web page. The first three tests begin with Session.as and the last with
 * Backend.start. Screen data and results arrive asynchronously, so each test polls Backend.await
 * on a text field or a toast before asserting. Navigation is checked through the activity shadow's
 * next started intent. That intent carries the order id from the detail screen to the pay sheet,
 * which the test then builds from the same intent.
 */
package app.baf.com.quavirio.caocao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoActivityActivity;
import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoDetailActivity;
import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoPayActivity;
import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoWebActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.annual.Session;

/** The partner's ride screens: its coupon, a ride's detail and its pay sheet (WeChat leaves it unpaid), its web pages. */
@RunWith(RobolectricTestRunner.class)
public class CaoCaoTest {

    @Test
    public void theRideCouponIsTakenOnce() throws Exception {
        Session.as("13900130101");
        CaoCaoActivityActivity page = Robolectric.buildActivity(CaoCaoActivityActivity.class,
                new Intent().putExtra("park_id", "1")).setup().get();
        // The coupon amount is filled in from a server reply, so the test waits for it to have
        // text before reading it.
        Backend.await(() -> page.moneyText.getText().length() > 0);
        assertEquals("20.00", page.moneyText.getText().toString());
        assertEquals("点击\n领取", page.receiveButton.getText().toString());
        assertTrue(page.timeText.getText().toString().startsWith("有效期："));
        assertEquals(View.VISIBLE, page.moneyLayout.getVisibility());

        // The first click succeeds and relabels the button as claimed. A second click still
        // produces a toast, the one saying the coupon was already taken.
        page.receiveButton.performClick();
        Backend.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已领取", page.receiveButton.getText().toString());
        page.receiveButton.performClick();
        Backend.await(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));

        page.submitButton.performClick();
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once.
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(CaoCaoWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("wap/index/caocao"));
    }

    @Test
    public void anUnpaidRideShowsItsFareAndOpensThePaySheet() throws Exception {
        Session.as("13800000001");
        CaoCaoDetailActivity detail = Robolectric.buildActivity(CaoCaoDetailActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        Backend.await(() -> detail.feeText.getText().length() > 0);
        assertEquals("京B·T5678", detail.carNumberText.getText().toString());
        // Ride 2's payable amount is its 92 fare less the 20 coupon, which gives 72, and the pay
        // sheet below shows the same 72.
        assertEquals("¥92", detail.feeText.getText().toString());
        assertEquals("-¥20", detail.couponText.getText().toString());
        assertEquals("¥72", detail.payText.getText().toString());
        assertEquals("联系司机", detail.button0.getText().toString());
        assertEquals(View.GONE, detail.button1.getVisibility());
        assertEquals(View.VISIBLE, detail.moneyLayout.getVisibility());

        detail.button3.performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(CaoCaoPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("orderID"));

        // Building the pay sheet from the captured intent hands it the same orderID extra that the
        // detail screen set.
        CaoCaoPayActivity sheet = Robolectric.buildActivity(CaoCaoPayActivity.class, pay).setup().get();
        Backend.await(() -> sheet.moneyText.getText().length() > 0);
        assertEquals("72", sheet.moneyText.getText().toString());
        sheet.submitButton.performClick();
        // With WeChat pay unavailable the sheet shows a toast, and isFinishing() stays false
        // because the sheet does not close.
        Backend.await(() -> "微信支付暂不可用，行程未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sheet.isFinishing());
    }

    @Test
    public void cancellingLongAfterTheDriverTookTheRideWarnsOfTheFee() throws Exception {
        Session.as("13800000001");
        CaoCaoDetailActivity detail = Robolectric.buildActivity(CaoCaoDetailActivity.class,
                new Intent().putExtra("id", "3")).setup().get();
        // Ride 3's first button takes the cancel label only once its detail has loaded, so that
        // label is the signal that loading is done.
        Backend.await(() -> detail.button0.getText().toString().equals("取消"));
        assertEquals(View.GONE, detail.moneyLayout.getVisibility());
        detail.button0.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("司机接单已超2分钟，取消将扣除5元取消费，是否继续取消",
                ((TextView) dialog.findViewById(R.id.message_text)).getText().toString());
        // Until the warning is confirmed no screen has been started, which is why the next started
        // intent is still null here.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        dialog.findViewById(R.id.confirm_text).performClick();
        // Confirming the dialog opens the partner web page rather than cancelling on the spot.
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(CaoCaoWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("wap/index/caocao"));
    }

    @Test
    public void theWebPageLoadsItsAddressAndBackReportsDone() throws Exception {
        Backend.start();
        // This test takes the base address from the running server rather than from AppConfig.
        String url = Backend.server.baseUrl() + "wap/index/caocao";
        ActivityController<CaoCaoWebActivity> controller = Robolectric.buildActivity(CaoCaoWebActivity.class,
                new Intent().putExtra("url", url)).setup();
        CaoCaoWebActivity web = controller.get();
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        // Back finishes the page with RESULT_OK, and the result code recorded on the shadow is
        // what the launching screen would receive.
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }
}
