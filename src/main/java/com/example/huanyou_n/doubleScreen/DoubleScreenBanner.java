/*
 * A banner that sizes itself to the device's full screen with the two dimensions swapped. Width
 * comes from the device height and height from the device width, both forced to exact sizes.
 */
package com.example.huanyou_n.doubleScreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.example.huanyou_n.utils.DeviceUtil;
import com.youth.banner.Banner;

public class DoubleScreenBanner extends Banner {
    public DoubleScreenBanner(Context context) {
        super(context);
    }

    public DoubleScreenBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleScreenBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {
            // If the device reports 1080 wide by 1920 high, the banner is measured 1920 wide by
            // 1080 high.
            int width = DeviceUtil.deviceHeight(getContext());
            int height = DeviceUtil.deviceWidth(getContext());

            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }catch (Exception e){

        }

        // When DeviceUtil throws, the parent's original measure specs reach the superclass
        // unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
