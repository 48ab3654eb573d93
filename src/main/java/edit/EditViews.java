/*
 * Holds references to the self-park edit screen's views as plain public fields, so the activity
 * and its helpers can reach them by name. Nothing here finds or checks the views, so every field
 * is null until it is assigned.
 */
package edit;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * The views of the self-park order edit screen, found once in onCreate.
 */
public class EditViews {
    public TextView tvParkTime;
    public TextView tvPickTime;
    public TextView tvGoTerminal;
    public TextView tvPark;
    public TextView tvBackTerminal;
    public RadioGroup rgGroup;
    public RadioButton rb1;
    public RadioButton rb2;
    public RadioButton rb3;
    public RadioButton rb4;
    public RadioButton rb5;
    public View rlCoupon;
    public View rlBackTerminal;
    public ListView lvServiceList;
    public View btnSubmit;
    public TextView tvGoTerminalTitle;
    public TextView tvBackTerminalTitle;
    public TextView tvCoupon;
    public TextView tvParkDay;
    public EditText etEdit;
    public TextView tvName;
    public View viewHaveName;
    public View viewOther;
    public View viewParkTime;
    public View viewPickTime;
    /**
     * After a new park time is picked, this shows the weekday followed by /停车.
     */
    public TextView tvPark1;
    public TextView tvPick1;
}
