package com.example.lib_base.aspect

/** Marks a click handler that plays the click sound. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class VoiceClick
