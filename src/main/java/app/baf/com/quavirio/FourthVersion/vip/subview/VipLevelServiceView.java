/*
 * Shows the membership privilege panel for one level code as two icon grids plus a link to a
 * comparison page. Both constructors inflate the layout and then call initViews, which binds the
 * views, gives each grid four columns and routes link taps to onClick. setCoupon picks the header
 * text and visibility from the level code, then calls one of three builders. Each builder makes a
 * fresh list of SelectOption entries (drawable id, label, selected flag) and binds a new
 * IconGridAdapter. Tapping any icon starts PrivilegeDescActivity with the tapped int as the
 * "index" extra, and the link opens PromotionActivity with a fixed title and a configured address.
 */
package app.baf.com.quavirio.FourthVersion.vip.subview;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.vip.view.PrivilegeDescActivity;
import app.baf.com.quavirio.control.PromotionActivity;

import app.config.AppConfig;
import app.ui.adapter2.IconGridAdapter;
import app.vip.model.SelectOption;

import java.util.ArrayList;

public class VipLevelServiceView extends RelativeLayout implements View.OnClickListener {
    /**
     * Every view field is filled by initViews from the inflated layout, so each constructor has to
     * inflate before it calls initViews; a layout without one of these ids leaves a null that the
     * later setLayoutManager or setOnClickListener call dereferences.
     */
    public ImageView backgroundImage;
    public TextView compareText;
    public ImageView crownImage;
    public RecyclerView primaryPrivilegeList;
    public RecyclerView secondaryPrivilegeList;
    public TextView subtitleText;
    public TextView titleText;

    public VipLevelServiceView(Context context) {
        super(context);
        // Inflating with attachToRoot true adds the layout's children under this RelativeLayout,
        // which is what lets findViewById in initViews find them.
        LayoutInflater.from(context).inflate(R.layout.vip_level_service_view, this, true);
        initViews();
    }

    public VipLevelServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.vip_level_service_view, this, true);
        initViews();
    }

    /**
     * With four spans, the four primary entries of levels "1" and "2" fill one row, and seven
     * secondary entries take two rows (4 + 3).
     */
    public final void initViews() {
        this.titleText = (TextView) findViewById(R.id.vlst_1);
        this.subtitleText = (TextView) findViewById(R.id.vlst_2);
        this.crownImage = (ImageView) findViewById(R.id.vlst_3);
        this.backgroundImage = (ImageView) findViewById(R.id.vlsv_background);
        this.primaryPrivilegeList = (RecyclerView) findViewById(R.id.primary_privilege_list);
        this.secondaryPrivilegeList = (RecyclerView) findViewById(R.id.secondary_privilege_list);
        this.compareText = (TextView) findViewById(R.id.privilegecomp_link);
        this.primaryPrivilegeList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        this.secondaryPrivilegeList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        this.compareText.setOnClickListener(this);
    }

    /**
     * The level is compared as a String, so "1" matches but " 1" or "01" do not, and a null level
     * throws NullPointerException from equals. Any value other than "1", "2" or "3" returns
     * without touching the view, so the earlier text, visibility and adapters stay. Each matching
     * call builds new adapters that replace the old ones.
     */
    public void setCoupon(String level) {
        if (level.equals("1")) {
            // The crown shows only for level "1", and the background is hidden only for level
            // "3".
            this.crownImage.setVisibility(View.VISIBLE);
            this.backgroundImage.setVisibility(View.VISIBLE);
            this.titleText.setText("会员权益");
            this.subtitleText.setText(" / 升级会员 • 解锁权益");
            getVip1Lists();
            return;
        }
        if (level.equals("2")) {
            this.crownImage.setVisibility(View.GONE);
            this.backgroundImage.setVisibility(View.VISIBLE);
            this.titleText.setText("金牌会员");
            this.subtitleText.setText(" / 车位费92折");
            getVip2Lists();
            return;
        }
        if (level.equals("3")) {
            this.crownImage.setVisibility(View.GONE);
            this.backgroundImage.setVisibility(View.GONE);
            this.titleText.setText("钻石会员");
            this.subtitleText.setText(" / 随到随停 • 保障车位");
            getVip3Lists();
        }
    }

    /**
     * All eleven entries are created with selected = true, four for the primary grid and seven for
     * the secondary grid; the option's index field holds a drawable resource id, not a position.
     */
    private void getVip1Lists() {
        ArrayList<SelectOption> primaryPrivileges = new ArrayList<>();
        ArrayList<SelectOption> secondaryPrivileges = new ArrayList<>();
        SelectOption option1 = new SelectOption();
        option1.index = R.drawable.huiy_youhuiq52;
        option1.label = "5元优惠券*2";
        option1.selected = true;
        SelectOption option2 = new SelectOption();
        option2.index = R.drawable.huiy_yans602;
        option2.label = "车位费92折";
        option2.selected = true;
        SelectOption option3 = new SelectOption();
        option3.index = R.drawable.huiy_zhek922;
        option3.label = "1小时延时取车";
        option3.selected = true;
        SelectOption option4 = new SelectOption();
        option4.index = R.drawable.huiy_jif2x2;
        option4.label = "2倍积分";
        option4.selected = true;
        primaryPrivileges.clear();
        primaryPrivileges.add(option1);
        primaryPrivileges.add(option2);
        primaryPrivileges.add(option3);
        primaryPrivileges.add(option4);
        SelectOption option5 = new SelectOption();
        option5.index = R.drawable.huiy_youhuiq82;
        option5.label = "8元优惠券*2";
        option5.selected = true;
        SelectOption option6 = new SelectOption();
        option6.index = R.drawable.huiy_zhek882;
        option6.label = "车位费88折";
        option6.selected = true;
        SelectOption option7 = new SelectOption();
        option7.index = R.drawable.huiy_yans1202;
        option7.label = "2小时延时取车";
        option7.selected = true;
        SelectOption option8 = new SelectOption();
        option8.index = R.drawable.huiy_jif3x2;
        option8.label = "3倍积分";
        option8.selected = true;
        SelectOption option9 = new SelectOption();
        option9.index = R.drawable.huiy_gaof2;
        option9.label = "高峰期预约";
        option9.selected = true;
        SelectOption option10 = new SelectOption();
        option10.index = R.drawable.huiy_chew2;
        option10.label = "专属车位";
        option10.selected = true;
        SelectOption option11 = new SelectOption();
        option11.index = R.drawable.huiy_zhuans2;
        option11.label = "限时专属活动";
        option11.selected = true;
        secondaryPrivileges.clear();
        secondaryPrivileges.add(option5);
        secondaryPrivileges.add(option6);
        secondaryPrivileges.add(option7);
        secondaryPrivileges.add(option8);
        secondaryPrivileges.add(option9);
        secondaryPrivileges.add(option10);
        secondaryPrivileges.add(option11);
        // Re-showing the primary grid is needed because getVip3Lists hides it; without this step a
        // view switched from level "3" back to "1" would keep that grid gone.
        this.primaryPrivilegeList.setVisibility(View.VISIBLE);
        // Each grid gets its own adapter and listener. On a tap the listener passes the int that
        // the adapter reports straight through as the "index" extra, without checking its range
        // here.
        IconGridAdapter primaryAdapter = new IconGridAdapter(getContext(), primaryPrivileges);
        this.primaryPrivilegeList.setAdapter(primaryAdapter);
        primaryAdapter.setSelectListener(new IconGridAdapter.IconSelectListener() {
            @Override
            public void onIconSelected(int index) {
                VipLevelServiceView.this.getContext().startActivity(new Intent(VipLevelServiceView.this.getContext(), PrivilegeDescActivity.class).putExtra("index", index));
            }
        });
        IconGridAdapter secondaryAdapter = new IconGridAdapter(getContext(), secondaryPrivileges);
        this.secondaryPrivilegeList.setAdapter(secondaryAdapter);
        secondaryAdapter.setSelectListener(new IconGridAdapter.IconSelectListener() {
            @Override
            public void onIconSelected(int index) {
                VipLevelServiceView.this.getContext().startActivity(new Intent(VipLevelServiceView.this.getContext(), PrivilegeDescActivity.class).putExtra("index", index));
            }
        });
    }

    /**
     * Builds the same eleven drawables and labels, in the same order, as getVip1Lists. The only
     * difference is the flags: the four primary entries are false and the seven secondary entries
     * stay true.
     */
    private void getVip2Lists() {
        ArrayList<SelectOption> primaryPrivileges = new ArrayList<>();
        ArrayList<SelectOption> secondaryPrivileges = new ArrayList<>();
        SelectOption option1 = new SelectOption();
        option1.index = R.drawable.huiy_youhuiq52;
        option1.label = "5元优惠券*2";
        option1.selected = false;
        SelectOption option2 = new SelectOption();
        option2.index = R.drawable.huiy_yans602;
        option2.label = "车位费92折";
        option2.selected = false;
        SelectOption option3 = new SelectOption();
        option3.index = R.drawable.huiy_zhek922;
        option3.label = "1小时延时取车";
        option3.selected = false;
        SelectOption option4 = new SelectOption();
        option4.index = R.drawable.huiy_jif2x2;
        option4.label = "2倍积分";
        option4.selected = false;
        primaryPrivileges.clear();
        primaryPrivileges.add(option1);
        primaryPrivileges.add(option2);
        primaryPrivileges.add(option3);
        primaryPrivileges.add(option4);
        SelectOption option5 = new SelectOption();
        option5.index = R.drawable.huiy_youhuiq82;
        option5.label = "8元优惠券*2";
        option5.selected = true;
        SelectOption option6 = new SelectOption();
        option6.index = R.drawable.huiy_zhek882;
        option6.label = "车位费88折";
        option6.selected = true;
        SelectOption option7 = new SelectOption();
        option7.index = R.drawable.huiy_yans1202;
        option7.label = "2小时延时取车";
        option7.selected = true;
        SelectOption option8 = new SelectOption();
        option8.index = R.drawable.huiy_jif3x2;
        option8.label = "3倍积分";
        option8.selected = true;
        SelectOption option9 = new SelectOption();
        option9.index = R.drawable.huiy_gaof2;
        option9.label = "高峰期预约";
        option9.selected = true;
        SelectOption option10 = new SelectOption();
        option10.index = R.drawable.huiy_chew2;
        option10.label = "专属车位";
        option10.selected = true;
        SelectOption option11 = new SelectOption();
        option11.index = R.drawable.huiy_zhuans2;
        option11.label = "限时专属活动";
        option11.selected = true;
        secondaryPrivileges.clear();
        secondaryPrivileges.add(option5);
        secondaryPrivileges.add(option6);
        secondaryPrivileges.add(option7);
        secondaryPrivileges.add(option8);
        secondaryPrivileges.add(option9);
        secondaryPrivileges.add(option10);
        secondaryPrivileges.add(option11);
        // Needed for the same reason as in getVip1Lists, because a previous level "3" call may
        // have hidden this grid.
        this.primaryPrivilegeList.setVisibility(View.VISIBLE);
        IconGridAdapter primaryAdapter = new IconGridAdapter(getContext(), primaryPrivileges);
        this.primaryPrivilegeList.setAdapter(primaryAdapter);
        primaryAdapter.setSelectListener(new IconGridAdapter.IconSelectListener() {
            @Override
            public void onIconSelected(int index) {
                VipLevelServiceView.this.getContext().startActivity(new Intent(VipLevelServiceView.this.getContext(), PrivilegeDescActivity.class).putExtra("index", index));
            }
        });
        IconGridAdapter secondaryAdapter = new IconGridAdapter(getContext(), secondaryPrivileges);
        this.secondaryPrivilegeList.setAdapter(secondaryAdapter);
        secondaryAdapter.setSelectListener(new IconGridAdapter.IconSelectListener() {
            @Override
            public void onIconSelected(int index) {
                VipLevelServiceView.this.getContext().startActivity(new Intent(VipLevelServiceView.this.getContext(), PrivilegeDescActivity.class).putExtra("index", index));
            }
        });
    }

    /**
     * Builds one list of seven entries whose drawables and labels match the secondary entries of
     * the lower levels, all with selected = false. No primary list is made here.
     */
    private void getVip3Lists() {
        ArrayList<SelectOption> primaryPrivileges = new ArrayList<>();
        SelectOption option1 = new SelectOption();
        option1.index = R.drawable.huiy_youhuiq82;
        option1.label = "8元优惠券*2";
        option1.selected = false;
        SelectOption option2 = new SelectOption();
        option2.index = R.drawable.huiy_zhek882;
        option2.label = "车位费88折";
        option2.selected = false;
        SelectOption option3 = new SelectOption();
        option3.index = R.drawable.huiy_yans1202;
        option3.label = "2小时延时取车";
        option3.selected = false;
        SelectOption option4 = new SelectOption();
        option4.index = R.drawable.huiy_jif3x2;
        option4.label = "3倍积分";
        option4.selected = false;
        SelectOption option5 = new SelectOption();
        option5.index = R.drawable.huiy_gaof2;
        option5.label = "高峰期预约";
        option5.selected = false;
        SelectOption option6 = new SelectOption();
        option6.index = R.drawable.huiy_chew2;
        option6.label = "专属车位";
        option6.selected = false;
        SelectOption option7 = new SelectOption();
        option7.index = R.drawable.huiy_zhuans2;
        option7.label = "限时专属活动";
        option7.selected = false;
        primaryPrivileges.clear();
        primaryPrivileges.add(option1);
        primaryPrivileges.add(option2);
        primaryPrivileges.add(option3);
        primaryPrivileges.add(option4);
        primaryPrivileges.add(option5);
        primaryPrivileges.add(option6);
        primaryPrivileges.add(option7);
        // Top level: the primary grid is hidden and all privileges go into the secondary grid
        this.primaryPrivilegeList.setVisibility(View.GONE);
        // No new adapter is set on the hidden primary grid, so it keeps whatever adapter an
        // earlier level "1" or "2" call gave it. It is only out of sight.
        IconGridAdapter secondaryAdapter = new IconGridAdapter(getContext(), primaryPrivileges);
        this.secondaryPrivilegeList.setAdapter(secondaryAdapter);
        secondaryAdapter.setSelectListener(new IconGridAdapter.IconSelectListener() {
            @Override
            public void onIconSelected(int index) {
                VipLevelServiceView.this.getContext().startActivity(new Intent(VipLevelServiceView.this.getContext(), PrivilegeDescActivity.class).putExtra("index", index));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the comparison link registers this listener, and the id check keeps any other view
        // from starting the page. The extras "title" and "address" carry a fixed title and the URL
        // from AppConfig.AppLinks.appInsUrl.
        if (v.getId() == R.id.privilegecomp_link) {
            Intent intent = new Intent(getContext(), PromotionActivity.class);
            intent.putExtra("title", "权益对比");
            intent.putExtra("address", AppConfig.AppLinks.appInsUrl);
            getContext().startActivity(intent);
        }
    }
}
