/*
 * On each row tap, increments the counter shared with PhysicalControlObserver and toggles that
 * row's check through the observer's activity adapter. It then relabels the next button with the
 * adapter's size.
 */
package app.ui.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.Button
import com.obrarel.danakita.R
import kotlin.jvm.internal.Ref

class PhysicalControlItemClickListener(val observer: PhysicalControlObserver, val clickCount: Ref.IntRef) : AdapterView.OnItemClickListener
{
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
    {
        clickCount.element++
        observer.activity.adapter?.toggleCheck(position)
        val button = observer.rootView.findViewById<Button>(R.id.next)
        // The label reflects the adapter's size rather than clickCount.
        button?.text = "Pengajuan sekali klik (" + observer.activity.adapter?.size + ")"
    }
}
