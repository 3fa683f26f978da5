/*
 * Response shape for the exit reward request; money defaults to empty.
 */
package com.example.baseapp.model

data class ExitRewardModel(val result: Result = Result()) {
    data class Result(val money: String = "")
}
