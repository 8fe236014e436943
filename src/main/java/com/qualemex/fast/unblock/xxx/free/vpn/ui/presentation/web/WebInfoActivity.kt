/*
 * Shows a WebInfoPage in a WebView with a spinner and a dismiss button. The presenter is built
 * from the page passed in the intent and asks the view to load the page's string resource. The
 * inline WebViewClient hides the spinner through the presenter when loading finishes, and the
 * dismiss button closes the screen through the presenter as well.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import base.vpn.presentation.ui.presentation.BaseActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ApplicationLauncher
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.ActivityWebInfoBinding
import moxy.ktx.moxyPresenter
import feature.FeatureDependencies
import app.webpage.WebInfoPage
import web.WebInfoView

@Suppress("unused")
class WebInfoActivity : BaseActivity<ActivityWebInfoBinding>(), WebInfoView {
    /*Presenter*/
    private val presenter: WebInfoPresenter by moxyPresenter {
        // The cast throws if the extra is absent or is not a WebInfoPage.
        val webPage = intent.getSerializableExtra(ARG_WEB_PAGE) as WebInfoPage
        ApplicationLauncher.appComponent
            .createFeatureComponent(
                FeatureDependencies(webPage)
            ).getWebInfoPresenter()
    }

    override val bindingInflater: (LayoutInflater) -> ActivityWebInfoBinding
        get() = {
            ActivityWebInfoBinding.inflate(it)
        }

    override fun setupUi() {
        val binding = this.binding
        binding.webView.webChromeClient = WebChromeClient()
        // Only onPageFinished is overridden, so navigation inside this view keeps the default
        // WebViewClient handling.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                presenter.hideLoading()
            }
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.btnDismiss.setOnClickListener { presenter.closePage() }
    }

    override fun showLoading() {
        binding.pbLoading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.pbLoading.visibility = View.GONE
    }

    /**
     * urlRes is a string resource id. It is resolved to the address with getString before loading.
     */
    override fun loadWebPage(urlRes: Int) {
        binding.webView.loadUrl(getString(urlRes))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so it is already done when the base class starts
        // its own creation.
        ApplicationLauncher.appComponent.injectWebInfoActivity(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the binding is still available.
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val ARG_WEB_PAGE = "web_page"
    }
}
