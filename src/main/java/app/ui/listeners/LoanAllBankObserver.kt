/*
 * On a successful response, it refills LoanBankActivity's allBanks with the returned banks and
 * marks the one at activity.bankId as checked. It then binds them through a ChoBankAllAdapter to
 * the RecyclerView with change animations off, and hooks an AllBankItemClickListener to the
 * adapter. The failure code logs out, and any other code toasts the response message.
 */
package app.ui.listeners

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.constants.AppConfig
import app.analytics.DeviceInfo
import com.obrarel.adapter.ChoBankAllAdapter
import com.obrarel.danakita.LoanBankActivity
import com.obrarel.danakita.R
import com.obrarel.danakita.bean.BankData
import com.obrarel.danakita.bean.WanScheatResponse

class LoanAllBankObserver<T>(@JvmField val activity: LoanBankActivity) :Observer<WanScheatResponse<List<BankData>>>
{

    override fun onChanged(response: WanScheatResponse<List<BankData>>)
    {
        when(response.errorCode)
        {
            // allBanks is cleared even when the payload turns out empty, and then nothing is
            // rebound.
            AppConfig.successCode ->
            {
                // 1.请求列表（兴起的）
                activity.allBanks.clear()
                if(null!=response.payload && response.payload.isNotEmpty())
                {
                    // bankId indexes the payload directly, so it must lie in 0 until payload size;
                    // bankId 2 with five banks checks the third.
                    response.payload[activity.bankId].setCheck(true)
                    activity.allBanks.addAll(response.payload)

                    activity.findViewById<RecyclerView>(R.id.listView)?.layoutManager =
                        LinearLayoutManager(activity)
                    // The adapter is rebuilt on every success, with bankImages supplying the bank
                    // images.
                    val adapter = ChoBankAllAdapter(activity.bankImages, activity.allBanks)
                    (activity.findViewById<RecyclerView>(R.id.listView).itemAnimator as SimpleItemAnimator)
                        .setSupportsChangeAnimations(false)

                    activity.findViewById<RecyclerView>(R.id.listView)?.adapter = adapter

                    // The click listener receives this observer and the adapter so it can reach
                    // the activity and update checked rows.
                    adapter.setOnItemClickListener(AllBankItemClickListener(this,adapter))
                }
            }

            AppConfig.failureCode ->
                activity.logOut()

            else -> DeviceInfo.showToast(activity,response.message)
        }
    }
}
