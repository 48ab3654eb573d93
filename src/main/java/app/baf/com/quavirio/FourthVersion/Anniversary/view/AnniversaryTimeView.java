/*
 * Shows a countdown to an end time as days, hours, minutes and seconds, with hours, minutes and
 * seconds each split into a tens digit and a ones digit. setTime starts a java.util.Timer that
 * parses the end time and the current time every second, works out the milliseconds left (0 once
 * the end has passed) and posts that value to updateHandler. The handler formats the digits on the
 * thread it belongs to. stopTimer cancels that timer, and reset starts it again from the stored
 * end time.
 */
package app.baf.com.quavirio.FourthVersion.Anniversary.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.util.DateUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AnniversaryTimeView extends RelativeLayout {
    public Timer timer;
    public String endTime;
    public TextView dayView,hourTensView,minuteTensView,secondTensView,hourOnesView,minuteOnesView,secondOnesView;

    public AnniversaryTimeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_anni_time,this,true);
        initViews();
    }

    public AnniversaryTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_anni_time,this,true);
        initViews();
    }

    public final void initViews(){
        dayView = findViewById(R.id.view_anniTime_day);
        hourTensView = findViewById(R.id.view_anniTime_hour_tens);
        minuteTensView = findViewById(R.id.view_anniTime_minute_tens);
        secondTensView = findViewById(R.id.view_anniTime_second_tens);
        hourOnesView = findViewById(R.id.view_anniTime_hour_ones);
        minuteOnesView = findViewById(R.id.view_anniTime_minute_ones);
        secondOnesView = findViewById(R.id.view_anniTime_second_ones);
    }

    public void stopTimer(){
        if (timer != null){
            timer.cancel();
        }
    }

    /**
     * Starts the countdown again after stopTimer, once setTime has given the end time.
     */
    public void reset(){
        if (endTime != null){
            setTime(endTime);
        }
    }

    /**
     * Each call creates a new Timer and stores it in the field; the task fires at once (delay 0)
     * and then every 1000 ms.
     */
    public void setTime(final String endTime){
        this.endTime = endTime;
        timer=new Timer();
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // This runs on the timer's background thread, so the remaining time is handed
                    // to updateHandler instead of being written to the TextViews here.
                    long cTime = DateUtils.parseTime(endTime);
                    long now = DateUtils.parseTime(DateUtils.getCurrentTime());
                    if (cTime>now) {
                        Message msg = updateHandler.obtainMessage();
                        msg.obj = cTime - now;
                        msg.what = 1;
                        updateHandler.sendMessage(msg);
                    } else {
                        Message msg = updateHandler.obtainMessage();
                        // Once the end time has passed, the display stays at all zeros instead of
                        // going negative.
                        msg.obj = 0L;
                        msg.what = 1;
                        updateHandler.sendMessage(msg);
                    }


                }
            }, 0, 1000);
        }catch (Exception e){
            dayView.setText("0");
            hourTensView.setText("0");
            minuteTensView.setText("0");
            secondTensView.setText("0");
            hourOnesView.setText("0");
            minuteOnesView.setText("0");
            secondOnesView.setText("0");
        }
    }
    /**
     * It is built with the no-argument Handler constructor, so it is bound to the looper of the
     * thread that constructs the view, normally the main thread, where the TextViews may be
     * changed.
     */
    public Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long datatime = (long) msg.obj;
            // Example: 90061000 ms gives day 1 and hour 25 - 24 = 1; minute is 90061000 % 3600000
            // = 61000, / 60000 = 1; second is 90061000 % 60000 = 1000, / 1000 = 1. The display
            // reads 1 day 01:01:01.
            long day = datatime / (24 * 60 * 60 * 1000); //计算差多少天
            long hour = datatime / (60 * 60 * 1000) - day * 24; //计算差多少小时
            long min = datatime % (60 * 60 * 1000) / (60 * 1000);//计算差多少分钟
            long second = datatime % (60 * 1000)/(1000);//计算差多少秒

            String dayString = String.valueOf(day);
            String hourString = String.valueOf(hour);
            String minuteString = String.valueOf(min);
            String secondString = String.valueOf(second);

            dayView.setText(dayString);
            // Hours stay below 24 and minutes and seconds below 60, so each string has one or two
            // characters; a single digit gets "0" as its tens digit.
            if (hourString.length() == 1){
                hourTensView.setText("0");
                hourOnesView.setText(hourString.substring(0,1));
            }else {
                hourTensView.setText(hourString.substring(0,1));
                hourOnesView.setText(hourString.substring(1,2));
            }

            if (minuteString.length() == 1){
                minuteTensView.setText("0");
                minuteOnesView.setText(minuteString.substring(0,1));
            }else {
                minuteTensView.setText(minuteString.substring(0,1));
                minuteOnesView.setText(minuteString.substring(1,2));
            }

            if (secondString.length() == 1){
                secondTensView.setText("0");
                secondOnesView.setText(secondString.substring(0,1));
            }else {
                secondTensView.setText(secondString.substring(0,1));
                secondOnesView.setText(secondString.substring(1,2));
            }
        }
    };

}
