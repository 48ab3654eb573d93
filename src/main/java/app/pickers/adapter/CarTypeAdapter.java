/*
 * RecyclerView adapter that shows one name per CarTypeBean and passes the tapped bean to a click
 * listener. It reads the list it was given by reference, so its item count follows any changes the
 * owner makes to that list.
 */
package app.pickers.adapter;

import android.annotation.SuppressLint;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.carType.bean.CarTypeBean;
import app.baf.com.quavirio.R;

import java.util.ArrayList;

public class CarTypeAdapter extends RecyclerView.Adapter {
    public ArrayList<CarTypeBean> carTypes;
    public OnCarTypeClickListener listener;
    public CarTypeAdapter(ArrayList<CarTypeBean> carTypes){
        this.carTypes=carTypes;
    }
    @Override
    public int getItemCount() {
        return carTypes.size();
    }
    public class CarTypeViewHolder extends RecyclerView.ViewHolder{
        public TextView nameText;
        public CarTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText=itemView.findViewById(R.id.car_name);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only ever creates CarTypeViewHolder.
        CarTypeViewHolder viewHolder=(CarTypeViewHolder)holder;
        viewHolder.nameText.setText(carTypes.get(position).name);
        // The listener is reattached on every bind and looks up the bean by the position captured
        // at bind time. A click therefore reports the item that row showed when it was last bound.
        viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onCarTypeClick(carTypes.get(position));
                }
            }
        });
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_type,parent,false);
        return new CarTypeViewHolder(view);
    }
    public void setOnCarTypeClickListener(OnCarTypeClickListener listener){
        this.listener=listener;
    }
    public interface OnCarTypeClickListener{
        void onCarTypeClick(CarTypeBean bean);
    }
}
