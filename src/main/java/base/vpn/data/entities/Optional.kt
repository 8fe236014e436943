package base.vpn.data.entities

/**
 * Simple Java8-like Optional holder with immutable value and presence indicator.
 */
data class Optional<out T>(val value: T?) {
    /**
     * A stored null counts as empty; there is no separate presence flag.
     */
    val isEmpty get() = value == null
    val isNotEmpty get() = !isEmpty
}
