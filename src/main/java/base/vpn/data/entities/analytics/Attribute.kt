/*
 * Holds analytics values as a key-value map for a closed set of subclasses. The typed constructors
 * each build one entry keyed from the runtime subclass name. The map constructor keeps whatever
 * keys it is given.
 */
package base.vpn.data.entities.analytics

// Each attribute is keyed by its class's simple name with a lowercased first letter.
sealed class Attribute {
    val attrs: Map<String, Any>

    constructor(value: String) {
        // this::class resolves to the concrete subclass, so GeoCountry("DE") yields {"geoCountry":
        // "DE"}.
        attrs = mapOf(this::class.simpleName.nameForAnalytics() to value)
    }

    constructor(value: Int) {
        attrs = mapOf(this::class.simpleName.nameForAnalytics() to value)
    }

    constructor(value: Long) {
        attrs = mapOf(this::class.simpleName.nameForAnalytics() to value)
    }

    constructor(value: Float) {
        attrs = mapOf(this::class.simpleName.nameForAnalytics() to value)
    }

    constructor(value: Double) {
        attrs = mapOf(this::class.simpleName.nameForAnalytics() to value)
    }

    constructor(value: Boolean) {
        attrs = mapOf(this::class.simpleName.nameForAnalytics() to value)
    }

    /**
     * Keys are used as given, with no name-derived key.
     */
    constructor(attrs: Map<String, Any>) {
        this.attrs = attrs
    }
}
