/*
 * Branches on a response's errorCode to fill ChooseBankActivity's product list. On success, items
 * from the payload's first list are flagged normal and placed ahead of the second list's items.
 * The result is bound to the ListView through a new ProductAdapter, and the next button's label
 * shows the first list's count. A ChooseBankItemClickListener sharing that counter is attached.
 * Empty data or an unlisted code shows the refresh state, the session-expired code opens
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
import com.obrarel.danakita.ChooseBankActivity
import com.obrarel.danakita.CreditFailActivity
import com.obrarel.danakita.R
import com.obrarel.danakita.bean.ProductData
import com.obrarel.danakita.bean.WanScheatResponse
import kotlin.jvm.internal.Ref

/**
 * rootView supplies the next button, list and status views, while products, adapter and
 * productsDialog are activity fields this observer replaces.
 */
class ChooseBankObserver<T>(val activity: ChooseBankActivity, val rootView: View) :Observer<WanScheatResponse<List<List<ProductData>>>>
{

    override fun onChanged(response: WanScheatResponse<List<List<ProductData>>>)
    {
        when(response.errorCode)
        {
            AppConfig.successCode ->
            {
                // With no payload, the refresh state is shown and the dialog still appears.
                if(null == response.payload || response.payload.isEmpty())
                {
                    activity.showRefreshState(rootView)
                    activity.productsDialog?.show()
                }
                else
                {
                    val list0 = response.payload[0]
                    // A payload holding a single list gives an empty list1 rather than an index
                    // error.
                    val list1 = response.payload.getOrElse(1) { emptyList() }

                    // The refresh state appears only when both lists are empty; a non-empty list1
                    // with an empty list0 still shows the list, labelled (0).
                    if(list0.isNullOrEmpty() && list1.isNullOrEmpty())
                    {
                        activity.showRefreshState(rootView)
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
                        activity.products.clear()
                        // The IntRef lets ChooseBankItemClickListener increment this same counter
                        // after the response is handled.
                        val clickCount = Ref.IntRef()
                        clickCount.element=0
                        // For example, list0 with 4 items and list1 with 1 give five rows, the
                        // first four normal, and a label of (4).
                        for(i in 0 until list0.size)
                        {
                            clickCount.element++
                            list0[i].normal = true
                            activity.products.add(list0[i])
                        }
                        activity.products.addAll(list1)

                        val button = rootView.findViewById<Button>(R.id.next)
                        button?.text = "Pengajuan sekali klik (" + clickCount.element + ")"

                        // 2.list适配绑定，观察
                        activity.adapter = ProductAdapter(activity,activity.products)
                        rootView.findViewById<ListView>(R.id.listView)?.adapter = activity.adapter

                        activity.productsDialog?.show()

                        // A fresh counter and listener replace the previous ones on every
                        // successful response.
                        rootView.findViewById<ListView>(R.id.listView)?.onItemClickListener = ChooseBankItemClickListener(
                            this,clickCount)
                    }
                }
            }

            AppConfig.sessionExpiredCode ->
            {
                // CreditFailActivity opens on top, and the dialog is dismissed rather than shown.
                val intent = Intent(activity,CreditFailActivity::class.java)
                activity.startActivity(intent)
                activity.productsDialog?.dismiss()
            }

            AppConfig.failureCode ->
                activity.logOut()

            else->
            {
                // Every errorCode not matched above ends here.
                activity.showRefreshState(rootView)
                activity.productsDialog?.show()
            }
        }
    }
}
