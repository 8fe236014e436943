// Stand-in for Cicerone's androidx screens (com.github.terrakok:cicerone), which is not served
// here: a screen that is an activity (made from an intent) or a fragment (made by a creator).
package com.github.terrakok.cicerone.androidx

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.Screen

fun interface Creator<A, R> {
    fun create(argument: A): R
}

interface ActivityScreen : Screen {
    fun createIntent(context: Context): Intent

    companion object {
        operator fun invoke(intentCreator: Creator<Context, Intent>) = object : ActivityScreen {
            override val screenKey = intentCreator::class.java.name
            override fun createIntent(context: Context) = intentCreator.create(context)
        }
    }
}

interface FragmentScreen : Screen {
    fun createFragment(factory: FragmentFactory): Fragment

    companion object {
        operator fun invoke(fragmentCreator: Creator<FragmentFactory, Fragment>) = object : FragmentScreen {
            override val screenKey = fragmentCreator::class.java.name
            override fun createFragment(factory: FragmentFactory) = fragmentCreator.create(factory)
        }
    }
}
