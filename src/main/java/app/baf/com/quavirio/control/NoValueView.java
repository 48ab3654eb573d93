/*
 * Empty-state view that inflates the not_value layout into itself, with setters for its image,
 * message text and an optional "go" button. Both constructors inflate the layout and then call
 * initViews, which binds the child views and hides the button. Callers must call setGo(true) to
 * show the button.
 */
package app.baf.com.quavirio.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

public class NoValueView extends RelativeLayout {

    public ImageView backIcon;
    public TextView titleText;
    public RoundTextView goButton;

    /**
     * GONE, not INVISIBLE, so a hidden button takes up no space in the layout.
     */
    public void setGo(boolean bl){
        if (bl){
            goButton.setVisibility(VISIBLE);
        }else{
            goButton.setVisibility(GONE);
        }
    }

    public void setGoOnClickListener(OnClickListener listener){
        this.goButton.setOnClickListener(listener);
    }

    /**
     * id is a drawable resource id, shown in the ivBack image.
     */
    public void setImage(int id){
        backIcon.setImageResource(id);
    }

    public void setText(String text){
        titleText.setText(text);
    }

    public NoValueView(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true makes the layout's views children of this view, so findViewById in
        // initViews can find them.
        inflater.inflate(R.layout.not_value, this, true);

        initViews();
    }

    public NoValueView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 添加布局
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.not_value, this, true);

        initViews();
    }

    /**
     * Must run after inflation, or the lookups return null; it starts with the button hidden.
     */
    public final void initViews() {
        backIcon = findViewById(R.id.ivBack);
        titleText = findViewById(R.id.tvTitle);
        goButton = (RoundTextView) findViewById(R.id.tvGo);
        setGo(false);
    }
}
