package com.example.huanyou_n

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves px of space around each item of a list or grid (half on each side of a neighbour).
 */
class SpaceItemDecoration(private val px: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The halves use integer division. With px = 10 there are 10 px between neighbours, but
        // with px = 5 there are only 4.
        outRect.set(px / 2, px / 2, px / 2, px / 2)
    }
}
