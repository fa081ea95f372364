/*
 * Holds the dispatcher for I/O work, which is Dispatchers.IO unless another is passed.
 */
package app.sybeza.resource

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatcherProvider(val io: CoroutineDispatcher = Dispatchers.IO)
