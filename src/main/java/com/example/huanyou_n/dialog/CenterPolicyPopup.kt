/*
 * Asks the user, in a centered popup, to confirm they have read and agreed to the privacy policy.
 * onCreate looks up the views and sends both buttons to this class's onClick. It then calls
 * setText, so that only the policy title in the prompt is colored, underlined and tappable, and a
 * tap opens the policy page in ExplainWebViewActivity. Agreeing dismisses the popup and then
 * passes the click on to clickListener, while cancelling only dismisses.
 */
package com.example.huanyou_n.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.example.huanyou_n.ExplainWebViewActivity
import com.example.huanyou_n.R
import com.lxj.xpopup.core.CenterPopupView

class CenterPolicyPopup(
    private var mContext: Context,
    var clickListener: View.OnClickListener? = null
) : CenterPopupView(mContext), View.OnClickListener {

    var tv_content: TextView? = null
    var btn_agreen: Button? = null
    var btn_cancel: Button? = null


    override fun onCreate() {
        super.onCreate()
        tv_content = findViewById(R.id.tv_content)
        btn_cancel = findViewById(R.id.btn_cancel)
        btn_agreen = findViewById(R.id.btn_agreen)
        btn_agreen?.setOnClickListener(this)
        btn_cancel?.setOnClickListener(this)
        setText("是否已阅读并同意", "《隐私政策》", R.color.color_red)
    }

    /**
     * color is a color resource id resolved through resources.getColor. tv_content is only found
     * in onCreate, so an earlier call builds the text but shows nothing.
     */
    fun setText(text: String, clickText: String, color: Int) {
        val builder = StringBuilder(text)
        builder.append(clickText)
        // The spans run from the end of text to the end of the joined string. With the 8-character
        // prompt and the 6-character title, they cover indices 8 to 14.
        val startPos: Int = text.length
        val endPos = builder.length
        val spanableInfo = SpannableString(builder)

        spanableInfo.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ExplainWebViewActivity.start(mContext, "隐私政策", "https://app-policy.example/privacy.html", true,
                    "", false
                )
            }

            @SuppressLint("ResourceAsColor")
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spanableInfo.setSpan(
            ForegroundColorSpan(resources.getColor(color)),
            startPos,
            endPos,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv_content?.text = spanableInfo
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tv_content?.movementMethod = (LinkMovementMethod.getInstance())
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_agreen -> {
                dismiss()
                // The listener receives btn_agreen as its view, after the popup has already been
                // dismissed.
                if (clickListener != null) {
                    clickListener!!.onClick(btn_agreen)
                }
            }
            R.id.btn_cancel -> dismiss()
            else -> {}
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_policy
    }

    // 伴生对象：相当于 Java 的静态成员
    companion object

}
