/*
 * Caches references to the child views of one inflated header so callers can fill in text, images,
 * the banner and click handlers without repeating lookups. The constructor resolves every field
 * once, by resource id, from the header passed in. The fields are public and mutable, and the
 * holder is valid only for the view tree it was built from.
 */
package app.home.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.CircleImageView;

import com.youth.banner.Banner;

/**
 * Plain holder with no behaviour of its own: all its state is in the public fields, which the
 * constructor sets and the owner of the header reads directly.
 */
public class HeaderViewHolder {

    /**
     * Any of these fields may be null if its id is not present under the header, since
     * findViewById returns null rather than throwing.
     */
    public CircleImageView avatarImage;
    public ImageView vipImage;
    public TextView nameText;
    public TextView phoneText;
    public TextView levelText;

    public RelativeLayout couponLayout;
    public RelativeLayout orderLayout;
    public RelativeLayout walletLayout;

    public TextView balanceText;
    public TextView pointsText;
    public TextView couponCountText;

    public RelativeLayout inviteLayout;

    public TextView orderCountText;
    public TextView unpaidText;
    public TextView refundText;
    public TextView commentText;
    public TextView favText;

    public Banner bannerView;

    public RelativeLayout settingsLayout;

    public LinearLayout menuLayout;
    public LinearLayout menuParking;
    public LinearLayout menuRecharge;
    public LinearLayout menuCoupon;
    public LinearLayout menuOrder;
    public LinearLayout menuInvite;
    public LinearLayout menuService;
    public LinearLayout menuHelp;
    public LinearLayout menuEntry;
    public TextView versionText;
    public LinearLayout vipInfoLayout;

    public RelativeLayout loginLayout;
    public RelativeLayout headerLayout;
    public View dividerView;

    /**
     * The generic findViewById result is cast to each field's declared type on assignment, so an
     * id that resolves to a view of another class fails here with ClassCastException rather than
     * later.
     */
    public HeaderViewHolder(View headerView) {
        avatarImage = headerView.findViewById(R.id.user_avatar);
        vipImage = headerView.findViewById(R.id.vip_image);
        nameText = headerView.findViewById(R.id.name_text);
        phoneText = headerView.findViewById(R.id.phone_text);
        levelText = headerView.findViewById(R.id.level_text);

        couponLayout  = headerView.findViewById(R.id.coupon_layout);
        orderLayout  = headerView.findViewById(R.id.order_layout);
        walletLayout  = headerView.findViewById(R.id.wallet_layout);

        balanceText = headerView.findViewById(R.id.balance_text);
        pointsText = headerView.findViewById(R.id.points_text);
        couponCountText = headerView.findViewById(R.id.coupon_count_text);

        inviteLayout = headerView.findViewById(R.id.invite_layout);

        orderCountText = headerView.findViewById(R.id.order_count_text);
        unpaidText = headerView.findViewById(R.id.unpaid_text);
        refundText = headerView.findViewById(R.id.refund_text);
        commentText = headerView.findViewById(R.id.comment_text);
        favText = headerView.findViewById(R.id.fav_text);

        bannerView = headerView.findViewById(R.id.banner);

        settingsLayout  = headerView.findViewById(R.id.settings_layout);

        menuLayout = headerView.findViewById(R.id.menu_layout);
        menuParking = headerView.findViewById(R.id.menu_parking);
        menuRecharge = headerView.findViewById(R.id.menu_recharge);
        menuCoupon = headerView.findViewById(R.id.menu_coupon);
        menuOrder = headerView.findViewById(R.id.menu_order);
        menuInvite = headerView.findViewById(R.id.menu_invite);
        menuService = headerView.findViewById(R.id.menu_service);
        menuHelp = headerView.findViewById(R.id.menu_help);
        // The field name and the id differ here: menuEntry is bound to the menu_setting id, so
        // search by the id when tracing it in the layout.
        menuEntry = headerView.findViewById(R.id.menu_setting);
        versionText = headerView.findViewById(R.id.version_text);
        vipInfoLayout = headerView.findViewById(R.id.vip_info_layout);
        loginLayout = headerView.findViewById(R.id.login_layout);
        headerLayout = headerView.findViewById(R.id.user_header_layout);

        // The order of these lookups has no effect, since each is an independent search of the
        // same tree.
        dividerView  = headerView.findViewById(R.id.header_divider);
    }
}
