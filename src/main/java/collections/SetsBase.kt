@file:JvmName("c0_2")

package collections

import java.util.Collections

/**
 * Returns a read-only set of only the given element.
 */
public fun <T> a(element: T): Set<T> = Collections.singleton(element)
