/*
 * Converts recursively between Kotlin maps and lists and org.json objects and arrays. wrapJson and
 * the to-JSON extensions call each other to descend into nested maps and lists. unwrapJson, toList
 * and toMap do the same in the other direction, turning BigDecimal into Double along the way.
 */
package json

import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

// Map / List -> JSONObject / JSONArray

fun unwrapJson(o: Any?): Any? {
    return when (o) {
        is JSONObject -> o.toMap()
        is JSONArray -> o.toList()
        is BigDecimal -> o.toDouble()
        // The JSONObject.NULL sentinel becomes Kotlin null, so returned maps and lists never
        // contain it.
        JSONObject.NULL -> null
        else -> o
    }
}

fun Map<*, *>?.toJsonObject(): JSONObject? {
    if (this == null) return null
    val json = JSONObject()
    // Entries whose key is not a String are dropped without error, e.g. mapOf(1 to "a", "b" to 2)
    // yields {"b":2}.
    this.forEach { (key, value) ->
        if (key is String) {
            json.put(key, value?.wrapJson())
        }
    }
    return json
}

fun List<*>?.toJsonArray(): JSONArray? {
    if (this == null) return null
    val json = JSONArray()
    forEach { value -> json.put(value?.wrapJson()) }
    return json
}

fun Any?.wrapJson(): Any? {
    return when (this) {
        is Map<*, *> -> this.toJsonObject()
        is List<*> -> this.toJsonArray()
        else -> this
    }
}

// JSONObject / JSONArray -> Map / List

fun JSONArray.toList(): List<Any?> {
    val list = mutableListOf<Any?>()
    if (length() > 0) {
        (0 until length()).forEach { list.add(unwrapJson(get(it))) }
    }
    return list
}

fun JSONObject.toMap(): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    keys().forEach { key ->
        map[key] = unwrapJson(get(key))
    }
    return map
}

/**
 * Keeps every top-level key, but only nested objects survive as maps. Arrays, null and scalars
 * become empty maps, e.g. {"a":{"x":1},"b":5} becomes {"a":{"x":1},"b":{}}.
 */
fun JSONObject.toNestedMap(): Map<String, Map<String, Any?>?> {
    val map = mutableMapOf<String, Map<String, Any?>?>()
    keys().forEach { key ->
        val value = get(key)
        val returnValue = when (value) {
            is JSONObject -> value.toMap()
            is JSONArray -> emptyMap()
            JSONObject.NULL -> emptyMap()
            else -> emptyMap()
        }
        map[key] = returnValue
    }

    return map
}
