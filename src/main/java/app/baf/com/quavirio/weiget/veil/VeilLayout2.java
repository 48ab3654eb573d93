/*
 * Hides a container's content behind a shimmering placeholder layer while it loads. init adds a
 * full-size ShimmerFrameLayout as an extra child, starts it as gone, and gives it a Shimmer built
 * from the color, alpha and drop-off fields. showVeil and hideVeil swap visibility between that
 * layer and every other child, and the isVeiled check makes a repeated call do nothing. Each
 * appearance setter stores its value and rebuilds the whole Shimmer, and an optional loading
 * layout can be inflated inside the shimmer layer.
 */
package app.baf.com.quavirio.weiget.veil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.baf.com.quavirio.weiget.shimmer.ShimmerFrameLayout;

import shimmer.ColorShimmerBuilder;
import shimmer.Shimmer;
import shimmer.ShimmerBuilder;

import viewutil.ViewSetup;

public class VeilLayout2 extends FrameLayout {
    /**
     * Lets showVeil and hideVeil act only on a real state change; setShimmerEnable also reads it
     * to decide whether to touch the animation at once.
     */
    public boolean isVeiled = false;//是否已被遮盖
    public ShimmerFrameLayout shimmerLayout;//闪烁布局
    public boolean shimmerEnabled = true;//是否启用闪烁效果
    public View loadingView;//加载视图

    public int baseColor = Color.LTGRAY;//遮罩颜色
    public int highlightColor = Color.DKGRAY;//闪烁高亮颜色
    public float baseAlpha = 1;//基础透明度
    public float highlightAlpha = 1;//高亮透明度
    public float dropOff = .5f;//闪烁偏移量

    public VeilLayout2(Context context) {
        super(context);
        init(context);
    }

    public VeilLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VeilLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Skips the shimmer layer so that showVeil never hides the veil itself. It only affects the
     * children present when it is called.
     */
    private void setContentViewsVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view == shimmerLayout) {
                continue;
            }

            view.setVisibility(visibility);
        }
    }


    public final void init(Context context) {
        ViewSetup.apply(this);
        shimmerLayout = new ShimmerFrameLayout(context);
        //      设置布局参数
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        shimmerLayout.setLayoutParams(params);
        // Starts as gone so the content stays visible until showVeil runs.
        shimmerLayout.setVisibility(GONE);
        addView(shimmerLayout);
        //刷新闪烁效果
        updateShimmer();

    }

    //刷新闪烁效果
    public final void updateShimmer() {
        // Rebuilds the Shimmer from all five fields each time, so a setter that changes one value
        // keeps the others. This also replaces any Shimmer passed to setShimmer.
        ColorShimmerBuilder builder = new ColorShimmerBuilder();
        builder.setBaseColor(baseColor);
        builder.shimmer.highlightColor = highlightColor;
        ShimmerBuilder configured = builder
                .setBaseAlpha(baseAlpha)
                .setHighlightAlpha(highlightAlpha)
                .setDropOff(dropOff);
        configured.shimmer.alphaMode = false;
        Shimmer shimmer = configured.build();


        shimmerLayout.setShimmer(shimmer);
    }

    //隐藏遮罩
    public final void hideVeil() {
        if (isVeiled) {
            isVeiled = false;
            setContentViewsVisibility(View.VISIBLE);
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(GONE);
        }

    }

    //显示遮罩
    public final void showVeil() {
        if (!isVeiled) {
            isVeiled = true;
            setContentViewsVisibility(View.GONE);

            // Both branches make the layer visible. The flag only decides whether the animation
            // runs, so with shimmer disabled the veil is a static placeholder.
            if (shimmerEnabled) {
                shimmerLayout.setVisibility(VISIBLE);
                shimmerLayout.startShimmer();
            } else {
                shimmerLayout.setVisibility(VISIBLE);
                shimmerLayout.stopShimmer();
            }

        }

    }

    /**
     * 获取加载视图
     */
    public View getLoadingView() {
        return loadingView;
    }

    /**
     * 设置圆角半径（空实现）
     *
     * @param radius 圆角半径
     */
    public void setRadius(float radius) {
    }

    /**
     * 设置基础透明度
     *
     * @param baseAlpha 基础透明度
     */
    public void setBaseAlpha(float baseAlpha) {
        this.baseAlpha = baseAlpha;
        updateShimmer();
    }

    /**
     * 设置基础颜色
     *
     * @param baseColor 基础颜色
     */
    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        updateShimmer();
    }

    /**
     * 设置遮罩背景
     *
     * @param drawable 背景Drawable
     */
    public void setDrawable(Drawable drawable) {
        // Has no effect until setLoadingLayout has created loadingView.
        if (loadingView != null) {
            loadingView.setBackground(drawable);
        }
    }

    /**
     * 设置闪烁偏移量
     *
     * @param dropOff 闪烁偏移量
     */
    public void setDropOff(float dropOff) {
        this.dropOff = dropOff;
        updateShimmer();
    }


    /**
     * 设置闪烁高亮透明度
     *
     * @param highlightAlpha 闪烁高亮透明度
     */
    public void setHighlightAlpha(float highlightAlpha) {
        this.highlightAlpha = highlightAlpha;
        updateShimmer();
    }

    /**
     * 设置闪烁高亮颜色
     *
     * @param highlightColor 闪烁高亮颜色
     */
    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
        updateShimmer();
    }

    /**
     * 设置加载布局
     *
     * @param resId 加载布局资源ID
     */
    public void setLoadingLayout(int resId) {
        // Removes any earlier loading view first, so at most one sits in the shimmer layer;
        // passing -1 removes it without adding another.
        if (loadingView != null) {
            shimmerLayout.removeView(loadingView);
        }
        if (resId != -1) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated against shimmerLayout but not attached, then given full-size params and
            // added explicitly.
            loadingView = inflater.inflate(resId, shimmerLayout, false);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            loadingView.setLayoutParams(params);
            shimmerLayout.addView(loadingView);
        }
    }

    /**
     * 设置闪烁效果
     *
     * @param shimmer 闪烁效果配置
     */
    public void setShimmer(Shimmer shimmer) {
        // A later call to a color, alpha or drop-off setter rebuilds from the fields and overrides
        // this Shimmer.
        shimmerLayout.setShimmer(shimmer);
    }

    /**
     * 设置闪烁是否启用
     *
     * @param enable 是否启用闪烁
     */
    public void setShimmerEnable(boolean enable) {
        // While not veiled, only the flag changes, and showVeil reads it on the next show.
        this.shimmerEnabled = enable;
        if (isVeiled) {
            if (enable) {
                shimmerLayout.startShimmer();
            } else {
                shimmerLayout.stopShimmer();
            }
        }
    }


}
