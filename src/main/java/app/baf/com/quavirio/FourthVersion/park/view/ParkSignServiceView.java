/*
 * Shows a rounded row of up to four service badges for a parking lot and sends one service request
 * for that lot. Both constructors inflate the layout and call initViews, which finds the labels,
 * hides them all and hooks up the row. setService then stores the flags and the lot id and shows
 * only the badges whose flags are set. requestCcTravel reads mapId, so setService must run first;
 * until then the id is empty.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import callback.CarServiceCallback;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.R;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.UserPrefs;

import com.flyco.roundview.RoundRelativeLayout;

import parking.SignClickListener;
import parking.SignServiceListener;

public class ParkSignServiceView extends RoundRelativeLayout {

    public static final int DEFAULT_INDEX = 0;
    public RoundRelativeLayout clickArea;
    public TextView ccTravelLabel;
    public TextView freeShuttleLabel;
    public TextView specialCarLabel;
    /**
     * These three values are copied from setService; a badge is shown only when its value is
     * exactly 1.
     */
    public int chauffeurFlag;
    public int freeShuttleFlag;
    public int specialCarFlag;
    public SignServiceListener signServiceHandler;


    public void setParkSignServiceViewHandler(SignServiceListener handler) {
        this.signServiceHandler = handler;
    }

    public String mapId = "";
    public boolean ccTravelFlag;

    public ParkSignServiceView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_sign_service_view, this, true);
        initViews();
    }

    public ParkSignServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_sign_service_view, this, true);
        initViews();
    }

    public TextView chauffeurLabel;

    public final void initViews() {
        ccTravelLabel = findViewById(R.id.tvService0);
        freeShuttleLabel = findViewById(R.id.tvService1);
        specialCarLabel = findViewById(R.id.tvService2);
        chauffeurLabel = findViewById(R.id.tvService3);
        clickArea = findViewById(R.id.itemOnclick);
        // Every badge starts hidden, and setService only ever turns badges on, so a badge stays
        // visible on later calls once it has been shown.
        ccTravelLabel.setVisibility(GONE);
        freeShuttleLabel.setVisibility(GONE);
        specialCarLabel.setVisibility(GONE);
        chauffeurLabel.setVisibility(GONE);

        // Index 0 is for the whole row; the cc travel label gets index 1 in setService.
        clickArea.setOnClickListener(new SignClickListener(this, 0));
    }

    /**
     * Example: (1, 0, 1, 0, "7", false) shows the free-shuttle and special-car badges and stores
     * "7" as mapId. A value of 2 counts as not set.
     */
    public void    setService(int freeBusLabel, int chauffeurLabel, int specialCarLabel, int ferryLabel, String map_id, boolean ccTravel) {

        chauffeurFlag = chauffeurLabel;
        freeShuttleFlag = freeBusLabel;
        specialCarFlag = specialCarLabel;
        mapId = map_id;
        ccTravelFlag = ccTravel;
        if (ccTravel) {
            ccTravelLabel.setVisibility(VISIBLE);
        }
        if (freeBusLabel == 1) {
            freeShuttleLabel.setVisibility(VISIBLE);
            freeShuttleLabel.setText("免费班车");
        }
        if (specialCarLabel == 1) {
            this.specialCarLabel.setVisibility(VISIBLE);
            this.specialCarLabel.setText("专车服务");
        }
        if (chauffeurLabel == 1) {
            this.chauffeurLabel.setVisibility(VISIBLE);
            this.chauffeurLabel.setText("代客泊车");
        }

        // The listener is attached on every call, even when ccTravel is false and the label stays
        // hidden.
        ccTravelLabel.setOnClickListener(new SignClickListener(this, 1));
    }

    public final void requestCcTravel() {
        // Not logged in: open the login screen instead
        if (UserPrefs.getInstance().getClientId(getContext()).isEmpty()) {
            getContext().startActivity(new Intent(getContext(), Login2Activity.class));
            return;
        }
        // The request carries the stored token, the client id and the mapId saved by setService.
        // The reply goes to a callback built around this view.
        String token = UserPrefs.getInstance().getToken(getContext());
        UrlRequest request = new UrlRequest(2, "apiv2/CarService/caocao_travel", token);
        request.addParam("client_id", UserPrefs.getInstance().getClientId(getContext()));
        request.addParam("park_id", mapId);

        ApiClient.getInstance().send(request, getContext(), new CarServiceCallback(this, 25));
    }


}
