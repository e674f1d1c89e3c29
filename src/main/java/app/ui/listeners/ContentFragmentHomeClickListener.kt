/*
 * Returns from the pager screen to MainActivity by starting it and finishing the hosting
 * ViewPagerActivity.
 */
package app.ui.listeners

import android.content.Intent
import android.view.View
import com.obrarel.danakita.ContentFragment
import com.obrarel.danakita.MainActivity
import com.obrarel.danakita.ViewPagerActivity

class ContentFragmentHomeClickListener(val fragment: ContentFragment) :View.OnClickListener
{
    override fun onClick(v: View?)
    {
        // The fragment's mContext must be a ViewPagerActivity, or the cast below throws.
        fragment.startActivity(Intent(fragment.mContext, MainActivity::class.java))
        (fragment.mContext as ViewPagerActivity).finish()

    }
}
