/*
 * Shows a centered popup with one banner image and a close button. getImplLayoutId supplies the
 * layout, and onCreate looks up the views, sets the scaling, makes the close button dismiss the
 * popup and loads the banner from imgList.
 */
package com.example.huanyou_n.dialog

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.example.huanyou_n.R
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.lxj.xpopup.core.CenterPopupView

class CenterBannerPopup(
    private var mContext: Context,
    var imgList: ArrayList<String>? = null
) : CenterPopupView(mContext), View.OnClickListener {

    var sdv_banner: SimpleDraweeView? = null
    var iv_close: ImageView? = null


    override fun onCreate() {
        super.onCreate()
        sdv_banner = findViewById(R.id.sdv_banner)
        iv_close = findViewById(R.id.iv_close)
        // FIT_XY stretches the image to fill the view in both directions, so its aspect ratio is
        // not kept.
        sdv_banner?.hierarchy?.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
        iv_close?.setOnClickListener(this)

        // Only the first URL is ever shown, and a null or empty list leaves the banner without an
        // image.
        if (!imgList.isNullOrEmpty()) {
            sdv_banner?.setImageURI(Uri.parse(imgList?.get(0) ?: ""))
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_banner
    }

    // 伴生对象：相当于 Java 的静态成员
    companion object

}
