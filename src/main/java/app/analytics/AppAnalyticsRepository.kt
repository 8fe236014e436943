/*
 * Passes the Android context, lifecycle, version name and server preference straight to
 * BaseAnalyticsRepository and adds no behaviour of its own.
 */
package app.analytics

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.prefs.ServerPreference
import base.vpn.domain.repositories.analytics.BaseAnalyticsRepository

class AppAnalyticsRepository(
    context: Context,
    lifecycle: Lifecycle,
    versionName: String,
    serverPreference: ServerPreference
) : BaseAnalyticsRepository(context, lifecycle, versionName, serverPreference)
