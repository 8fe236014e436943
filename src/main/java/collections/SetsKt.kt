@file:JvmName("d0_2")

package collections

/**
 * Returns an empty read-only set.
 */
public fun <T> b(): Set<T> = emptySet()

/**
 * Returns the empty set for an empty receiver, a single-element set for one element,
 * and the receiver itself otherwise.
 */
public fun <T> Set<T>.c(): Set<T> = when (size) {
    // An empty receiver maps to the shared empty set, not to itself.
    0 -> b()
    // One element is rewrapped as a singleton, detached from later changes to the receiver.
    1 -> a(this.iterator().next())
    else -> this
}

/**
 * Returns a read-only set with the given elements, or the empty set when none are given.
 */
public fun <T> d(vararg elements: T): Set<T> = if (elements.size > 0) elements.toSet() else b()
