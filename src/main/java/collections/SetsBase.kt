package collections

import java.util.Collections

/**
 * Returns a read-only set of only the given element.
 */
public fun <T> setOf(element: T): Set<T> = Collections.singleton(element)
