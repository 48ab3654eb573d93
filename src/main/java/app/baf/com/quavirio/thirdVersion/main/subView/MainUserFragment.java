/*
 * User tab with a profile link; its click listener receives this fragment. onActivityResult tells
 * a RefreshListener to reload when a started screen reports a change. Two request-and-result pairs
 * are recognized, and both lead to the same onProfileChanged call.
 */
package app.baf.com.quavirio.thirdVersion.main.subView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.baf.com.quavirio.R;

public class MainUserFragment extends Fragment {
    /**
     * This request refreshes only on result code 3, not RESULT_OK; for example, request 10 with
     * result -1 triggers nothing.
     */
    public final int profileRequestCode=10;
    /**
     * Pairs with RESULT_OK (-1). Request 1 with result -1 refreshes, while request 1 with result 0
     * (RESULT_CANCELED) does not.
     */
    public final int loginRequestCode=1;
    public RefreshListener listener;

    public static final MainUserFragment newInstance() {
        return new MainUserFragment();
    }
    /**
     * A public no-argument constructor is required so the framework can recreate the fragment
     * after a configuration change or process restore.
     */
    public MainUserFragment() {
    }

    public final void setupClicks(View rootView) {
        rootView.findViewById(R.id.tv_home_user_profile).setOnClickListener(new ProfileClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_home_user, container, false);
        setupClicks(rootView);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode == profileRequestCode && resultCode == 3) {
            if (listener != null) {
                listener.onProfileChanged();
            }
        }
        // With no listener set, both refreshes are skipped.
        if(requestCode == loginRequestCode && resultCode == Activity.RESULT_OK) {
            if (listener != null) {
                listener.onProfileChanged();
            }
        }
    }

    public interface RefreshListener {
        void onProfileChanged();
    }
}
