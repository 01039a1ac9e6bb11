/*
 * A RecyclerView adapter that lists shop types with an icon and a name and marks one selected row
 * by drawing its name in #ff4081. The selection is kept both as a position and as the TextView
 * that was last highlighted. A tap turns the old TextView black, highlights the tapped one, stores
 * its position and passes the tap to the optional OnItemClickListener with a null parent. A null
 * data list shows no rows.
 */
package com.example.huanyou_n.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.huanyou_n.R
import com.example.huanyou_n.bean.ShopTypeBean
import com.facebook.drawee.view.SimpleDraweeView

class ShopTypeAdapter(
    var mContext: Context,
    var mDataList: ArrayList<ShopTypeBean.TypeBean>?,
    var onClickListener: AdapterView.OnItemClickListener? = null,
    ) : RecyclerView.Adapter<ShopTypeAdapter.ViewHolder>() {

    var currySelTextView: TextView? = null
    /**
     * -1 means no row is selected, so no row matches when items are first bound.
     */
    var currySelPosition = -1


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is null, so the layout_* attributes on the item root are not applied.
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_shop_type, null, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_goods_name?.let {
            it.text = mDataList?.get(position)?.gc_name ?: ""
            // A recycled view is highlighted only while it shows the selected item.
            if (position == currySelPosition) currySelTextView = it
            it.setTextColor(Color.parseColor(if (position == currySelPosition) "#ff4081" else "#000000"))
        }

        //图片
        holder.iv_goods_img?.let {
            // A missing icon becomes an empty-string URI.
            it.setImageURI(mDataList?.get(position)?.class_icon ?: "")
        }

        holder.iv_goods_img?.scaleType = ImageView.ScaleType.FIT_XY

        holder.ll_root?.isClickable = true

        holder.ll_root?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                // The previous highlight is cleared; binding keeps it on the selected position.
                if (currySelTextView !== null) {

                    currySelTextView!!.setTextColor(Color.parseColor("#000000"))
                }
                currySelTextView = holder.tv_goods_name
                // position is the one captured when the row was bound; for example, tapping row 3
                // while row 1 was selected turns row 1 black, colours row 3 and stores 3.
                currySelPosition = position
                holder.tv_goods_name?.setTextColor(Color.parseColor("#ff4081"))
                // getItemId is not overridden here, so the id passed is RecyclerView.NO_ID.
                onClickListener?.let { it.onItemClick(null, holder.ll_root, position, getItemId(position)) }

            }
        })

    }

    override fun getItemCount(): Int {
        return mDataList?.size ?: 0

    }

    /**
     * Each holder looks up its views once. Any of them is null if item_shop_type lacks the id,
     * which is why every use goes through a safe call.
     */
    open class ViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {

        var ll_root: LinearLayout? = itemView.findViewById(R.id.ll_root)

        var iv_goods_img: SimpleDraweeView? = itemView.findViewById(R.id.iv_goods_img)

        var tv_goods_name: TextView? = itemView.findViewById(R.id.tv_goods_name)
    }

}
