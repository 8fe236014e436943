package navigation

/**
 * The app's router over Cicerone. Commands wait in Cicerone's buffer while no navigator is set
 * (MainActivity paused) and run when MainActivity sets its navigator again.
 */
class Router : com.github.terrakok.cicerone.Router() {

    /**
     * Returns to the root of MainActivity's container, the connection screen.
     */
    fun navigateToMain() {
        backTo(null)
    }

    fun openDrawer() {
        executeCommands(OpenDrawer())
    }

    fun closeDrawer() {
        executeCommands(CloseDrawer())
    }
}
