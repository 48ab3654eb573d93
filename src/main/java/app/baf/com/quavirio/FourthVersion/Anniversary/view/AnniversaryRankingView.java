/*
 * Shows a ranking list in a RecyclerView and, below it, a separate row with the current user's own
 * rank; tapping the rule button opens an AnnouncementDialog. setList fills the list and decides
 * whether the own-rank row is needed: it compares the phone number stored in UserPrefs with the
 * first ten entries and, if it is not among them, shows the first entry of the second list. Both
 * constructors inflate the layout and then call initViews, which looks up every view once.
 */
package app.baf.com.quavirio.FourthVersion.Anniversary.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.adapter2.RankingAdapter;
import app.model.RankItem;
import app.ui.dialog.AnnouncementDialog;
import app.util.UserPrefs;

import java.util.ArrayList;

public class AnniversaryRankingView extends RelativeLayout implements View.OnClickListener {
    public RecyclerView recyclerView;
    public TextView nameView,meLabel,countView,scoreView,hintView;
    public LinearLayout myRankLayout;
    public TextView ruleButton;
    public AnniversaryRankingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_anni_ranking,this,true);
        initViews();
    }

    public AnniversaryRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_anni_ranking,this,true);
        initViews();
    }

    public final void initViews(){

        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        nameView = findViewById(R.id.nameView);
        meLabel = findViewById(R.id.meLabel);
        countView = findViewById(R.id.view_anniRanking_count);
        scoreView = findViewById(R.id.view_anniRanking_score);
        myRankLayout = findViewById(R.id.myRankLayout);
        hintView = findViewById(R.id.hintView);
        ruleButton = findViewById(R.id.ruleButton);

        ruleButton.setOnClickListener(this);
    }

    /**
     * itemArrayList feeds the list, and myList carries the user's own entry, of which only index 0
     * is read. Both rows are hidden first, so a repeated call never leaves an old own-rank row
     * showing.
     */
    public void setList(ArrayList<RankItem> itemArrayList,ArrayList<RankItem> myList){
        RankingAdapter adapter = new RankingAdapter(itemArrayList);
        recyclerView.setAdapter(adapter);
        myRankLayout.setVisibility(INVISIBLE);
        nameView.setVisibility(INVISIBLE);

        String ctel = UserPrefs.getInstance().getCtel(getContext());
        boolean isMeContain = false;
        // only the top ten entries count as already listed
        for (int i=0;i<itemArrayList.size();i++){
            // Example: if the user's phone matches entry 12, i is not below 10, so the loop goes
            // on and the own-rank row is still shown below the list.
            if (i < 10 && ctel.equals(itemArrayList.get(i).phone)){
                myRankLayout.setVisibility(INVISIBLE);
                nameView.setVisibility(INVISIBLE);
                isMeContain = true;
                break;
            }
        }
        // An empty myList leaves the row hidden even when the user is not in the top ten.
        if (myList.size() > 0 && !isMeContain) {
            nameView.setText(myList.get(0).rowNum);
            StringBuffer stringBuffer = new StringBuffer(myList.get(0).phone);
            meLabel.setText("我");
            countView.setText(myList.get(0).counts+"项");
            scoreView.setText(myList.get(0).integral+"分");
            myRankLayout.setVisibility(VISIBLE);
            nameView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ruleButton){
            new AnnouncementDialog(getContext()).show();
        }
    }

    public void setEndTime(String endTime){
    }
}
