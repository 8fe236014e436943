package navigation

import com.github.terrakok.cicerone.NavigatorHolder

/**
 * The navigator holder of the Cicerone that Router belongs to (Cicerone.create(router)); MainActivity
 * sets its navigator here while resumed and removes it on pause.
 */
class NavigationHolder(holder: NavigatorHolder) : NavigatorHolder by holder
