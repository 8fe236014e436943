// Stand-in for Cicerone (com.github.terrakok:cicerone), which is not served here: the router and
// its command buffer. Commands go to the navigator on the main thread; while no navigator is set
// (the screen is paused) they wait and are applied when one is set.
package com.github.terrakok.cicerone

import android.os.Handler
import android.os.Looper

internal class CommandBuffer : NavigatorHolder {
    private var navigator: Navigator? = null
    private val pendingCommands = mutableListOf<Array<out Command>>()

    override fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        pendingCommands.forEach { navigator.applyCommands(it) }
        pendingCommands.clear()
    }

    override fun removeNavigator() {
        navigator = null
    }

    fun executeCommands(commands: Array<out Command>) {
        Handler(Looper.getMainLooper()).post {
            navigator?.applyCommands(commands) ?: pendingCommands.add(commands)
        }
    }
}

abstract class BaseRouter {
    internal val commandBuffer = CommandBuffer()

    /** Sends the commands to the navigator; an app's router calls this with its own commands. */
    protected fun executeCommands(vararg commands: Command) {
        commandBuffer.executeCommands(commands)
    }
}

open class Router : BaseRouter() {

    fun navigateTo(screen: Screen) {
        executeCommands(Forward(screen))
    }

    fun newRootScreen(screen: Screen) {
        executeCommands(BackTo(null), Replace(screen))
    }

    fun backTo(screen: Screen?) {
        executeCommands(BackTo(screen))
    }

    fun exit() {
        executeCommands(Back())
    }
}

class Cicerone<T : BaseRouter> private constructor(val router: T) {

    fun getNavigatorHolder(): NavigatorHolder = router.commandBuffer

    companion object {
        @JvmStatic
        fun <T : BaseRouter> create(customRouter: T) = Cicerone(customRouter)
    }
}
