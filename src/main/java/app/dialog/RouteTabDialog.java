/*
 * Shows an order's outbound and return meeting points in a full-screen dialog with two tabs,
 * opening on the return tab. The service type picks the data: "self" orders read selfGoInflux and
 * selfBackInflux, and every other value reads the help entries. initViews wires the tabs and the
 * close button and calls showTab(2). Each tab click restyles both tabs and calls showTab, which
 * loads the two pictures through ImageLoader2 and shows the address.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.RoundImageView;

import app.model2.PlaceInfo;

import app.order.ui.detail.OrderDetailResponse;

import app.util.ImageLoader2;

import com.flyco.roundview.RoundTextView;

public class RouteTabDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept for the dialog's lifetime and read again on each tab switch.
     */
    public OrderDetailResponse order;

    public LinearLayout tabOneLayout;
    public LinearLayout tabTwoLayout;
    public TextView tabOneText;
    public TextView tabTwoText;

    public View tabOneIndicator;
    public View tabTwoIndicator;
    public ImageView secondImageView;
    public RoundImageView pictureView;

    public RoundTextView titleView;

    public RouteTabDialog(Context context, OrderDetailResponse order, int mode) {
        super(context);
        this.order = order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_route_tab);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touching outside does not dismiss the dialog; the close button in the layout does.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public final void initViews() {
        findViewById(R.id.closeButton).setOnClickListener(this);
        tabOneLayout = findViewById(R.id.tabOneLayout);
        tabTwoLayout = findViewById(R.id.tabTwoLayout);
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);

        tabOneText = findViewById(R.id.tabOneView);
        tabTwoText = findViewById(R.id.tabTwoView);

        tabOneIndicator = findViewById(R.id.tabOneIndicator);
        tabTwoIndicator = findViewById(R.id.tabTwoIndicator);
        secondImageView = findViewById(R.id.secondImageView);
        pictureView = findViewById(R.id.pictureView);
        titleView = findViewById(R.id.directionView);

        // The return tab is filled first. Tab colors change only on clicks, so the layout decides
        // how the tabs look at the start.
        showTab(2);

    }

    public final void showTab(int index) {
        // Tab one shows the outbound point. Both branches load the same two images and hide the
        // description image when picDescs is empty; only the source entry differs.
        if (index == 1) {
            PlaceInfo goInfo = null;
            if (order.getParkInfo().getServiceType().equals("self")) {
                goInfo = order.selfGoInflux;
                // Paths are relative to AppConfig.baseUrl. The description image is still
                // requested when picDescs is empty and is then made INVISIBLE, so the view keeps
                // its layout space.
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + goInfo.picUrl, pictureView);
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + goInfo.picDescs, secondImageView);
                if (goInfo.picDescs.isEmpty()) {
                    secondImageView.setVisibility(View.INVISIBLE);
                } else {
                    secondImageView.setVisibility(View.VISIBLE);
                }
            } else {
                goInfo = order.helpGoInflux;
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + goInfo.picUrl, pictureView);
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + goInfo.picDescs, secondImageView);
                if (goInfo.picDescs.isEmpty()) {
                    secondImageView.setVisibility(View.INVISIBLE);
                } else {
                    secondImageView.setVisibility(View.VISIBLE);
                }
            }
            // The address is shown as stored, even when empty; nothing here hides the pictures
            // when a meeting point is missing.
            titleView.setText(goInfo.address);
        }
        if (index == 2) {
            PlaceInfo backInfo = null;
            // Tab two mirrors tab one with the return entries, selfBackInflux or helpBackInflux.
            if (order.getParkInfo().getServiceType().equals("self")) {
                backInfo = order.selfBackInflux;
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + backInfo.picUrl, pictureView);
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + backInfo.picDescs, secondImageView);
                if (backInfo.picDescs.isEmpty()) {
                    secondImageView.setVisibility(View.INVISIBLE);
                } else {
                    secondImageView.setVisibility(View.VISIBLE);
                }
            } else {
                backInfo = order.helpBackInflux;
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + backInfo.picUrl, pictureView);
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + backInfo.picDescs, secondImageView);
                if (backInfo.picDescs.isEmpty()) {
                    secondImageView.setVisibility(View.INVISIBLE);
                } else {
                    secondImageView.setVisibility(View.VISIBLE);
                }
            }
            titleView.setText(backInfo.address);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tabOneLayout:
                // The selected tab turns red_dark with its indicator visible, and the other turns
                // gray_middle with its indicator hidden, before showTab reloads the content.
                tabOneText.setTextColor(ContextCompat.getColor(getContext(), R.color.red_dark));
                tabOneIndicator.setVisibility(View.VISIBLE);
                tabTwoText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_middle));
                tabTwoIndicator.setVisibility(View.INVISIBLE);
                showTab(1);
                break;
            case R.id.tabTwoLayout:
                tabTwoText.setTextColor(ContextCompat.getColor(getContext(), R.color.red_dark));
                tabTwoIndicator.setVisibility(View.VISIBLE);
                tabOneText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_middle));
                tabOneIndicator.setVisibility(View.INVISIBLE);
                showTab(2);
                break;
            case R.id.closeButton:
                // Close dismisses without touching the tabs.
                dismiss();
                break;
            default:
                break;
        }
    }
}
