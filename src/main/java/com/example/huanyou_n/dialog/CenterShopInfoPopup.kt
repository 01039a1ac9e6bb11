/*
 * Shows the shop's stored details in a centered popup and offers account actions. onCreate fills
 * in the shop name and authorization deadline from SharePerferenceUtil, sets the switch from the
 * stored sp_autoStart flag and saves each later change back to it. onClick dismisses on the close
 * icon and opens the privacy page from the privacy text. On back-to-login it clears the stored
 * account and password and finishes the host Activity.
 */
package com.example.huanyou_n.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.example.huanyou_n.ExplainWebViewActivity
import com.example.huanyou_n.R
import com.example.huanyou_n.utils.SharePerferenceUtil
import com.lxj.xpopup.core.CenterPopupView

class CenterShopInfoPopup : CenterPopupView, View.OnClickListener {
    private var mContext: Context? = null

    var iv_max_close: ImageView? = null
    var iv_back_login: TextView? = null
    var tv_shopname: TextView? = null
    var tv_exp_time: TextView? = null
    var tv_private: TextView? = null
    var switch_btn: Switch? = null

    /**
     * mContext is set only here. It is used to open the privacy page and to decide whether
     * back-to-login can finish an Activity.
     */
    constructor(context: Context) : super(context) {
        mContext = context
    }

    override fun onCreate() {
        super.onCreate()
        tv_shopname = findViewById(R.id.tv_shopname)
        iv_back_login = findViewById(R.id.iv_back_login)
        tv_exp_time = findViewById(R.id.tv_exp_time)
        // The close icon's id comes from the huanyou_ads module's R class, so the layout must use
        // that id for onClick to match it.
        iv_max_close = findViewById(com.example.huanyou_ads.R.id.iv_max_close)
        tv_private = findViewById(R.id.tv_private)
        switch_btn = findViewById(R.id.switch_btn)

        tv_shopname?.text = "店铺名称：" + SharePerferenceUtil.getInstance().getValue("shop_name", "")
        tv_exp_time?.text = "授权有效期：" + SharePerferenceUtil.getInstance().getValue("deadline", "")

        iv_back_login?.setOnClickListener(this)
        iv_max_close?.setOnClickListener(this)
        tv_private?.setOnClickListener(this)

        // The switch is checked only when the stored value is exactly "1". Any other value leaves
        // the layout's default state.
        if (SharePerferenceUtil.getInstance().getValue("sp_autoStart", "").toString() == "1") {
            switch_btn?.isChecked = true
        }

        // 监听是否选中
        switch_btn?.setOnCheckedChangeListener { _, isChecked ->
                SharePerferenceUtil.getInstance()
                    .setValue("sp_autoStart", if (isChecked) "1" else "")
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back_login -> {
                dismiss()
                // When the context is not an Activity, this case only dismisses, and the stored
                // account and password stay unchanged.
                if (mContext is Activity) {
                    SharePerferenceUtil.getInstance()
                        .setValue("account", "")
                    SharePerferenceUtil.getInstance()
                        .setValue("password", "")
                    (mContext as Activity).finish()
                    return
                }
            }
            com.example.huanyou_ads.R.id.iv_max_close -> {
                dismiss()
            }
            R.id.tv_private -> {
                ExplainWebViewActivity.start(
                    mContext,
                    "隐私政策",
                    "https://app-policy.example/privacy.html",
                    true,
                    "",
                    false
                )
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_shop_info
    }

    companion object

}
