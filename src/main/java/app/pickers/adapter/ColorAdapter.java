/*
 * Grid adapter that draws each SelectablePair as a rounded color swatch with its label, plus an
 * outline that shows whether the pair is selected. Clicks are forwarded to a listener. The adapter
 * changes no selection state itself and leaves that to its owner.
 */
package app.pickers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.model.pair.SelectablePair;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter {
    public ArrayList<SelectablePair> colors;
    public OnColorClickListener listener;
    public ColorAdapter(ArrayList<SelectablePair> colors){
        this.colors=colors;
    }
    @Override
    public int getItemCount() {
        return colors.size();
    }
    public class ColorViewHolder extends RecyclerView.ViewHolder{
        public TextView nameText;
        public RelativeLayout container;
        public View colorView;
        public Context context;
        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView=itemView.findViewById(R.id.color);
            // The label view is found by the car_name id inside the item_color layout.
            nameText=itemView.findViewById(R.id.car_name);
            container=itemView.findViewById(R.id.container);
            context=itemView.getContext();
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder viewHolder=(ColorViewHolder)holder;
        viewHolder.nameText.setText(colors.get(position).label);
        // A new rounded rectangle is built on each bind. Color.parseColor needs a value such as
        // "#2678DE" and throws IllegalArgumentException for any other form.
        GradientDrawable gradientDrawable =new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(viewHolder.context.getResources().getDimension(R.dimen.pahse_half_max));
        gradientDrawable.setColor( Color.parseColor(colors.get(position).value));
        viewHolder.colorView.setBackground(gradientDrawable);
        SelectablePair color=colors.get(position);

        // The selected pair gets an orange outline and the rest get gray. Both branches set a
        // background, so a recycled row never keeps the previous row's outline.
        if(color.selected){
            viewHolder.container.setBackgroundResource(R.drawable.shape_line_orange_rect);
        }else{
            viewHolder.container.setBackgroundResource(R.drawable.shape_line_gray_rect);
        }
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    // Reports the pair captured at bind time rather than a position. The listener
                    // therefore gets the same object stored in colors and can change its selected
                    // flag.
                    listener.onColorClick(color);
                }
            }
        });
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color,parent,false);
        return new ColorViewHolder(view);
    }
    public void setOnColorClickListener(OnColorClickListener listener){
        this.listener=listener;
    }
    public interface OnColorClickListener{
        void onColorClick(SelectablePair color);
    }
}
