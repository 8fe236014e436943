package navigation

import com.github.terrakok.cicerone.Command

/**
 * Closes MainActivity's drawer; routing.AppNavigator carries it out.
 */
class CloseDrawer : Command
