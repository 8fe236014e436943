// Stand-in for Cicerone (com.github.terrakok:cicerone), which is not served here: the navigator
// that applies commands, and the holder where a screen sets and removes it.
package com.github.terrakok.cicerone

interface Navigator {
    fun applyCommands(commands: Array<out Command>)
}

interface NavigatorHolder {
    fun setNavigator(navigator: Navigator)
    fun removeNavigator()
}
