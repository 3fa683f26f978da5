/*
 * Server config holding the user id and switches that turn ads off, either all of them or by type;
 * a missing switch defaults to false.
 */
package com.example.lib_base.model

data class AppConfigModel(val result: Result) {
    data class Result(
        val userId: String = "",
        val isCloseAllAD: Boolean = false,
        val isCloseSplashAD: Boolean = false,
        val isCloseRewardAD: Boolean = false,
        val isCloseFullAD: Boolean = false,
        val isCloseFeedAD: Boolean = false,
        val isCloseBannerAD: Boolean = false
    )
}
