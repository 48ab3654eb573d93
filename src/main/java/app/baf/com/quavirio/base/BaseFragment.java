/*
 * Base fragment that gives subclasses a long-duration toast helper and keeps the soft keyboard
 * hidden when their view is created.
 */
package app.baf.com.quavirio.base;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

public class BaseFragment extends Fragment {

    public BaseFragment() {
        getClass().getName();
    }

    public void showToast(String string) {
        // Uses the host activity as the context, so it is meant for use while the fragment is
        // attached.
        Toast toast = Toast.makeText(getActivity(), string, Toast.LENGTH_LONG);
        toast.show();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs before the default view creation, so subclasses that call super get the
        // keyboard-hidden state applied to the host window.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
