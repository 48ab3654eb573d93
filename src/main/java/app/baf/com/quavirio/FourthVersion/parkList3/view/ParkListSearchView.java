/*
 * Search bar view. It inflates park_list_search_view, keeps the text field and the clear icon, and
 * gives each its own SearchClickListener built with this view, using 0 for the clear icon and 1
 * for the text field. setText writes a value into the text field.
 */
package app.baf.com.quavirio.FourthVersion.parkList3.view;

import a4.SearchClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

/**
 * 搜索框
 */
public class ParkListSearchView extends RelativeLayout {

    public static final int DEFAULT_OFFSET = 0;

    public TextView searchText;
    public ImageView clearIcon;

    public ParkListSearchView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_list_search_view, this, true);
        this.initViews();
    }

    public ParkListSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_list_search_view, this, true);
        this.initViews();
    }

    public final void initViews() {
        this.searchText = findViewById(R.id.editText);
        LinearLayout closeLayout = findViewById(R.id.viewClose);
        this.clearIcon = findViewById(R.id.ivClear);
        ImageView backIcon = findViewById(R.id.ivBack);

        // 清空
        this.clearIcon.setOnClickListener(new SearchClickListener(this, 0));

        // 搜索框
        this.searchText.setOnClickListener(new SearchClickListener(this, 1));
    }

    /**
     * Relies on initViews having bound searchText, which both constructors do.
     */
    public void setText(String text) {
        this.searchText.setText(text);
    }
}
