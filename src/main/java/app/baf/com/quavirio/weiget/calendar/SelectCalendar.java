/*
 * A month calendar view that fills a grid with one cell per day of the shown month, preceded by
 * blank cells so the first day falls under its weekday. initView reads two visibility flags from
 * XML attributes, inflates the layout, builds the current month and wires the previous/next
 * buttons to refreshCalendar. The cell list days2 is shared with the adapter, so each rebuild and
 * each setDrawTimes call edits it in place and then notifies the adapter. A tapped cell's text
 * goes to the registered OnTimeSelectListener.
 */
package app.baf.com.quavirio.weiget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.model2.DayPriceItem;
import app.select.model.SelectItem;
import app.core.common.base.widget.calendar.CalendarAdapter;
import app.core.common.base.widget.calendar.CalendarUtils;
import app.core.common.base.widget.calendar.ViewUtils;
import app.core.common.base.widget.calendar.CalendarDate;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class SelectCalendar extends RelativeLayout {

    public int month;
    public int year;

    public View days;
    /**
     * Count of blank cells before day 1, taken from CalendarUtils.getWeekday; -1 means it was
     * never computed, and then no blanks are added.
     */
    public int leadingBlanks = -1;

    /**
     * Backing list of the grid adapter: blank cells hold "0", day cells hold a "yyyy-MM-dd"
     * string. It must be edited in place, because the adapter holds this same list.
     */
    public List<SelectItem> days2;

    public CalendarAdapter adapter;

    public boolean showTimes;

    public boolean showBottom;

    /**
     * Only the attribute-taking constructors call initView, so with this one days2, adapter and
     * the listeners stay unset.
     */
    public SelectCalendar(Context context) {
        super(context);
    }

    public SelectCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    public SelectCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public OnTimeSelectListener timeListener;


    /**
     * Left-pads with one zero below 10: 7 gives "07", 12 gives "12".
     */
    public final String padTwoDigits(int paramInt) {
        if (paramInt < 10)
            return "0" + paramInt;
        return String.valueOf(paramInt);
    }

    public final void initView(Context context, AttributeSet attributeSet) {

        // Both flags default to true when the attribute is absent; the TypedArray is recycled once
        // they are read.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.SelectCalendar);

        showTimes = ta.getBoolean(R.styleable.SelectCalendar_show_times, true);
        showBottom = ta.getBoolean(R.styleable.SelectCalendar_show_bottom, true);
        ta.recycle();

        days2 = new ArrayList<>();
        year = CalendarUtils.getCurrentYear();
        month = CalendarUtils.getCurrentMonth();

        CalendarViewHolder holder;
        if (days == null) {
            // With a non-null root, inflate attaches the layout to this view and returns this
            // view, so the holder looks up its children here.
            days = LayoutInflater.from(context).inflate(R.layout.calendar_calendar, this);
            holder = new CalendarViewHolder(days);
            days.setTag(holder);
        } else {
            holder = (CalendarViewHolder) days.getTag();
        }

        ViewUtils.setText(holder.titleText, year + "-" + month);

        try {
            // If parsing fails, leadingBlanks stays -1 and the grid starts at day 1 with no
            // offset.
            leadingBlanks = CalendarUtils.getWeekday(new CalendarDate(year, month, 1));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (leadingBlanks != -1) {
            for (int i = 0; i < leadingBlanks; i++) {
                days2.add(new SelectItem("0"));
            }
        }

        // Builds the same "yyyy-MM-dd" keys as refreshCalendar, using the current year and month,
        // which equal year and month at this point; month 3, day 5 ends in "-03-05".
        for (int j = 0; j < CalendarUtils.getDaysInMonth(year, month); j++) {
            StringBuffer text = new StringBuffer();
            text.append(CalendarUtils.getCurrentYear());
            text.append("-");
            if (CalendarUtils.getCurrentMonth() < 10)
                text.append("0");
            text.append(CalendarUtils.getCurrentMonth());
            text.append("-").append(padTwoDigits(j + 1));

            days2.add(new SelectItem(text.toString()));
        }

        adapter = new CalendarAdapter(context, days2);

        holder.gridView.setAdapter(adapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Blank leading cells also reach the listener, with the text "0".
                if (timeListener != null)
                    timeListener.onTimeSelected(days2.get(position).text);
            }
        });
        adapter.notifyDataSetChanged();

        final CalendarViewHolder viewHolder = holder;


        holder.prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps across years: previous from month 1 goes to month 12 of year - 1; next
                // from month 12 goes to month 1 of year + 1.
                if (month != 1) {
                    month--;
                } else {
                    year = year - 1;
                    month = 12;
                }
                refreshCalendar(viewHolder);
            }
        });

        holder.nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (month != 12) {
                    month++;
                } else {
                    year++;
                    month = 1;
                }
                refreshCalendar(viewHolder);
            }
        });
        // weekRow follows showBottom and timeRow follows showTimes; GONE also frees their layout
        // space.
        holder.weekRow.setVisibility(showBottom ? View.VISIBLE : View.GONE);

        holder.timeRow.setVisibility(showTimes ? View.VISIBLE : View.GONE);

    }

    /**
     * Rebuilds days2 for the current year and month. The new SelectItem objects replace the old
     * ones, so checked and hint marks from setDrawTimes are lost and must be applied again after
     * the month changes.
     */
    public void refreshCalendar(CalendarViewHolder holder) {

        ViewUtils.setText(holder.titleText, year + "-" + month);


        days2.clear();
        try {
            // On a ParseException, the blank count of the previously shown month is kept.
            leadingBlanks = CalendarUtils.getWeekday(new CalendarDate(year, month, 1));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (leadingBlanks != -1) {
            for (int i = 0; i < leadingBlanks; i++) {
                days2.add(new SelectItem("0"));
            }
        }

        for (int j = 0; j < CalendarUtils.getDaysInMonth(year, month); j++) {
            StringBuffer text2 = new StringBuffer();
            text2.append(year);
            // Here the month is zero-padded as in initView, since setDrawTimes only matches the
            // exact string.
            text2.append("-").append(padTwoDigits(month));
            text2.append("-").append(padTwoDigits(j + 1));
            days2.add(new SelectItem(text2.toString()));
        }

        adapter.notifyDataSetChanged();
    }

    /*查找有价格的日期*/
    public void setDrawTimes(ArrayList<DayPriceItem> chosenList, ArrayList<String> fullTimes) {

        // Matches day strings exactly, so only the "yyyy-MM-dd" form marks a cell. Earlier marks
        // are not cleared, and a day that appears twice in chosenList takes the later price.
        for (int i = 0; i < chosenList.size(); i++) {
            for (int j = 0; j < days2.size(); j++) {
                if (days2.get(j).text.equals(chosenList.get(i).day)) {
                    days2.get(j).checked = true;
                    days2.get(j).hint = chosenList.get(i).price;
                }
            }
        }
        // Runs after the price pass, so a day in fullTimes ends with the hint "50" even if it was
        // given a price above.
        for (int i = 0; i < days2.size(); i++) {
            for (int j = 0; j < fullTimes.size(); j++) {
                if (days2.get(i).text.equals(fullTimes.get(j))) {
                    days2.get(i).hint = "50";
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Caches the child views of the inflated calendar layout, so initView and refreshCalendar
     * share one lookup.
     */
    public static class CalendarViewHolder {

        public ImageView prevButton;
        public ImageView nextButton;
        public GridView gridView;
        public LinearLayout weekRow;
        public LinearLayout timeRow;
        public TextView titleText;

        public CalendarViewHolder(View mainLayout) {
            this.prevButton = mainLayout.findViewById(R.id.calendar_prev_button);
            this.titleText = mainLayout.findViewById(R.id.calendar_title_text);
            this.nextButton = mainLayout.findViewById(R.id.calendar_next_button);
            this.gridView = mainLayout.findViewById(R.id.calendar_grid);
            this.weekRow = mainLayout.findViewById(R.id.calendar_week_row);
            this.timeRow = mainLayout.findViewById(R.id.calendar_time_row);
        }
    }

    public void setOnTimeLisenter(OnTimeSelectListener listener) {
        this.timeListener = listener;
    }


    /**
     * Receives the text of the tapped cell, either a "yyyy-MM-dd" date or "0".
     */
    public interface OnTimeSelectListener {
        void onTimeSelected(String time);
    }
}
