/*
 * Renders reviews in a RecyclerView: a masked phone number, a star score, an optional remark tag,
 * the creation time, an avatar, a grid of tag labels and an optional reply. Each ReviewHolder
 * gives its inner RecyclerView a GridLayoutManager with spanCount columns once, when the holder is
 * created. onBindViewHolder then hands that grid a new TagAdapter for each review. The grid's item
 * decoration is added only on the first bind of a holder and stays in place when the holder is
 * reused.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.CircleImageView;
import app.model2.ReviewListResponse;
import app.util.ImageLoader2;

import com.kaelli.niceratingbar.NiceRatingBar;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<ReviewListResponse.Review> items;

    /**
     * Sets the column count of each review's tag grid. It is read when a holder builds its layout
     * manager and again on every offset computation by the decoration, and the four-case switch
     * below matches a value of 4.
     */
    public int spanCount = 4;

    public ReviewAdapter(Context context, List<ReviewListResponse.Review> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReviewHolder h = (ReviewHolder) holder;
        final ReviewListResponse.Review review = items.get(position);
        // Mask the middle digits of the phone number
        StringBuffer newPhone = new StringBuffer(review.getContactPhone());
        // Replaces characters 3 to 6, e.g. "13812345678" becomes "138****5678". A number shorter
        // than 3 characters throws, and one of 3 to 6 characters ends with the mask.
        newPhone.replace(3, 7, "****");
        h.nameView.setText(newPhone);

        // The score string must parse as a float; a non-numeric value throws
        // NumberFormatException.
        h.ratingBar.setRating(Float.parseFloat(review.getScore()));

        if (review.getRemark().equals("")) {
            h.tagView.setVisibility(View.GONE);
        } else {
            h.tagView.setVisibility(View.VISIBLE);
            h.tagView.setText(review.getRemark());
        }

        // contentView receives the creation time.
        h.contentView.setText(review.getCreateTime());
        // WeChat avatars are absolute URLs, others are relative to the server
        if (review.getAvatar().contains("thirdwx.qlogo.cn/mmopen")) {
            // Both avatar paths use the default head icon as the placeholder.
            ImageLoader2.getInstance().loadImageWithPlaceholder(context, review.getAvatar(), h.avatarView, R.mipmap.icon_head);
        } else {
            ImageLoader2.getInstance().loadImageWithPlaceholder(context, AppConfig.baseUrl + review.getAvatar(), h.avatarView, R.mipmap.icon_head);
        }

        // These two layouts are hidden on every bind and are not shown anywhere in this adapter.
        h.imageLayout1.setVisibility(View.GONE);
        h.imageLayout2.setVisibility(View.GONE);

        if (review.getTagTab().size() > 0) {
            h.imageList.setVisibility(View.VISIBLE);

            // Spacing depends on the column: wider outer margins on the first and last column
            if (h.imageList.getItemDecorationCount() == 0)
            h.imageList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Offsets are in pixels and depend on the column; e.g. with spanCount 4,
                    // position 5 falls in column 1 and gets 10 on both sides. A column above 3
                    // matches no case and gets no horizontal offset.
                    switch (parent.getChildAdapterPosition(view) % spanCount) {
                        case 0:
                            outRect.left = 20;
                            outRect.right = 10;
                            break;
                        case 1:
                            outRect.left = 10;
                            outRect.right = 10;
                            break;
                        case 2:
                            outRect.left = 10;
                            outRect.right = 10;
                            break;
                        case 3:
                            outRect.left = 10;
                            outRect.right = 20;
                            break;
                    }

                }
            });

            // A new adapter is built on each bind, so the grid shows exactly this review's tags.
            TagAdapter imageListAdapter = new TagAdapter(review.getTagTab());
            h.imageList.setAdapter(imageListAdapter);
        } else {
            h.imageList.setVisibility(View.GONE);
        }

        // Both branches set the visibility, so a recycled holder never shows another review's
        // reply.
        if (review.getReply().isEmpty()) {
            h.replyLayout.setVisibility(View.GONE);
        } else {
            h.replyLayout.setVisibility(View.VISIBLE);
            h.replyText.setText(review.getReply());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.list_review, parent, false);
        return new ReviewHolder(contentView);
    }

    public class ReviewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatarView;
        public TextView nameView;
        public NiceRatingBar ratingBar;
        public TextView labelView1, labelView2, labelView3, labelView4, labelView5, labelView6;
        public TextView contentView, replyText;
        public RecyclerView imageList;
        public LinearLayout replyLayout, imageLayout1, imageLayout2;
        public TextView tagView;

        public ReviewHolder(View view) {
            super(view);
            this.avatarView = (CircleImageView) view.findViewById(R.id.img_avatar);
            this.nameView = (TextView) view.findViewById(R.id.txt_name);
            this.ratingBar = (NiceRatingBar) view.findViewById(R.id.rating);
            this.tagView = (TextView) view.findViewById(R.id.txt_tag);
            this.contentView = (TextView) view.findViewById(R.id.txt_content);
            this.labelView1 = (TextView) view.findViewById(R.id.label_text1);
            this.labelView2 = (TextView) view.findViewById(R.id.label_text2);
            this.labelView3 = (TextView) view.findViewById(R.id.label_text3);
            this.labelView4 = (TextView) view.findViewById(R.id.label_text4);
            this.labelView5 = (TextView) view.findViewById(R.id.label_text5);
            this.labelView6 = (TextView) view.findViewById(R.id.label_text6);
            this.replyLayout = (LinearLayout) view.findViewById(R.id.layout_reply);
            this.replyText = (TextView) view.findViewById(R.id.txt_reply);
            this.imageLayout1 = (LinearLayout) view.findViewById(R.id.layout_image1);
            this.imageLayout2 = (LinearLayout) view.findViewById(R.id.layout_image2);
            this.imageList = (RecyclerView) view.findViewById(R.id.image_list);

            // The grid is configured once per holder here, so later binds only swap adapters.
            GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), spanCount);
            imageList.setLayoutManager(layoutManager);
        }
    }
}
