/*
 * Shows a full-screen login form, fills it from saved preferences and, once the privacy-policy box
 * is ticked, sends the account and password to the shop login request. On the very first launch it
 * only shows a policy popup whose confirm button ticks the box. On later launches, if the policy
 * was accepted before and both saved credentials are present, it logs in straight away. A
 * successful login saves the credentials, the policy flag and the returned shop fields, then opens
 * the shop screen only when the deadline status is "1". Every resource lookup first goes through
 * AutoSize's density conversion.
 */
package com.example.huanyou_n.login

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button

import com.example.huanyou_n.BaseActivity
import com.example.huanyou_n.ExplainWebViewActivity
import com.example.huanyou_n.MagreeOneView
import com.example.huanyou_n.R
import com.example.huanyou_n.ShopActivity
import com.example.huanyou_n.ShopApplication
import com.example.huanyou_n.bean.ShopInfoBean
import com.example.huanyou_n.dialog.CenterPolicyPopup
import com.example.huanyou_n.network.NetworkCallback
import com.example.huanyou_n.network.NetworkRequest
import com.example.huanyou_n.utils.DeviceUtil
import com.example.huanyou_n.utils.SharePerferenceUtil
import com.google.gson.JsonElement
import com.kaopiz.kprogresshud.KProgressHUD
import com.zalrenor.o2oallinone.main.shopping.utils.GsonUtil
import com.lxj.xpopup.XPopup
import com.qy.zgz.double_screen.utils.InputUtils

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.activity_login.*

import me.jessyan.autosize.AutoSizeCompat

class LoginActivity : BaseActivity() {

    /**
     * Long-pressing the settings view opens the system Settings screen; the listener returns true
     * so the long press is consumed for any view it is attached to.
     */
    var longclick = object : View.OnLongClickListener{
        override fun onLongClick(v: View?): Boolean {
            if (v!!.id == com.example.huanyou_ads.R.id.v_login_gosetting) {
                startActivity(Intent(Settings.ACTION_SETTINGS))
            }
            return true
        }
    }
    companion object {
        /**
         * Entry point that lets other screens open the login without building the Intent
         * themselves.
         */
        fun startActivity(context: Context){
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏，全屏显示(setContentview之前调用，否则无效)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_login)

        v_login_gosetting?.setOnLongClickListener(longclick)

        tv_login_version.setText("版本:"+ DeviceUtil.getVersionName(this))
        // Tapping the login image hides the soft keyboard.
        iv_login?.setOnClickListener {
            InputUtils.closeInput(this)
        }

        // The agreement view shows fixed lead text followed by a red policy link; tapping the link
        // opens the policy page in the in-app web view.
        magreeOneView?.setText("我已阅读并同意","《隐私政策》", R.color.color_red)
        magreeOneView?.setOnMClickListener(object : MagreeOneView.OnMClickListener{
            override fun clickText() {
                ExplainWebViewActivity.start(this@LoginActivity, "隐私政策", "https://policy-host.example/privacy.html",true,"",false)

            }

        })

        // mInstance may be null, in which case no service is started.
        ShopApplication.mInstance?.startDoubleService()

        // Missing keys fall back to empty strings, so the checks below treat them as not set.
        val account = SharePerferenceUtil.getInstance().getValue("account", "").toString()
        // The password is read through the secret accessor, matching the setSecret call made after
        // a successful login.
        val pwd = SharePerferenceUtil.getInstance().getSecret("password")
        val shopid = SharePerferenceUtil.getInstance().getValue("shopid", "").toString()
        val policy = SharePerferenceUtil.getInstance().getValue("policy", "").toString()
        var isFirstOpen = SharePerferenceUtil.getInstance().getValue("isFirstOpen", "").toString()
        et_accout.setText(account)
        et_pwd.setText(pwd)

        // isFirstOpen is saved as "1" before the popup is shown, so the popup appears only once,
        // even if the user leaves without confirming.
        if(isFirstOpen!="1"){
            SharePerferenceUtil.getInstance().setValue("isFirstOpen", "1")
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(CenterPolicyPopup(this, object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        magreeOneView?.setChecked(true)
                    }

                }))
                .show()
        }else{
            // Auto-login needs policy "1" from an earlier successful login plus a non-empty saved
            // account and password; login() then reads the fields that were just filled with these
            // same values.
            if (policy == "1") {
                magreeOneView?.setChecked(true)
                if (account.isNotEmpty() && pwd.isNotEmpty()) {
                    val button = findViewById<Button>(R.id.btn_login)
                    login(button)
                }
            }
        }
    }

    /**
     * Called from the button and from auto-login, and the view argument is not used. Checks run in
     * order: empty account, then empty password, then the policy box; a missing agreement view
     * counts as unticked.
     */
    fun login(v: View?) {
        val account = et_accout.text.toString()
        val pwd = et_pwd.text.toString()
        if (account == "") {
            Toasty.info(this, "请输入账号", Toasty.LENGTH_SHORT, false).show()
            return
        } else if (pwd == "") {
            Toasty.info(this, "请输入密码", Toasty.LENGTH_SHORT, false).show()
            return
        }
        if(magreeOneView!=null){
            if(magreeOneView.isCheck()) {
                // The spinner is shown before the request and dismissed only in onCompleted, so it
                // covers the whole request.
                val dia: KProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请稍后...")
                    .show()
                NetworkRequest.getInstance().thirdshop_Shoplogin(
                    account,
                    pwd,
                    object : NetworkCallback<JsonElement>() {
                        override fun onSuccess(data: JsonElement?) {
                            // Credentials and the policy flag are saved on any successful
                            // response, even one without shop data, so the next launch can
                            // auto-login.
                            SharePerferenceUtil.getInstance().setValue("account", account)
                            SharePerferenceUtil.getInstance().setSecret("password", pwd)
                            SharePerferenceUtil.getInstance().setValue("policy", "1")
                            if (data != null && data.isJsonObject) {
                                val json = data.toString()
                                // If parsing yields null, the three shop fields are saved as empty
                                // strings and deadline_status is not "1", so the expiry toast is
                                // shown.
                                val mshopInfoBean = GsonUtil.jsonToObject(json, ShopInfoBean::class.java)
                                SharePerferenceUtil.getInstance()
                                    .setValue("shopid", mshopInfoBean?.distributorShopId ?: "")
                                SharePerferenceUtil.getInstance()
                                    .setValue("shop_name", mshopInfoBean?.shop_name ?: "")
                                SharePerferenceUtil.getInstance()
                                    .setValue("deadline", mshopInfoBean?.deadline ?: "")

                                // Only a deadline_status of exactly "1" opens the shop screen with
                                // the shop id; any other value, including a missing one, shows the
                                // authorization-expired toast.
                                if (mshopInfoBean?.deadline_status == "1") {
                                    ShopActivity.startActivity(
                                        this@LoginActivity,
                                        mshopInfoBean?.distributorShopId ?: ""
                                    )
                                } else {
                                    Toasty.info(
                                        this@LoginActivity,
                                        "授权已过期!",
                                        Toasty.LENGTH_SHORT,
                                        false
                                    ).show()
                                }
                            } else {
                                // Data that is null or not a JSON object (an array or a primitive)
                                // is treated as having no shop info.
                                Toasty.info(this@LoginActivity, "没有门店信息!", Toasty.LENGTH_SHORT, false).show()
                            }
                        }

                        override fun onFailure(code: Int, msg: String?) {
                            // Shows the server message, or an empty toast when it is null.
                            Toasty.info(this@LoginActivity, msg ?: "", Toasty.LENGTH_SHORT, false).show()
                        }

                        override fun onCompleted() {
                            if (dia != null && dia.isShowing) {
                                dia.dismiss()
                            }
                            super.onCompleted()
                        }
                    })
            }else{
                Toasty.info(this, "先勾选隐私政策！", Toasty.LENGTH_SHORT, false).show()
            }
        }else{
            Toasty.info(this, "先勾选隐私政策！", Toasty.LENGTH_SHORT, false).show()
        }
    }

    /**
     * Each call applies AutoSize's global density conversion before returning, so views inflated
     * from these resources use the adapted density.
     */
    override fun getResources(): Resources {
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        return super.getResources()
    }
}
