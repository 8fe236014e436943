package navigation

import com.github.terrakok.cicerone.Command

/**
 * Opens MainActivity's drawer; routing.AppNavigator carries it out.
 */
class OpenDrawer : Command
