/*
 * An Application subclass that keeps a static reference to itself and sets up screen-size
 * adaptation, Fresco image loading and Toasty styling at startup. attachBaseContext installs
 * MultiDex before onCreate runs. It also controls XgguoService. setstate stores an int under
 * "sp_doubleScreen" and broadcasts it with action "android.double.screen". closeDoubleService
 * sends state 2 before stopping the service. startDoubleService starts the service only when
 * isServiceRunning finds no running instance.
 */
package com.example.huanyou_n

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.Gravity

import androidx.multidex.MultiDex

import com.example.huanyou_n.doubleScreen.XgguoService
import com.example.huanyou_n.utils.SharePerferenceUtil
import com.facebook.drawee.backends.pipeline.Fresco

import es.dmoral.toasty.Toasty

import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig

class ShopApplication : Application() {



    companion object {
        var mInstance: ShopApplication? = null
    }

    override fun onCreate() {
        super.onCreate()
        // mInstance stays null until the system calls onCreate, so code must not read it earlier.
        mInstance = this
        initAutoSize()
        //图片
        Fresco.initialize(this)
        Toasty.Config.getInstance().setTextSize(50).setGravity(Gravity.CENTER,0,0).apply();

    }

    private fun initMultiDex() {
        MultiDex.install(this);

    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // This runs before onCreate, so classes from secondary dex files can be loaded by the
        // initialisation there.
        initMultiDex();
    }

    private fun initAutoSize() {
        AutoSize.initCompatMultiProcess(this)

        AutoSizeConfig.getInstance().isCustomFragment = true

        AutoSizeConfig.getInstance().unitsManager.setSupportDP(true)

        AutoSizeConfig.getInstance().isExcludeFontScale = true

    }

    fun autoWidthActivity(activity: Activity) {
        val info: ApplicationInfo
        try {
            info =
                activity.packageManager.getApplicationInfo(
                    activity.packageName,
                    PackageManager.GET_META_DATA
                )
            // The design width comes from the manifest meta-data key design_width_in_dp. Any
            // exception, such as the app having no meta-data bundle, is swallowed and the
            // activity's density is left unchanged.
            AutoSize.autoConvertDensity(
                activity, info.metaData.getInt("design_width_in_dp"), true
            )
        } catch (e: Exception) {
        }
    }

    private fun isServiceRunning(): Boolean {
        var isRunning = false
        var activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager?
        var serviceList: List<ActivityManager.RunningServiceInfo>? =
            activityManager?.getRunningServices(Integer.MAX_VALUE)

        if (serviceList == null || serviceList.isNullOrEmpty()) {
            return false;
        }

        for (i in serviceList.indices) {
            // A service counts as running when its component class name equals XgguoService's
            // fully qualified name.
            if (serviceList.get(i).service.className.equals(
                    XgguoService::class.java.name
                )
            ) {
                isRunning = true;
                return isRunning;
            }


        }
        return isRunning;
    }

    public fun setstate(value: Int) {
        SharePerferenceUtil.getInstance().setValue("sp_doubleScreen", value)
        val intent = Intent()
        intent.action = "android.double.screen"
        // Receivers read the state from the "paramInt" extra, and it is the same value just saved
        // to preferences.
        intent.putExtra("paramInt", value)
        sendBroadcast(intent)
    }

    fun closeDoubleService() {
        setstate(2)
        stopService(Intent(this, XgguoService::class.java))
    }

    fun startDoubleService() {
        // The check avoids calling startService again on a live instance, which would deliver
        // another onStartCommand to it.
        if (!isServiceRunning()) {
            startService(Intent(this, XgguoService::class.java))
        }}
}
