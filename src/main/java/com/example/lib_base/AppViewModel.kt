/*
 * Application-wide event channels, shared by all screens through the appViewModel accessor.
 */
package com.example.lib_base

import com.example.lib_base.model.AppConfigModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/** The application-wide view model, one per application. */
val appViewModel: AppViewModel
    get() = BaseApplication.appViewModelInstance

/**
 * Reading appViewModel before BaseApplication.onCreate has run throws, because the backing
 * property is lateinit.
 */
class AppViewModel : BaseViewModel() {
    val isADManagerInit = EventLiveData<Boolean>()
    val appConfigModel = EventLiveData<AppConfigModel>()
    val isAppOnResume = EventLiveData<Boolean>()
    val isRestart = EventLiveData<Boolean>()
    val intentToMainTab = EventLiveData<Int>()
}
