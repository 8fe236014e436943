package widgets

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.dpToPx
import app.ui.loadStorageImage
import base.vpn.data.entities.firebase.ConnectedOnboardingRemoteConfig_9_0

/**
 * One app of the connected dialog: its icon above its name. An app with a censored icon shows
 * that icon, and reports clicks as censored, until [showUncensored] is called.
 */
class ConnectedAppView(context: Context) : LinearLayout(context) {

    private val ivIcon = ImageView(context)
    private val tvName = TextView(context)

    private var app: ConnectedOnboardingRemoteConfig_9_0.App? = null
    private var isCensored = false
    private var onAppClick: ((ConnectedOnboardingRemoteConfig_9_0.App, Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val iconSize = context.dpToPx(56)
        addView(ivIcon, LayoutParams(iconSize, iconSize))
        tvName.gravity = Gravity.CENTER
        addView(tvName, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener {
            app?.let { onAppClick?.invoke(it, isCensored) }
        }
    }

    fun setApp(app: ConnectedOnboardingRemoteConfig_9_0.App) {
        this.app = app
        tvName.text = app.name
        val censoredIcon = app.censoredIconStorageName
        isCensored = !censoredIcon.isNullOrEmpty()
        ivIcon.loadStorageImage(if (isCensored) censoredIcon!! else app.iconStorageName)
    }

    /**
     * [listener] gets the app and whether it is still censored.
     */
    fun setOnAppClick(listener: (ConnectedOnboardingRemoteConfig_9_0.App, Boolean) -> Unit) {
        onAppClick = listener
    }

    /**
     * Shows the app's own icon; later clicks are no longer censored.
     */
    fun showUncensored() {
        isCensored = false
        ivIcon.loadStorageImage(app!!.iconStorageName)
    }
}
