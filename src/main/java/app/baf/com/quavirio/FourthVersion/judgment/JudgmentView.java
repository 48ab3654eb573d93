/*
 * Provides one rating panel with a star bar, a wrapping list of selectable tags and a comment box
 * with a character counter. setJson builds an editable panel from a tag configuration holding
 * STAR_THREE and STAR_FIVE title arrays, and setNoActionJson builds a disabled one from a saved
 * review. Changing the rating reports old and new scores to scoreHandler and rebuilds the tag list
 * from the array that fits the new score. Tag taps come back through onItemClick, which toggles
 * the tag's isCheck flag and recomputes hasSelection. The owning activity reads score,
 * hasSelection, tagArray and commentEdit directly to submit.
 */
package app.baf.com.quavirio.FourthVersion.judgment;

import a5.JsonItemAdapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.EditTextWithScrollView;
import app.util.DateUtils;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.kaelli.niceratingbar.RatingStatus;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import v2.ScoreHandler;

public class JudgmentView extends RelativeLayout implements ItemSelectListener {

    public NiceRatingBar ratingBar;
    /**
     * True when at least one entry in tagArray has isCheck set; cleared whenever the tag list is
     * rebuilt.
     */
    public boolean hasSelection;
    public TextView numberView, titleView, timeView;
    public EditTextWithScrollView commentEdit;
    public JsonItemAdapter tagAdapter;
    /**
     * Entries are {"title", "isCheck"} objects; the adapter shows this array, and onItemClick and
     * the activity read and change it in place.
     */
    public JSONArray tagArray;
    /**
     * Stars chosen or loaded; 0 until the user rates or setNoActionJson loads a saved score, and
     * it decides which tag array is shown.
     */
    public float score;
    public LinearLayout secondaryLayout;
    public RecyclerView tagList;
    public RelativeLayout editLayout;
    public ScoreHandler scoreHandler;
    /**
     * 1 parking service, 2 pick-up service, 3 overall; it sets the title and which order time is
     * shown.
     */
    public int mode;
    /**
     * tagConfig holds the STAR_THREE and STAR_FIVE title arrays and is needed by the rating
     * listener to rebuild the list.
     */
    public JSONObject tagConfig, orderDetail;

    public JudgmentView(Context context) {
        super(context);
        score = 0;
        hasSelection = false;
        // Attaches the inflated layout to this view, so initViews can find its children; the
        // inflate call must come before initViews.
        LayoutInflater.from(context).inflate(R.layout.judgment_view, this, true);
        initViews();
    }
    public JudgmentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        score = 0;
        hasSelection = false;
        LayoutInflater.from(context).inflate(R.layout.judgment_view, this, true);
        initViews();
    }

    // 初始化子View
    public final void initViews() {
        titleView = findViewById(R.id.tvTitle);
        timeView = findViewById(R.id.tvTime);
        ratingBar = findViewById(R.id.ratingBar);
        secondaryLayout = findViewById(R.id.viewTwo);
        tagList = findViewById(R.id.recyclerView);
        commentEdit = findViewById(R.id.etText);
        numberView = findViewById(R.id.tvNumber);
        editLayout = findViewById(R.id.viewEdit);
        // This manager is replaced two lines later, and only the flexbox manager stays in effect.
        tagList.setLayoutManager(new LinearLayoutManager(getContext()));
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext(), 1);
        // The later setFlexDirection(0) overrides the direction passed to the constructor. Row
        // direction (0) with wrapping (1) lays tags out left to right and wraps them onto new
        // lines.
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setFlexWrap(1);
        tagList.setLayoutManager(flexboxLayoutManager);
        ratingBar.setRating(score);
        // Each user rating change swaps in a fresh tag list; it needs setJson to have run first,
        // because tagConfig and tagArray are read here.
        ratingBar.setOnRatingChangedListener(ratingCount -> {
            float oldScore = score;
            score = ratingCount;
            // Reported before the list is rebuilt, so the activity's submit gate sees the new
            // score at once.
            scoreHandler.changed(oldScore, score);
            // The rebuilt list has nothing checked, so any earlier tag choice is lost when the
            // rating changes.
            hasSelection = false;
            // A rating of 2 or less uses STAR_THREE, and 3 or more uses STAR_FIVE. For example,
            // moving from 2 to 3 stars switches lists.
            if (score <= 2){
                // Clears flags on the outgoing list before it is replaced.
                for (int n = 0; n < tagArray.length(); n++) {
                    JSONObject object = tagArray.optJSONObject(n);
                    if (object.optBoolean("isCheck")) {
                        try {
                            object.put("isCheck", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A new array and adapter are made rather than editing the old one; the listener
                // must be re-attached so taps still reach onItemClick.
                tagArray = new JSONArray();
                tagAdapter = new JsonItemAdapter(tagArray, 27);
                tagAdapter.onItemSelectListener = JudgmentView.this;
                for (int i = 0; i < tagConfig.optJSONArray("STAR_THREE").length();i ++){
                    JSONObject object = new JSONObject();
                    try {
                        object.put("title", tagConfig.optJSONArray("STAR_THREE").optString(i));
                        object.put("isCheck", false);
                        tagArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                tagList.setAdapter(tagAdapter);
            }else {
                // Same rebuild as above, but from STAR_FIVE.
                for (int n = 0; n < tagArray.length(); n++) {
                    JSONObject object = tagArray.optJSONObject(n);
                    if (object.optBoolean("isCheck")) {
                        try {
                            object.put("isCheck", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                tagArray = new JSONArray();
                tagAdapter = new JsonItemAdapter(tagArray, 27);
                tagAdapter.onItemSelectListener = JudgmentView.this;
                for (int i = 0; i < tagConfig.optJSONArray("STAR_FIVE").length();i ++){
                    JSONObject object = new JSONObject();
                    try {
                        object.put("title", tagConfig.optJSONArray("STAR_FIVE").optString(i));
                        object.put("isCheck", false);
                        tagArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                tagList.setAdapter(tagAdapter);
            }
        });
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                 // Shows the current length of the comment; typing "hello" shows 5.
                 numberView.setText(charSequence.toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    public final void onItemClick(int i, Object data) {
        // Flips the tapped tag's flag in place, so the next tap on it undoes the choice.
        JSONObject object = tagArray.optJSONObject(i);
        if (object.optBoolean("isCheck")){
            try {
                tagArray.optJSONObject(i).put("isCheck",false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            try {
                tagArray.optJSONObject(i).put("isCheck",true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Rescans the whole list instead of tracking a count. For example, unchecking the only
        // checked tag leaves hasSelection false.
        hasSelection = false;
        for (int n = 0; n < tagArray.length(); n++) {
            JSONObject o = tagArray.optJSONObject(n);
            if (o.optBoolean("isCheck")) {
                hasSelection = true;
                break;
            }
        }
        // Redraws the list so the changed check states show.
        tagAdapter.notifyChanged();
    }

    /**
     * Prepares an editable panel. The activity calls it once per panel when the tag lists arrive,
     * before the user can rate.
     */
    public void setJson(JSONObject object, JSONObject order, int type){
        tagConfig = object;
        orderDetail = order;
        mode = type;
        tagArray = new JSONArray();
        tagAdapter = new JsonItemAdapter(tagArray, 27);
        tagAdapter.onItemSelectListener = this;
        if (type == 1){
            titleView.setText("泊车服务");
            timeView.setVisibility(VISIBLE);
            // Parking panels show the order's entry time and pick-up panels its exit time,
            // formatted as month-day hour:minute.
            timeView.setText("进场时间：" + DateUtils.formatTime(order.optString("actual_park_time"),"MM-dd HH:mm"));
        }
        if (type == 2){
            titleView.setText("取车服务");
            timeView.setVisibility(VISIBLE);
            timeView.setText("离场时间：" + DateUtils.formatTime(order.optString("actual_pick_time"),"MM-dd HH:mm"));
        }
        if (type == 3){
            titleView.setText("车场满意度");
            timeView.setVisibility(GONE);
        }
        // Picks the list by the current score; at the initial 0 that is STAR_THREE, matching the
        // rating listener's rule for 2 or fewer stars.
        if (score <= 2){
            for (int i = 0; i < object.optJSONArray("STAR_THREE").length();i ++){
                JSONObject o = new JSONObject();
                try {
                    o.put("title", object.optJSONArray("STAR_THREE").optString(i));
                    o.put("isCheck", false);
                    tagArray.put(o);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            tagList.setAdapter(tagAdapter);
        }else {
            for (int i = 0; i < object.optJSONArray("STAR_FIVE").length();i ++){
                JSONObject o = new JSONObject();
                try {
                    o.put("title", object.optJSONArray("STAR_FIVE").optString(i));
                    o.put("isCheck", false);
                    tagArray.put(o);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            tagList.setAdapter(tagAdapter);
        }
    }
    /**
     * Must be set before the rating bar can fire, since the listener calls it with no null check.
     */
    public void setJudgmentViewScoreHandler(ScoreHandler handler){
        scoreHandler = handler;
    }

    /**
     * Builds a read-only panel from a saved review: the stored score picks the tag array, saved
     * tag titles are pre-checked and the comment is shown disabled.
     */
    public void setNoActionJson(JSONObject comment, JSONObject order, JSONObject tag,  int type){
        orderDetail = order;
        mode = type;
        tagArray = new JSONArray();
        // No item-select listener is attached to this adapter.
        tagAdapter = new JsonItemAdapter(tagArray, 27);
        // Same key-to-type pairing as the activity's setJson calls: par_tag for type 1, pic_tag
        // for type 2 and park_tag for type 3.
        JSONObject parkConfig = tag.optJSONObject("par_tag"); //泊车
        JSONObject pickConfig = tag.optJSONObject("pic_tag"); //取车
        JSONObject overallConfig = tag.optJSONObject("park_tag"); //总
        // Saved tags arrive as comma-joined strings, as built by submitComment.
        String parTag = comment.optString("park_staff_tags");
        String picTag = comment.optString("pick_staff_tags");
        String parkTag = comment.optString("tags");
        // The rating bar is disabled for all three types, so the rating listener can't rebuild the
        // list here.
        RatingStatus ratingStatus = RatingStatus.Disable;
        if (type == 1){
            // optInt gives 0 for a missing score, which selects STAR_THREE below.
            score = comment.optInt("park_staff_score");
            titleView.setText("泊车服务");
            timeView.setVisibility(VISIBLE);
            timeView.setText("进场时间：" + DateUtils.formatTime(order.optString("actual_park_time"),"MM-dd HH:mm"));
            ratingBar.setRating(comment.optInt("park_staff_score"));
            ratingBar.setRatingStatus(ratingStatus);
            // optString turns a JSON null into the text "null", so that value is treated like an
            // empty comment and the comment area is hidden.
            if (!comment.optString("park_comment_tags").isEmpty() && !comment.optString("park_comment_tags").equals("null")){
                commentEdit.setText(comment.optString("park_comment_tags"));
                editLayout.setVisibility(VISIBLE);
            }else{
                editLayout.setVisibility(GONE);
            }
            commentEdit.setEnabled(false);
            if (score <= 2){
                for (int i = 0; i < parkConfig.optJSONArray("STAR_THREE").length();i ++){
                    JSONObject o = new JSONObject();
                    try {
                        String thisTitle = parkConfig.optJSONArray("STAR_THREE").optString(i);
                        o.put("title", thisTitle);
                        // A substring test. Saved "Fast,Polite," checks the title "Polite", and a
                        // title contained within another saved title is checked too.
                        if (parTag.contains(thisTitle)){
                            o.put("isCheck", true);
                        }else{
                            o.put("isCheck", false);
                        }
                        tagArray.put(o);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                tagList.setAdapter(tagAdapter);
            }else {
                for (int i = 0; i < parkConfig.optJSONArray("STAR_FIVE").length();i ++){
                    JSONObject o = new JSONObject();
                    try {
                        String thisTitle = parkConfig.optJSONArray("STAR_FIVE").optString(i);
                        o.put("title", thisTitle);
                        if (parTag.contains(thisTitle)){
                            o.put("isCheck", true);
                        }else{
                            o.put("isCheck", false);
                        }
                        tagArray.put(o);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                tagList.setAdapter(tagAdapter);
            }
        }
        // Same steps as type 1, using the pick_* score, comment and tag fields and the exit time.
        if (type == 2){
            score = comment.optInt("pick_staff_score");
            titleView.setText("取车服务");
            timeView.setVisibility(VISIBLE);
            timeView.setText("离场时间：" + DateUtils.formatTime(order.optString("actual_pick_time"),"MM-dd HH:mm"));
            ratingBar.setRating(comment.optInt("pick_staff_score"));
            ratingBar.setRatingStatus(ratingStatus);
            if (!comment.optString("pick_comment_tags").isEmpty() && !comment.optString("pick_comment_tags").equals("null")){
                commentEdit.setText(comment.optString("pick_comment_tags"));
                editLayout.setVisibility(VISIBLE);
            }else{
                editLayout.setVisibility(GONE);
            }
            commentEdit.setEnabled(false);
            if (score <= 2){
                for (int i = 0; i < pickConfig.optJSONArray("STAR_THREE").length();i ++){
                    JSONObject o = new JSONObject();
                    try {
                        String thisTitle = pickConfig.optJSONArray("STAR_THREE").optString(i);
                        o.put("title", thisTitle);
                        if (picTag.contains(thisTitle)){
                            o.put("isCheck", true);
                        }else{
                            o.put("isCheck", false);
                        }
                        tagArray.put(o);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                tagList.setAdapter(tagAdapter);
            }else {
                for (int i = 0; i < pickConfig.optJSONArray("STAR_FIVE").length();i ++){
                    JSONObject o = new JSONObject();
                    try {
                        String thisTitle = pickConfig.optJSONArray("STAR_FIVE").optString(i);
                        o.put("title", thisTitle);
                        if (picTag.contains(thisTitle)){
                            o.put("isCheck", true);
                        }else{
                            o.put("isCheck", false);
                        }
                        tagArray.put(o);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                tagList.setAdapter(tagAdapter);
            }
        }
        // Same steps for the overall panel, using "score", "remark" and "tags"; no time line is
        // shown.
        if (type == 3){
            score = comment.optInt("score");
            titleView.setText("车场满意度");
            timeView.setVisibility(GONE);
            ratingBar.setRating(comment.optInt("score"));
            ratingBar.setRatingStatus(ratingStatus);
            if (!comment.optString("remark").isEmpty() && !comment.optString("remark").equals("null")){
                commentEdit.setText(comment.optString("remark"));
                editLayout.setVisibility(VISIBLE);
            }else{
                editLayout.setVisibility(GONE);
            }
            commentEdit.setEnabled(false);
            if (score <= 2){
                for (int i = 0; i < overallConfig.optJSONArray("STAR_THREE").length();i ++){
                    JSONObject o = new JSONObject();
                    try {
                        String thisTitle = overallConfig.optJSONArray("STAR_THREE").optString(i);
                        o.put("title", thisTitle);
                        if (parkTag.contains(thisTitle)){
                            o.put("isCheck", true);
                        }else{
                            o.put("isCheck", false);
                        }
                        tagArray.put(o);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                tagList.setAdapter(tagAdapter);
            }else {
                for (int i = 0; i < overallConfig.optJSONArray("STAR_FIVE").length();i ++){
                    JSONObject o = new JSONObject();
                    try {
                        String thisTitle = overallConfig.optJSONArray("STAR_FIVE").optString(i);
                        o.put("title", thisTitle);
                        if (parkTag.contains(thisTitle)){
                            o.put("isCheck", true);
                        }else{
                            o.put("isCheck", false);
                        }
                        tagArray.put(o);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                tagList.setAdapter(tagAdapter);
            }
        }
    }
}
