// Stand-in for Cicerone (com.github.terrakok:cicerone), which is not served here: the navigation
// commands a Router sends and a Navigator applies.
package com.github.terrakok.cicerone

/** A navigation command; an app may define its own and apply them in its navigator. */
interface Command

/** Opens a new screen. */
data class Forward(val screen: Screen) : Command

/** Replaces the current screen. */
data class Replace(val screen: Screen) : Command

/** Goes back to a screen in the chain, or to the root when screen is null. */
data class BackTo(val screen: Screen?) : Command

/** Goes back to the previous screen, or leaves the activity at the root. */
class Back : Command
