/*
 * Collects the membership page's views from the activity in the constructor and keeps them in
 * public fields for the fragment and its listeners. The constructor must run after the activity's
 * content view is set, because findViewById searches that hierarchy. Any id missing from the
 * layout leaves its field null instead of failing here, so the error shows only where that field
 * is used.
 */
package shared.app.core.base.module.vip.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

/**
 * The views of the membership page, looked up once.
 */
public class VipLayout {

    public ScrollView scroll_view;
    /**
     * Plain View fields hold containers and sections that are shown or hidden as a whole; only
     * their visibility and click handling are available without a cast.
     */
    public View viewTitle, viewLingQu, viewOther, viewGold, viewDiamond, viewAll, viewBanYuan, viewVipBack;
    public TextView tvBuy1, tvBuy2, tvBuy3, tvBuyZS, tvUpdateLevel, tvLevelDesc1, tvLevelDesc2, tv_close, tv_close2;
    public TextView tvName, tvJieSheng, tvVipDesc, tvProgress, tvVipTitle, tvVipTitle2, tvVipTitle3, tvTitle1, tvTitle2;
    public ImageView ivHead, ivGold, ivZuanShiZS;
    /**
     * These RecyclerViews get no adapter or layout manager here; whoever uses them must set both
     * before any row appears.
     */
    public RecyclerView listNormal, listDiamond, listJingCai, recyclerCoupon;
    /**
     * A bar that a ProgressUpdateListener can move frame by frame; its maximum comes from the
     * layout, not from this class.
     */
    public ProgressBar progressBar;

    /**
     * Each field is looked up once; later changes to the content view are not picked up, so the
     * fields would keep pointing at the old views.
     */
    public VipLayout(Activity activity) {
        scroll_view = activity.findViewById(R.id.scroll_view);
        viewTitle = activity.findViewById(R.id.viewTitle);
        viewLingQu = activity.findViewById(R.id.view_ling_qu);
        viewOther = activity.findViewById(R.id.viewOther);
        viewGold = activity.findViewById(R.id.viewGold);
        viewDiamond = activity.findViewById(R.id.viewDiamond);
        viewAll = activity.findViewById(R.id.viewAll);
        viewBanYuan = activity.findViewById(R.id.viewBanYuan);
        viewVipBack = activity.findViewById(R.id.viewVipBack);
        tvBuy1 = activity.findViewById(R.id.tv_buy1);
        tvBuy2 = activity.findViewById(R.id.tv_buy2);
        tvBuy3 = activity.findViewById(R.id.tv_buy3);
        tvBuyZS = activity.findViewById(R.id.tvBuyZS);
        tvUpdateLevel = activity.findViewById(R.id.tv_update_level);
        tvLevelDesc1 = activity.findViewById(R.id.tv_level_desc_1);
        tvLevelDesc2 = activity.findViewById(R.id.tv_level_desc_2);
        tv_close = activity.findViewById(R.id.tv_close);
        tv_close2 = activity.findViewById(R.id.tv_close2);
        tvName = activity.findViewById(R.id.tvName);
        tvJieSheng = activity.findViewById(R.id.tvJieSheng);
        tvVipDesc = activity.findViewById(R.id.tvVipDesc);
        tvProgress = activity.findViewById(R.id.tvProgress);
        tvVipTitle = activity.findViewById(R.id.tvVipTitle);
        tvVipTitle2 = activity.findViewById(R.id.tvVipTitle2);
        tvVipTitle3 = activity.findViewById(R.id.tvVipTitle3);
        tvTitle1 = activity.findViewById(R.id.tvTitle1);
        tvTitle2 = activity.findViewById(R.id.tvTitle2);
        ivHead = activity.findViewById(R.id.ivHead);
        ivGold = activity.findViewById(R.id.ivGold);
        ivZuanShiZS = activity.findViewById(R.id.ivZuanShiZS);
        listNormal = activity.findViewById(R.id.listNormal);
        listDiamond = activity.findViewById(R.id.listDiamond);
        listJingCai = activity.findViewById(R.id.listJingCai);
        recyclerCoupon = activity.findViewById(R.id.recyclerCoupon);
        progressBar = activity.findViewById(R.id.progressBar);
    }
}
