/*
 * Shows messages in an expandable list: each message is one group row with its type, time and read
 * marker, and expanding it reveals one child row with the message text. The adapter keeps the list
 * it is given, not a copy, so changes to that list appear once the list view is told to refresh.
 */
package app.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.news.model.MessageResponse.MessageItem;

import java.util.ArrayList;

public class ExpandableNewsAdapter extends BaseExpandableListAdapter {
	public Context context;

	public ArrayList<MessageItem> groups;

	public ExpandableNewsAdapter(Context context, ArrayList<MessageItem> groups) {
		super();
		this.context = context;
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Every group has exactly one child, so childPosition is ignored and the child is the
		// message's content string.
		return groups.get(groupPosition).content;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Only missing rows are inflated. A recycled view is reused, and its text is set again on
		// every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.expandable_child_item, null);
		}
		TextView textView = (TextView) convertView
				.findViewById(R.id.expandableItemContent);
		textView.setText(groups.get(groupPosition).content);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.expandable_group_item, null);
		}
		TextView titleTextView = (TextView) convertView
				.findViewById(R.id.expandableItemTitle);
		TextView dateTextView = (TextView) convertView
				.findViewById(R.id.createTime);
		ImageView indicatorImageView = (ImageView) convertView
				.findViewById(R.id.expandableItemIndicator);
		View dividerLine = convertView.findViewById(R.id.dividerLine);

		// The arrow is set on every bind, because a recycled view may still show the other arrow.
		if (isExpanded) {
			indicatorImageView.setImageResource(R.drawable.expandable_indicator_down);
		} else {
			indicatorImageView.setImageResource(R.drawable.expandable_indicator_right);
		}
		String title = groups.get(groupPosition).messageType;
		String dateString = groups.get(groupPosition).createTime;
		int isRead = groups.get(groupPosition).isRead;
		titleTextView.setText(title);
		dateTextView.setText(dateString);

		// The divider is hidden but keeps its space when isRead is 1; any other value, such as 0
		// for unread, shows it.
		dividerLine.setVisibility(isRead == 1 ? View.INVISIBLE : View.VISIBLE);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when the list changes, so they are not reported as
		// stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
