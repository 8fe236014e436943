/*
 * Reports whether the active network is Wi-Fi, cellular or neither. It uses the legacy NetworkInfo
 * type before Android 6.0 and transport capabilities from then on.
 */
package network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import base.vpn.data.entities.NetworkType

/**
 * NewApi is suppressed because activeNetwork is read only when SDK_INT is at least M.
 */
@SuppressLint("NewApi")
fun Context.getNetworkType(): NetworkType {
    val conn = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        when (conn.activeNetworkInfo?.type) {
            ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
            ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
            else -> NetworkType.NONE
        }
    } else {
        val network = conn.activeNetwork ?: return NetworkType.NONE
        val networkCapabilities: NetworkCapabilities =
            conn.getNetworkCapabilities(network) ?: return NetworkType.NONE
        // Wi-Fi is tested first, so a network with both transports reports WIFI, and any other
        // transport gives NONE.
        when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
            else -> NetworkType.NONE
        }
    }
}
