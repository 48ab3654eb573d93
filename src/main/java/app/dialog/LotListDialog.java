/*
 * Shows a list of DayPriceItem rows in a sheet that fills the screen width and wraps its height.
 * Its close icon or its background closes it. The layout is set in onCreate, so the list exists
 * only after the dialog has been shown; setItems then attaches a TipListAdapter over the given
 * items.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;
import app.model2.DayPriceItem;
import app.order.tiplist.TipListAdapter;

import java.util.ArrayList;

public class LotListDialog extends Dialog implements View.OnClickListener {

    public ImageView closeIcon;
    public RelativeLayout backgroundLayout;
    public RecyclerView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lot_list);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        // initViews must follow setContentView, since the views it looks up come from that layout.
        initViews();
    }

    public LotListDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    public final void initViews(){
        closeIcon = findViewById(R.id.dialog_lot_list_close_icon);
        backgroundLayout = findViewById(R.id.dialog_lot_list_background);

        closeIcon.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);

        listView = findViewById(R.id.dialog_lot_list_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Call this only after onCreate has run, because listView is null until then. Each call
     * replaces the previous adapter.
     */
    public void setItems(ArrayList<DayPriceItem> itemList){
        listView.setAdapter(new TipListAdapter(getContext(),itemList));
    }

    @Override
    public void onClick(View v) {
        // Taps outside do not cancel the sheet, so these two views close it.
        switch (v.getId()){
            case R.id.dialog_lot_list_close_icon:
            case R.id.dialog_lot_list_background:
                dismiss();
                break;
        }
    }
}
