package app.coroutines

import wa.q0_2
import wa.w1_2

/**
 * Shared supertype of w1_2 and q0_2; MainThreadHandler stores HandlerScheduler as this.
 */
abstract class ExceptionHandlerBase : w1_2(), q0_2
