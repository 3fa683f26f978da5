package com.example.lib_base.utils.calculate

object RegexUtils {

    private val CHINA_PHONE = Regex("^1[3-9]\\d{9}$")

    /** A mainland China mobile number: 11 digits starting 13 to 19. */
    fun isChinaPhone(phone: String): Boolean = CHINA_PHONE.matches(phone)
}
