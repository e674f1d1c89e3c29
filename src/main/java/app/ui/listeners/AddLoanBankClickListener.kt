/*
 * Validates the name, bank name and account-number fields of AddLoaNBankActivity when clicked. If
 * any field fails, it shows a toast. If all pass, it sends them through the activity's bankModel
 * and routes saveBankResult updates to an ApplySubmitObserver.
 */
package app.ui.listeners

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.analytics.DeviceInfo
import com.obrarel.danakita.AddLoaNBankActivity
import com.obrarel.danakita.R

class AddLoanBankClickListener(@JvmField val activity: AddLoaNBankActivity) :View.OnClickListener
{

    override fun onClick(v: View?)
    {
        val name = activity.findViewById<EditText>(R.id.name).text.toString().trim()
        val bank = activity.findViewById<TextView>(R.id.bankName).text.toString().trim()
        val bankCount = activity.findViewById<EditText>(R.id.bankCount).text.toString().trim()

        // Checks run in order, so only the first failing field gets a toast and nothing is sent.
        if(name.isEmpty())
        {
            DeviceInfo.showToast(activity,activity.resources.getString(danakita.kk1009.com.R.string.noPhoneLength))
        }
        else if(bank.isEmpty())
        {
            DeviceInfo.showToast(activity,activity.resources.getString(danakita.kk1009.com.R.string.noBankName))
        }
        else if(bankCount.isEmpty()|| bankCount.length<7)
        {
            DeviceInfo.showToast(activity,activity.resources.getString(danakita.kk1009.com.R.string.noBank))
        }
        else
        {
            val params = HashMap<String,String>()
            params["emwobWQmc"] = name
            params["ucmdwVF"] = bank
            params["gHrcABJG"] = bankCount
            activity.bankModel?.saveBank(activity.load,activity.token,params)
            // Removing every observer tied to the activity before observing keeps each click from
            // adding one more observer to saveBankResult.
            activity.bankModel?.saveBankResult?.removeObservers(activity)
            activity.bankModel?.saveBankResult?.observe(activity, ApplySubmitObserver<Any>(this))
        }
    }
}
