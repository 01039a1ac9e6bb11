package com.example.huanyou_n

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.example.huanyou_n.login.LoginActivity
import com.example.huanyou_n.network.Constance
import com.example.huanyou_n.utils.SharePerferenceUtil

/**
 * Starts the app after the device boots when the shop info popup's auto-start switch is on.
 */
class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The switch is stored as the string "1". A key that was never set reads as "", which
        // keeps the app closed.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED
            && SharePerferenceUtil.getInstance().getValue(Constance.sp_autoStart, "").toString() == "1"
        ) {
            // A receiver's context is not an activity, so starting one needs
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
