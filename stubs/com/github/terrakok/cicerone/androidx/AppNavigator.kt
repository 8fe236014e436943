// Stand-in for Cicerone's androidx AppNavigator (com.github.terrakok:cicerone), which is not served
// here: applies the router's commands to an activity, starting activity screens and putting
// fragment screens in the container (replacing its fragment, on the back stack for Forward).
// Back pops the back stack, and at its root finishes the activity. An app's navigator extends it
// and handles its own commands in applyCommand.
package com.github.terrakok.cicerone.androidx

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace

open class AppNavigator(
    private val activity: FragmentActivity,
    private val containerId: Int
) : Navigator {

    private val fragmentManager: FragmentManager = activity.supportFragmentManager

    /** The keys of the fragment screens on the back stack, oldest first. */
    private val localStackCopy = mutableListOf<String>()

    override fun applyCommands(commands: Array<out Command>) {
        fragmentManager.executePendingTransactions()
        localStackCopy.clear()
        for (i in 0 until fragmentManager.backStackEntryCount) {
            localStackCopy.add(fragmentManager.getBackStackEntryAt(i).name ?: "")
        }
        commands.forEach { applyCommand(it) }
    }

    protected open fun applyCommand(command: Command) {
        when (command) {
            is Forward -> forward(command)
            is Replace -> replace(command)
            is BackTo -> backTo(command)
            is Back -> back()
        }
    }

    private fun forward(command: Forward) {
        when (val screen = command.screen) {
            is ActivityScreen -> activity.startActivity(screen.createIntent(activity))
            is FragmentScreen -> commitNewFragmentScreen(screen, true)
        }
    }

    private fun replace(command: Replace) {
        when (val screen = command.screen) {
            is ActivityScreen -> {
                activity.startActivity(screen.createIntent(activity))
                activity.finish()
            }
            is FragmentScreen -> {
                if (localStackCopy.isNotEmpty()) {
                    fragmentManager.popBackStack()
                    localStackCopy.removeAt(localStackCopy.lastIndex)
                    commitNewFragmentScreen(screen, true)
                } else {
                    commitNewFragmentScreen(screen, false)
                }
            }
        }
    }

    private fun back() {
        if (localStackCopy.isNotEmpty()) {
            fragmentManager.popBackStack()
            localStackCopy.removeAt(localStackCopy.lastIndex)
        } else {
            activity.finish()
        }
    }

    /** Back to the screen's entry on the back stack; to the root when it is null or not there. */
    private fun backTo(command: BackTo) {
        val index = command.screen?.let { screen -> localStackCopy.indexOfFirst { it == screen.screenKey } } ?: -1
        if (index != -1) {
            val forRemove = localStackCopy.subList(index, localStackCopy.size)
            fragmentManager.popBackStack(forRemove.first(), 0)
            forRemove.clear()
        } else {
            localStackCopy.clear()
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    private fun commitNewFragmentScreen(screen: FragmentScreen, addToBackStack: Boolean) {
        val fragment = screen.createFragment(fragmentManager.fragmentFactory)
        val transaction = fragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)
        transaction.replace(containerId, fragment, screen.screenKey)
        if (addToBackStack) {
            transaction.addToBackStack(screen.screenKey)
            localStackCopy.add(screen.screenKey)
        }
        transaction.commit()
    }
}
