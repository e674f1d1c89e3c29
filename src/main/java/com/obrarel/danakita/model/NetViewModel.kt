/*
 * Loads the list of bank names for a token and publishes it once through bankNames; a null dialog
 * just means no spinner is shown.
 */
package com.obrarel.danakita.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.DeviceInfo
import app.network.ApiClient
import app.web.loading.LoadingDialog
import com.obrarel.danakita.bean.WanScheatResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The names of the banks the lender pays to, for the bank picker.
 */
class NetViewModel : ViewModel() {
    val bankNames = SingleLiveEvent<WanScheatResponse<List<String>>>()

    fun loadBankNames(load: LoadingDialog?, token: String?) {
        viewModelScope.launch {
            load?.show()
            try {
                // The body carries the version and app name; the call runs on the IO dispatcher
                // and its answer is set on the main thread after the dialog closes.
                val response = withContext(Dispatchers.IO) {
                    val map = mapOf("versionName" to DeviceInfo.versionName, "lJwioFfQe" to DeviceInfo.appName)
                    ApiClient.service.getBankNames(token, ApiClient.createJsonBodyCustom(map))
                }
                load?.dismiss()
                bankNames.value = response
            } catch (e: Exception) {
                // On failure nothing is published, so an observer of bankNames gets no value.
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
            }
        }
    }
}
