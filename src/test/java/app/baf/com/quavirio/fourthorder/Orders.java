package app.baf.com.quavirio.fourthorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import server.OrderState;

/** Test support: a new user logged in on the device, and orders booked at the stand-in. */
public class Orders {

    public static String newUser() throws Exception {
        String phone = "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        Backend.login(RuntimeEnvironment.getApplication(), phone);
        return phone;
    }

    /** A self-park order at the park, parked in inDays and picked up outDays from now. */
    public static String book(String phone, String parkId, int inDays, int outDays) {
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        return OrderState.book(Backend.server, phone, parkId, "p", "self", now.plusDays(inDays), now.plusDays(outDays));
    }

    /** The label and value of each row in a card of rows, as "label=value;". */
    public static String rows(ViewGroup rows) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.findViewById(R.id.textView_leftText) == null) continue;
            sb.append(text(row, R.id.textView_leftText)).append('=').append(text(row, R.id.textView_rightText)).append(';');
        }
        return sb.toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Picks a cancel reason in the open reason list and confirms. */
    public static void chooseReason(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView reasons = dialog.findViewById(R.id.list_view);
        Backend.await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > 0);
        shadowOf(reasons).performItemClick(index);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }
}
