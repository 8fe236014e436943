package application

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * The lifecycle of the whole app, as androidx ProcessLifecycleOwner reports it: CREATED with the
 * application, STARTED while any of its activities is started (the app in the foreground), RESUMED
 * while any is resumed, back to CREATED when all are stopped (the app in the background). It is
 * never destroyed. It counts this application's own activities, so every application object gets
 * its own (ProcessLifecycleOwner is one per process and is started by a manifest provider).
 * Create it on the main thread.
 */
class AppLifecycleOwner(application: Application) : LifecycleOwner,
    Application.ActivityLifecycleCallbacks {

    private val registry = LifecycleRegistry(this)
    private var startedCount = 0
    private var resumedCount = 0

    init {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun getLifecycle(): Lifecycle = registry

    override fun onActivityStarted(activity: Activity) {
        // Before Android 10 there is no post-started callback: the start is reported here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) started()
    }

    /**
     * After the activity's own onStart, as ProcessLifecycleOwner reports it: its screen has
     * attached again by then, so it hears what observers of ON_START emit.
     */
    override fun onActivityPostStarted(activity: Activity) = started()

    private fun started() {
        if (startedCount++ == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onActivityResumed(activity: Activity) {
        if (resumedCount++ == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onActivityPaused(activity: Activity) {
        // An activity recreated for a configuration change comes straight back: no event for it.
        if (--resumedCount == 0 && !activity.isChangingConfigurations) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedCount == 0 && !activity.isChangingConfigurations) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
