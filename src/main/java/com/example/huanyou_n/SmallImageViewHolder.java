/*
 * Shows one goods entry as a tile with a picture, a name and a price, and opens a full-size viewer
 * when the picture is tapped. The adapter calls showData on each bind, which keeps the entry so
 * the click handler can pass that same entry to MaxImageActivity.
 */
package com.example.huanyou_n;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huanyou_n.bean.ShopListBean;
import com.example.huanyou_n.max.MaxImageActivity;
import com.example.huanyou_n.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class SmallImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private Activity mActivity;

    private SimpleDraweeView ivItem;
    private TextView tv_smallimg_name;
    private TextView tv_smallimg_price;
    private RelativeLayout arl_item_image_price;
    private ShopListBean.DataBean goodsData;


    public SmallImageViewHolder(View itemView, Context context) {
        super(itemView);
        // Only the image listens for clicks; taps on the name or price do nothing here.
        ivItem = itemView.findViewById(R.id.iv_item);
        ivItem.setOnClickListener(this);
        tv_smallimg_name = itemView.findViewById(R.id.tv_smallimg_name);
        tv_smallimg_price = itemView.findViewById(R.id.tv_smallimg_price);
        arl_item_image_price = itemView.findViewById(R.id.arl_item_image_price);
        // A non-Activity context fails this cast with a ClassCastException when the holder is
        // built.
        mActivity = (Activity) context;
    }

    public void showData(ShopListBean.DataBean goods) {
        // Kept so a later tap on the image opens the entry last bound to this recycled holder.
        goodsData = goods;
        Uri uri = Uri.parse(goods.getGoods_cover());
        FrescoUtils.showThumb(ivItem, uri, 800, 800);
        tv_smallimg_name.setText(goods.getGoods_name());
        // Default text, replaced below when the entry carries per-unit prices.
        tv_smallimg_price.setText("彩票 : "+goods.getGoods_price());
        try {
            // With two price entries, units A and B at 5 and 8, the text becomes "A : 5" and "B :
            // 8" on two lines; a null or empty list keeps the default.
            if (goods.getGoods_price_all() != null && goods.getGoods_price_all().size() > 0) {

                String show = "";
                for (int i = 0; i < goods.getGoods_price_all().size(); i++) {
                    ShopListBean.PriceBean priceBean = goods.getGoods_price_all().get(i);
                    show = show + priceBean.getUnit() + " : " + priceBean.getPrice();
                    // The newline goes only between entries, so the text has no trailing blank
                    // line.
                    if(i < goods.getGoods_price_all().size() - 1){
                        show = show + "\n";
                    }
                }

                tv_smallimg_price.setText(show);
            }
        }catch (Exception e){

        }

        // Clearing the strike-through and underline flags removes them from a recycled view and
        // keeps the default ones, such as anti-aliasing.
        tv_smallimg_price.getPaint().setFlags(tv_smallimg_price.getPaint().getFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG));

    }

    /**
     * The id check limits the action to the image, the only view this holder registered as
     * clickable.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_item) {
            Intent intent = new Intent(mActivity, MaxImageActivity.class);
            // The whole entry travels under the key "cinema", which the viewer reads back.
            intent.putExtra("cinema",goodsData);
            mActivity.startActivity(intent);
        }
    }
}
