/*
 * Fetches about info, the bank list and the product list, and submits a loan application, with
 * each response published into its own SingleLiveEvent. Every method launches in viewModelScope,
 * shows the optional loading dialog, and runs the ApiClient call on Dispatchers.IO. It then
 * dismisses the dialog and sets the matching event. On any exception the dialog is still
 * dismissed, the error is reported and a titled toast is shown. The methods share no state apart
 * from these events and can be called in any order.
 */
package com.obrarel.danakita.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.utils.ToastUtils
import app.network.ApiClient
import app.event2.FailureCallback
import app.web.loading.LoadingDialog
import app.analytics.DeviceInfo
import com.obrarel.danakita.bean.AboutData
import com.obrarel.danakita.bean.BankData
import com.obrarel.danakita.bean.ProductData
import com.obrarel.danakita.bean.WanScheatResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ChooseBankModel : ViewModel() {
    /**
     * An event is set only on success; a failed request leaves it untouched, so observers receive
     * nothing.
     */
    val banks = SingleLiveEvent<WanScheatResponse<List<BankData>>>()
    val pushResult = SingleLiveEvent<WanScheatResponse<String>>()
    /**
     * Product data arrives as a list of lists of ProductData and is passed on without regrouping.
     */
    val product = SingleLiveEvent<WanScheatResponse<List<List<ProductData>>>>()
    val about = SingleLiveEvent<WanScheatResponse<AboutData>>()

    fun loadAbout(
        load: LoadingDialog?,
        token: String?
    ) {
        viewModelScope.launch {
            load?.show()
            try {
                // After withContext returns, execution resumes on the viewModelScope dispatcher,
                // which is the main thread, so the assignment below runs there.
                val responseData = withContext(Dispatchers.IO) {
                    val data: MutableMap<String, Any> = HashMap()
                    //版本
                    data["versionName"] = DeviceInfo.versionName
                    data["lJwioFfQe"] = DeviceInfo.appName
                    // Unlike the other requests, this body is built with createJsonBody rather
                    // than createJsonBodyCustom.
                    return@withContext ApiClient.service.getAboutInfo(
                        token,
                        ApiClient.createJsonBody(data)
                    )
                }
                // The dialog is closed before the value is set, so observers react with it already
                // gone.
                load?.dismiss()
                about.value = responseData
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
                // When the exception has no message, e.message is null and toString() turns it
                // into the text "null".
                ToastUtils.showTitled("请求失败", e.message.toString())
            }
        }
    }

    fun loadBanks(
        load: LoadingDialog?,
        token: String?
    ) {
        viewModelScope.launch {
            load?.show()
            try {
                val responseData = withContext(Dispatchers.IO) {
                    val data: MutableMap<String, Any> = HashMap()
                    //版本
                    data["versionName"] = DeviceInfo.versionName
                    data["lJwioFfQe"] = DeviceInfo.appName
                    return@withContext ApiClient.service.getBankList(
                        token,
                        ApiClient.createJsonBodyCustom(data)
                    )
                }
                load?.dismiss()
                banks.value = responseData
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
                ToastUtils.showTitled("请求失败", e.message.toString())
            }
        }
    }

    fun push(
        load: LoadingDialog?,
        token: String?,
        map: Map<String, Any?>
    ) {
        viewModelScope.launch {
            load?.show()
            try {
                val responseData = withContext(Dispatchers.IO) {
                    // Shows the outgoing map serialized as JSON in a toast before the request is
                    // sent.
                    ToastUtils.showMessage("推送信息  = " + JSONObject(map).toString())
                    return@withContext ApiClient.service.applyLoan(
                        token,
                        ApiClient.createJsonBodyCustom(map)
                    )
                }
                load?.dismiss()
                pushResult.value = responseData
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
                ToastUtils.showTitled("请求失败", e.message.toString())
            }
        }
    }

    fun loadProduct(
        load: LoadingDialog?,
        token: String?,
        map: Map<String, Any?>,
        callbackModel: FailureCallback
    ) {
        viewModelScope.launch {
            load?.show()
            try {
                val responseData = withContext(Dispatchers.IO) {
                    return@withContext ApiClient.service.getProductList(
                        token,
                        ApiClient.createJsonBodyCustom(map)
                    )
                }
                load?.dismiss()
                product.value = responseData
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                // This method notifies the caller's FailureCallback instead of calling
                // DeviceInfo.showError, so the screen can react to a failed product load.
                callbackModel.fail()
                ToastUtils.showTitled("请求失败", e.message.toString())
            }
        }
    }
}
