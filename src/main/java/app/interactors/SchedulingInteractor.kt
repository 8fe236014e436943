/*
 * Base type holding the remote config source and scheduler provider for subclasses.
 */
package app.interactors

import remoteconfig.RemoteConfigSource
import scheduler.SchedulerProvider

abstract class SchedulingInteractor(
    val remoteConfigRepository: RemoteConfigSource,
    val schedulerProvider: SchedulerProvider
)
