/*
 * Shows a WebView made in code with JavaScript on, loading the VIP URL stored in H5URLMMKV when
 * there is one. A pull of the home tab reaches onRefresh, which reloads the page, and the
 * WebViewClient's onPageFinished ends the spinner.
 */
package com.calberel.smy_homepage.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calberel.smy_basemodule.mmkv.H5URLMMKV

/**
 * The home tab's VIP page: the VIP web page of the app's H5 config. A pull reloads it.
 */
class WebVIewFragment : Fragment() {
    /**
     * Set on each pull and read by onPageFinished, so the first page load, before any pull, ends
     * no spinner.
     */
    var home_refreshLayout: SwipeRefreshLayout? = null
    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val web = WebView(inflater.context)
        web.settings.javaScriptEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                home_refreshLayout?.isRefreshing = false
            }
        }
        // With no stored VIP URL nothing is loaded and the view's url stays null.
        H5URLMMKV.get().vip?.let { web.loadUrl(it) }
        webView = web
        return web
    }

    fun onRefresh(refreshLayout: SwipeRefreshLayout?) {
        home_refreshLayout = refreshLayout
        // With no view or no loaded URL there is nothing to reload, so the spinner stops here
        // instead of waiting for onPageFinished.
        webView?.takeIf { it.url != null }?.reload() ?: refreshLayout?.setRefreshing(false)
    }
}
