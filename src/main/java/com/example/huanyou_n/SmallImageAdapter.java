/*
 * Binds a list of goods entries to image tiles. Each row is inflated from the item layout and
 * wrapped in a SmallImageViewHolder, which fills the tile from the entry at that position.
 */
package com.example.huanyou_n;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huanyou_n.bean.ShopListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图片列表adapter
 */
public class SmallImageAdapter extends RecyclerView.Adapter {

    private List<ShopListBean.DataBean> listStr = new ArrayList<>();
    private Context context;

    public SmallImageAdapter(List<ShopListBean.DataBean> listStr, Context context) {
        this.listStr = listStr;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's XML layout params, so full-width,
        // wrap-height params are set on the next line.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // The holder casts this context to an Activity, so the adapter must be built with an
        // Activity context.
        return new SmallImageViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SmallImageViewHolder) holder).showData(listStr.get(position));
    }

    @Override
    public int getItemCount() {
        // The list can become null through the constructor or setListStr, and a null list counts
        // as empty.
        if (listStr == null) {
            return 0;
        }
        return listStr.size();
    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so the screen changes only
     * after a separate notify call.
     */
    public void setListStr(List<ShopListBean.DataBean> lists) {
        listStr = lists;
    }

    public List<ShopListBean.DataBean> getListStr() {
        return listStr;
    }
}
