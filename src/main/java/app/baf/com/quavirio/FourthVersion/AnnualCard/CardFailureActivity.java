/*
 * Lists the user's invalid cards. onCreate sets up the title bar and a vertical RecyclerView, then
 * requests apiv2/card/card_list with the token stored in UserPrefs and order_status=invalid. The
 * response is handed to a CardFailureCallback built with this activity.
 */
package app.baf.com.quavirio.FourthVersion.AnnualCard;

import callbacks.CardFailureCallback;

import insets.InsetsListener;

import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.UserPrefs;

import annualhelpers.ActionListener;

public class CardFailureActivity extends BaseActivity {

    public TextView noCouponText;
    public RecyclerView cardRecyclerView;
    public static final int defaultCode = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_card_failure);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsListener(22));
        TitleBarView2 titleView2 = findViewById(R.id.titleBar2);
        // ActionListener with index 2 handles title-bar taps here.
        titleView2.setTitleOnClickListener(new ActionListener(this, 2));
        noCouponText = findViewById(R.id.tvNoCoupon);
        cardRecyclerView = findViewById(R.id.recyclerView);
        cardRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        UserPrefs sessionManager = UserPrefs.getInstance();
        String token= sessionManager.getToken(CardFailureActivity.this);
        // The request uses the access token from UserPrefs. Without the "invalid" filter it
        // would not be limited to failed cards.
        UrlRequest request = new UrlRequest(1, "apiv2/card/card_list", token);
        request.addParam("order_status", "invalid");
        ApiClient apiClient = ApiClient.getInstance();
        // execute takes no context, unlike the send calls in AnnualListActivity; the callback
        // receives this activity and index 23.
        apiClient.execute(request, new CardFailureCallback(this,23));
    }
}
