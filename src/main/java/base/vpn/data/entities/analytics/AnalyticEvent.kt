/*
 * Sealed base for analytics events: each subclass supplies an attribute map and an optional
 * Revenue. The name of its runtime class, passed through nameForAnalytics, becomes the event name.
 * Callers turn the attributes into an Android Bundle or a JSONObject. Both conversions return null
 * for an empty map and copy only Int, Long, Float, Double, String and Boolean values.
 */
package base.vpn.data.entities.analytics

import android.os.Bundle
import org.json.JSONObject

sealed class AnalyticEvent(
    val attributes: Map<String, Any> = emptyMap(),
    val revenue: Revenue? = null
) {

    /**
     * Computed from the concrete subclass at construction, so each event gets its own name without
     * overriding anything.
     */
    val name = this::class.simpleName.nameForAnalytics()

    fun bundleAttributes(): Bundle? {
        if (attributes.isEmpty()) {
            return null
        }
        val bundle = Bundle()

        fun Bundle.putAttrIfSupported(attr: Map.Entry<String, Any>) {
            val value = attr.value
            // A value of any other type matches no branch and is left out of the bundle without an
            // error.
            when (value) {
                is Int -> {
                    bundle.putInt(attr.key, value)
                }

                is Long -> {
                    bundle.putLong(attr.key, value)
                }

                is Float -> {
                    bundle.putFloat(attr.key, value)
                }

                is Double -> {
                    bundle.putDouble(attr.key, value)
                }

                is String -> {
                    bundle.putString(attr.key, value)
                }

                is Boolean -> {
                    bundle.putBoolean(attr.key, value)
                }
            }
        }
        attributes.forEach(bundle::putAttrIfSupported)
        return bundle
    }

    fun jsonAttributes(): JSONObject? {
        if (attributes.isEmpty()) {
            return null
        }
        val json = JSONObject()
        attributes.forEach { attr ->
            val value = attr.value
            // Same type filter as bundleAttributes, so both outputs hold the same set of keys.
            when (value) {
                is Int -> {
                    json.put(attr.key, value)
                }

                is Long -> {
                    json.put(attr.key, value)
                }

                is Float -> {
                    json.put(attr.key, value)
                }

                is Double -> {
                    json.put(attr.key, value)
                }

                is String -> {
                    json.put(attr.key, value)
                }

                is Boolean -> {
                    json.put(attr.key, value)
                }
            }
        }
        return json
    }
}
