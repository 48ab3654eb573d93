/*
 * Shows scene options as a horizontal, scrollable row drawn by SegmentAdapter, keeping the
 * selection in each option's selected flag. setList builds a fresh adapter for the list and
 * registers this view as its click callback. A click arrives in onValue, which marks that one
 * option selected, redraws the row and passes the option to buttonHandler. setList must run before
 * setIndex or onValue, because both read items and adapter.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;
import app.model2.SceneOption;
import app.ui.segment.OnItemClickListener;
import app.ui.segment.SegmentAdapter;
import app.util.ValueCallback;

import java.util.ArrayList;

public class MainOrderButtonView2 extends RelativeLayout implements ValueCallback{
    public RecyclerView recyclerView;
    public SegmentAdapter adapter;

    public ArrayList<SceneOption> items;
    public OnItemClickListener buttonHandler;


    public MainOrderButtonView2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_main_button2,this,true);
        initViews();
    }

    public MainOrderButtonView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_main_button2,this,true);
        initViews();
    }



    public final void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.reclerView);
    }


    @Override
    public void onValue(int index, Object value) {

        // Clearing every flag first keeps exactly one option selected. index must be a valid
        // position in items.
        for(int i=0;i<items.size();i++){
            items.get(i).selected = false;
        }

        items.get(index).selected = true;
        adapter.notifyDataSetChanged();

        if(buttonHandler != null){
            buttonHandler.onItemClick(items.get(index));
        }
    }


    public void setButtonHandler(OnItemClickListener buttonHandler) {
        this.buttonHandler = buttonHandler;
    }

    /**
     * Only sets the flag and redraws: the other flags stay as they were and the handler is not
     * called. An empty list is skipped.
     */
    public void setIndex(int index){
        if(items.size() > 0){
            items.get(index).selected = true;
            adapter.notifyDataSetChanged();
        }
    }

    public void setList(ArrayList<SceneOption> items){
        this.items = items;

        // Because each call creates a new adapter, later setIndex and onValue calls act on this
        // list.
        adapter = new SegmentAdapter(items);


        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(adapter);

        adapter.setClickListener(MainOrderButtonView2.this);

        adapter.notifyDataSetChanged();

    }



}
