/*
 * Wraps Fresco loading for SimpleDraweeView in two ways. One helper caps the decoded size of the
 * image, and the other loads it at full size and then resizes the view so its height keeps the
 * image's aspect ratio at a given width. Both pass the view's current controller as the old one,
 * so Fresco can reuse it.
 */
package com.example.huanyou_n.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoUtils {

    /**
     * Loads the image decoded at most width x height pixels.
     */
    public static void showThumb(SimpleDraweeView view, Uri uri, int width, int height) {
        // ResizeOptions makes the pipeline downsample while decoding, instead of decoding the full
        // image first.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(width, height)).build())
                .setOldController(view.getController())
                .build());
    }

    /**
     * Loads the image and, once it is set, makes the view widthPx wide and as high as the image's
     * aspect ratio asks.
     */
    public static void setControllerListener(final SimpleDraweeView view, Uri uri, final int widthPx) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // Skips a failed load and a zero width, since either would leave no ratio
                        // to use and a zero width would divide by zero below.
                        if (imageInfo == null || imageInfo.getWidth() == 0) {
                            return;
                        }
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.width = widthPx;
                        // This is integer math and truncates: at 1080 px wide, an 800 x 600 image
                        // gives 1080 * 600 / 800 = 810.
                        params.height = widthPx * imageInfo.getHeight() / imageInfo.getWidth();
                        view.setLayoutParams(params);
                    }
                })
                .build());
    }
}
