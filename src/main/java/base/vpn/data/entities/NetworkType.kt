package base.vpn.data.entities

/**
 * Transport of the active network; NONE when there is none or it is neither Wi-Fi nor cellular.
 */
enum class NetworkType {
    NONE,
    WIFI,
    CELLULAR
}
