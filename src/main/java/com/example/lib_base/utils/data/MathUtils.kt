/*
 * Formats numbers with fixed decimal patterns.
 */
package com.example.lib_base.utils.data

import java.text.DecimalFormat

object MathUtils {

    enum class FormatNumType(val pattern: String) {
        num_00("0.00")
    }

    /**
     * num_00 always gives two decimals: 2.0 gives "2.00" and 3.14159 gives "3.14".
     */
    fun getDecimalFormat(num: Double, type: FormatNumType): String = DecimalFormat(type.pattern).format(num)
}
