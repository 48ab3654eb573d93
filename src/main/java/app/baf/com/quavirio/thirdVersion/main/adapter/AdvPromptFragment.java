/*
 * Shows one full-size image page. newInstance stores a drawable id in the fragment's arguments,
 * onCreate reads it back into resId, and onCreateView sets it on the inflated ImageView.
 */
package app.baf.com.quavirio.thirdVersion.main.adapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.baf.com.quavirio.R;

public class AdvPromptFragment extends Fragment {

    public int resId;

    public static final AdvPromptFragment newInstance(int resID)
    {
        AdvPromptFragment f = new AdvPromptFragment();
        // Passing the id through the arguments rather than a field lets it survive when the system
        // recreates the fragment.
        Bundle bundle = new Bundle(2);
        bundle.putInt("resID", resID);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, resId stays 0.
            resId = bundle.getInt("resID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.adv_prompt_advfragment, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        imageView.setImageResource(resId);

        return view;
    }
}
