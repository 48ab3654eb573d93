/*
 * Shows a list of park activity items as an auto-playing image banner with an action button, and
 * reports user actions to the host activity. newInstance stores the list in the arguments,
 * onCreate reads it back and onViewCreated builds the banner from each item's imgUrl. Banner taps
 * and button clicks go to the host, which onAttach requires to implement OnParkActionListener; the
 * reference is dropped in onDetach.
 */
package app.baf.com.quavirio.FourthVersion.park;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.baf.com.quavirio.FourthVersion.park.bean.ParkActivityBean;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.main.adapter.MyImageLoader;

import com.flyco.roundview.RoundTextView;
import com.youth.banner.Banner;

import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

public class ParkActivityFragment extends Fragment implements View.OnClickListener, OnBannerListener {

    /**
     * Set in onAttach and cleared in onDetach; the null checks skip callbacks while the fragment
     * is detached.
     */
    public OnParkActionListener listener;
    /**
     * Starts empty so the banner loop in onViewCreated runs zero times when the fragment was
     * created without arguments.
     */
    public ArrayList<ParkActivityBean> parkList = new ArrayList<>();
    public Banner banner;
    public RoundTextView actionButton;

    public static ParkActivityFragment newInstance(ArrayList<ParkActivityBean> parkList) {
        ParkActivityFragment fragment = new ParkActivityFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("array", parkList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void OnBannerClick(int position) {
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnParkActionListener) {
            listener = (OnParkActionListener) context;
        } else {
            // Fails at attach time when the host does not implement OnParkActionListener, rather
            // than later on the first click.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.park_action_button:
                if (listener != null) {
                    listener.onActionClick();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parkList = getArguments().getParcelableArrayList("array");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_park_activity, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        banner = (Banner) view.findViewById(R.id.park_scroll_banner);
        actionButton = (RoundTextView) view.findViewById(R.id.park_action_button);
        actionButton.setOnClickListener(this);


        MyImageLoader myImageLoader = new MyImageLoader();
        // Pages change every 5000 ms with auto-play on, and taps on any page come back to
        // OnBannerClick.
        banner.setBannerStyle(1)
                .setImageLoader(myImageLoader)
                .setBannerAnimation(Transformer.Accordion)
                .setDelayTime(5000)
                .isAutoPlay(true)
                .setIndicatorGravity(7)
                .setOnBannerListener(this);

        ArrayList<String> images = new ArrayList<>();
        // One URL per item, in list order; an empty list gives the banner no images.
        for (int i = 0; i < parkList.size(); i++) {
            images.add(parkList.get(i).imgUrl);
        }

        banner.setImages(images);
        // start is called after setImages so the banner begins with the full image list.
        banner.start();
    }

    /**
     * Implemented by the host activity: onActionClick for the action button, onPageSelected with
     * the tapped banner index.
     */
    public interface OnParkActionListener {
        void onActionClick();

        void onPageSelected(int position);
    }

}
