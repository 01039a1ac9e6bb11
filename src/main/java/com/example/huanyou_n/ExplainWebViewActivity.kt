package com.example.huanyou_n

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

/**
 * Shows a titled web page, such as the privacy policy.
 */
class ExplainWebViewActivity : BaseActivity() {

    companion object {
        /**
         * The last three arguments go to the WebView's settings: JavaScript on or off, the user
         * agent (empty keeps the default) and zoom support.
         */
        fun start(
            context: Context?, title: String, url: String,
            javaScriptEnabled: Boolean, userAgent: String, supportZoom: Boolean
        ) {
            // With a null context nothing starts. These extra keys must match the ones onCreate
            // reads.
            context?.startActivity(
                Intent(context, ExplainWebViewActivity::class.java)
                    .putExtra("title", title).putExtra("url", url)
                    .putExtra("javaScriptEnabled", javaScriptEnabled)
                    .putExtra("userAgent", userAgent).putExtra("supportZoom", supportZoom)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_explain_web_view)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title") ?: ""
        findViewById<TextView>(R.id.iv_back).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.web_view)
        // Without a client of its own, the WebView hands links to another app instead of loading
        // them here.
        webView.webViewClient = WebViewClient()
        // When the extras are missing, JavaScript and zoom stay off.
        webView.settings.javaScriptEnabled = intent.getBooleanExtra("javaScriptEnabled", false)
        webView.settings.userAgentString = intent.getStringExtra("userAgent")
        webView.settings.setSupportZoom(intent.getBooleanExtra("supportZoom", false))
        // With no url extra, an empty string is loaded.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
