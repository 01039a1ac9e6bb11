/*
 * Shows a list of image urls as RecyclerView rows: each row is inflated from item_max_image, and
 * its MaxImageHolder is handed the url at that position.
 */
package com.example.huanyou_n.max;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huanyou_n.R;

import java.util.ArrayList;

/**
 * One full-width image row per url.
 */
public class MaxListAdapter extends RecyclerView.Adapter<MaxImageHolder> {

    /**
     * Kept by reference, not copied, so the row count and binding read the caller's list as it is
     * now.
     */
    private final ArrayList<String> urls;

    public MaxListAdapter(ArrayList<String> urls) {
        this.urls = urls;
    }

    @Override
    public MaxImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new MaxImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_max_image, parent, false));
    }

    @Override
    public void onBindViewHolder(MaxImageHolder holder, int position) {
        holder.showData(urls.get(position));
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }
}
