/*
 * Lists parks' activities as plain titles. onCreate parses the JSON string passed under the
 * "array" argument into activities, and onCreateView builds a ListView from it. A tap opens
 * PromotionActivity for the entry at that position.
 */
package parking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.baf.com.quavirio.control.PromotionActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The park tab while parks run activities: the activities (the "array" argument, as the rotation
 * chart answer gave them) by title; a tap opens the activity's page.
 */
public class ParkArrayFragment extends Fragment {

    public JSONArray activities = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the argument, or when it is not valid JSON, activities stays the empty array and
        // the list shows no rows.
        if (getArguments() != null && getArguments().getString("array") != null) {
            try {
                activities = new JSONArray(getArguments().getString("array"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        List<String> titles = new ArrayList<>();
        // Titles are added in array order, so a list position is also the index of its activity in
        // the click handler below.
        for (int i = 0; i < activities.length(); i++) {
            titles.add(activities.optJSONObject(i).optString("title"));
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        // The activity's detail_url travels as the "address" extra and its title as "title".
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(getContext(), PromotionActivity.class)
                .putExtra("address", activities.optJSONObject(position).optString("detail_url"))
                .putExtra("title", activities.optJSONObject(position).optString("title"))));
        return list;
    }
}
