/*
 * Shows one goods item full screen: its images, name and prices come from the "cinema" extra, and
 * a detail request then supplies a mini-program QR code. A 60-second countdown, ticking once per
 * second on a Timer thread, finishes the screen when it reaches zero, and every finger lift resets
 * it to 60. Both the tick and the reset lock the activity, so they never interleave. The timer is
 * cancelled in onDestroy.
 */
package com.example.huanyou_n.max

import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.huanyou_n.BaseActivity
import com.example.huanyou_n.R
import com.example.huanyou_n.bean.ShopGoodsBean
import com.example.huanyou_n.bean.ShopListBean
import com.example.huanyou_n.network.NetworkCallback
import com.example.huanyou_n.network.NetworkRequest
import com.google.gson.JsonElement
import com.zalrenor.o2oallinone.main.shopping.utils.GsonUtil

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.activity_max_image.*

import java.util.Timer
import java.util.TimerTask

class MaxImageActivity : BaseActivity() {


    /**
     * Null when the extra is missing; the text fields then show empty text and the image list is
     * empty.
     */
    private var goodsData: ShopListBean.DataBean? = null
    private lateinit var listAdapter: MaxListAdapter
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    /**
     * Seconds left before the screen closes; written by both the timer thread and the UI thread.
     */
    var time = 60

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏，全屏显示(setContentview之前调用，否则无效)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_max_image)
        goodsData = intent.getSerializableExtra("cinema") as ShopListBean.DataBean?

        listAdapter = MaxListAdapter(goodsData?.goods_images?: arrayListOf<String>())
        rlv_max?.layoutManager = LinearLayoutManager(this)
        rlv_max?.adapter = listAdapter

        tv_text?.text = goodsData?.goods_name?:""

        // Default single price line, replaced below when the per-unit price list is non-empty.
        tv_ticket_price?.text = "彩票 : "+(goodsData?.goods_price?:"")
        try {
            var str = ""
            if ((goodsData?.goods_price_all?.size ?: 0) > 0) {
                // Builds one "unit : price" line per entry, joined by newlines with no trailing
                // newline; e.g. entries ("A", "10") and ("B", "20") give "A : 10\nB : 20".
                goodsData?.goods_price_all?.forEachIndexed { index, bean ->
                    str += "${bean?.unit ?: ""} : ${bean?.price ?: ""}"
                    if (index<(goodsData?.goods_price_all?.size?:0)-1) {
                        str += "\n"
                    }
                }
                tv_ticket_price.text = str
            }
        }catch (e:Exception){

        }
        // Both the back area and the close icon call close with the back view, whose id matches
        // its first branch.
        arl_back.setOnClickListener {
            close(arl_back)
        }
        iv_max_close.setOnClickListener {
            close(arl_back)
        }

        iv_max_QR?.visibility = View.VISIBLE
        // Missing ids are sent as empty strings.
        goods_Detail(goodsData?.shop_id?:"", goodsData?.id?:"")
        initTimer()
    }

    fun goods_Detail( shopid: String,goodid:String) {
        NetworkRequest.getInstance().goods_Detail(shopid,goodid,
            object : NetworkCallback<JsonElement>() {
                override fun onSuccess(data: JsonElement?) {
                    // Ignores empty responses and responses that arrive after the activity is
                    // destroyed, so no views of a dead screen are touched.
                    if (data == null || this@MaxImageActivity.isDestroyed) {
                        return
                    }
                    try {
                        var goodsBean = GsonUtil.jsonToObject(data.toString(), ShopGoodsBean::class.java)
                        // The QR image is set only for a non-empty URL; the QR view was already
                        // made visible in onCreate either way.
                        if (goodsBean?.wx_mini_qrcode?.isNotEmpty() == true) {
                            iv_max_QR?.setImageURI(Uri.parse(goodsBean?.wx_mini_qrcode ?:""))
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    // Every failure shows the same "goods not found" toast, whatever the code or
                    // message.
                    Toasty.info(
                        this@MaxImageActivity,
                        "商品不存在",
                        Toasty.LENGTH_SHORT,
                        false
                    ).show()

                }
            })
    }

    /**
     * Cancels any existing timer first, so repeated calls never leave two timers counting down;
     * the first tick comes after one second, then every second.
     */
    private fun initTimer() {
        cancelTimer()
        time = 60
        timer = Timer()
        timerTask = object : TimerTask() {
            // Locked with the touch reset, so a reset is never lost to a decrement.
            override fun run(): Unit = synchronized(this@MaxImageActivity) {
                // Once time reaches zero, later ticks do nothing, so finish is called only on the
                // step from 1 to 0.
                if (time > 0) {
                    time -= 1
                    if (time <= 0) {
                        finish()
                    } else {
                        // The label is updated on the UI thread because TimerTask runs on the
                        // Timer's own thread; after the first tick it shows 59s.
                        this@MaxImageActivity.runOnUiThread(object : Runnable {
                            override fun run() {
                                tv_countDown.text = "倒计时: $time" + "s"
                            }
                        })

                    }
                }


            }
        }
        timer!!.schedule(timerTask, 1000, 1000)
    }

    /**
     * Can be called when nothing is scheduled; the references are cleared so the null checks in
     * later calls skip them.
     */
    private fun cancelTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
    }

    /**
     * Finishes when the view id matches either branch; other views are ignored.
     */
    fun close(v: View) {
        when (v.id) {
            com.example.huanyou_ads.R.id.arl_back -> {
                finish()
            }

            com.example.huanyou_ads.R.id.iv_max_close -> {
                finish()
            }
        }
    }


    /**
     * Only ACTION_UP resets the countdown, and every event is still passed on unchanged, so child
     * views handle touches as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
        } else if (ev.action == MotionEvent.ACTION_UP) {
            // 手指离开屏幕后重新开始倒计时
            synchronized(this) { time = 60 }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks once the activity is gone.
        cancelTimer()
    }
}
