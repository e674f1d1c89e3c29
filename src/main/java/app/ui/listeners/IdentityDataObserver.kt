/*
 * Handles the product-list response for the identity step's product sheet. On success it puts the
 * mandatory list (marked normal, placed first) and the optional list into activity.proData. It
 * shows them through a new ProductAdapter and keeps the button's count in step with taps. When
 * both lists are empty, or the code is unknown, it shows the refresh state instead. The
 * session-expired code opens CreditFailActivity and closes the sheet, and the failure code logs
 * the user out.
 */
package app.ui.listeners

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.constants.AppConfig
import app.ui.adapter.ProductAdapter
import com.obrarel.danakita.CreditFailActivity
import com.obrarel.danakita.IdentityInformationActivity
import com.obrarel.danakita.R
import com.obrarel.danakita.bean.ProductData
import com.obrarel.danakita.bean.WanScheatResponse

/**
 * The identity step's product sheet: the same flow as the choose-bank screen's, filling
 * activity.proData; nothing to show puts the sheet in its refresh state.
 */
class IdentityDataObserver(val activity: IdentityInformationActivity, val rootView: View?, val name: String?) :Observer<WanScheatResponse<List<List<ProductData>>>>
{

    /**
     * rootView may be null. The null-checked view calls then do nothing, but proData, the adapter
     * and the sheet are still updated.
     */
    override fun onChanged(response: WanScheatResponse<List<List<ProductData>>>)
    {
        when(response.errorCode)
        {
            AppConfig.successCode ->
            {
                // getOrNull copes with a payload shorter than two lists; for example, a payload
                // holding one list leaves list1 null.
                val list0 = response.payload?.getOrNull(0)
                val list1 = response.payload?.getOrNull(1)
                // Missing lists and empty lists both count as nothing to offer.
                if(list0.isNullOrEmpty() && list1.isNullOrEmpty())
                {
                    activity.showRefreshState(rootView)
                    activity.productsDialog?.show()
                }
                else
                {
                    // Shows the button and the list and hides the refresh and waiting panels,
                    // which reverses showRefreshState.
                    rootView?.findViewById<Button>(R.id.next)?.visibility = View.VISIBLE
                    rootView?.findViewById<RelativeLayout>(R.id.refresh)?.visibility = View.GONE
                    rootView?.findViewById<RelativeLayout>(R.id.wait)?.visibility = View.GONE
                    rootView?.findViewById<ListView>(R.id.listView)?.visibility = View.VISIBLE

                    // the first list is always applied for and goes first
                    activity.proData.clear()
                    // The flag is set on the response's own objects before they go into proData,
                    // so the adapter built below sees it.
                    list0?.forEach { it.normal = true }
                    activity.proData.addAll(list0.orEmpty())
                    activity.proData.addAll(list1.orEmpty())

                    val button = rootView?.findViewById<Button>(R.id.next)
                    // The first count is the number of mandatory products; for example, 3
                    // mandatory and 2 optional products give "(3)".
                    button?.text = "Pengajuan sekali klik (" + list0.orEmpty().size + ")"

                    // Each successful response builds a new adapter over proData, so
                    // activity.adapter matches the list just filled.
                    activity.adapter = ProductAdapter(activity, activity.proData)
                    rootView?.findViewById<ListView>(R.id.listView)?.adapter = activity.adapter

                    activity.productsDialog?.show()

                    // After a tap, the count shown is the adapter's size, read right after
                    // toggleCheck changes the row at that position.
                    rootView?.findViewById<ListView>(R.id.listView)?.setOnItemClickListener { _, _, position, _ ->
                        activity.adapter?.toggleCheck(position)
                        button?.text = "Pengajuan sekali klik (" + activity.adapter?.size + ")"
                    }
                }
            }

            // CreditFailActivity starts before the sheet is dismissed.
            AppConfig.sessionExpiredCode ->
            {
                activity.startActivity(Intent(activity, CreditFailActivity::class.java))
                activity.productsDialog?.dismiss()
            }

            AppConfig.failureCode ->
                activity.logOut()

            else->
            {
                // Any other code is handled like an empty answer: the refresh state is shown in
                // the sheet.
                activity.showRefreshState(rootView)
                activity.productsDialog?.show()
            }
        }
    }
}
