/*
 * Renders the park section of the review: a star rating, a remark box, a four-column grid of
 * selectable tags, a satisfaction list, and a button that dials a hotline fetched from the server
 * at construction. User changes are pushed to a ParkChangeListener as plain values: tags as a
 * comma-joined string, satisfaction as a map from row text to verdict. setList creates the
 * adapters, so it must run first. setCheckAppraise then fills the widgets from a stored review and
 * detaches the adapters' callbacks for read-only viewing.
 */
package app.baf.com.quavirio.FourthVersion.appraise.subView;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;
import app.ui.adapter.SwitchAdapter;
import app.ui.adapter.TextAdapter;
import app.model2.DayPriceItem;
import app.util.ResultListener;
import app.util.ValueCallback;
import app.util.CommonUtil;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.evaluation.model.ServiceEvaluation;

import com.flyco.roundview.RoundRelativeLayout;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.kaelli.niceratingbar.RatingStatus;

import ext.rating.listener.RatingListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AppraisePark2View extends LinearLayout implements View.OnClickListener, ValueCallback, ApiCallback, ResultListener {

    public RecyclerView satisfactionList;
    public RecyclerView tagGrid;
    public NiceRatingBar ratingBar;
    public EditText remarkEdit;

    public TextAdapter tagAdapter;
    public SwitchAdapter satisfactionAdapter;
    public RoundRelativeLayout hotlineButton;

    public ArrayList<DayPriceItem> tags = new ArrayList<>();
    public ArrayList<DayPriceItem> satisfactionItems = new ArrayList<>();

    public ParkChangeListener listener;

    public AppraisePark2View(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_appraise_park2, this, true);
        initViews();
    }

    public AppraisePark2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_appraise_park2, this, true);
        initViews();
    }

    public final void initViews(){
        hotlineButton = (RoundRelativeLayout) findViewById(R.id.hotline_button);
        remarkEdit = (EditText) findViewById(R.id.remark_edit);
        ratingBar = (NiceRatingBar) findViewById(R.id.rating_bar);
        satisfactionList = (RecyclerView) findViewById(R.id.satisfaction_list);
        tagGrid = (RecyclerView) findViewById(R.id.tag_grid);

        satisfactionList.setLayoutManager(new LinearLayoutManager(getContext()));
        tagGrid.setLayoutManager(new GridLayoutManager(getContext(),4));

        hotlineButton.setOnClickListener(this);
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(listener != null){
                    listener.onRemarkChanged(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ratingBar.setOnRatingChangedListener(new RatingListener() {
            @Override
            public void onRatingChange(float v) {
                if(listener != null){
                    listener.onScoreChanged((int)v);
                }
            }
        });

        //获取客服电话
        loadVoiceMail();
    }


    /**
     * 获取客服电话
     */
    public final void loadVoiceMail() {
        // Request code 80 is the one matched in the onResult(int, int, JSONObject) branch below.
        UrlRequest request = new UrlRequest(80, "api/client/voice_mail");
        ApiClient.getInstance().send(request, getContext(), this);
    }

    @Override
    public void onValue(int position, Object value) {
        DayPriceItem item = (DayPriceItem) value;
        item.flag = !item.flag;
        tagAdapter.notifyDataSetChanged();

        StringBuffer tagsText = new StringBuffer();
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).flag) {
                tagsText.append(tags.get(i).price);
                tagsText.append(",");
            }
        }
        // Drops the trailing comma. The step is skipped when nothing is selected, so an empty
        // buffer is never cut.
        if(tagsText.length() > 0){
            tagsText.delete(tagsText.length() - 1, tagsText.length());
        }
        if (listener != null) {
            listener.onTagsChanged(tagsText.toString());
        }
    }

    /**
     * Dialed until the voice_mail reply supplies a non-empty number. An empty, failed or non-200
     * reply keeps this value.
     */
    public String hotline = "4000000000";

    @Override
    public void onResult(int requestCode, int httpCode, JSONObject jsonObject) {
        if (httpCode == 200) {
            if (requestCode == 80) {
                if (jsonObject.optInt("code") == 200) {
                    String hotlineNumber = jsonObject.optString("data");
                    if (!hotlineNumber.isEmpty()) {
                        hotline = hotlineNumber;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hotline_button) {
            CommonUtil.dialPhone(hotline, getContext());
        }
    }

    @Override
    public void onResult(int i, Object data) {
        if (satisfactionItems.get(i).day.equals("0")) {
            satisfied.put(satisfactionItems.get(i).price, "不满意");
        } else {
            satisfied.put(satisfactionItems.get(i).price, "满意");
        }
        if (listener != null) {
            // The same map instance is passed each time, so the activity's field ends up pointing
            // at this view's map.
            listener.onSatisfiedChanged(satisfied);
        }
    }

    //回调事件================================================
    public interface ParkChangeListener {
        void onTagsChanged(String newValue);

        void onScoreChanged(int newValue);

        void onRemarkChanged(String newValue);

        void onSatisfiedChanged(HashMap<String, String> newValue);
    }

    public void setAppraisePark2Handler(ParkChangeListener handler) {
        listener = handler;
    }


    /**
     * Keyed by satisfaction row text, so rows with duplicate texts share one entry.
     */
    public HashMap<String, String> satisfied = new HashMap<>();


    public void setCheckAppraise(ServiceEvaluation info) {

        // Float.valueOf throws NumberFormatException when score is not numeric text, so the stored
        // review must carry a number here.
        ratingBar.setRating(Float.valueOf(info.score));
        ratingBar.setRatingStatus(RatingStatus.Disable);
        remarkEdit.setText(info.remark);
        remarkEdit.setEnabled(false);
        remarkEdit.setTextColor(ContextCompat.getColor(getContext(),R.color.c_66));

        // Tags are marked by matching their text against tagTab. No flag is cleared, so flags set
        // earlier stay set.
        if (!info.tags.isEmpty()) {
            ArrayList<String> pTags = info.tagTab;
            for (int i = 0; i < tags.size(); i++) {
                for (int j = 0; j < pTags.size(); j++) {
                    if (tags.get(i).price.equals(pTags.get(j))) {
                        tags.get(i).flag = true;
                    }
                }
            }
        }

        satisfactionAdapter.setSingleChoice(true);

        // An entry of info.satisfied carries the row text in day and the verdict in price. This is
        // the reverse of the list rows, whose verdict is written into day as "1" or "0".
        for (int j = 0; j < info.satisfied.size(); j++) {
            for (int i = 0; i < satisfactionItems.size(); i++) {
                if (info.satisfied.get(j).day.equals(satisfactionItems.get(i).price)) {
                    if (info.satisfied.get(j).price.equals("满意")) {
                        satisfactionItems.get(i).day = "1";
                    } else {
                        satisfactionItems.get(i).day = "0";
                    }
                }
            }
        }

        // Detaching this view as callback stops taps from toggling tags or changing satisfied
        // while a review is being viewed.
        tagAdapter.setListener(null);
        tagAdapter.notifyDataSetChanged();

        satisfactionAdapter.setListener(null);
        satisfactionAdapter.notifyDataSetChanged();

    }


    /**
     * The lists are the activity's own objects, so flag changes made here show up there too.
     */
    public void setList(ArrayList<DayPriceItem> tagItems, ArrayList<DayPriceItem> appraiseItems) {
        tags = tagItems;
        satisfactionItems = appraiseItems;
        tagAdapter = new TextAdapter(tags);
        tagAdapter.setListener(this);
        tagGrid.setAdapter(tagAdapter);
        satisfactionAdapter = new SwitchAdapter(satisfactionItems);
        satisfactionList.setAdapter(satisfactionAdapter);

        satisfactionAdapter.notifyDataSetChanged();
        satisfactionAdapter.setListener(this);
        // Every row starts as 满意; for example, three rows give three entries. The listener is told
        // at once, so a submit without any taps still sends a full map.
        for (int i = 0; i < satisfactionItems.size(); i++) {
            satisfied.put(satisfactionItems.get(i).price, "满意");
        }

        if (listener != null) {
            listener.onSatisfiedChanged(satisfied);
        }
    }

}
