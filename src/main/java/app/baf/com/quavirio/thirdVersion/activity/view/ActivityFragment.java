/*
 * Shows a list of activities loaded through ActivityPresenter. The presenter is created in
 * onCreate, asked to load from initViews during onCreateView, and reports back through
 * showActivities, which fills the list with an adapter over the returned data. The list view and
 * presenter fields are shared by these steps, so their lifecycle order matters.
 */
package app.baf.com.quavirio.thirdVersion.activity.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.baf.com.quavirio.R;

import app.client.common.core.feature.activity.adapter.ActivityAdapter;
import app.client.common.core.feature.activity.listener.ActivityItemClickListener;
import app.client.common.core.feature.activity.model.ActivityData;
import app.client.common.core.feature.activity.presenter.ActivityPresenter;

public class ActivityFragment extends Fragment implements ActivityPresenter.Callback {

    public ListView listView;
    /**
     * Created in onCreate, which runs before onCreateView, so initViews can use it.
     */
    public ActivityPresenter presenter;

    public ActivityFragment() { }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        initViews(view);
        return view;
    }

    public final void initViews(View v) {

        // Bound before the load request so that showActivities finds it set, even if the presenter
        // answers right away.
        listView = v.findViewById(R.id.listActivity);

        presenter.loadActivities(this);

        // The click listener gets this fragment, so it can act on the fragment's state.
        listView.setOnItemClickListener(new ActivityItemClickListener(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new ActivityPresenter(getContext());
    }

    @Override
    public void showActivities(ActivityData model) {

        // Every callback replaces the adapter with a new one over model.activityList.
        listView.setAdapter(new ActivityAdapter(getContext(), model.activityList));
    }
}
