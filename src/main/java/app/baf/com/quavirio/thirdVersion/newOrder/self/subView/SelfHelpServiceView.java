package app.baf.com.quavirio.thirdVersion.newOrder.self.subView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

/**
 * The valet offer on the self-park form, shown when the terminal has valet service: a button that
 * opens the valet form and a tip icon that explains the service.
 */
public class SelfHelpServiceView extends LinearLayout {

    public RoundTextView helpButton;
    public ImageView tipButton;

    public SelfHelpServiceView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.self_help_service_view, this, true);
        bindViews();
    }

    public SelfHelpServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.self_help_service_view, this, true);
        bindViews();
    }

    public final void bindViews() {
        helpButton = (RoundTextView) findViewById(R.id.self_help_button);
        tipButton = (ImageView) findViewById(R.id.self_help_tip);
    }
}
