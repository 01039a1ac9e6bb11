package com.example.huanyou_n

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

/**
 * Base of every screen: adapts the screen density to the manifest's design_width_in_dp.
 */
open class BaseActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Until the application instance is set, the screen keeps the system density.
        ShopApplication.mInstance?.autoWidthActivity(this)
    }
}
