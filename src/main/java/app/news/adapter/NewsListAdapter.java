/*
 * Binds news items to list rows showing a short date, title, summary and a read marker. Each row's
 * views are looked up once, when the row is inflated, and kept in a ViewHolder stored as the
 * view's tag, so recycled rows skip the lookups. The date text goes through parseDate and then
 * formatDate before it is shown.
 */
package app.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.news.model.NewsResponse.NewsItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewsListAdapter extends BaseAdapter {
	public Context context;

	public ArrayList<NewsItem> items;

	public NewsListAdapter(Context context, ArrayList<NewsItem> items) {
		super();
		this.context = context;
		this.items = items;
	}

	/**
	 * Expects the full date-time text; any other shape throws ParseException, which getView
	 * catches. Each call builds its own formatter, so no SimpleDateFormat instance is shared.
	 */
	public final Date parseDate(String dateString) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.parse(dateString);
	}

	public final String formatDate(Date date) {
		// Keeps only the month and day as two digits each, joined by a dash; the year and the time
		// of day are dropped.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
		return simpleDateFormat.format(date);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_news, null);
			holder = new ViewHolder();
			holder.dateView = (TextView) convertView
					.findViewById(R.id.createTime);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.newsTitle);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.listItemLayout);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.newsContent);
			holder.divider = convertView.findViewById(R.id.dividerLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NewsItem newsItem = items.get(position);
		// If parsing fails, the date text is cleared, so a recycled row does not keep the
		// previous row's date.
		try {
			Date createDate = parseDate(newsItem.createTime);
			holder.dateView.setText(formatDate(createDate));
		} catch (Exception e) {
			e.printStackTrace();
			holder.dateView.setText("");
		}
		holder.titleView.setText(newsItem.title);
		holder.contentView.setText(newsItem.info);

		// INVISIBLE rather than GONE, so the divider keeps its space whether the row is read or
		// not.
		holder.divider.setVisibility(newsItem.isRead == 1 ? View.INVISIBLE
				: View.VISIBLE);

		return convertView;
	}

	public class ViewHolder {
		public TextView dateView;
		public TextView titleView;
		public RelativeLayout layout;
		public TextView contentView;
		public View divider;
	}
}
