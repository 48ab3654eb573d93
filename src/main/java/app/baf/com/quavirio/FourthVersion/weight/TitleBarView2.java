/*
 * Provides a title bar view with a left button, a centered title, a right button, an optional
 * center image and a view whose alpha can be set. Each constructor inflates the title_bar_2 layout
 * into this view before calling initView, which looks up the child views, reads the TitleBarView2
 * XML attributes with their defaults and applies them through the public setters. Clicks on the
 * left button, right button and title are forwarded to the TitleClickListener set through
 * setTitleOnClickListener, and nothing happens while that listener is null. The setters can also
 * be called later to change the bar at runtime.
 */
package app.baf.com.quavirio.FourthVersion.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

/**
 * title bar 左右按钮可以为文字或图标
 */
public  class TitleBarView2 extends RelativeLayout {

    public RelativeLayout titleLayout;
    public TextView rightButton, titleView;
    public TextView leftButton;

    public ImageView	centerImage;

    /**
     * 左边按钮是否显示
     */
    public boolean showLeftButton;
    /**
     * 标题背景颜色
     */
    public int titleBackgroundColor;
    /**
     * 标题
     */
    public String titleText;
    /**
     * 标题字体颜色
     */
    public int titleTextColor;
    /**
     * 标题字体大小
     */
    public int titleTextSize;
    /**
     * 左边按钮图标
     */
    public int leftButtonImageId;
    /**
     * 左边按钮文本
     */
    public String leftButtonText;
    /**
     * 左边按钮文本颜色
     */
    public int leftButtonTextColor;
    /**
     * 左边按钮字体大小
     */
    public int leftButtonTextSize;
    /**
     * 右边按钮图标（0为不显示）
     */
    public int rightButtonImageId;
    /**
     * 右边按钮文本
     */
    public String rightButtonText;
    /**
     * 右边按钮文本颜色
     */
    public int rightButtonTextColor;
    /**
     * 右边按钮字体大小
     */
    public int rightButtonTextSize;
    /**
     *右边是否显示
     */
    public boolean showRightButton;

    public TitleClickListener listener;
    public float						titleAlpha;

    public View alphaTarget;
    public boolean showCenterImage;

    public TitleBarView2(Context context) {
        super(context);
        // Inflation must come before initView, which finds its child views by id inside this
        // layout; with no AttributeSet every attribute takes its default.
        LayoutInflater.from(context).inflate(R.layout.title_bar_2, this, true);
        initView(context, null);
    }

    public TitleBarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_bar_2, this, true);

        initView(context, attrs);
    }

    public TitleBarView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.title_bar_2, this, true);
        initView(context, attrs);
    }

    /**
     * Only one TypedArray is used; it is recycled once all attributes are read and before any
     * setter runs, so nothing reads it afterwards.
     */
    public final void initView(Context context, AttributeSet attrs) {
        titleLayout = (RelativeLayout)findViewById(R.id.titleLayout2);
        rightButton =  (TextView)findViewById(R.id.titleBar_rightButton2);
        titleView = (TextView) findViewById(R.id.titleBar_title2);
        leftButton = (TextView)findViewById(R.id.titleBar_leftButton2);
        alphaTarget=findViewById(R.id.alpha_target);
        centerImage=(ImageView)findViewById(R.id.center_image);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TitleBarView2);
        titleBackgroundColor = a.getColor(
                R.styleable.TitleBarView2_title_backgroud_color, ContextCompat
                        .getColor(getContext(), R.color.colorMainBlue));
        titleText = a.getString(R.styleable.TitleBarView2_title_text);
        titleTextColor = a.getColor(
                R.styleable.TitleBarView2_title_textColor,
                ContextCompat.getColor(getContext(), R.color.colorMainWhite));
        titleTextSize = a.getColor(R.styleable.TitleBarView2_title_textSize, 18);

        showLeftButton = a.getBoolean(
               R.styleable.TitleBarView2_show_left_button, true);
        // Without the attribute the left button falls back to the back_bt icon, and it is shown by
        // default because show_left_button defaults to true.
        leftButtonImageId = a.getResourceId(R.styleable.TitleBarView2_left_button_imageId, R.mipmap.back_bt);
        leftButtonText = a.getString(R.styleable.TitleBarView2_left_button_text);
        leftButtonTextColor = a.getColor(R.styleable.TitleBarView2_left_button_textColor, Color.WHITE);
        // Read as a dimension and turned back into sp, so the value suits setTextSize, which
        // treats its argument as sp.
        leftButtonTextSize = readTextSizeSp(a, R.styleable.TitleBarView2_left_button_textSize, 16);

        // Zero stands for no right icon; the check further down skips setting a drawable in that
        // case.
        rightButtonImageId = a.getResourceId(R.styleable.TitleBarView2_right_button_imageId, 0);
        rightButtonText = a.getString(R.styleable.TitleBarView2_right_button_text);
        rightButtonTextColor = a.getColor(R.styleable.TitleBarView2_right_button_textColor, ContextCompat.getColor(getContext(), R.color.fontColor));
        rightButtonTextSize = a.getColor(R.styleable.TitleBarView2_right_button_textSize, 16);
        showRightButton=a.getBoolean(R.styleable.TitleBarView2_show_right_button, true);

        // The default of 0 leaves the alpha target fully transparent unless the layout sets
        // title_alpha.
        titleAlpha=a.getFloat(R.styleable.TitleBarView2_title_alpha, 0f);
        showCenterImage= a.getBoolean(R.styleable.TitleBarView2_show_center_ico, false);
        a.recycle();

        setTitle_background_color(titleBackgroundColor);
        setTitle_text(titleText);
        setTitle_textSize(titleTextSize);
        setTitle_textColor(titleTextColor);

        setShow_right_button(showRightButton);
        setShow_left_button(showLeftButton);

        setTitleAlpha(titleAlpha);
        setCenterImage(showCenterImage);
        /**
         * 左按钮 如果有文本 则显示文本 否则显示图标
         */
        if (!TextUtils.isEmpty(leftButtonText))
        {
            setLeft_button_text(leftButtonText);
            setLeft_button_textColor(leftButtonTextColor);
            setLeft_button_textSize(leftButtonTextSize);
        }
        else
        {
            setLeft_button_imageId(leftButtonImageId);
        }
        /**
         * 右按钮 有文本则显示文本，有图标则显示图标
         */
        if (!TextUtils.isEmpty(rightButtonText))
        {
            setRight_button_text(rightButtonText);
            setRight_button_textColor(rightButtonTextColor);
            setRight_button_textSize(rightButtonTextSize);
        }
        // Unlike the left button, the right one can show text and an icon together when both
        // attributes are given.
        if (rightButtonImageId > 0)
        {
            setRight_button_imageId(rightButtonImageId);
        }

        findViewById(R.id.titleBar_leftButton2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                {
                    listener.onLeftClick();
                }
            }
        });

        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                {
                    listener.onRightClick();
                }
            }
        });

        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                {
                    listener.onTitleClick();
                }
            }
        });

    }

    public RelativeLayout getLl()
    {
        return titleLayout;
    }

    public TextView getRight_button()
    {
        return rightButton;
    }

    public TextView getTitle()
    {
        return titleView;
    }

    public void setLeft_button_imageId(int imageId)
    {
        // The icon goes in the left compound-drawable slot at its own size, beside any text
        // already set.
        this.leftButton.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(imageId), null, null, null);;
    }

    public void setLeft_button_text(String leftButtonText)
    {
        this.leftButton.setText(leftButtonText);
    }

    public void setLeft_button_textColor(int leftButtonTextColor)
    {
        this.leftButton.setTextColor(leftButtonTextColor);
    }

    public void setLeft_button_textSize(int size)
    {
        // TextView.setTextSize with one argument uses sp units.
        this.leftButton.setTextSize(size);
    }

    public void setRight_button_imageId(int resId) {
        // The icon is placed in the right compound-drawable slot, after any text.
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext()
                .getResources().getDrawable(resId), null);
    }

    public void setRight_button_text(String rightButtonText)
    {
        this.rightButton.setText(rightButtonText);
    }

    public void setRight_button_textColor(int rightButtonTextColor)
    {
        this.rightButton.setTextColor(rightButtonTextColor);
    }

    public void setRight_button_textSize(int size)
    {
        this.rightButton.setTextSize(size);
    }

    public void setShow_left_button(boolean showLeftButton)
    {
        this.showLeftButton = showLeftButton;
        // INVISIBLE keeps the button's space in the layout, so the title does not shift when it is
        // hidden.
        leftButton.setVisibility( showLeftButton? View.VISIBLE: View.INVISIBLE);
    }

    public void setShow_right_button(boolean showRightButton)
    {
        // Unlike the left setter, this does not update the stored showRightButton flag.
        this.rightButton.setVisibility( showRightButton? View.VISIBLE: View.INVISIBLE);
    }

    public void setTitle_background_color(int bgColor)
    {
        this.titleLayout.setBackgroundColor(bgColor);
    }

    public void setTitle_text(String titleText)
    {
        this.titleView.setText(titleText);
    }

    public void setTitle_textColor(int textColor)
    {
        this.titleView.setTextColor(textColor);
    }

    public void setTitle_textSize(int textSize)
    {
        this.titleView.setTextSize(textSize);
    }

    public void setTitleOnClickListener(TitleClickListener l){
        listener=l;
    }


    private void setCenterImage(boolean flag)
    {
        // GONE removes the image from the layout entirely, unlike the buttons, which stay in place
        // when hidden.
        centerImage.setVisibility(flag? View.VISIBLE: View.GONE);
    }

    /**
     * Converts a dimension attribute to whole sp: with scaledDensity 3.0, an attribute of 16sp
     * reads as 48px and 48 / 3.0 rounds to 16; when the attribute is absent, defSp * scaled is
     * returned in px and divides back to defSp.
     */
    private int readTextSizeSp(TypedArray a, int index, int defSp)
    {
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        return Math.round(a.getDimension(index, defSp * scaled) / scaled);
    }


    /**
     * Only onLeftClick must be implemented; the other two have empty default bodies, so callers
     * override them only when needed.
     */
    public interface TitleClickListener{
        public void onLeftClick();
        default void onRightClick() {}
        default void onTitleClick() {}
    }

    public void setTitleAlpha(float alpha){
        alphaTarget.setAlpha(alpha);
    }


}
