// Stand-in for the Banner 1.4 library (com.youth.banner): only the members this app calls.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final List<Object> paths = new ArrayList<>();
    private int delay = 2000, current;
    private ImageLoader loader;
    private OnBannerListener listener;
    private final Runnable turn = new Runnable() {
        public void run() {
            if (getChildCount() > 1) {
                getChildAt(current).setVisibility(GONE);
                current = (current + 1) % getChildCount();
                getChildAt(current).setVisibility(VISIBLE);
            }
            schedule();
        }
    };

    public Banner(Context context) { super(context); }

    public Banner(Context context, AttributeSet attrs) { super(context, attrs); }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public Banner setDelayTime(int ms) { delay = ms; return this; }

    public Banner setImageLoader(ImageLoader l) { loader = l; return this; }

    public Banner setOnBannerListener(OnBannerListener l) { listener = l; return this; }

    /**
     * The style is ignored, so no indicator is drawn, unlike Banner, which draws the indicator the
     * style names.
     */
    public Banner setBannerStyle(int style) { return this; }

    public Banner setImages(List<?> list) {
        paths.clear();
        if (list != null) paths.addAll(list);
        return this;
    }

    /**
     * Each image becomes a direct child switched by visibility, with no ViewPager or sliding,
     * unlike Banner, so getChildCount counts images here.
     */
    public Banner start() {
        removeCallbacks(turn);
        removeAllViews();
        current = 0;
        for (int i = 0; i < paths.size(); i++) {
            final int index = i;
            ImageView iv = loader != null ? loader.createImageView(getContext()) : new ImageView(getContext());
            iv.setOnClickListener(new OnClickListener() {
                public void onClick(View v) { if (listener != null) listener.OnBannerClick(index); }
            });
            iv.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (loader != null) loader.displayImage(getContext(), paths.get(i), iv);
        }
        schedule();
        return this;
    }

    public <T> void update(List<T> list) { setImages(list); start(); }

    private void schedule() {
        removeCallbacks(turn);
        if (isAttachedToWindow() && getChildCount() > 1) postDelayed(turn, delay);
    }

    @Override
    protected void onAttachedToWindow() { super.onAttachedToWindow(); schedule(); }

    @Override
    protected void onDetachedFromWindow() { removeCallbacks(turn); super.onDetachedFromWindow(); }
}
