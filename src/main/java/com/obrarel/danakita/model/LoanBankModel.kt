/*
 * Fetches the user's bank cards in two ways for the card-list screen and hands each answer to its
 * own one-shot event, bankSupport or banks. Both calls take the same steps: show the optional
 * dialog, send the request on the IO dispatcher, then dismiss the dialog and publish the answer on
 * the main thread.
 */
package com.obrarel.danakita.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.DeviceInfo
import app.network.ApiClient
import app.web.loading.LoadingDialog
import com.obrarel.danakita.bean.BankData
import com.obrarel.danakita.bean.SuportBankData
import com.obrarel.danakita.bean.WanScheatResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The card list's two sources: the cards that can take the payout of the products pid
 * (bankSupport, as LivingModel.checkBank) and all the user's cards (banks, as
 * ChooseBankModel.loadBanks).
 */
class LoanBankModel : ViewModel() {
    val bankSupport = SingleLiveEvent<WanScheatResponse<SuportBankData>>()
    val banks = SingleLiveEvent<WanScheatResponse<List<BankData>>>()

    /**
     * pid goes into the request body next to the app name; a null pid or token is passed on as it
     * is.
     */
    fun loadBanks(load: LoadingDialog?, pid: String?, token: String?) {
        viewModelScope.launch {
            load?.show()
            try {
                val response = withContext(Dispatchers.IO) {
                    val map = mapOf("lJwioFfQe" to DeviceInfo.appName, "lWTPz" to pid)
                    ApiClient.service.getSupportedBanks(token, ApiClient.createJsonBodyCustom(map))
                }
                load?.dismiss()
                bankSupport.value = response
            } catch (e: Exception) {
                // A thrown request dismisses the dialog, logs and reports the error, and leaves
                // bankSupport unset.
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
            }
        }
    }

    /**
     * Unlike loadBanks, this body carries the version name in place of a product id.
     */
    fun loadAllBanks(load: LoadingDialog?, token: String?) {
        viewModelScope.launch {
            load?.show()
            try {
                val response = withContext(Dispatchers.IO) {
                    val map = mapOf("versionName" to DeviceInfo.versionName, "lJwioFfQe" to DeviceInfo.appName)
                    ApiClient.service.getBankList(token, ApiClient.createJsonBodyCustom(map))
                }
                load?.dismiss()
                banks.value = response
            } catch (e: Exception) {
                load?.dismiss()
                e.printStackTrace()
                DeviceInfo.showError(e)
            }
        }
    }
}
