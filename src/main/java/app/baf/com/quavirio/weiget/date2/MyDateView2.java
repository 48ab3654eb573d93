/*
 * Inflates its own layout into this RelativeLayout and gives the RecyclerView found there a
 * LinearLayoutManager, which stacks items vertically. No adapter is set here, so the list shows
 * nothing until one is installed on the public recyclerView from outside. The MyDateHandler is
 * only stored, through setMyDateHandler.
 */
package app.baf.com.quavirio.weiget.date2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import handler.MyDateHandler;

public class MyDateView2 extends RelativeLayout {
    public static final int DEFAULT_TYPE = 0;

    public final RecyclerView recyclerView;
    /**
     * Null until setMyDateHandler is called.
     */
    public MyDateHandler myDateHandler;

    public MyDateView2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.my_date_view2, this, true);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }


    public MyDateView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.my_date_view2, this, true);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    public void setMyDateHandler(MyDateHandler myDateHandler) {
        this.myDateHandler = myDateHandler;
    }

}
