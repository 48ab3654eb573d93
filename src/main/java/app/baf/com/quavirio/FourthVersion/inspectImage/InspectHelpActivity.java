/*
 * Shows an order's inspection details: contact, car, park and pick times and names, signature
 * images, and proof photos split into park and pick lists. onCreate binds the views, gives both
 * photo lists horizontal layouts, and wires the title bar and the description area. It then sends
 * the check_detail request with the order id and the stored token. onResult fills the views from
 * the returned data, builds the two photo lists with their adapters and previews, and shows or
 * hides the park and pick sections according to order_status.
 */
package app.baf.com.quavirio.FourthVersion.inspectImage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import com.flyco.roundview.RoundLinearLayout;

import adapter.OrderListAdapter;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.ImageLoader2;
import app.util.UserPrefs;

import cancel.CancelListener;

import contact.ContactClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import photo.ProofPhoto;

import preview.ImagePreviewListener;


public class InspectHelpActivity extends BaseActivity implements ApiCallback {

    public TextView nameView;
    public TextView phoneView;
    public TextView carNumberView;
    public TextView parkTimeView;
    public TextView parkNameView;
    public TextView pickTimeView;
    public TextView pickNameView;
    public ImageView parkSignView;
    public ImageView pickSignView;
    public RecyclerView parkRecycler;
    public RecyclerView pickRecycler;
    public LinearLayout descView;
    public RoundLinearLayout parkLayout;
    public RoundLinearLayout pickLayout;

    /**
     * Holds the last loaded data object; the status checks at the end of onResult read it.
     */
    public JSONObject orderData;
    public String orderId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_help);

        // The order id comes from the launching intent and is sent as the request's order_id
        // parameter.
        orderId = getIntent().getStringExtra("orderID");

        nameView = findViewById(R.id.tvName);
        phoneView = findViewById(R.id.tvPhone);
        carNumberView = findViewById(R.id.tvCarNumber);
        parkTimeView = findViewById(R.id.tvParkTime);
        parkNameView = findViewById(R.id.tvParkName);
        pickTimeView = findViewById(R.id.tvPickTime);
        pickNameView = findViewById(R.id.tvPickName);
        parkSignView = findViewById(R.id.ivParkName);
        pickSignView = findViewById(R.id.ivPickName);
        parkRecycler = findViewById(R.id.recyclerPark);
        pickRecycler = findViewById(R.id.recyclerPick);
        descView = findViewById(R.id.viewDesc);
        parkLayout = findViewById(R.id.viewPark);
        pickLayout = findViewById(R.id.viewPick);

        // Each RecyclerView needs its own layout manager instance; both lists scroll horizontally.
        LinearLayoutManager parkLinearLayoutManager = new LinearLayoutManager(this);
        parkLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        parkRecycler.setLayoutManager(parkLinearLayoutManager);

        LinearLayoutManager pickLinearLayoutManager = new LinearLayoutManager(this);
        pickLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pickRecycler.setLayoutManager(pickLinearLayoutManager);

        ((TitleBarView2) findViewById(R.id.titleBar2)).setTitleOnClickListener(new CancelListener(this, 27));
        descView.setOnClickListener(new ContactClickListener(this,12));

        String tk = UserPrefs.getInstance().getToken(this);
        // The request is tagged with apiCode 1, and onResult acts only on that code.
        UrlRequest apiRequest = new UrlRequest(1, "apiv2/orderV2/check_detail", tk);
        apiRequest.addParam("order_id", orderId);
        ApiClient.getInstance().execute(apiRequest, this);
    }



    @Override
    public final void onResult(int apiCode, int httpCode, JSONObject json) {
        // Both the HTTP status and the body's code field must be 200; any other response leaves
        // the screen as it is.
        if (httpCode == 200 && apiCode == 1) {
            if (json.optInt("code") == 200) {
                JSONObject object = json.optJSONObject("data");
                orderData = object;
                nameView.setText(object.optString("name"));
                phoneView.setText(object.optString("contact_phone"));
                carNumberView.setText(object.optString("car_license_no"));
                parkTimeView.setText(object.optString("actual_park_time"));
                parkNameView.setText(object.optString("park_name"));
                pickTimeView.setText(object.optString("actual_pick_time"));
                pickNameView.setText(object.optString("pick_name"));
                // Signature URLs are built as baseUrl, then "/", then the path, so a path of
                // "sign/a.png" becomes baseUrl/sign/a.png; the logo is shown while each image
                // loads.
                ImageLoader2.getInstance().loadImageWithPlaceholder(this, ApiClient.baseUrl + "/" + object.optString("park_sign"), parkSignView, R.drawable.img_baf_logo);
                ImageLoader2.getInstance().loadImageWithPlaceholder(this, ApiClient.baseUrl + "/" + object.optString("pick_sign"), pickSignView, R.drawable.img_baf_logo);

                List<ProofPhoto> parkList = new ArrayList<>();
                List<ProofPhoto> pickList = new ArrayList<>();

                // proof_photo is an object keyed by ids; each value's step field files it under
                // park (help_park) or pick (help_pick), and entries with any other step are
                // dropped.
                JSONObject roleObject = object.optJSONObject("proof_photo");
                if (roleObject != null) {
                    Iterator iterator = roleObject.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        JSONObject jsonObject = roleObject.optJSONObject(key);
                        if (jsonObject.optString("step").equals("help_park")) {
                            ProofPhoto item = new ProofPhoto(jsonObject.optString("step"), jsonObject.optString("name"));
                            parkList.add(item);
                        }


                        if (jsonObject.optString("step").equals("help_pick")) {
                            ProofPhoto item = new ProofPhoto(jsonObject.optString("step"), jsonObject.optString("name"));
                            pickList.add(item);
                        }

                    }

                    // The adapters and preview listeners are created only when proof_photo is
                    // present; each preview listener gets the same list object as its adapter, so
                    // tapped positions line up.
                    OrderListAdapter orderListAdapter1 = new OrderListAdapter(this, parkList,1);
                    parkRecycler.setAdapter(orderListAdapter1);

                    OrderListAdapter orderListAdapter2 = new OrderListAdapter(this, pickList,1);
                    pickRecycler.setAdapter(orderListAdapter2);

                    orderListAdapter1.itemClickListener = new ImagePreviewListener(this,parkList,11,true);
                    orderListAdapter2.itemClickListener = new ImagePreviewListener(this,pickList,11,false);
                }

                // park_appoint hides both sections, pick_appoint and pick_sure show only the park
                // section, and finish shows both; any other status leaves the sections as they are
                // in the layout.
                if (orderData.optString("order_status").equals("park_appoint")) {
                    parkLayout.setVisibility(View.GONE);
                    pickLayout.setVisibility(View.GONE);
                }
                if (orderData.optString("order_status").equals("pick_appoint")) {
                    parkLayout.setVisibility(View.VISIBLE);
                    pickLayout.setVisibility(View.GONE);
                }
                if (orderData.optString("order_status").equals("pick_sure")) {
                    parkLayout.setVisibility(View.VISIBLE);
                    pickLayout.setVisibility(View.GONE);
                }
                if (orderData.optString("order_status").equals("finish")) {
                    parkLayout.setVisibility(View.VISIBLE);
                    pickLayout.setVisibility(View.VISIBLE);
                }


            }
        }
    }
}
