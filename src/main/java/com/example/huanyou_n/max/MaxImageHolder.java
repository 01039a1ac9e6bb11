/*
 * RecyclerView row holder that finds one SimpleDraweeView and, on each bind, hands FrescoUtils the
 * parsed image URI together with 929 dp converted to pixels.
 */
package com.example.huanyou_n.max;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huanyou_n.R;
import com.example.huanyou_n.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MaxImageHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView ivItem;


    public MaxImageHolder(View itemView) {
        super(itemView);
        ivItem = itemView.findViewById(R.id.iv_item);
    }

    public void showData(String url) {
        Uri uri = Uri.parse(url);
        // The dp value is converted through the view's context, so the pixel size passed depends
        // on the device's screen density.
        FrescoUtils.setControllerListener(ivItem, uri, AutoSizeUtils.dp2px(ivItem.getContext(), 929.0F));
    }

}
