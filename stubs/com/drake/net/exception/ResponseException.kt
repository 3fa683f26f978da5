// Small working replacement for the Net library (com.drake.net): a response whose code says failure.
package com.drake.net.exception

class ResponseException(message: String) : Exception(message)
