/*
 * Shows up to four radio-style tabs, one per scene option, each with an optional remote icon, and
 * reports the chosen option to a listener. Callers pass the options to setList, which relabels,
 * tags and styles the tabs, and may then call setIndex to check one. Checking a tab, by touch or
 * through setIndex, runs the group listener. The listener first shrinks every tab back to 40dp
 * through setTabHeights, then grows the checked tab to 50dp and hands its option to buttonHandler.
 * The tag that setList stores on each tab is the index into items that the listener reads back.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import app.config.AppConfig;
import app.baf.com.quavirio.R;
import app.model2.SceneOption;
import app.ui.segment.OnItemClickListener;
import app.util.ImageLoader2;

import java.util.ArrayList;

public class MainOrderButtonView extends RelativeLayout {
    /**
     * Only one of the four tabs can be checked at a time, and a change of the checked tab drives
     * every selection callback.
     */
    public RadioGroup tabGroup;
    public RadioButton tabButton1;
    public RadioButton tabButton2;
    public RadioButton tabButton3;
    public RadioButton tabButton4;


    /**
     * Icon containers are hidden at the start of every setList and shown again only when the
     * matching option has a non-empty picture path.
     */
    public RelativeLayout iconLayout1,iconLayout2,iconLayout3,iconLayout4;
    public ImageView iconImage1,iconImage2,iconImage3,iconImage4;

    /**
     * Holds the options last passed to setList. The check listener reads this list, so setList
     * must run before a tab is checked while a handler is set.
     */
    public ArrayList<SceneOption> items;
    /**
     * Receives the selected option on every check change; while it is null, a check change only
     * resizes the tabs.
     */
    public OnItemClickListener buttonHandler;


    public MainOrderButtonView(Context context) {
        super(context);
        // Inflating with attachToRoot true makes this view the parent, so the findViewById calls
        // in initViews can find the children; inflation must come before initViews.
        LayoutInflater.from(context).inflate(R.layout.layout_main_button,this,true);
        initViews();
    }

    public MainOrderButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_main_button,this,true);
        initViews();
    }

    /**
     * Static entry point that the anonymous listener uses to reset all tab heights.
     */
    public static void refreshTabHeights(MainOrderButtonView mainOrderButtonView) {
        mainOrderButtonView.setTabHeights();
    }

    /**
     * Sets all four tabs, visible or not, to 40dp. applyDimension multiplies dp by the display
     * density and the cast truncates, so 40dp becomes 60px at density 1.5 and 80px at density 2.0.
     */
    public final void setTabHeights() {
        // The cast requires each tab to sit directly in the RadioGroup, so that its params are
        // RadioGroup.LayoutParams.
        RadioGroup.LayoutParams lp1 = (RadioGroup.LayoutParams) tabButton1.getLayoutParams();
        lp1.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        tabButton1.setLayoutParams(lp1);
        RadioGroup.LayoutParams lp2 = (RadioGroup.LayoutParams) tabButton2.getLayoutParams();
        lp2.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        tabButton2.setLayoutParams(lp2);
        RadioGroup.LayoutParams lp3 = (RadioGroup.LayoutParams) tabButton3.getLayoutParams();
        lp3.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        tabButton3.setLayoutParams(lp3);
        RadioGroup.LayoutParams lp4 = (RadioGroup.LayoutParams) tabButton4.getLayoutParams();
        lp4.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        tabButton4.setLayoutParams(lp4);
    }


    public final void initViews() {
        tabGroup = (RadioGroup) findViewById(R.id.tabGroup);
        tabButton1 = (RadioButton) findViewById(R.id.tabButton1);
        tabButton2 = (RadioButton) findViewById(R.id.tabButton2);
        tabButton3 = (RadioButton) findViewById(R.id.tabButton3);
        tabButton4 = (RadioButton) findViewById(R.id.tabButton4);

        iconLayout1 = (RelativeLayout) findViewById(R.id.iconLayout1);
        iconLayout2 = (RelativeLayout) findViewById(R.id.iconLayout2);
        iconLayout3 = (RelativeLayout) findViewById(R.id.iconLayout3);
        iconLayout4 = (RelativeLayout) findViewById(R.id.iconLayout4);

        iconImage1 = (ImageView) findViewById(R.id.iconImage1);
        iconImage2 = (ImageView) findViewById(R.id.iconImage2);
        iconImage3 = (ImageView) findViewById(R.id.iconImage3);
        iconImage4 = (ImageView) findViewById(R.id.iconImage4);

        // RadioGroup calls this only when the checked id changes, so checking the tab that is
        // already checked neither resizes it nor notifies the handler.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Clearing any earlier enlargement first keeps exactly one tab at 50dp.
                refreshTabHeights(MainOrderButtonView.this);

                if (checkedId == tabButton1.getId()) {
                    RadioGroup.LayoutParams lp1 = (RadioGroup.LayoutParams) tabButton1.getLayoutParams();
                    // 50dp, against 40dp for the others, marks the checked tab: at density 2.0
                    // that is 100px against 80px.
                    lp1.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                    tabButton1.setLayoutParams(lp1);
                    if (buttonHandler != null) {
                        // An empty list skips the callback, because there is no option to report.
                        if (items.size() > 0) {
                            // The tag is the boxed index set in setList. Unboxing it picks the
                            // option, so tabButton1, tagged 0, reports items.get(0).
                            Integer position = (Integer) tabButton1.getTag();
                            buttonHandler.onItemClick(items.get(position));
                        }
                    }
                } else if (checkedId == tabButton2.getId()) {
                    // The branches for tabs two to four repeat the first one. A tab's place in the
                    // group matches its list index because setList tags tab n with n-1.
                    RadioGroup.LayoutParams lp1 = (RadioGroup.LayoutParams) tabButton2.getLayoutParams();
                    lp1.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                    tabButton2.setLayoutParams(lp1);
                    if (buttonHandler != null) {
                        if (items.size() > 0) {
                            Integer position = (Integer) tabButton2.getTag();
                            buttonHandler.onItemClick(items.get(position));
                        }
                    }
                } else if (checkedId == tabButton3.getId()) {
                    RadioGroup.LayoutParams lp1 = (RadioGroup.LayoutParams) tabButton3.getLayoutParams();
                    lp1.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                    tabButton3.setLayoutParams(lp1);
                    if (buttonHandler != null) {
                        if (items.size() > 0) {
                            Integer position = (Integer) tabButton3.getTag();
                            buttonHandler.onItemClick(items.get(position));
                        }
                    }
                } else if (checkedId == tabButton4.getId()) {
                    RadioGroup.LayoutParams lp1 = (RadioGroup.LayoutParams) tabButton4.getLayoutParams();
                    lp1.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                    tabButton4.setLayoutParams(lp1);
                    if (buttonHandler != null) {
                        if (items.size() > 0) {
                            Integer position = (Integer) tabButton4.getTag();
                            buttonHandler.onItemClick(items.get(position));
                        }
                    }
                }
            }
        });
    }

    public void setButtonHandler(OnItemClickListener buttonHandler) {
        this.buttonHandler = buttonHandler;
    }


    /**
     * Maps index 0 to 3 onto the four tabs; any other value leaves the selection unchanged.
     * Checking a tab here goes through the same listener, so the handler is notified as if the
     * user had tapped it, unless that tab was already checked.
     */
    public void setIndex(int index){
        if(index == 0){
            tabButton1.setChecked(true);
        }else if(index == 1){
            tabButton2.setChecked(true);
        }else if(index == 2){
            tabButton3.setChecked(true);
        }else if(index == 3){
            tabButton4.setChecked(true);
        }
    }

    /**
     * Stores the list and rebuilds the tabs from it. Everything is hidden first, so a shorter list
     * does not leave tabs or icons from an earlier, longer list on screen. Sizes 1 to 4 show that
     * many tabs in order; a list of 0 items or more than 4 shows none.
     */
    public void setList(ArrayList<SceneOption> items){
        this.items = items;
        tabButton1.setVisibility(GONE);
        tabButton2.setVisibility(GONE);
        tabButton3.setVisibility(GONE);
        tabButton4.setVisibility(GONE);


        iconLayout1.setVisibility(GONE);
        iconLayout2.setVisibility(GONE);
        iconLayout3.setVisibility(GONE);
        iconLayout4.setVisibility(GONE);

        // A single tab uses only the left-edge background.
        if(items.size() == 1){
            tabButton1.setText(items.get(0).title);
            tabButton1.setVisibility(VISIBLE);
            // Each tab's tag is its list index, which the check listener relies on.
            tabButton1.setTag(0);
            tabButton1.setBackgroundResource(R.drawable.left_button_checked);

            // picture must not be null here. An empty path keeps the icon hidden; otherwise the
            // image is loaded from AppConfig.baseUrl with the path appended.
            if(items.get(0).picture.isEmpty()){
                iconLayout1.setVisibility(GONE);
            }else{
                iconLayout1.setVisibility(VISIBLE);
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + items.get(0).picture, iconImage1);
            }
        }else if(items.size() == 2){
            tabButton1.setText(items.get(0).title);
            tabButton2.setText(items.get(1).title);
            tabButton1.setVisibility(VISIBLE);
            tabButton2.setVisibility(VISIBLE);

            tabButton1.setTag(0);
            tabButton2.setTag(1);

            // Two items use the left and right edge backgrounds. Three items add a center piece,
            // and four use left, center, center, right.
            tabButton1.setBackgroundResource(R.drawable.left_button_checked);
            tabButton2.setBackgroundResource(R.drawable.right_button_checked);

            if(items.get(0).picture.isEmpty()){
                iconLayout1.setVisibility(GONE);
            }else{
                iconLayout1.setVisibility(VISIBLE);
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + items.get(0).picture, iconImage1);
            }

            if(items.get(1).picture.isEmpty()){
                iconLayout2.setVisibility(GONE);
            }else{
                iconLayout2.setVisibility(VISIBLE);
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + items.get(1).picture, iconImage2);
            }

        }else if(items.size() == 3){
            tabButton1.setText(items.get(0).title);
            tabButton2.setText(items.get(1).title);
            tabButton3.setText(items.get(2).title);
            tabButton1.setVisibility(VISIBLE);
            tabButton2.setVisibility(VISIBLE);
            tabButton3.setVisibility(VISIBLE);

            tabButton1.setTag(0);
            tabButton2.setTag(1);
            tabButton3.setTag(2);

            tabButton1.setBackgroundResource(R.drawable.left_button_checked);
            tabButton2.setBackgroundResource(R.drawable.center_button_checked);
            tabButton3.setBackgroundResource(R.drawable.right_button_checked);

            if(items.get(0).picture.isEmpty()){
                iconLayout1.setVisibility(GONE);
            }else{
                iconLayout1.setVisibility(VISIBLE);
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + items.get(0).picture, iconImage1);
            }

            if(items.get(1).picture.isEmpty()){
                iconLayout2.setVisibility(GONE);
            }else{
                iconLayout2.setVisibility(VISIBLE);
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + items.get(1).picture, iconImage2);
            }

            if(items.get(2).picture.isEmpty()){
                iconLayout3.setVisibility(GONE);
            }else{
                iconLayout3.setVisibility(VISIBLE);
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + items.get(2).picture, iconImage3);
            }
        }else if(items.size() == 4){
            tabButton1.setText(items.get(0).title);
            tabButton2.setText(items.get(1).title);
            tabButton3.setText(items.get(2).title);
            tabButton4.setText(items.get(3).title);
            tabButton1.setVisibility(VISIBLE);
            tabButton2.setVisibility(VISIBLE);
            tabButton3.setVisibility(VISIBLE);
            tabButton4.setVisibility(VISIBLE);

            tabButton1.setTag(0);
            tabButton2.setTag(1);
            tabButton3.setTag(2);
            tabButton4.setTag(3);

            tabButton1.setBackgroundResource(R.drawable.left_button_checked);
            tabButton2.setBackgroundResource(R.drawable.center_button_checked);
            tabButton3.setBackgroundResource(R.drawable.center_button_checked);
            tabButton4.setBackgroundResource(R.drawable.right_button_checked);

            if(items.get(0).picture.isEmpty()){
                iconLayout1.setVisibility(GONE);
            }else{
                iconLayout1.setVisibility(VISIBLE);
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + items.get(0).picture, iconImage1);
            }

            if(items.get(1).picture.isEmpty()){
                iconLayout2.setVisibility(GONE);
            }else{
                iconLayout2.setVisibility(VISIBLE);
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + items.get(1).picture, iconImage2);
            }

            if(items.get(2).picture.isEmpty()){
                iconLayout3.setVisibility(GONE);
            }else{
                iconLayout3.setVisibility(VISIBLE);
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + items.get(2).picture, iconImage3);
            }


            if(items.get(3).picture.isEmpty()){
                iconLayout4.setVisibility(GONE);
            }else{
                iconLayout4.setVisibility(VISIBLE);
                ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + items.get(3).picture, iconImage4);
            }

        }else{
            tabButton1.setVisibility(GONE);
            tabButton2.setVisibility(GONE);
            tabButton3.setVisibility(GONE);
            tabButton4.setVisibility(GONE);
        }

    }
}
