package webview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient

/**
 * Shows a web page's full-screen video in [activityVideoView] while hiding
 * [activityNonVideoView], and puts them back when the video leaves full screen.
 */
class VideoEnabledWebChromeClient(
    private val activityNonVideoView: View,
    private val activityVideoView: ViewGroup
) : WebChromeClient() {

    private var videoView: View? = null
    private var videoViewCallback: CustomViewCallback? = null
    private var onToggledFullscreen: ((Boolean) -> Unit)? = null

    /**
     * [callback] gets true when a video enters full screen and false when it leaves.
     */
    fun setOnToggledFullscreen(callback: (Boolean) -> Unit) {
        onToggledFullscreen = callback
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        videoView = view
        videoViewCallback = callback
        activityNonVideoView.visibility = View.INVISIBLE
        activityVideoView.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        activityVideoView.visibility = View.VISIBLE
        onToggledFullscreen?.invoke(true)
    }

    override fun onHideCustomView() {
        val view = videoView ?: return
        val callback = videoViewCallback
        // Cleared first: the callback below may make the web view call this again.
        videoView = null
        videoViewCallback = null
        activityVideoView.visibility = View.INVISIBLE
        activityVideoView.removeView(view)
        activityNonVideoView.visibility = View.VISIBLE
        callback?.onCustomViewHidden()
        onToggledFullscreen?.invoke(false)
    }

    /**
     * Leaves video full screen; returns false when no video was in full screen.
     */
    fun exitFullscreen(): Boolean {
        if (videoView == null) return false
        onHideCustomView()
        return true
    }
}
