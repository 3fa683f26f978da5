// Small working replacement for the Net library (com.drake.net): scopeNet { } runs requests on the main thread.
package com.drake.net.utils

import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.CoroutineScope

fun scopeNet(block: suspend CoroutineScope.() -> Unit): NetCoroutineScope = NetCoroutineScope(block)
