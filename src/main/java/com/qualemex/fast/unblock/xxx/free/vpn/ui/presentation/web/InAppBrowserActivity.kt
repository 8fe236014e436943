/*
 * Shows one web address from the launching intent in a WebView, with a toolbar, a progress bar and
 * fullscreen video. The Moxy presenter, built from that address, calls loadUrl and showLoading.
 * The nested WebViewClient reports each finished page back to the presenter, which answers with
 * hideLoading. setupUi creates the chrome client that onBackPressed later reads. Back presses
 * leave video fullscreen first, then walk the WebView history, and only then close the screen.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import base.vpn.presentation.ui.presentation.FullScreenAdActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ApplicationLauncher
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.ActivityInAppBrowserBinding
import moxy.ktx.moxyPresenter
import feature.FeatureDependencies
import web.InAppBrowserView
import webview.VideoEnabledWebChromeClient

@Suppress("unused")
class InAppBrowserActivity : FullScreenAdActivity<ActivityInAppBrowserBinding>(), InAppBrowserView {
    override val presenter: InAppBrowserPresenter by moxyPresenter {
        // A missing extra falls back to an empty string rather than failing, and that value is
        // handed on to FeatureDependencies.
        val url = intent.getStringExtra(ARG_URL) ?: ""
        ApplicationLauncher.appComponent
            .createFeatureComponent(
                FeatureDependencies(url)
            ).getInAppBrowserPresenter()
    }

    override val bindingInflater: (LayoutInflater) -> ActivityInAppBrowserBinding
        get() = {
            ActivityInAppBrowserBinding.inflate(it)
        }

    override fun setupUi() {
        val binding = this.binding
        binding.toolbar.setNavigationOnClickListener { finish() }
        webChromeClient = VideoEnabledWebChromeClient(binding.nonVideoLayout, binding.videoLayout)
        // Video fullscreen: hide the app bar, go landscape and keep the screen on
        webChromeClient.setOnToggledFullscreen { isFullscreen ->
            binding.appbar.visibility = if (isFullscreen) View.GONE else View.VISIBLE
            // Flags are set with a bitwise OR and cleared with an AND of the inverted mask, so
            // other window flags are left as they were. Writing window.attributes back is what
            // applies them.
            if (isFullscreen) {
                this@InAppBrowserActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                val attrs: WindowManager.LayoutParams = window.attributes
                attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                window.attributes = attrs
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
            } else {
                // Leaving fullscreen always forces portrait and does not restore whatever
                // orientation was in use before.
                this@InAppBrowserActivity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                val attrs: WindowManager.LayoutParams = window.attributes
                attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
                window.attributes = attrs
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
        binding.webView.webChromeClient = webChromeClient
        // The client is given the activity so it can reach the presenter when a page finishes.
        binding.webView.webViewClient = InAppBrowserWebViewClient(binding, this)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun showLoading() {
        binding.pbLoading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.pbLoading.visibility = View.GONE
    }

    override fun loadUrl(url: String) {
        val binding = this.binding
        binding.toolbar.title = url
        binding.webView.loadUrl(url)
    }

    /**
     * This is assigned only in setupUi. onBackPressed reads it, so a back press before setupUi has
     * run would throw.
     */
    private lateinit var webChromeClient: VideoEnabledWebChromeClient

    class InAppBrowserWebViewClient(
        private val binding: ActivityInAppBrowserBinding,
        private val activity: InAppBrowserActivity
    ) : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            activity.presenter.hideLoading()
        }

        /**
         * Returning true cancels the WebView's own handling, and the request's URL is then loaded
         * into this same WebView, so links never leave the app. A null request is simply dropped.
         * These navigations do not update the toolbar title.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.let {
                binding.webView.loadUrl(it.url.toString())
            }
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so it is already done when the base class starts
        // its own creation.
        ApplicationLauncher.appComponent.injectInAppBrowserActivity(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the binding is still in use here.
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // exitFullscreen returns true when it consumed the press. For example, during a video the
        // first back press leaves fullscreen, the next goes back one page, and on the first page
        // the activity closes.
        if (!webChromeClient.exitFullscreen()) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    companion object {
        const val ARG_URL = "url"
    }
}
