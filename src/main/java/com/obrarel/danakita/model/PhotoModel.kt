/*
 * Sends the requests of a photo and identity flow and hands each reply to observers through one
 * event field per request. Every public method launches a coroutine in viewModelScope and shows
 * the optional loading dialog. It then runs the ApiClient call on Dispatchers.IO and, back on the
 * main thread, dismisses the dialog and assigns the response to its field. Errors are caught
 * inside the coroutine, so callers only learn of them through the toast, DeviceInfo.showError or,
 * for the product list, the supplied callback. None of the methods depends on another having run
 * first.
 */
package com.obrarel.danakita.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.DeviceInfo
import app.network.ApiClient
import app.event2.FailureCallback
import app.web.loading.LoadingDialog
import app.common.utils.ToastUtils
import com.obrarel.danakita.bean.InfoData
import com.obrarel.danakita.bean.PhotoDetails
import com.obrarel.danakita.bean.ProductData
import com.obrarel.danakita.bean.WanResponse
import com.obrarel.danakita.bean.WanScheatResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Requests started here belong to viewModelScope, so they are cancelled when the ViewModel is
 * cleared.
 */
class PhotoModel:ViewModel() {
    /**
     * Only the upload result is a WanResponse; the other four fields hold WanScheatResponse
     * replies.
     */
    val uploadResult =  SingleLiveEvent<WanResponse<String>>()
    val details =  SingleLiveEvent<WanScheatResponse<PhotoDetails>>()
    val infoResult =  SingleLiveEvent<WanScheatResponse<InfoData>>()
    val submitResult =  SingleLiveEvent<WanScheatResponse<String>>()
    /**
     * The nested product lists are kept exactly as the service returns them; nothing here reshapes
     * them.
     */
    val productResult =  SingleLiveEvent<WanScheatResponse<List<List<ProductData>>>>()


    /**
     * Sends map as a JSON body for the product list; unlike the other methods, it reports failure
     * to callbackModel instead of DeviceInfo.showError.
     */
    fun getProduct(load:LoadingDialog?,token:String?, map: Map<String, Any?>, callbackModel: FailureCallback) {

        viewModelScope.launch {
            load?.show()

            try {
                // The service call runs on the IO pool, and its result comes back on the main
                // dispatcher, where assigning value to the event field is done.
                val response = withContext(Dispatchers.IO) {
                    ApiClient.service.getProductList(
                        token,
                        ApiClient.createJsonBodyCustom(map)
                    )
                }

                // The dialog is hidden before the result is set, so observers react with no dialog
                // on screen; a null load skips both show and dismiss.
                load?.dismiss()
                productResult.value =  response
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                callbackModel.fail()
                // A null exception message is shown as the text null, because toString is called
                // on the nullable message.
                ToastUtils.show("请求失败",e.message.toString())

            }
        }
    }

    /**
     * Uploads the file at path as a multipart part under the fixed type KTP_IMG; path is passed to
     * createFilePart without a null check.
     */
    fun uploadKtpImage(load:LoadingDialog?,token:String?,path:String?) {

        viewModelScope.launch {
            load?.show()

            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.service.uploadFile(
                       token,"KTP_IMG", ApiClient.createFilePart(path)
                    )
                }

                load?.dismiss()
                uploadResult.value =  response
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
                ToastUtils.show("请求失败",e.message.toString())

            }
        }
    }

    /**
     * Fetches the info detail for the body built from map and publishes it to infoResult.
     */
    fun loadInfo(load:LoadingDialog?,token:String?, map: Map<String, Any?>) {

        viewModelScope.launch {
            load?.show()

            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.service.getInfoDetail(
                        token,
                        ApiClient.createJsonBodyCustom(map)
                    )
                }

                load?.dismiss()
                infoResult.value =  response
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
                ToastUtils.show("请求失败",e.message.toString())

            }
        }
    }

    /**
     * Same flow as loadInfo, but the reply goes to details.
     */
    fun loadPhotoDetails(load:LoadingDialog?,token:String?, map: Map<String, Any?>) {

        viewModelScope.launch {
            load?.show()

            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.service.getPhotoDetails(
                        token,
                        ApiClient.createJsonBodyCustom(map)
                    )
                }

                load?.dismiss()
                details.value =  response
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
                ToastUtils.show("请求失败",e.message.toString())

            }
        }
    }
    /**
     * Sends map to the identity verification call; a failed call leaves submitResult unchanged.
     */
    fun submit(load:LoadingDialog?,token:String?, map: Map<String, Any?>) {

        viewModelScope.launch {
            load?.show()

            try {
                val response = withContext(Dispatchers.IO) {
                    ApiClient.service.verifyIdentity(
                        token,
                        ApiClient.createJsonBodyCustom(map)
                    )
                }

                load?.dismiss()
                submitResult.value =  response
            } catch (e: Exception) {
                // Each catch block dismisses the dialog first, so a thrown exception does not
                // leave it open.
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
                ToastUtils.show("请求失败",e.message.toString())

            }
        }
    }




}
