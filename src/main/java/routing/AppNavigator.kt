package routing

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.Command
import navigation.CloseDrawer

/**
 * MainActivity's navigator: activity screens start their activity, fragment screens go into the
 * container, and CloseDrawer closes the drawer.
 */
class AppNavigator(
    activity: FragmentActivity,
    containerId: Int,
    private val drawerLayout: DrawerLayout
) : com.github.terrakok.cicerone.androidx.AppNavigator(activity, containerId) {

    override fun applyCommand(command: Command) {
        if (command is CloseDrawer) {
            drawerLayout.closeDrawers()
        } else {
            super.applyCommand(command)
        }
    }
}
