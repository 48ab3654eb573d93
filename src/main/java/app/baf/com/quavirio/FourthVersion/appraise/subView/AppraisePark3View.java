/*
 * Shows the staff rating section: a star rating and a three-row horizontal staggered grid of tags.
 * It reports the score and a comma-joined string of selected tag texts to a StaffChangeListener.
 * tags stays null until setList, so setList must run before any tag tap or setCheckAppraise call.
 * setCheckAppraise fills the stars and the marked tags from the stored review's parkStaffScore and
 * parkTagTab, then detaches the adapter callback.
 */
package app.baf.com.quavirio.FourthVersion.appraise.subView;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;
import app.ui.adapter.TagAdapter;
import app.model2.DayPriceItem;
import app.util.ValueCallback;
import app.evaluation.model.ServiceEvaluation;

import com.kaelli.niceratingbar.NiceRatingBar;
import com.kaelli.niceratingbar.RatingStatus;

import ext.rating.listener.RatingListener;

import java.util.ArrayList;

public class AppraisePark3View extends LinearLayout implements ValueCallback {

    public RecyclerView tagList;
    public NiceRatingBar ratingBar;
    public TagAdapter tagAdapter;
    public ArrayList<DayPriceItem> tags;

    public StaffChangeListener listener;

    public AppraisePark3View(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_appraise_park3,this,true);
        initViews();
    }

    public AppraisePark3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_appraise_park3,this,true);
        initViews();
    }

    public final void initViews(){
        tagList = (RecyclerView) findViewById(R.id.tag_list);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.HORIZONTAL);
        tagList.setLayoutManager(layoutManager);

        ratingBar = (NiceRatingBar) findViewById(R.id.rating_bar);
        ratingBar.setOnRatingChangedListener(new RatingListener() {
            @Override
            public void onRatingChange(float v) {
                if(listener != null){
                    // Fractional ratings are truncated, so 4.5 becomes 4.
                    listener.onScoreChanged((int)v);
                }
            }
        });
    }

    @Override
    public void onValue(int i, Object value) {
        DayPriceItem item = (DayPriceItem)value;
        item.flag = !item.flag;
        tagAdapter.notifyDataSetChanged();

        StringBuffer tagsText = new StringBuffer();
        for(int j = 0;j<tags.size();j++){
            if(tags.get(j).flag){
                tagsText.append(tags.get(j).price);
                tagsText.append(",");
            }
        }
        if(tagsText.length() > 0){
            tagsText.delete(tagsText.length() - 1,tagsText.length());
        }
        if(listener != null){
            listener.onTagsChanged(tagsText.toString());
        }
    }

    //回调事件================================================
    public interface StaffChangeListener{
        void onTagsChanged(String newValue);
        void onScoreChanged(int newValue);
    }

    public void setAppraisePark3Handler(StaffChangeListener handler){
        listener = handler;
    }


    public void setCheckAppraise(ServiceEvaluation info){
        ratingBar.setRatingStatus(RatingStatus.Disable);
        // Needs parkStaffScore to be numeric text; Float.valueOf throws otherwise.
        ratingBar.setRating(Float.valueOf(info.parkStaffScore));
        // Matches by tag text. Stored tags not present in the list are ignored, and no flag is
        // cleared.
        for(int i = 0;i<tags.size();i++){
            for(int j =0;j<info.parkTagTab.size();j++){
                if(tags.get(i).price.equals(info.parkTagTab.get(j))){
                    tags.get(i).flag = true;
                }
            }
        }

        tagAdapter.notifyDataSetChanged();
        tagAdapter.setListener(null);
    }

    /**
     * Keeps the caller's list object, so flag toggles here are seen by the activity as well.
     */
    public void setList(ArrayList<DayPriceItem> tagItems){
        tags = tagItems;
        tagAdapter = new TagAdapter(tagItems);
        tagList.setAdapter(tagAdapter);
        tagAdapter.setListener(this);
    }
}
