/*
 * Shows only the contact card: the role label, the contact person's name and avatar, and a tap
 * area that dials that person. setOrderInfoBean must run before a tap, because onClick reads the
 * stored response to pick the phone number.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.CircleImageView;

import app.net.ApiClient;
import app.order.ui.detail.OrderDetailResponse;
import app.util.CommonUtil;
import app.util.ImageLoader2;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

public class OrderPickMan extends RelativeLayout implements View.OnClickListener {
    public RoundRelativeLayout callLayout;
    public CircleImageView avatarView;
    public RoundTextView contactLabelView;
    /**
     * Set by setOrderInfoBean and null until then.
     */
    public OrderDetailResponse orderInfoBean;
    public TextView contactNameView;
    public OrderPickMan(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.v3_item_pick_man,this,true);
        initViews();
    }

    public OrderPickMan(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v3_item_pick_man,this,true);
        initViews();
    }

    public final void initViews() {
        callLayout = findViewById(R.id.v3_callLayout);
        avatarView = findViewById(R.id.v3_avatar);
        contactLabelView = findViewById(R.id.v3_contact);
        contactNameView = findViewById(R.id.v3_contactName);
        callLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.v3_callLayout:{
                String phone ;
                // Matches the displayed name. "self" dials the pick manager. Otherwise
                // "park_appoint" dials the park manager and every other status dials the pick
                // manager.
                if (orderInfoBean.getParkInfo().getServiceType().equals("self"))
                    phone = orderInfoBean.getParkInfo().getPickManagerPhone();
                else
                if (orderInfoBean.getParkInfo().getOrderStatus().equals("park_appoint"))
                    phone = orderInfoBean.getParkInfo().getParkManagerPhone();
                else
                    phone = orderInfoBean.getParkInfo().getPickManagerPhone();
                CommonUtil.dialPhone(phone,getContext());
                break;
            }
        }
    }

    public void setOrderInfoBean(OrderDetailResponse info){
            this.orderInfoBean = info;
            // The name shown follows the same split as the phone dialed, so the label and the call
            // reach the same person.
            if (info.getParkInfo().getServiceType().equals("self")){
                contactLabelView.setText("联系泊车员");
                contactNameView.setText(info.getParkInfo().getPickManagerName());

            }else {
                contactLabelView.setText("联系代泊员");
                if (info.getParkInfo().getOrderStatus().equals("park_appoint"))
                    contactNameView.setText(info.getParkInfo().getParkManagerName());
                else
                    contactNameView.setText(info.getParkInfo().getPickManagerName());
            }
        // The avatar URL puts "/" between ApiClient.baseUrl and the avatar path, with a default
        // image as the placeholder.
        ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), ApiClient.baseUrl+"/"+info.getParkInfo().getOperatorAvatar(), avatarView, R.drawable.person_default);
    }
}
