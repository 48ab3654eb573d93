/*
 * Handles the park search clear button. It empties the keyword field and detaches the results
 * adapter; onClick does not read index.
 */
package p3;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.parkList3.ParkSearchActivity;

/**
 * 车场搜索的清空按钮（16）：清掉关键字和搜到的结果。
 */
public class ClearClickListener implements View.OnClickListener {

    public final ParkSearchActivity activity;
    public final int index;

    public ClearClickListener(ParkSearchActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
        // With the adapter set to null the rows disappear, so a new adapter must be set to show
        // results again.
        activity.resultList.setAdapter(null);
    }
}
