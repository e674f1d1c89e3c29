/*
 * Wraps six ApiClient service requests in one ViewModel; each caller passes a token, an optional
 * LoadingDialog and the request fields. Every method launches in viewModelScope, shows the dialog,
 * runs the call on Dispatchers.IO, dismisses the dialog, then assigns the reply to its own
 * observable field. A failure never sets a field: it is printed, then reported through
 * DeviceInfo.showError, a toast or a FailureCallback, depending on the method.
 */
package com.obrarel.danakita.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.DeviceInfo
import app.event2.FailureCallback
import app.network.ApiClient
import app.common.utils.ToastUtils
import app.web.loading.LoadingDialog
import com.obrarel.danakita.bean.LivingData
import com.obrarel.danakita.bean.ProductData
import com.obrarel.danakita.bean.SuportBankData
import com.obrarel.danakita.bean.WanScheatResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LivingModel : ViewModel() {
    val livingEvent = SingleLiveEvent<WanScheatResponse<LivingData>>()
    val anyResult = MutableLiveData<WanScheatResponse<Any>>()
    val submit5Result = SingleLiveEvent<WanScheatResponse<String>>()
    val textResult = SingleLiveEvent<WanScheatResponse<String>>()
    val bankResult = SingleLiveEvent<WanScheatResponse<SuportBankData>>()
    val boolResult = SingleLiveEvent<WanScheatResponse<Boolean>>()
    val product = SingleLiveEvent<WanScheatResponse<List<List<ProductData>>>>()
    val licenseResult = SingleLiveEvent<WanScheatResponse<String>>()//获取许可
    val setLiveResult = SingleLiveEvent<WanScheatResponse<String>>()
    val livePointResult = SingleLiveEvent<WanScheatResponse<LivingData>>()
    /**
     * Builds its own body from the app name and pid instead of taking a caller map. A null pid
     * stays in the body as a null entry, because a HashMap accepts null values.
     */
    fun checkBank(load: LoadingDialog?, pid: String?, token: String?) {
        viewModelScope.launch {
            // The dialog opens on the scope's main dispatcher before the IO switch, so it shows
            // before the request starts. A null load skips it.
            load?.show()
            try {
                val result = withContext(Dispatchers.IO) {
                    val map: MutableMap<String, Any?> = HashMap<String, Any?>()
                    map["lJwioFfQe"] = DeviceInfo.appName
                    map["lWTPz"] = pid
                    ApiClient.getService()
                        .getSupportedBanks(token, ApiClient.createJsonBodyCustom(map))
                }
                load?.dismiss()
                bankResult.value = result
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
                // e.message may be null. Calling toString() on it then yields the text "null"
                // rather than throwing.
                ToastUtils.show("请求失败",e.message.toString())
            }
        }
    }

    /**
     * Passes the caller's map unchanged through createJsonBodyCustom to getRepaymentStatus. Unlike
     * checkBank, a failure here shows no toast.
     */
    fun getLicense(load: LoadingDialog?, token: String?,map: Map<String, Any?>) {
        viewModelScope.launch {
            load?.show()
            try {
                val result = withContext(Dispatchers.IO) {
                    ApiClient.getService().getRepaymentStatus(token, ApiClient.createJsonBodyCustom(map))
                }
                load?.dismiss()
                licenseResult.value = result
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
            }
        }
    }


    /**
     * livePoint and setLive encode their map with createJsonBody, while the other four requests
     * use createJsonBodyCustom.
     */
    fun livePoint(load: LoadingDialog?, token: String?, map: Map<String, Any?>) {
        viewModelScope.launch {
            load?.show()
            try {
                val result = withContext(Dispatchers.IO) {
                    ApiClient.getService().getLivingInfo(token, ApiClient.createJsonBody(map))
                }
                load?.dismiss()
                livePointResult.value = result
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
            }
        }
    }
    fun setLive(load: LoadingDialog?, token: String?, map: Map<String, Any?>) {
        viewModelScope.launch {
            load?.show()
            try {
                val result = withContext(Dispatchers.IO) {
                    ApiClient.getService().saveFaceImage(token, ApiClient.createJsonBody(map))
                }
                load?.dismiss()
                setLiveResult.value = result
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
            }
        }
    }

    /**
     * Posts the fetchSessionStatus reply to submit5Result. A failure is both reported via
     * DeviceInfo and toasted.
     */
    fun submit5(load: LoadingDialog?, token: String?, map: Map<String, Any?>) {
        viewModelScope.launch {
            load?.show()
            try {
                val result = withContext(Dispatchers.IO) {
                    ApiClient.getService().fetchSessionStatus(token, ApiClient.createJsonBodyCustom(map))
                }
                load?.dismiss()
                submit5Result.value = result
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
                ToastUtils.show("请求失败",e.message.toString())
            }
        }
    }

    /**
     * The only method that tells its caller about a failure directly. On any exception, product is
     * left unchanged and callbackModel.fail() runs instead of DeviceInfo.showError.
     */
    fun getProduct(load: LoadingDialog?, token: String?, map: Map<String, Any?>, callbackModel: FailureCallback) {
        viewModelScope.launch {
            load?.show()
            try {
                val result = withContext(Dispatchers.IO) {
                    ApiClient.getService().getProductList(token, ApiClient.createJsonBodyCustom(map))
                }
                load?.dismiss()
                product.value = result
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                callbackModel.fail()
                ToastUtils.show("请求失败",e.message.toString())
            }
        }
    }

}
