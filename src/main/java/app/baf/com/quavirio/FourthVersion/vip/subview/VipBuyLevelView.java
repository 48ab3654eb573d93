/*
 * Shows the membership purchase options for the user's current level and runs the purchase for the
 * one tapped. setCheckVipLevel fills the price labels and stores the level and price data. onClick
 * records the chosen level and opens a MemberBuyDialog with this view as its success listener.
 * After a successful purchase the view registers with ListenerRegistry, and the next change notice
 * reports the chosen level to the VipUpdateHandler. setCheckVipLevel must run before any click, or
 * the dialog receives a null priceInfo.
 */
package app.baf.com.quavirio.FourthVersion.vip.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.dialog.VipUpgradeDialog;
import app.notify.ChangeListener;
import app.notify.ListenerRegistry;
import app.popup.MemberBuyDialog;
import app.vip.model.LevelDetail;

public class VipBuyLevelView extends RelativeLayout implements View.OnClickListener, MemberBuyDialog.OnBuySuccessListener, ChangeListener {
    public RelativeLayout goldLayout, diamondLayout;
    public TextView diamondLevelButton, goldLevelButton;
    public TextView diamondPriceText, goldPriceText;
    /**
     * vipLevel is written only by setCheckVipLevel. selectedLevel starts at "1", is overwritten by
     * each click, and is what onChanged reports.
     */
    public String vipLevel, selectedLevel = "1";
    public VipUpdateHandler vipUpdateHandler;
    public LevelDetail priceInfo;

    public VipBuyLevelView(Context context) {
        super(context);
        // Inflating with attachToRoot true places the layout's children inside this view, which
        // initViews needs before it can find them. The attribute constructor repeats the same two
        // steps.
        LayoutInflater.from(context).inflate(R.layout.widget_vip_buy_level, this, true);
        initViews();
    }

    public VipBuyLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_vip_buy_level, this, true);
        initViews();
    }

    public final void initViews() {
        diamondLayout = (RelativeLayout) findViewById(R.id.diamondLayout);
        goldLayout = (RelativeLayout) findViewById(R.id.goldLayout);
        diamondPriceText = (TextView) findViewById(R.id.diamondPriceText);
        goldLevelButton = (TextView) findViewById(R.id.goldLevelButton);
        goldPriceText = (TextView) findViewById(R.id.goldPriceText);
        diamondLevelButton = (TextView) findViewById(R.id.diamondLevelButton);

        diamondLevelButton.setOnClickListener(this);
        goldLevelButton.setOnClickListener(this);
        goldPriceText.setOnClickListener(this);
    }

    @Override
    public void onBuySuccess() {
        // Wait for the membership change that follows the purchase
        ListenerRegistry.getInstance().addListener(this);
    }

    /**
     * The listener removes itself first, so it handles only one change per purchase. Only b true
     * notifies the handler and opens the upgrade dialog, and that dialog gets vipLevel from
     * setCheckVipLevel, not selectedLevel.
     */
    @Override
    public void onChanged(String s, boolean b) {
        ListenerRegistry.getInstance().removeListener(this);
        if (b) {
            if (vipUpdateHandler != null) {
                vipUpdateHandler.onLevelChanged(selectedLevel);
            }
            VipUpgradeDialog dialog = new VipUpgradeDialog(getContext(), vipLevel);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        MemberBuyDialog dialog;
        switch (v.getId()) {
            case R.id.diamondLevelButton:
                selectedLevel = "2";
                dialog = new MemberBuyDialog(getContext(), "2", priceInfo);
                break;
            case R.id.goldLevelButton:
                selectedLevel = "1";
                dialog = new MemberBuyDialog(getContext(), "1", priceInfo);
                break;
            // goldPriceText acts as the third option: setCheckVipLevel labels it with the
            // thirdValue price, and tapping it selects level "3".
            case R.id.goldPriceText:
                selectedLevel = "3";
                dialog = new MemberBuyDialog(getContext(), "3", priceInfo);
                break;
            default:
                return;
        }
        dialog.setListener(this);
        dialog.show();
    }

    /**
     * s must be non-null. Any value other than "1" or "2" stores the data but leaves visibility
     * and labels untouched. Prices are integer-divided by 100, so a firstValue of "2990" shows 29,
     * and a non-numeric value makes parseInt throw NumberFormatException.
     */
    public void setCheckVipLevel(String s, LevelDetail l) {
        priceInfo = l;
        vipLevel = s;
        if (s.equals("1")) {
            goldLayout.setVisibility(VISIBLE);
            diamondLayout.setVisibility(GONE);
            int price = Integer.parseInt(l.firstValue) / 100;
            goldLevelButton.setText("金牌会员" + " / " + price + "元");
            int price1 = Integer.parseInt(l.thirdValue) / 100;
            goldPriceText.setText("钻石会员" + " / " + price1 + "元");
        } else if (s.equals("2")) {
            goldLayout.setVisibility(GONE);
            diamondLayout.setVisibility(VISIBLE);
            int priceText = Integer.parseInt(l.secondValue) / 100;
            diamondPriceText.setText("钻石会员" + " / " + priceText + "元");
        }
    }

    public void setVipUpdateHandler(VipUpdateHandler vipUpdateHandler) {
        this.vipUpdateHandler = vipUpdateHandler;
    }

    public interface VipUpdateHandler {
        void onLevelChanged(String upto);
    }
}
