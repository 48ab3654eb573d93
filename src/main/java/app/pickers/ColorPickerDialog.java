/*
 * Dialog showing a three-column grid of preset colors and reporting one choice to a listener.
 * onCreate sets the layout and window, then fills colors, then binds the grid. That order matters
 * because initViews hands the already-filled list to ColorAdapter. Picking a tile and pressing
 * close both dismiss the dialog and report a color.
 */
package app.pickers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.OKTextView;

import app.model.pair.SelectablePair;
import app.pickers.adapter.ColorAdapter;

import java.util.ArrayList;

public class ColorPickerDialog extends Dialog implements View.OnClickListener{
    public ArrayList<SelectablePair> colors=new ArrayList<>();
    public OKTextView closeButton;
    public RecyclerView colorList;
    public OnColorSelectedListener listener;
    public SelectablePair selectedColor;
    public ColorPickerDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);

    }
    /**
     * Each pair holds a display label and a "#RRGGBB" value that ColorAdapter parses. The first
     * entry starts selected, so closing without a pick still reports it.
     */
    public final void initColors(){
        colors.add(new SelectablePair("黑色", "#000000"));
        colors.add(new SelectablePair("白色","#F9F2F2"));
        colors.add(new SelectablePair("银色", "#E1E1E1"));
        colors.add(new SelectablePair("棕色","#AC7E50"));
        colors.add(new SelectablePair("红色", "#FE5050"));
        colors.add(new SelectablePair("橙色", "#FBB51E"));
        colors.add(new SelectablePair("黄色","#FFE401"));
        colors.add(new SelectablePair("绿色","#4ADBC5"));
        colors.add(new SelectablePair("蓝色", "#2678DE"));
        colors.add(new SelectablePair("紫色", "#A831BD"));
        colors.add(new SelectablePair("粉色", "#FF95F4"));
        colors.get(0).selected=true;
        selectedColor=colors.get(0);
    }
    public final void initViews() {
        closeButton=findViewById(R.id.close_btn);
        colorList=findViewById(R.id.list);
        closeButton.setOnClickListener(this);
        // With three columns, the eleven presets fill three full rows and two tiles of a fourth.
        colorList.setLayoutManager(new GridLayoutManager(getContext(),3));
        ColorAdapter adapter=new ColorAdapter(colors);
        colorList.setAdapter(adapter);
        adapter.setOnColorClickListener(new ColorAdapter.OnColorClickListener() {
            @Override
            public void onColorClick(SelectablePair color) {
                // Every flag is cleared before the chosen one is set, so at most one pair is
                // marked selected.
                for(int i=0;i<colors.size();i++){
                    colors.get(i).selected=false;
                }
                color.selected=true;
                selectedColor=color;
                if(listener!=null&&color!=null){
                    listener.onColorSelected(color);
                }
                dismiss();
            }
        });
    }
    public void setOnColorSelectedListener(OnColorSelectedListener listener){
        this.listener=listener;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_btn:
                // The close button dismisses first and still reports selectedColor. That is the
                // first preset unless an earlier tile click changed it.
                dismiss();
                if(listener!=null){
                    if(selectedColor!=null){
                        listener.onColorSelected(selectedColor);
                    }
                }
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_color_picker);
        // Full width and content height, with a transparent window background so only the layout's
        // own shapes show.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        initColors();
        initViews();
    }
    public interface OnColorSelectedListener{
        void onColorSelected(SelectablePair color);
    }
}
