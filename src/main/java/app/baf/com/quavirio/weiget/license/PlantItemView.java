/*
 * A CompoundButton whose three constructors each register a ContactClickListener, built from this
 * view and 17, as its own click listener. setOnItemClickListener only stores a
 * PlantItemClickListener in a public field, for that listener or other code to read.
 */
package app.baf.com.quavirio.weiget.license;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import listeners.ContactClickListener;

import plant.PlantItemClickListener;

public class PlantItemView extends CompoundButton {
    /**
     * Null until setOnItemClickListener is called.
     */
    public PlantItemClickListener onItemClickListener;
    public PlantItemView(Context context) {
        super(context);
        setOnClickListener(new ContactClickListener(this, 17));
    }

    public PlantItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ContactClickListener(this, 17));
    }

    public PlantItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new ContactClickListener(this, 17));
    }

    public void setOnItemClickListener(PlantItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
