/*
 * Response shape holding the privacy policy and user agreement page links.
 */
package com.example.baseapp.model

data class PrivacyUrlModel(val result: Result = Result()) {
    data class Result(val privacyUrl: String = "", val agreementUrl: String = "")
}
