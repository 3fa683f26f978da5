// Small working replacement for the Net library (com.drake.net): a main-thread scope whose failures go to catch or the log.
package com.drake.net.scope

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class NetCoroutineScope(block: suspend CoroutineScope.() -> Unit) : CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob() +
            CoroutineExceptionHandler { _, e -> Log.e(TAG, "scopeNet failed", e) }
    private var onError: (NetCoroutineScope.(Throwable) -> Unit)? = null

    init {
        launch {
            try {
                coroutineScope(block)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                val handler = onError
                // Without catch, the failure is only logged here, while the Net library passes it
                // to its configured error handler.
                if (handler != null) handler(this@NetCoroutineScope, e) else Log.e(TAG, "request failed", e)
            }
        }
    }

    fun catch(block: NetCoroutineScope.(Throwable) -> Unit): NetCoroutineScope = apply { onError = block }

    private companion object {
        const val TAG = "Net"
    }
}
