package listener;

import androidx.viewpager.widget.ViewPager;

import app.baf.com.quavirio.FourthVersion.home.subview2.Home1View;

import java.util.ArrayList;

/**
 * 轮播翻页，构造参数选分支：3 首页顶部轮播，指示点跟着当前页。
 */
public class BannerPageListener implements ViewPager.OnPageChangeListener {

    public final Object host;
    public final int kind;

    public BannerPageListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            case 3:
                Home1View view = (Home1View) host;
                int count = view.dataArray == null ? 0 : view.dataArray.length();
                ArrayList<Boolean> dots = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    dots.add(i == position);
                }
                view.indicatorView.setJson(dots);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
