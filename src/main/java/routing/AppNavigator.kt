package routing

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.Command
import navigation.CloseDrawer
import navigation.OpenDrawer

/**
 * MainActivity's navigator: activity screens start their activity, fragment screens go into the
 * container, OpenDrawer opens the drawer and CloseDrawer closes it.
 */
class AppNavigator(
    activity: FragmentActivity,
    containerId: Int,
    private val drawerLayout: DrawerLayout
) : com.github.terrakok.cicerone.androidx.AppNavigator(activity, containerId) {

    override fun applyCommand(command: Command) {
        if (command is OpenDrawer) {
            drawerLayout.openDrawer(GravityCompat.START)
        } else if (command is CloseDrawer) {
            drawerLayout.closeDrawers()
        } else {
            super.applyCommand(command)
        }
    }
}
