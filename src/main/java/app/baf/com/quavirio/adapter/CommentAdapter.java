/*
 * Shows a park's comments, one row per item, with phone, text, tags, time and the park's reply.
 * The reply line is the only part that changes the layout: it is hidden when the comment has no
 * reply.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.quavirio.bean.CommentListBean;

import java.util.List;

/**
 * 车场评论：手机号、评语、标签、时间和车场回复。
 */
public class CommentAdapter extends BaseAdapter {
    private Context context;
    private List<CommentListBean.CommentItem> comments;

    public CommentAdapter(Context context, List<CommentListBean.CommentItem> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_park_comment, parent, false);
        }
        CommentListBean.CommentItem comment = comments.get(position);
        ((TextView) convertView.findViewById(R.id.tv_comment_phone)).setText(comment.getPhone());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        ((TextView) convertView.findViewById(R.id.tv_comment_tags)).setText(comment.getTags());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(comment.getTime());
        TextView replyView = convertView.findViewById(R.id.tv_comment_reply);
        // The reply text is prefixed with its label before visibility is decided, so the label
        // shows only together with a real reply.
        replyView.setText("车场回复：" + comment.getReply());
        // Visibility is set both ways on every bind, so a recycled row that showed a reply is
        // hidden again for a comment without one. Only an empty string hides it, and getReply()
        // must be non-null, since isEmpty is called on it.
        replyView.setVisibility(comment.getReply().isEmpty() ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
