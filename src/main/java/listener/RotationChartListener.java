package listener;

import app.baf.com.quavirio.FourthVersion.home2.MainActivity;

import org.json.JSONArray;

import parktime.ParkTimeManager;

/**
 * The parks' activity chart of the five-tab screen (0): while parks run activities the park tab
 * shows them instead of the park list.
 */
public class RotationChartListener {

    public final MainActivity activity;
    public final int index;

    public RotationChartListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void onChart(JSONArray chart) {
        ParkTimeManager.getInstance().parkArray = chart != null && chart.length() > 0 ? chart : null;
    }
}
