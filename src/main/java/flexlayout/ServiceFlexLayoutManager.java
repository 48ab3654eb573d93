package flexlayout;

import android.content.Context;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * Lays a park's services out in rows that wrap, in the given flex direction.
 */
public class ServiceFlexLayoutManager extends FlexboxLayoutManager {

    public ServiceFlexLayoutManager(Context context, int flexDirection) {
        super(context, flexDirection);
    }
}
