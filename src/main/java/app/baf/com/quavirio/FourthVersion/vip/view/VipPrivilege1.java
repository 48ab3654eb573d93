/*
 * Fragment that shows one privilege image, chosen by the index it was created with. newInstance
 * stores the index in the fragment arguments, onCreate reads it back, and onViewCreated picks the
 * drawable once the layout's imageView exists.
 */
package app.baf.com.quavirio.FourthVersion.vip.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.baf.com.quavirio.R;

public class VipPrivilege1 extends Fragment {
    public int index = 0;
    public ImageView imageView;

    /**
     * Fragments need to be created through this method, since onCreate reads the index from the
     * arguments it sets.
     */
    public static final VipPrivilege1 newInstance(int index) {
        VipPrivilege1 fragment1 = new VipPrivilege1();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment1.setArguments(bundle);
        return fragment1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the index from the arguments rather than from a field set at construction means
        // it is available again when the system recreates the fragment.
        index = getArguments().getInt("index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_vip_privilege_desc, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.imageView);
        // Index n shows privilege_(n+1); for example, 4 shows privilege_5. Any index outside 0 to
        // 6 falls back to privilege_1.
        switch (index) {
            case 0:
                imageView.setImageResource(R.drawable.privilege_1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.privilege_2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.privilege_3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.privilege_4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.privilege_5);
                break;
            case 5:
                imageView.setImageResource(R.drawable.privilege_6);
                break;
            case 6:
                imageView.setImageResource(R.drawable.privilege_7);
                break;
            default:
                imageView.setImageResource(R.drawable.privilege_1);
                break;
        }
    }
}
