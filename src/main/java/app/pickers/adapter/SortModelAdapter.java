/*
 * ListView adapter for SortModel rows, each showing a name and a logo, with a letter header above
 * the first row of each letter group. A section number is the character code of a row's first sort
 * letter. The header check relies on the list already being ordered so that rows with equal
 * letters sit together.
 */
package app.pickers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.CircleImageView;
import app.baf.com.quavirio.weiget.listSideBar.SortModel;

import app.util.ImageLoader2;

import java.util.List;

public class SortModelAdapter extends BaseAdapter implements SectionIndexer {
    public List<SortModel> sortModels = null;
    public Context context;

    public SortModelAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.sortModels = list;
    }

    @Override
    public int getCount() {
        return this.sortModels.size();
    }

    @Override
    public Object getItem(int position) {
        return sortModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SortModel mContent = sortModels.get(position);
        SortViewHolder holder=null;
        // A row view is inflated only when none is recycled. Its views are cached in a
        // SortViewHolder through the tag and read back on reuse.
        if (convertView == null) {
            holder = new SortViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.sort_list_item, null);
            holder.nameText = (TextView) convertView
                    .findViewById(com.mobile.auth.R.id.title);
            holder.letterText = (TextView) convertView.findViewById(R.id.catalog);
            holder.avatar=convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder) convertView.getTag();
        }

        // 根据position获取分类的首字母的char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // For example, rows with letters "A", "A", "B" give sections 65, 65 and 66.
            // getPositionForSection(65) returns 0, so only row 0 shows header A, and row 2 shows
            // B.
            holder.letterText.setVisibility(View.VISIBLE);
            holder.letterText.setText(mContent.getSortLetters());
        } else {
            holder.letterText.setVisibility(View.GONE);
        }

        holder.nameText.setText(this.sortModels.get(position).getName());
        ImageLoader2.getInstance().loadImage(context,sortModels.get(position).getLogo(),holder.avatar);

        return convertView;

    }

    public static final class SortViewHolder {
        public TextView letterText;
        public TextView nameText;
        public CircleImageView avatar;
    }

    @Override
    public Object[] getSections() {
        // No section label array is supplied; only the two index methods give section data.
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // A linear scan that returns the first row whose uppercased first sort letter has the code
        // sectionIndex, or -1 if no row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortModels.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Uses the raw first character without uppercasing. A lowercase letter therefore yields a
        // code that the uppercasing scan above never matches, and an empty sort letter throws
        // StringIndexOutOfBoundsException.
        return sortModels.get(position).getSortLetters().charAt(0);
    }
}
