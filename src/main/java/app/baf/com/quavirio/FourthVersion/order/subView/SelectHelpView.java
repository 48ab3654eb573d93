/*
 * Draws a two-choice control with an icon and label for each choice, plus two info views that open
 * a service guide page. setSelectButton shows which choice is active by swapping the drawables and
 * label colours between the two rows, and setHelpEnabled can swap the second icon to a third
 * drawable. Tapping either info view starts PromotionActivity with a title and the guide URL. The
 * rows have no click listeners here, so the caller must track the choice and call setSelectButton.
 */
package app.baf.com.quavirio.FourthVersion.order.subView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.PromotionActivity;

import app.config.AppLinks;

public class SelectHelpView extends RelativeLayout implements View.OnClickListener {

    public RelativeLayout firstOptionRow, secondOptionRow;
    public ImageView firstOptionIcon, secondOptionIcon, helpInfoIcon, helpInfoButton;
    public TextView firstOptionLabel, secondOptionLabel;

    public SelectHelpView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.select_help_view, this, true);
        bindViews();
    }

    public SelectHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.select_help_view, this, true);
        bindViews();
    }

    public final void bindViews() {
        // The views are looked up right after inflation. Click listeners are added only to the two
        // info views below.
        firstOptionRow = (RelativeLayout) findViewById(R.id.view_first_option_layout);
        secondOptionRow = (RelativeLayout) findViewById(R.id.view_second_option_layout);
        firstOptionIcon = (ImageView) findViewById(R.id.view_first_icon_view);
        secondOptionIcon = (ImageView) findViewById(R.id.view_second_icon_view);
        firstOptionLabel = (TextView) findViewById(R.id.view_first_option_view);
        secondOptionLabel = (TextView) findViewById(R.id.view_second_option_view);
        helpInfoIcon = (ImageView) findViewById(R.id.view_help_info_icon);
        helpInfoButton = (ImageView) findViewById(R.id.view_help_info_button);

        helpInfoIcon.setOnClickListener(this);
        helpInfoButton.setOnClickListener(this);
    }

    /**
     * position 为 0 时选中第一项，否则选中第二项
     */
    public void setSelectButton(int position) {
        // Example: position 0 puts car_list_star1 and blue text on the first row, and img_kam1 and
        // dark text on the second. Position 1 and any other value give the reverse.
        if (position == 0) {
            firstOptionIcon.setImageResource(R.drawable.car_list_star1);
            secondOptionIcon.setImageResource(R.drawable.img_kam1);
            firstOptionLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1E88E5));
            secondOptionLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
        } else {
            firstOptionIcon.setImageResource(R.drawable.img_kam1);
            secondOptionIcon.setImageResource(R.drawable.car_list_star1);
            firstOptionLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
            secondOptionLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1E88E5));
        }
    }

    public void setHelpEnabled(boolean enabled) {
        // Passing true changes nothing, so a later setSelectButton call is what puts back the
        // normal icon for the second row.
        if (!enabled) {
            secondOptionIcon.setImageResource(R.drawable.img_share_bak);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both info views share one case and open the same page.
            case R.id.view_help_info_button:
            case R.id.view_help_info_icon:
                // The activity gets its page title and address through the "title" and "address"
                // extras.
                Intent intent = new Intent(getContext(), PromotionActivity.class);
                intent.putExtra("title", "服务说明");
                intent.putExtra("address", AppLinks.serviceGuideUrl);
                getContext().startActivity(intent);
                break;
        }
    }
}
