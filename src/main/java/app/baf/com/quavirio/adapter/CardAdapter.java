/*
 * Fills a list view with benefit cards, one row per item of the list given at construction: name,
 * number, balance and expiry. Rows are recycled through convertView. The list is held by
 * reference, so changes to it show once the owner notifies the adapter.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.quavirio.bean.PermissionListBean;

import java.util.List;

/**
 * 权益卡列表：卡名、卡号、余额和有效期。
 */
public class CardAdapter extends BaseAdapter {
    private Context context;
    private List<PermissionListBean.CardItem> cards;

    public CardAdapter(Context context, List<PermissionListBean.CardItem> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_right_card, parent, false);
        }
        // The balance arrives as a string of fen. It is parsed as an int and divided by 100f, so
        // "1250" shows as 余额：￥12.5 and "1200" as ￥12.0. An empty or non-numeric money string
        // throws NumberFormatException while the row is drawn.
        PermissionListBean.CardItem card = cards.get(position);
        ((TextView) convertView.findViewById(R.id.tv_card_name)).setText(card.getName());
        ((TextView) convertView.findViewById(R.id.tv_card_no)).setText(card.getCardNo());
        ((TextView) convertView.findViewById(R.id.tv_card_money)).setText("余额：￥" + Integer.parseInt(card.getMoney()) / 100f);
        ((TextView) convertView.findViewById(R.id.tv_card_end)).setText("有效期至：" + card.getEndTime());
        return convertView;
    }
}
