/*
 * Shows order pictures in a RecyclerView, one order_image_item row per ServiceStep. Each image is
 * loaded from AppConfig.orderUploadUrl followed by the picture's name, with a placeholder shown
 * while it loads. Row clicks go to an optional OnItemClickListener, which receives the row's
 * adapter position. setOnItemClickListener can be called before or after rows exist, because each
 * click reads the listener field at that moment.
 */
package app.order.ui.picture;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.MyApplication;
import app.baf.com.quavirio.R;

import app.config.AppConfig;
import app.model2.ServiceStep;
import app.util.ImageLoader2;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter {

    public List<ServiceStep> pictures;

    public Context context;

    public OnItemClickListener listener;

    public PictureAdapter(Context context, List<ServiceStep> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         PictureViewHolder childHolder = (PictureViewHolder)holder;
        ServiceStep picture = pictures.get(position);
         // Plain concatenation with no separator added. For example, a name of a.jpg gives
         // orderUploadUrl immediately followed by a.jpg.
         String uri = AppConfig.orderUploadUrl+picture.getName();

        // The image loader receives the application context rather than the adapter's context, and
        // img_boaf is the placeholder drawable.
        ImageLoader2.getInstance().loadImageWithPlaceholder(
                MyApplication.instance.getApplicationContext(),
                uri, childHolder.pictureView,
                R.drawable.img_boaf);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_image_item, parent, false);
        return new PictureViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder {

        public ImageView pictureView;

        public RelativeLayout itemLayout;

        public PictureViewHolder(View view){
            super(view);
            pictureView = view.findViewById(R.id.picture_view);
            itemLayout = view.findViewById(R.id.item_layout);
            // The click is attached to the row's item_layout rather than to the image view.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        // getAdapterPosition is read at click time, so the listener gets the row's
                        // current position. RecyclerView returns NO_POSITION (-1) when the
                        // holder's item has been removed or is waiting on a layout update.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    /**
     * Callback for a tapped picture. The position it receives indexes the pictures list.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
