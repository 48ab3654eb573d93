/*
 * Feeds a list of CarManageBean records into a RecyclerView, one inflated car row per entry.
 * onCreateViewHolder builds a CarManageHolder that looks up its views and wires its click handlers
 * once. onBindViewHolder then fills those views from the bean at each position. Clicks go out as
 * positions through the CarManageListener given to setListener, and nothing is sent while that
 * listener is null. The adapter keeps the caller's list itself, so changes to that list must be
 * followed by the matching notify calls.
 */
package app.car.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.carManagement.bean.CarManageBean;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.CircleImageView;

import app.util.ImageLoader2;

import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;

public class CarManageAdapter  extends RecyclerView.Adapter{

    public ArrayList<CarManageBean> cars;
    public CarManageListener listener;

    public CarManageAdapter(ArrayList<CarManageBean> cars){
        this.cars=cars;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_manage, parent, false);
        return new CarManageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarManageHolder carHolder=(CarManageHolder)holder;
        // Positions come from RecyclerView and stay below getItemCount, which reads this same
        // list, so the lookup stays in range while the list and the notify calls agree.
        CarManageBean carBean=cars.get(position);
        // Joins the plate and the colour with one space. A null on either side prints as "null".
        carHolder.plateNumber.setText(carBean.carnum +" "+ carBean.carColor);
        carHolder.brand.setText(carBean.brandName);
        carHolder.model.setText(carBean.carModel);
        carHolder.ownerName.setText(carBean.contactName);
        // When the phone is "0" the text is cleared rather than left alone, so a reused row never keeps
        // the previous car's value.
        if (carBean.contactPhone.equals("0")) {
            carHolder.extraText.setText("");
        }  else {
            carHolder.extraText.setText(carBean.contactPhone);
        }
        ImageLoader2.getInstance().loadImageWithPlaceholder(carHolder.context,carBean.brandLogo,carHolder.avatar,R.mipmap.headface);
        // Hidden first because holders are reused. Only an isDefault of "1" shows it again and switches to
        // the primary icon.
        carHolder.defaultTag.setVisibility(View.GONE);
        // isDefault, like contactPhone and vipCgtitle, must not be null here, since equals and
        // isEmpty are called on it. A value such as "true" or "01" counts as not default.
        if (carBean.isDefault.equals("1")) {
            carHolder.defaultTag.setVisibility(View.VISIBLE);
            carHolder.statusIcon.setImageResource(R.mipmap.ic_select_primary);
        } else {
            carHolder.statusIcon.setImageResource(R.mipmap.ic_select);
        }
        // Any non-empty title, even a single space, shows the badge. The else branch hides it
        // again, so a reused row never keeps the badge from an earlier car.
        if(!carBean.vipCgtitle.isEmpty()){
            carHolder.badge.setVisibility(View.VISIBLE);
        }else{
            carHolder.badge.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Read on every layout pass, so it gives the list's current size, not its size when the
        // adapter was built.
        return cars.size();
    }

    public class CarManageHolder extends RecyclerView.ViewHolder{

        public RoundTextView defaultTag;
        public TextView plateNumber;
        public TextView model;
        public TextView brand;
        public TextView editButton;
        public TextView deleteButton;
        public RelativeLayout detailLayout;
        public RoundTextView badge;
        public ImageView statusIcon;
        public CircleImageView avatar;
        public TextView ownerName;
        public TextView extraText;
        public LinearLayout actionLayout;
        /**
         * Taken from the row view once at construction and reused on each bind to load the brand
         * logo.
         */
        public Context context;

        /**
         * Click handlers are attached once per holder rather than on every bind. Each one passes
         * the holder's adapter position at click time to the listener.
         */
        public CarManageHolder(View itemView) {
            super(itemView);
            editButton=itemView.findViewById(R.id.editButton);
            deleteButton=itemView.findViewById(R.id.deleteButton);
            plateNumber=itemView.findViewById(R.id.plateNumber);
            brand=itemView.findViewById(R.id.brand);
            model=itemView.findViewById(R.id.model);
            defaultTag=itemView.findViewById(R.id.defaultTag);
            detailLayout=itemView.findViewById(R.id.detailLayout);
            statusIcon=itemView.findViewById(R.id.statusIcon);
            actionLayout=itemView.findViewById(R.id.actionLayout);
            badge=itemView.findViewById(R.id.badge);
            avatar=itemView.findViewById(R.id.avatar);
            ownerName=itemView.findViewById(R.id.ownerName);
            extraText=itemView.findViewById(R.id.extraText);
            context=itemView.getContext();
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update
                        // is pending. The value goes to the listener unchecked, so the listener
                        // must check it before indexing cars.
                        listener.onEdit2(getAdapterPosition());
                    }
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onDelete2(getAdapterPosition());
                    }
                }
            });
            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onDetail2(getAdapterPosition());
                    }
                }
            });
            actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        // The action area reports through onDelete2, the same callback as the
                        // delete button, so the listener cannot tell the two apart.
                        listener.onDelete2(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Each method receives an index into cars taken at click time, and the listener looks up the
     * bean itself.
     */
    public interface CarManageListener {
        void onEdit2(int position);
        void onDelete2(int position);
        void onDetail2(int position);
    }

    /**
     * Can be called before or after rows exist, because the handlers read this field at click
     * time. Passing null silences every click.
     */
    public void setListener(CarManageListener listener) {
        this.listener = listener;
    }
}
