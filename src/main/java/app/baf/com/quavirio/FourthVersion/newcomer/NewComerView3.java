/*
 * A RelativeLayout that inflates new_comer_view3 into itself from either constructor and has no
 * other behaviour.
 */
package app.baf.com.quavirio.FourthVersion.newcomer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;

public class NewComerView3 extends RelativeLayout {

    public NewComerView3(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.new_comer_view3,this,true);
    }

    /**
     * This two-argument constructor is the one used when the view is declared in an XML layout.
     */
    public NewComerView3(Context context, AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.new_comer_view3,this,true);
    }
}
