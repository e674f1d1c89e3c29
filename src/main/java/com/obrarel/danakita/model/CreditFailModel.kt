/*
 * Loads, for a token, the apps offered after a failed application and publishes them through the
 * one-shot product event.
 */
package com.obrarel.danakita.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.DeviceInfo
import app.network.ApiClient
import app.web.loading.LoadingDialog
import com.obrarel.danakita.bean.DownApkData
import com.obrarel.danakita.bean.WanScheatResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The apps offered when an application failed.
 */
class CreditFailModel : ViewModel() {
    val product = SingleLiveEvent<WanScheatResponse<List<DownApkData.Data>>>()

    fun fetchProduct(load: LoadingDialog?, token: String?) {
        viewModelScope.launch {
            load?.show()
            try {
                // The request is built and sent on the IO dispatcher; only its answer comes back
                // to the main thread, where the dialog is dismissed and the event set.
                val response = withContext(Dispatchers.IO) {
                    val map = mapOf("versionName" to DeviceInfo.versionName, "lJwioFfQe" to DeviceInfo.appName)
                    ApiClient.service.getApps(token, ApiClient.createJsonBodyCustom(map))
                }
                load?.dismiss()
                product.value = response
            } catch (e: Exception) {
                // On any exception the dialog closes as well and product stays unset, so observers
                // hear nothing from a failed call.
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
            }
        }
    }
}
