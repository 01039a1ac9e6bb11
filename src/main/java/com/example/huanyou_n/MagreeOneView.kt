/*
 * A compound view that shows a check box and a text view from layout_agree, where the text is
 * plain text followed by a tappable, underlined, coloured phrase. The constructor inflates and
 * attaches the layout, so setText, isCheck and setChecked can be called as soon as the view
 * exists. A tap on the phrase is passed to the listener given to setOnMClickListener. The listener
 * is read when the tap happens, so it may be set before or after setText.
 */
package com.example.huanyou_n

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

class MagreeOneView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {

    private var cbAgree: CheckBox? = null
    private var tvText: TextView? = null

    init {
        init()
    }

    fun init(){
        // Passing this as the parent with attachToRoot false gives the inflated root
        // RelativeLayout params, and the addView call after initView attaches it.
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.layout_agree,this,false)
        initView(view)
        this.addView(view)
    }
    private fun initView(view: View){
        cbAgree = view.findViewById<CheckBox>(R.id.cbAgree)
        tvText = view.findViewById<TextView>(R.id.tvText)
        // Without LinkMovementMethod the TextView does not send touches to ClickableSpan, and
        // onClick would never run.
        tvText?.movementMethod = LinkMovementMethod.getInstance()
    }
    /**
     * 设置数据
     * 参数:文本内容
     *     超链接文本
     *     颜色
     */
    fun setText(text:String,clickText:String,color:Int){
        var content = text + clickText
        var startPos = text.length
        var endPos = content.length
        var sp = SpannableString(content)
        sp.setSpan(object : ClickableSpan() {


            override fun onClick(widget: View) {
                if (clickListener!=null){
                    clickListener!!.clickText()
                }
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true; //是否带下划线
            }
        },startPos,endPos,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //设置颜色

        sp.setSpan(ForegroundColorSpan(resources.getColor(color)),startPos,endPos,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvText?.setText(sp)
    }
    interface OnMClickListener{
        fun clickText()
    }

    private var clickListener: OnMClickListener ?= null

    fun setOnMClickListener(clickListener:OnMClickListener?){
        this.clickListener = clickListener
    }
    /**
     * 获得checkBox 选中状态
     */
    fun isCheck():Boolean{

       // This throws if the layout has no cbAgree, because findViewById then left the field null.
       return cbAgree!!.isChecked
    }
    /**
     * 设置选中状态
     */
    fun setChecked(checked:Boolean){
        cbAgree!!.setChecked(checked)
    }
}
