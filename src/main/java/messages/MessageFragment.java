/*
 * Lists news items of one type and opens the tapped item in a web screen. The type comes from the
 * fragment arguments set by newInstance. onCreateView fires the request, and onResult builds the
 * adapter from a fresh NewsResponse. That same NewsResponse is what onItemClick indexes, so taps
 * and rows stay in step.
 */
package messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.baf.com.quavirio.FourthVersion.webview2.MessageWebActivity;
import app.baf.com.quavirio.R;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.news.adapter.NewsListAdapter;
import app.news.model.NewsResponse;
import app.util.UserPrefs;

import org.json.JSONObject;

/**
 * 消息列表：公告（默认）或通知，点开一条在网页中查看。
 */
public class MessageFragment extends Fragment implements ApiCallback, AdapterView.OnItemClickListener {

    /**
     * These are the values sent as the request's "type" parameter.
     */
    public static final String TYPE_AFFICHE = "affiche";
    public static final String TYPE_NOTIFY = "notify";

    public ListView listView;
    /**
     * Starts empty so the field is never null before the first response arrives.
     */
    public NewsResponse newsResponse = new NewsResponse();

    public static MessageFragment newInstance(String type) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public String getType() {
        // With no arguments or no "type" key, as with a plain constructor, the fragment falls back
        // to announcements.
        return getArguments() == null ? TYPE_AFFICHE : getArguments().getString("type", TYPE_AFFICHE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        listView = view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        // The request is sent on every view creation, so returning to the fragment reloads the
        // list.
        requestList();
        return view;
    }

    public final void requestList() {
        // The 1 is the request code that onResult checks; the user is named by the saved phone
        // number.
        JsonParams params = new JsonParams(1, "api/activity/news_list");
        params.putString("phone", UserPrefs.getInstance().getCtel(getContext()));
        params.putString("type", getType());
        ApiClient.getInstance().executeJson(params, this);
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // Needs HTTP 200 and request code 1, and the fragment must still be attached, since a
        // detached fragment has no context for the adapter.
        if (statusCode == 200 && code == 1 && getContext() != null) {
            newsResponse = new NewsResponse();
            newsResponse.parseJson(data);
            listView.setAdapter(new NewsListAdapter(getContext(), newsResponse.items));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the items of the most recent response, which are the same items the
        // adapter was given.
        NewsResponse.NewsItem item = newsResponse.items.get(position);
        Intent intent = new Intent(getContext(), MessageWebActivity.class);
        // The web screen reads the item's url under "address" and its title under "title".
        intent.putExtra("address", item.url);
        intent.putExtra("title", item.title);
        startActivity(intent);
    }
}
