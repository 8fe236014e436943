package app.coroutines

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Shared supertype of MainCoroutineDispatcher and Delay; MainThreadHandler stores HandlerScheduler as this.
 */
@OptIn(InternalCoroutinesApi::class)
abstract class ExceptionHandlerBase : MainCoroutineDispatcher(), Delay
