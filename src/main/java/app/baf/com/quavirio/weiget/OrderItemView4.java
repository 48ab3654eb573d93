/*
 * A quantity stepper: a number label between minus and plus image buttons, inflated from
 * order_item_view4. Clicks call the static increase and decrease methods. These change number,
 * clamp it to 1..maxNumber, show a toast at either limit and swap the icons to mark it. setNumber
 * sets both values directly; until it or a click runs, number is 0.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import strings.StringFormatUtil;

import app.util.ToastUtil;

public class OrderItemView4 extends RelativeLayout {


    public TextView numberText;
    public ImageView subtractButton;
    public ImageView addButton;
    /**
     * maxNumber starts at 4.
     */
    public int maxNumber = 4, number;

    public OrderItemView4(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.order_item_view4, this, true);

        bindViews();
    }

    public OrderItemView4(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.order_item_view4, this, true);

        bindViews();
    }

    public final void bindViews() {
        // 绑定控件
        numberText = findViewById(R.id.tvNumber);
        subtractButton = findViewById(R.id.tvSubtract);
        addButton = findViewById(R.id.tvAdd);
        // 设置监听
        subtractButton.setOnClickListener(v -> {
            decrease(this);
        });
        addButton.setOnClickListener(v -> {
            increase(this);
        });
    }

    public int getNumber() {
        return number;
    }

    /**
     * Only stores the limit; icons and label stay unchanged until the next click or setNumber.
     */
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    /**
     * Stores the values without clamping. Only number == maxNumber gets the at-max icons. Every
     * other value shows img_add, with img_minus2 only when number is 1 or less.
     */
    public void setNumber(int number, int maxNumber) {
        // 赋值
        this.number = number;
        this.maxNumber = maxNumber;
        // 设置文本
        numberText.setText(String.valueOf(number));
        // 判断是否不可再增
        if (number == maxNumber) {
            addButton.setImageResource(R.drawable.img_add2);
            subtractButton.setImageResource(R.drawable.img_minus);
        } else {
            addButton.setImageResource(R.drawable.img_add);
            subtractButton.setImageResource(number <= 1 ? R.drawable.img_minus2 : R.drawable.img_minus);
        }
    }

    /**
     * Increments before checking, so reaching the limit counts as hitting it. With max 4, going
     * from 3 to 4 shows the at-max icons and the toast at once. A click at 4 gives 5, which is
     * clamped back to 4.
     */
    public static void increase(OrderItemView4 view) {
        // 先赋值
        view.number++;
        // 判断是否超过最大值
        if (view.number >= view.maxNumber) {
            view.number = view.maxNumber;
            view.setCarNumberState(true);
            ToastUtil.showText(view.getContext(), "最多可选" + view.maxNumber + "人");
        } else {
            view.subtractButton.setImageResource(R.drawable.img_minus);
            view.addButton.setImageResource(R.drawable.img_add);
        }

        // 最后设置文本
        StringFormatUtil.appendAndSetText(new StringBuilder(), view.number, "", view.numberText);
    }

    /**
     * Same order as increase: going from 2 to 1 already shows the toast and the at-min icons. A
     * click while number is still 0 gives -1, which is clamped to 1.
     */
    public static void decrease(OrderItemView4 view) {
        // 先赋值
        view.number--;
        // 判断是否小于最小值
        if (view.number <= 1) {
            view.number = 1;
            ToastUtil.showText(view.getContext(), "最少选择1人");
            view.setCarNumberState(false);
        } else {
            view.subtractButton.setImageResource(R.drawable.img_minus);
            view.addButton.setImageResource(R.drawable.img_add);
        }

        // 最后设置文本
        StringFormatUtil.appendAndSetText(new StringBuilder(), view.number, "", view.numberText);
    }

    /**
     * true sets img_add2 with img_minus, false sets img_add with img_minus2; these are the pairs
     * setNumber uses at its limits.
     */
    private void setCarNumberState(boolean max) {
        if (max) {
            addButton.setImageResource(R.drawable.img_add2);
            subtractButton.setImageResource(R.drawable.img_minus);
        } else {
            addButton.setImageResource(R.drawable.img_add);
            subtractButton.setImageResource(R.drawable.img_minus2);
        }
    }
}
