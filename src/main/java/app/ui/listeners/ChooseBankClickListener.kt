/*
 * Opens LoanBankActivity for a result, passing the activity's id, pid and type plus the trimmed
 * text of the tv3_wath view as extras.
 */
package app.ui.listeners

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.obrarel.danakita.ChooseBankActivity
import com.obrarel.danakita.LoanBankActivity
import com.obrarel.danakita.R

class ChooseBankClickListener(val activity: ChooseBankActivity) :View.OnClickListener
{

    override fun onClick(v: View?)
    {
        val intent = Intent(activity, LoanBankActivity::class.java)
        intent.putExtra("id",activity.id)
        intent.putExtra("pid",activity.pid)
        intent.putExtra("type",activity.type)
        intent.putExtra("wat",activity.findViewById<TextView>(R.id.tv3_wath)?.text.toString().trim())
        // The reply arrives in the activity's onActivityResult under request code 10001.
        activity.startActivityForResult(intent,10001)
    }
}
