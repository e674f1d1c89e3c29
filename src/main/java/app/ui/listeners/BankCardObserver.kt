/*
 * Handles a response carrying two product lists by branching on errorCode. On success with data,
 * it fills activity.productList with the first list's items, each flagged normal, followed by the
 * second list. It then binds a ProductAdapter to the ListView and labels the next button with the
 * first list's count. It also installs a BankCardItemClickListener that shares that counter. An
 * empty payload or an unlisted code shows the retry state, the session-expired code opens
 * CreditFailActivity and the failure code logs out.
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
import app.common.utils.ToastUtils
import com.obrarel.danakita.BankCardActivity
import com.obrarel.danakita.CreditFailActivity
import com.obrarel.danakita.R
import com.obrarel.danakita.bean.ProductData
import com.obrarel.danakita.bean.WanScheatResponse
import kotlin.jvm.internal.Ref

/**
 * The next button, list and status views are looked up in rootView, while productList, adapter and
 * productsDialog belong to the activity and are overwritten here.
 */
class BankCardObserver<T>(val activity: BankCardActivity, val rootView: View) :Observer<WanScheatResponse<List<List<ProductData>>>>
{

    override fun onChanged(response: WanScheatResponse<List<List<ProductData>>>)
    {
        when(response.errorCode)
        {
            AppConfig.successCode ->
            {
                // A null or empty payload falls back to the retry view, yet productsDialog is
                // still shown.
                if(null == response.payload || response.payload.isEmpty())
                {
                    activity.showRetry(rootView)
                    activity.productsDialog?.show()
                }
                else
                {
                    val list0 = response.payload[0]
                    // The second list is optional: a one-element payload gives an empty list1
                    // instead of an index error.
                    val list1 = response.payload.getOrElse(1) { emptyList() }

                    // Retry happens only when both lists are empty; with list0 empty and list1
                    // holding items, the list is shown and the label reads (0).
                    if(list0.isNullOrEmpty() && list1.isNullOrEmpty())
                    {
                        activity.showRetry(rootView)
                        activity.productsDialog?.show()
                    }
                    else
                    {
                        ToastUtils.show("有数据 显示")
                        rootView.findViewById<Button>(R.id.next)?.visibility = View.VISIBLE
                        rootView.findViewById<RelativeLayout>(R.id.refresh)?.visibility = View.GONE
                        rootView.findViewById<RelativeLayout>(R.id.wait)?.visibility = View.GONE
                        rootView.findViewById<ListView>(R.id.listView)?.visibility = View.VISIBLE

                        // 1.请求列表（兴起的）
                        activity.productList.clear()
                        // Boxing the counter in an IntRef lets BankCardItemClickListener increment
                        // this same instance.
                        val clickCount = Ref.IntRef()
                        clickCount.element=0
                        // For example, 2 items in list0 and 3 in list1 give five rows, the first
                        // two flagged normal, and a label of (2).
                        for(i in 0 until list0.size)
                        {
                            clickCount.element++
                            list0[i].normal = true
                            activity.productList.add(list0[i])
                        }
                        activity.productList.addAll(list1)

                        val button = rootView.findViewById<Button>(R.id.next)
                        button?.text = "Pengajuan sekali klik (" + clickCount.element + ")"

                        // 2.list适配绑定，观察
                        activity.adapter = ProductAdapter(activity,activity.productList)
                        rootView.findViewById<ListView>(R.id.listView)?.adapter = activity.adapter
                        activity.productsDialog?.show()

                        // Each successful response installs a new listener with a fresh counter,
                        // replacing the previous one.
                        rootView.findViewById<ListView>(R.id.listView)?.onItemClickListener = BankCardItemClickListener(this,clickCount)
                    }
                }
            }

            AppConfig.sessionExpiredCode ->
            {
                // The activity itself is not finished; CreditFailActivity opens on top of it.
                val intent = Intent(activity,CreditFailActivity::class.java)
                activity.startActivity(intent)
                activity.productsDialog?.dismiss()
            }

            AppConfig.failureCode ->
                activity.logOut()

            else->
            {
                // Any other errorCode lands here.
                activity.showRetry(rootView)
                activity.productsDialog?.show()
            }
        }
    }
}
