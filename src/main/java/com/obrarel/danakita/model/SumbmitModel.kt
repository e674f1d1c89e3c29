/*
 * Sends one of three form submissions to the API and hands the result to whoever observes this
 * ViewModel. Each submit method takes a token and a field map, converts the map into a JSON
 * request body and calls one service endpoint on the IO dispatcher. It then publishes the response
 * to its own event field. An optional loading dialog is shown for the whole request. On failure,
 * that dialog is dismissed, the exception is printed and reported through DeviceInfo, and a toast
 * is shown. The three methods share no state, so they may run in any order or at the same time.
 */
package com.obrarel.danakita.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.DeviceInfo
import app.network.ApiClient
import app.web.loading.LoadingDialog
import app.common.utils.ToastUtils
import com.obrarel.danakita.bean.WanScheatResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SumbmitModel: ViewModel() {
    /**
     * Only submit2 writes liveData2, just as submit3 writes only liveData3 and submit4 writes only
     * liveData4, so observers can tell the three requests apart by field.
     */
    val liveData2 = SingleLiveEvent<WanScheatResponse<String>>()
    val liveData3 = SingleLiveEvent<WanScheatResponse<String>>()
    val liveData4 = SingleLiveEvent<WanScheatResponse<String>>()

    fun submit2(
        load: LoadingDialog?,
        token: String?,
        map: Map<String, Any?>
    ) {
        // viewModelScope runs on the main dispatcher, so the dialog is shown on the UI thread
        // before any network work starts, and the coroutine is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            load?.show()
            try {
                // Only the blocking service call is moved to IO, and the result comes back on the
                // main dispatcher, where assigning value is allowed.
                val response = withContext(Dispatchers.IO) {
                    ApiClient.service.submitPersonalInfo(token, ApiClient.createJsonBodyCustom(map))
                }
                load?.dismiss()
                liveData2.value = response

            } catch (e: Exception) {
                // The dialog is dismissed on this path as well as on success, so a failing request
                // never leaves it on screen.
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
                // When the exception has no message, toString on the null message shows the text
                // "null".
                ToastUtils.show("请求失败", e.message.toString())
            }
        }
    }

    fun submit3(
        load: LoadingDialog?,
        token: String?,
        map: Map<String, Any?>
    ) {
        viewModelScope.launch {
            load?.show()
            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.service.submitLaborInfo(token, ApiClient.createJsonBodyCustom(map))
                }
                load?.dismiss()
                liveData3.value = response

            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
                ToastUtils.show("请求失败", e.message.toString())
            }
        }
    }

    fun submit4(
        load: LoadingDialog?,
        token: String?,
        map: Map<String, Any?>
    ) {
        viewModelScope.launch {
            load?.show()
            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.service.submitContacts(token, ApiClient.createJsonBodyCustom(map))
                }
                load?.dismiss()
                liveData4.value = response

            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
                ToastUtils.show("请求失败", e.message.toString())
            }
        }
    }
}
