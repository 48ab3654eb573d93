/*
 * Feeds a list of menu cards into a RecyclerView. Each row is inflated from list_item_card, its
 * holder looks the views up once, and binding fills the title, description, image and badge text
 * from the item at that position. Clicks on a card's layout go to the callback given to
 * setClickListener, with the position and the item; with no callback set, clicks do nothing. The
 * constructor keeps the caller's list by reference, so later changes to it show up only after the
 * caller notifies the adapter.
 */
package app.ui.card;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.RoundImageView;
import app.config.AppConfig;
import app.home.model.HomeData;
import app.util.ImageLoader2;
import app.util.ValueCallback;

import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;

public class CardAdapter extends RecyclerView.Adapter {

    public ArrayList<HomeData.MenuItem> cards = null;
    public ValueCallback clickListener = null;

    public CardAdapter(ArrayList<HomeData.MenuItem> cards) {
        this.cards = cards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_card, parent, false);
        return new CardHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardHolder vh = (CardHolder) holder;
        vh.titleView.setText(cards.get(position).title);
        vh.subtitleView.setText(cards.get(position).describe);
        // The image path is appended to AppConfig.baseUrl with no separator added, so any slash
        // the URL needs must already be in one of the two strings.
        ImageLoader2.getInstance().loadImageWithPlaceholder(vh.context, AppConfig.baseUrl + cards.get(position).image, vh.image, R.drawable.icon_placeholder);
        vh.badge.setText(cards.get(position).buttonText);

        // A new listener replaces the holder's old one on every bind. It captures this position,
        // so it reports that index until the row is bound again.
        vh.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onValue(position, cards.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since its size is the row count.
        return cards.size();
    }

    /**
     * Finds the card's views once per inflated row so that binding does not search the layout
     * again; the context is kept for the image loader.
     */
    public class CardHolder extends RecyclerView.ViewHolder {
        public RoundImageView image = null;
        public TextView titleView = null;
        public TextView subtitleView = null;
        public RoundTextView badge = null;
        public Context context = null;
        public RelativeLayout cardLayout = null;

        public CardHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.image);
            this.titleView = view.findViewById(R.id.title);
            this.subtitleView = view.findViewById(R.id.subtitle);
            this.badge = view.findViewById(R.id.badge);
            this.context = view.getContext();
            this.cardLayout = view.findViewById(R.id.card_layout);
        }
    }


    /**
     * Can be set or replaced at any time, because listeners attached earlier read this field when
     * the click happens rather than when the row was bound.
     */
    public void setClickListener(ValueCallback clickListener) {
        this.clickListener = clickListener;
    }
}
