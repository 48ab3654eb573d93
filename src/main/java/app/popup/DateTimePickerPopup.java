/*
 * Builds the day list once, at construction, then keeps the time list in step with it. Picking a
 * day refills the half-hour slots through fillTimes, which also resets the chosen time to the
 * first slot. dateIndex and timeIndex record the choice apart from the lists' checked rows, and
 * confirm reads them. show rebinds the confirm button each time with that call's type and
 * callback.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.R;

/**
 * A bottom popup to pick a day and a time of day: the next 60 days, and the half hours of the
 * chosen day (today only those still ahead). Confirm hands the date ("yyyy-MM-dd") and the time
 * ("HH:mm") to the callback, with the type the caller passed in.
 */
public class DateTimePickerPopup extends PopupWindow {

    public interface DateTimeCallback {
        void onPicked(int type, String date, String time);
    }

    /**
     * Length of the day list, with today counted as the first entry.
     */
    public static final int DAYS = 60;

    public Context context;
    public View contentView;
    public TextView titleText;
    public ListView dateList;
    public ListView timeList;
    public List<String> dates = new ArrayList<>();
    public List<String> dateLabels = new ArrayList<>();
    public List<String> times = new ArrayList<>();
    public ArrayAdapter<String> timeAdapter;
    public int dateIndex = 0;
    public int timeIndex = 0;

    public DateTimePickerPopup(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_date_time_picker, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.popwin_anim_style);

        titleText = contentView.findViewById(R.id.picker_title);
        dateList = contentView.findViewById(R.id.picker_dates);
        timeList = contentView.findViewById(R.id.picker_times);

        Calendar day = Calendar.getInstance();
        SimpleDateFormat value = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat label = new SimpleDateFormat("MM月dd日 E", Locale.CHINA);
        // Each pass records the value and the label for the same day before moving on one day, so
        // dates and dateLabels stay index-aligned. Index 0 is labelled "今天" instead of a formatted
        // date.
        for (int i = 0; i < DAYS; i++) {
            dates.add(value.format(day.getTime()));
            dateLabels.add(i == 0 ? "今天" : label.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        dateList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, dateLabels));
        dateList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        dateList.setItemChecked(0, true);
        // The adapter wraps the times list itself, so fillTimes only has to change that list and
        // notify. The adapter must exist before the first fillTimes call below.
        timeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, times);
        timeList.setAdapter(timeAdapter);
        timeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        fillTimes();

        dateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Changing the day also resets the time choice, since fillTimes puts timeIndex
                // back to 0.
                dateIndex = position;
                fillTimes();
            }
        });
        timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeIndex = position;
            }
        });
        contentView.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** The half hours of the chosen day; today starts at the next half hour. */
    public final void fillTimes() {
        times.clear();
        int first = 0;
        if (dateIndex == 0) {
            Calendar now = Calendar.getInstance();
            // Slot n is n/2 hours, plus 30 minutes when n is odd. At 14:10, first is 28+1=29,
            // giving "14:30". At 14:45, it is 28+2=30, giving "15:00".
            first = now.get(Calendar.HOUR_OF_DAY) * 2 + (now.get(Calendar.MINUTE) < 30 ? 1 : 2);
        }
        // From 23:30 on, first is 48, so today gets no slots at all.
        for (int slot = first; slot < 48; slot++) {
            times.add(String.format(Locale.CHINA, "%02d:%02d", slot / 2, slot % 2 * 30));
        }
        // timeIndex follows the checked row only through clicks, so both are reset together here.
        timeIndex = 0;
        timeAdapter.notifyDataSetChanged();
        if (!times.isEmpty()) {
            timeList.setItemChecked(0, true);
        }
    }

    /** Preselects the day given as "MM月dd日" or "yyyy-MM-dd"; a day outside the list changes nothing. */
    public void selectDate(String day) {
        for (int i = 0; i < dates.size(); i++) {
            String date = dates.get(i);
            // Matches the exact value, or a "MM月dd日" label rebuilt from it without the weekday, so
            // "2024-05-07" also matches "05月07日". The first match wins and refills the times.
            if (date.equals(day) || (date.substring(5, 7) + "月" + date.substring(8, 10) + "日").equals(day)) {
                dateIndex = i;
                dateList.setItemChecked(i, true);
                fillTimes();
                return;
            }
        }
    }

    /** Scrolls both lists to the day and time now chosen. */
    public void scrollToDefaultTime() {
        // setSelection scrolls a list to bring that row into view. It does not change the checked
        // row.
        dateList.setSelection(dateIndex);
        timeList.setSelection(timeIndex);
    }

    public void setDateText(String text) {
        titleText.setText(text);
    }

    public void show(final int type, View anchor, final DateTimeCallback callback) {
        contentView.findViewById(R.id.picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no slots left, the button is ignored and the popup stays open.
                if (times.isEmpty()) {
                    return;
                }
                // The popup closes before the callback receives the choice.
                dismiss();
                callback.onPicked(type, dates.get(dateIndex), times.get(timeIndex));
            }
        });
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
