package collections

/**
 * Returns an empty read-only set.
 */
public fun <T> emptySet(): Set<T> = kotlin.collections.emptySet()

/**
 * Returns the empty set for an empty receiver, a single-element set for one element,
 * and the receiver itself otherwise.
 */
public fun <T> Set<T>.optimizeReadOnlySet(): Set<T> = when (size) {
    // An empty receiver maps to the shared empty set, not to itself.
    0 -> emptySet()
    // One element is rewrapped as a singleton, detached from later changes to the receiver.
    1 -> setOf(this.iterator().next())
    else -> this
}

/**
 * Returns a read-only set with the given elements, or the empty set when none are given.
 */
public fun <T> setOf(vararg elements: T): Set<T> = if (elements.size > 0) elements.toSet() else emptySet()
