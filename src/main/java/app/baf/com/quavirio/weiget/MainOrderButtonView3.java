/*
 * Shows up to six scene options as a row of MainOrderTitleView tabs, each with a title, an
 * optional icon, an indicator line and a detail text, and reports the selected option to
 * buttonHandler. setList binds the titles, icons and indicator drawables, then selects the first
 * option. Every selection passes through resetTitles, which restores all tabs to their unselected
 * look, and then setCheck, which highlights the chosen tab and notifies the handler. Options past
 * the sixth are never shown.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.config.AppConfig;
import app.baf.com.quavirio.R;
import app.model2.SceneOption;
import app.ui.segment.OnItemClickListener;
import app.util.ImageLoader2;

import java.util.ArrayList;

 public class MainOrderButtonView3 extends RelativeLayout implements View.OnClickListener{


    public MainOrderTitleView titleView1;
    public MainOrderTitleView titleView2;
    public MainOrderTitleView titleView3;
    public MainOrderTitleView titleView4;
    public MainOrderTitleView titleView5;
    public MainOrderTitleView titleView6;

     /**
      * Tabs are kept in display order, so index i here pairs with items.get(i).
      */
     public ArrayList<MainOrderTitleView> titleViews = new ArrayList<>();
     public ArrayList<SceneOption> items;
    public OnItemClickListener buttonHandler;


    public MainOrderButtonView3(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_main_button3,this,true);
        initViews();
    }

    public MainOrderButtonView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_main_button3,this,true);
        initViews();
    }

    /**
     * position must be the index of a shown tab. The highlight shows the indicator, replaces the
     * border drawable with a solid color, turns on fake bold and appends a fixed suffix to the
     * title; resetTitles later restores the plain title.
     */
    private void setCheck(int position){
        resetTitles();

        if(items.size() > 0){
            titleViews.get(position).indicatorView.setVisibility(VISIBLE);
            titleViews.get(position).titleText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.order_blue));
            titleViews.get(position).titleText.getPaint().setFakeBoldText(true);
            titleViews.get(position).titleText.setText(items.get(position).title + "停车");

            // Hides the detail text of the selected tab and of the tab to its left; the first tab
            // has no left neighbour. With three options, selecting index 2 hides the detail text
            // on tabs 1 and 2.
            if(position == 0){
                titleViews.get(0).detailText.setVisibility(INVISIBLE);
            }else{
                titleViews.get(position).detailText.setVisibility(INVISIBLE);
                titleViews.get(position-1).detailText.setVisibility(INVISIBLE);
            }
            if(buttonHandler != null){
                buttonHandler.onItemClick(items.get(position));
            }
        }else{
            // With no options, the first tab gets a fixed title and the selected look. The handler
            // is not called, since there is no option to report.
            titleViews.get(0).indicatorView.setVisibility(VISIBLE);
            titleViews.get(0).titleText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.order_blue));
            titleViews.get(0).titleText.getPaint().setFakeBoldText(true);
            titleViews.get(0).titleText.setText("机场停车");

        }

    }

    /**
     * Hides all six tabs and shows their detail text. It then shows the first min(size, 6) tabs
     * again, each with its indicator hidden, its plain title, no bold and roundLayout hidden.
     */
    public final void resetTitles(){
        for(int i=0;i<6;i++){
            titleViews.get(i).setVisibility(GONE);
            titleViews.get(i).detailText.setVisibility(VISIBLE);
        }

        for(int i=0;i<items.size();i++){
            if(i < 6){
                titleViews.get(i).setVisibility(VISIBLE);
                titleViews.get(i).indicatorView.setVisibility(GONE);

                // The border depends on the tab's place among the shown tabs. With 8 options,
                // min(8, 6) - 1 = 5, so tab 0 is left, tab 5 is right and tabs 1 to 4 are center.
                // A single option takes the left branch.
                if(i == 0){
                    titleViews.get(i).titleText.setBackgroundResource(R.drawable.left_text_border_checked);
                }else if(i == Math.min(items.size(), 6) -1){
                    titleViews.get(i).titleText.setBackgroundResource(R.drawable.right_text_border_checked);
                }else {
                    titleViews.get(i).titleText.setBackgroundResource(R.drawable.center_text_border_checked);
                }

                titleViews.get(i).titleText.setText(items.get(i).title);

                titleViews.get(i).titleText.getPaint().setFakeBoldText(false);

                titleViews.get(i).roundLayout.setVisibility(GONE);
            }
        }

        // only the first six titles exist; an empty list has no last title
        int lastIndex = Math.min(items.size(), 6) - 1;
        if(lastIndex >= 0){
            titleViews.get(lastIndex).detailText.setVisibility(INVISIBLE);
        }

    }


    /**
     * The tabs are looked up after the constructor has inflated the layout. The list is cleared
     * first so that it holds exactly these six, in order.
     */
    public final void initViews() {
        titleView1 = (MainOrderTitleView) findViewById(R.id.titleView1);
        titleView2 = (MainOrderTitleView) findViewById(R.id.titleView2);
        titleView3 = (MainOrderTitleView) findViewById(R.id.titleView3);
        titleView4 = (MainOrderTitleView) findViewById(R.id.titleView4);
        titleView5 = (MainOrderTitleView) findViewById(R.id.titleView5);
        titleView6 = (MainOrderTitleView) findViewById(R.id.titleView6);

        titleView1.setOnClickListener(this);
        titleView2.setOnClickListener(this);
        titleView3.setOnClickListener(this);
        titleView4.setOnClickListener(this);
        titleView5.setOnClickListener(this);
        titleView6.setOnClickListener(this);

        titleViews.clear();
        titleViews.add(titleView1);
        titleViews.add(titleView2);
        titleViews.add(titleView3);
        titleViews.add(titleView4);
        titleViews.add(titleView5);
        titleViews.add(titleView6);
    }


    /**
     * Maps each tab's view id to its index, 0 to 5. Tapping a tab that is already selected selects
     * it again and calls the handler again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titleView1:{
                resetTitles();
                setCheck(0);
                break;
            }
            case R.id.titleView2:{
                resetTitles();
                setCheck(1);
                break;
            }
            case R.id.titleView3:{
                resetTitles();
                setCheck(2);
                break;
            }
            case R.id.titleView4:{
                resetTitles();
                setCheck(3);
                break;
            }
            case R.id.titleView5:{
                resetTitles();
                setCheck(4);
                break;
            }
            case R.id.titleView6:{
                resetTitles();
                setCheck(5);
                break;
            }
        }
    }

    public void setButtonHandler(OnItemClickListener buttonHandler) {
        this.buttonHandler = buttonHandler;
    }

    /**
     * Rebinds the tabs to a new list and selects the first option, which calls the handler with
     * items.get(0) when the list is not empty. items must not be null, and neither may the picture
     * of any shown option.
     */
    public void setList(ArrayList<SceneOption> items){

        this.items = items;

        for(int i=0;i<6;i++){
            titleViews.get(i).setVisibility(GONE);
        }

        for(int i=0;i<items.size();i++){
            if(i < 6){
                titleViews.get(i).setVisibility(VISIBLE);
                titleViews.get(i).titleText.setText(items.get(i).title);
                // An empty picture hides the icon; otherwise the icon is loaded from
                // AppConfig.baseUrl plus the path.
                if(items.get(i).picture.isEmpty()){
                    titleViews.get(i).iconView.setVisibility(GONE);
                }else {
                    titleViews.get(i).iconView.setVisibility(VISIBLE);
                    ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + items.get(i).picture, titleViews.get(i).iconView);
                }
                // Indicator drawables follow the same first, last and middle split as the title
                // borders, and the last shown tab also hides its detail text.
                if(i == 0){
                    titleViews.get(i).indicatorView.setBackgroundResource(R.drawable.lline);
                }else if(i == Math.min(items.size(), 6) -1){
                    titleViews.get(i).indicatorView.setBackgroundResource(R.drawable.rline);

                    titleViews.get(i).detailText.setVisibility(INVISIBLE);
                }else {
                    titleViews.get(i).indicatorView.setBackgroundResource(R.drawable.cline);
                }
            }
        }

        setCheck(0);


    }


}
