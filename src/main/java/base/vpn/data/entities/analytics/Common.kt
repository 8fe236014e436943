/*
 * Lowercases only the first character of a class name to form an analytics key.
 */
package base.vpn.data.entities.analytics

fun String?.nameForAnalytics(): String {
    if (this == null) {
        return ""
    }
    // For example, RegionCode becomes regionCode.
    return first().lowercaseChar() + substring(1)
}
