/*
 * Sends the stored token, with the version and app name, to the session check and posts the answer
 * once through checkResult; unlike the other models it shows no loading dialog.
 */
package com.obrarel.danakita.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.DeviceInfo
import app.network.ApiClient
import com.obrarel.danakita.bean.WanScheatResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Asks the back end whether a stored token is still a session; the answer goes to checkResult.
 */
class SplashModel : ViewModel() {
    val checkResult = SingleLiveEvent<WanScheatResponse<String>>()

    fun check(token: String?) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    val map = mapOf("versionName" to DeviceInfo.versionName, "lJwioFfQe" to DeviceInfo.appName)
                    ApiClient.service.fetchSessionStatus(token, ApiClient.createJsonBodyCustom(map))
                }
                checkResult.value = response
            } catch (e: Exception) {
                // A failed call only logs and reports the error; checkResult stays unset, so a
                // screen waiting on it gets no answer at all.
                e.printStackTrace()
                DeviceInfo.showError(e)
            }
        }
    }
}
