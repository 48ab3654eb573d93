/*
 * Inflates and returns the main_menu_view_dashboard_special_work layout as this fragment's view,
 * without attaching it, since the fragment manager adds it to the container.
 */
package app.baf.com.quavirio.thirdVersion.main.subView;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.baf.com.quavirio.R;

public class SpecialFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_menu_view_dashboard_special_work, container, false);
    }
}
