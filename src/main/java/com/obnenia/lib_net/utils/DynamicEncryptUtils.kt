/*
 * Holds a single encryption configuration, built once from the private defaults below when the
 * object is first used, and returns it through encrypt.
 */
package com.obnenia.lib_net.utils

import com.obnenia.lib_net.encry.EncryptModel

object DynamicEncryptUtils {

    private var defaultCKey =
        "YOUR_CLIENT_PRIVATE_KEY"

    private var defaultSKey =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApMhN+cXG95FNec2JCH3Y8oCgR44D/bZaffT4UxyzK+qTHjtDJFrzsf19wo/NpIpEM+ZDxfxDxo8MDC+ClmOp2Fd8prH7ejvMhrwz1vmcq+sWBh0cUg4aW2ejSm06yHH8BEpy8Ictb1w3Jk5f4JeyBVcSoq3WrdnsW31oVq0c0OdD0dtuYmlv+QGoWxzi5mGxY75FSuFbndHH2mIUics4Nq5QL2uE7zAnbkXQwCnJJ9joDjo1lunw72/Mj3AgrEp+x/F2HdQ6mHKdE38pgb6sz2X9ih2KwepoeMGD+dOMWq0aivCknytk3ILwr4krbFaL3EzMQit484y9sTvfY159fwIDAQAB"

    private var defaultRandomKeyLength = 16
    private var defaultBase64Offset = 7
    private var defaultBase64ReplaceKey = "h"
    private var defaultBase64ReplaceValue = "p"

    /**
     * Receives exactly one entry in init, so index 0 always exists when encrypt is read.
     */
    private val encrypts: MutableList<EncryptModel> = mutableListOf()

    /**
     * Runs after the property initializers above because it is declared after them, so every
     * default is already set when copied.
     */
    init {
        val encrypt = EncryptModel()
        encrypt.cKey = defaultCKey
        encrypt.sKey = defaultSKey
        encrypt.randomKeyLength = defaultRandomKeyLength
        encrypt.base64Offset = defaultBase64Offset
        encrypt.base64ReplaceKey = defaultBase64ReplaceKey
        encrypt.base64ReplaceValue = defaultBase64ReplaceValue
        encrypts.add(encrypt)
    }

    /**
     * Returns the same shared instance on every read, so any change a caller makes to its fields
     * is seen by all later callers.
     */
    val encrypt: EncryptModel
        get() = encrypts[0]
}
