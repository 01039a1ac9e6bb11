/*
 * A Presentation that shows an auto-rotating image banner on a second display. onCreate inflates
 * the layout, seeds the banner with the bundled logo, sets a ten-second interval and no indicator,
 * then starts it. Each image is drawn by a Fresco SimpleDraweeView stretched to fill its slot, so
 * both network and local URIs work. updateScreenImages later replaces the image list, but it only
 * has an effect once onCreate has found the banner, since the field is null before that.
 */
package com.example.huanyou_n.doubleScreen;

import android.app.Presentation;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.example.huanyou_n.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

public class MyPresentation extends Presentation {

    private Context mcontext;
    private View contentview;

    private Banner ban_presentation_banner;

    public MyPresentation(Context outerContext,Display display) {
        super(outerContext,display);
        // Kept for inflation, the package name and the logo URI in onCreate.
        mcontext = outerContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, then set as the whole window content.
        contentview= LayoutInflater.from(mcontext).inflate(R.layout.double_screen, null);
        setContentView(contentview);

        ban_presentation_banner = findViewById(R.id.ban_presentation_banner);

        ArrayList<String> img = new ArrayList<>();

        // A Fresco resource URI of the bundled logo.
        img.add("res://" + mcontext.getPackageName() + "/" + R.drawable.main_logo);

        ban_presentation_banner.setDelayTime(10000); //轮播间隔10秒
        ban_presentation_banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                try {
                    // Paths are expected as Strings; any other type, or a bad URI, is swallowed
                    // and leaves the slot empty.
                    imageView.setImageURI(Uri.parse((String) path));
                }catch (Exception e){

                }
            }

            @Override
            public ImageView createImageView(Context context) {
                //用fresco的SimpleDraweeView加载，网络图片和本地图片都可以显示
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                //图片拉伸铺满
                simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                // Because the banner uses this view, setImageURI above loads through Fresco rather
                // than the plain ImageView path.
                return simpleDraweeView;
            }
        });
        ban_presentation_banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        // Autoplay starts even with the single logo entry.
        ban_presentation_banner.setImages(img).start();

    }

    public void updateScreenImages(ArrayList<String> img){
        // Calls made before onCreate, or with a null list, are ignored.
        if(ban_presentation_banner != null && img != null){
            try {
                // Failures inside the banner update are swallowed, leaving the previous images on
                // screen.
                ban_presentation_banner.update(img);
            } catch (Exception e) {

            }
        }
    }

}
