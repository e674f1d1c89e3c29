/*
 * A ViewModel that sends four network requests in viewModelScope, each following the same path. It
 * shows the optional loading dialog, then calls ApiClient.service on Dispatchers.IO with a JSON
 * body and the token. It then dismisses the dialog and assigns the response to the method's own
 * result field. On any exception the dialog is still dismissed, the stack trace printed and a
 * failure toast shown, so screens only see successful responses through the fields.
 */
package com.obrarel.danakita.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.DeviceInfo
import app.event2.FailureCallback
import app.network.ApiClient
import app.web.loading.LoadingDialog
import app.common.utils.ToastUtils
import com.obrarel.danakita.bean.AboutData
import com.obrarel.danakita.bean.ProductData
import com.obrarel.danakita.bean.WanScheatResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class BankModel : ViewModel() {
    val responseData = MutableLiveData<WanScheatResponse<Any>>()
    val pushResult = SingleLiveEvent<WanScheatResponse<String>>()
    val saveBankResult = SingleLiveEvent<WanScheatResponse<String>>()
    val product = SingleLiveEvent<WanScheatResponse<List<List<ProductData>>>>()
    val about = SingleLiveEvent<WanScheatResponse<AboutData>>()
    /**
     * 推送信息
     */
    fun push(load: LoadingDialog?,token: String?, map: Map<String, Any?>) {
        // The coroutine starts on the main dispatcher, so showing the dialog and assigning results
        // below happen on the main thread.
        viewModelScope.launch {
            load?.show()
            try {
                val response =
                    withContext(Dispatchers.IO) {
                        // Shows the outgoing map rendered by JSONObject before the request is
                        // sent, so the toast reflects the request contents.
                        ToastUtils.show("推送信息  = "+JSONObject(map).toString())
                        ApiClient.service.applyLoan(token, ApiClient.createJsonBodyCustom(map))
                    }
                // Dismissal sits in both the success path and the catch block, so the dialog
                // closes whether or not the request throws.
                load?.dismiss()
                // Set only after withContext returns, which means a failed request leaves
                // pushResult untouched.
                pushResult.value = response
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
                ToastUtils.show("请求失败","${e.message}")
            }
        }
    }
    /**
     * 保存银行信息
     */
    fun saveBank(load: LoadingDialog?,token: String?, map: Map<String, Any?>) {
        viewModelScope.launch {
            load?.show()
            try {
                val response =
                    withContext(Dispatchers.IO) {
                        ApiClient.service.saveBankCard(token, ApiClient.createJsonBodyCustom(map))
                    }
                load?.dismiss()
                // A thrown exception skips this assignment, so observers of saveBankResult are
                // notified only of completed requests.
                saveBankResult.value = response
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
                ToastUtils.show("请求失败","${e.message}")
            }
        }
    }
    /**
     * 获取产品列表
     */
    fun getProduct(load: LoadingDialog?,token: String?, map: Map<String, Any?>,callbackModel: FailureCallback) {
        viewModelScope.launch {
            load?.show()
            try {
                val response =
                    withContext(Dispatchers.IO) {
                        ApiClient.service.getProductList(token, ApiClient.createJsonBodyCustom(map))
                    }
                load?.dismiss()
                product.value = response
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                // Unlike the other methods, failure goes to the caller's FailureCallback instead
                // of DeviceInfo.showError, letting the screen react to an empty product list.
                callbackModel.fail()
                ToastUtils.show("请求失败","${e.message}")
            }
        }
    }



    fun about(load: LoadingDialog?,token: String?) {
        viewModelScope.launch {
            load?.show()
            try {
                val response =
                    withContext(Dispatchers.IO) {
                        // Takes no caller map; the body holds only versionName and lJwioFfQe from
                        // DeviceInfo and is built with createJsonBody rather than
                        // createJsonBodyCustom.
                        var map: HashMap<String, Any> = HashMap()
                        map["versionName"] = DeviceInfo.versionName
                        map["lJwioFfQe"] = DeviceInfo.appName
                        ApiClient.service.getAboutInfo(token, ApiClient.createJsonBody(map))
                    }
                load?.dismiss()
                about.value = response
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
                ToastUtils.show("请求失败","${e.message}")
            }
        }
    }
}
