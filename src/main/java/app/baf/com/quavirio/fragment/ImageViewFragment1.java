/*
 * Inflates the fragment_image_view_1 page and makes its skip text a shortcut to MainMenuActivity.
 */
package app.baf.com.quavirio.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.MainMenuActivity;

public class ImageViewFragment1 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_view_1, container, false);
        TextView textView = view.findViewById(R.id.tv_skip);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainMenuActivity.class));
                // Finishing the host after starting the menu means Back from the menu does not
                // return to this host activity.
                getActivity().finish();
            }
        });
        return view;
    }
}
