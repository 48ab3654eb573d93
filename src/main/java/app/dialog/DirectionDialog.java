/*
 * Shows an order's meeting-point details in a full-screen dialog with two tabs: tab one reads
 * order.helpGoInflux and tab two reads order.helpBackInflux. The constructor stores the order and
 * the starting tab, and onCreate inflates the layout and calls initViews. initViews finds the
 * views, marks the starting tab and fills it through showTab. Tab clicks restyle the tabs and call
 * showTab again, which reloads both pictures through ImageLoader2 and sets the address text, so
 * every switch rebuilds the visible state from the order.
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

public class DirectionDialog extends Dialog implements View.OnClickListener {
    public OrderDetailResponse order;
    /**
     * Starting tab: 1 selects tab one and any other value selects tab two in initViews. The
     * two-argument constructor leaves it at 1.
     */
    public int mode=1;

    public LinearLayout tabOneLayout;
    public LinearLayout tabTwoLayout;
    public TextView tabOneText;
    public TextView tabTwoText;

    public View indicatorOne;
    public View indicatorTwo;
    public TextView emptyHintView;
    public TextView pointLabel;

    public ImageView secondImageView;
    public RoundImageView pictureView;

    public RoundTextView actionView;

    public DirectionDialog(Context context, OrderDetailResponse order, int mode) {
        super(context);
        this.order = order;
        this.mode=mode;
    }
    public DirectionDialog(Context context, OrderDetailResponse order) {
        super(context);
        this.order = order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_direction_content);
        // Both dimensions match the parent, and touching outside does not dismiss the dialog.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        initViews();
    }
    public final void initViews() {
        findViewById(R.id.closeButton).setOnClickListener(this);
        tabOneLayout = findViewById(R.id.tabOneLayout);
        tabTwoLayout = findViewById(R.id.tabTwoLayout);

        tabOneText = findViewById(R.id.tabOneView);
        tabTwoText = findViewById(R.id.tabTwoView);

        indicatorOne = findViewById(R.id.tabOneIndicator);
        indicatorTwo = findViewById(R.id.tabTwoIndicator);
        secondImageView = findViewById(R.id.secondImageView);
        pictureView = findViewById(R.id.pictureView);
        emptyHintView=findViewById(R.id.emptyHintView);
        pointLabel=findViewById(R.id.pointLabel);
        actionView = findViewById(R.id.directionView);
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);

        // Only the indicators differ between the branches; both labels are set to the same color.
        if(mode==1) {
            tabOneText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_middle));
            indicatorOne.setVisibility(View.VISIBLE);
            tabTwoText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_middle));
            indicatorTwo.setVisibility(View.INVISIBLE);
        }
        else {
            tabTwoText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_middle));
            indicatorTwo.setVisibility(View.VISIBLE);
            tabOneText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_middle));
            indicatorOne.setVisibility(View.INVISIBLE);
        }

        // showTab acts only on 1 or 2, so any other mode leaves both pictures and the address
        // untouched.
        showTab(mode);

    }
    public final void showTab(int index) {
        // Resets to the default state first: tab two can hide both pictures and show the empty
        // hint. Without this reset, switching back to tab one would keep the pictures hidden.
        emptyHintView.setVisibility(View.GONE);
        secondImageView.setVisibility(View.VISIBLE);
        pictureView.setVisibility(View.VISIBLE);
        if (index == 1) {
            actionView.setText("");
            PlaceInfo helpGoInfo = order.helpGoInflux;

            // Image paths are relative and get AppConfig.baseUrl prepended. The description image
            // is requested even when picDescs is empty and is then only hidden below.
            ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + helpGoInfo.picUrl, pictureView);
            ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + helpGoInfo.picDescs, secondImageView);
            if (helpGoInfo.picDescs.isEmpty()) {
                secondImageView.setVisibility(View.INVISIBLE);
            } else {
                secondImageView.setVisibility(View.VISIBLE);
            }
                pointLabel.setText("去程汇合点：");
                actionView.setText(helpGoInfo.address);
        }
        if (index == 2) {
            PlaceInfo helpBackInfo = order.helpBackInflux;

            ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + helpBackInfo.picUrl, pictureView);
            ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + helpBackInfo.picDescs, secondImageView);
            // The address is cleared first, so an empty return point leaves no text from the
            // previous tab.
            actionView.setText("");
            pointLabel.setText("返程汇合点：");
            // No return meeting point yet: show the hint instead of the pictures
            if(helpBackInfo.address.isEmpty())
            {
                emptyHintView.setVisibility(View.VISIBLE);
                secondImageView.setVisibility(View.INVISIBLE);
                pictureView.setVisibility(View.INVISIBLE);
            }
            else{
                emptyHintView.setVisibility(View.GONE);
                if (helpBackInfo.picDescs.isEmpty()) {
                    secondImageView.setVisibility(View.INVISIBLE);
                } else {
                    secondImageView.setVisibility(View.VISIBLE);
                }
                actionView.setText(helpBackInfo.address);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Stays 0 only for clicks that return early below, so showTab is reached only with 1 or 2.
        int tabIndex=0;
        switch (view.getId()) {
            case R.id.tabOneLayout:
                tabOneText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_middle));
                indicatorOne.setVisibility(View.VISIBLE);
                tabTwoText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_middle));
                indicatorTwo.setVisibility(View.INVISIBLE);
                tabIndex=1;
                break;
            case R.id.tabTwoLayout:
                tabTwoText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_middle));
                indicatorTwo.setVisibility(View.VISIBLE);
                tabOneText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_middle));
                indicatorOne.setVisibility(View.INVISIBLE);
                tabIndex=2;
                break;
            // Closing returns instead of breaking, so showTab is not run on a dismissed dialog.
            case R.id.closeButton:
                dismiss();
                return;
            default:
                return;
        }
        showTab(tabIndex);
    }
}
