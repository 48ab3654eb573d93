/*
 * Wraps the single TextView from its inflated layout and lets callers set its text, text colour
 * and background colour, with the colours passed as strings.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

public class ParkTextView extends RelativeLayout {
    
    public TextView textView;
    
    public ParkTextView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_text_view,this,true);
        bindViews();
    }

    public ParkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_text_view,this,true);
        bindViews();
    }
    
    public final void bindViews(){
        textView = (TextView) findViewById(R.id.textView_text);
    }

    public void setBackGroundColor(String backGroundColor) {
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name and
        // throws IllegalArgumentException for anything else, so callers must pass one of these
        // forms.
        textView.setBackgroundColor(Color.parseColor(backGroundColor));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(String textColor) {
        // Same parsing rule as the background colour.
        textView.setTextColor(Color.parseColor(textColor));
    }
}
