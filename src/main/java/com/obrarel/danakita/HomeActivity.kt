/*
 * Collects the two emergency contacts. Tapping either relation field opens a bottom sheet of
 * relations for that contact, and the next button validates all six fields and sends them through
 * SumbmitModel. The application state that arrived as extras (user, data, partner id, products,
 * old-user flag, day, loan) goes on unchanged to PhysicalControlActivity once the server accepts
 * the contacts. The failure code logs out; other codes toast the server's message.
 */
package com.obrarel.danakita

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.analytics.DeviceInfo
import app.analytics.SessionManager
import app.analytics.StatusBarHelper
import app.common.utils.ToastUtils
import app.constants.AppConfig
import app.ui.adapter.DialogListAdapter
import app.ui.listeners.FirstAppertainSelectListener
import app.ui.listeners.SecondAppertainSelectListener
import app.web.loading.LoadingDialog
import com.obrarel.danakita.base.BaseActivity
import com.obrarel.danakita.bean.ApplyData
import com.obrarel.danakita.bean.InfoData
import com.obrarel.danakita.model.SumbmitModel
import danakita.kk1009.com.R

/**
 * Step 4: two emergency contacts, each with the relation, name and phone.
 */
class HomeActivity : BaseActivity(), View.OnClickListener {
    /**
     * Carries the token for the submit; when it is absent, next stops after validation and nothing
     * else happens.
     */
    private var user: ApplyData? = null
    private var data: InfoData? = null
    private var partnerId: String? = null
    private var products: String? = null
    private var oldUser = false
    /**
     * day and loan fall back to 0 when their extras are missing.
     */
    private var day = 0
    private var loan = 0
    private var load: LoadingDialog? = null

    override fun setView(): Int {
        return R.layout.activity_home
    }

    override fun init() {
        StatusBarHelper.setupToolbar(this, findViewById<Toolbar>(R.id.toolbar))
        StatusBarHelper.setStatusBar(this)
        title = "Kontak darurat"
        // Registering lets a later finishAll, as in logOut, close this screen along with the
        // others.
        SessionManager.getInstance().register(this)
        user = intent.getSerializableExtra("user") as ApplyData?
        data = intent.getSerializableExtra("data") as InfoData?
        partnerId = intent.getStringExtra("partnerId")
        products = intent.getStringExtra("products")
        oldUser = intent.getBooleanExtra("oldUser", false)
        day = intent.getIntExtra("day", 0)
        loan = intent.getIntExtra("loan", 0)
        self("p_start_apply_4")
    }

    override fun setData() {
        // The ?. calls skip binding when the layout has no such view.
        findViewById<TextView>(R.id.appertain1)?.setOnClickListener(this)
        findViewById<TextView>(R.id.appertain2)?.setOnClickListener(this)
        findViewById<Button>(R.id.next)?.setOnClickListener(this)
    }

    // The first contact is family, the second anyone else.
    private fun showAppertainDialog(first: Boolean) {
        // Tracks which contact's relation is being picked.
        self(if (first) "p_start_apply_4_1" else "p_start_apply_4_2")
        val dialog = StrongBottomSheetDialog(this)
        val view = View.inflate(this, R.layout.dialog_apply, null)
        dialog.setContentView(view)
        dialog.show()
        val list = if (first) arrayListOf("Orang tua", "Pasangan", "Saudara kandung", "Anak")
        else arrayListOf("Teman", "Rekan kerja", "Kerabat", "Lainnya")
        val listView = view.findViewById<ListView>(R.id.listView)
        listView.adapter = DialogListAdapter(this, list)
        // Each contact has its own listener type, given the list shown and the sheet.
        listView.onItemClickListener = if (first) FirstAppertainSelectListener(this, list, dialog)
        else SecondAppertainSelectListener(this, list, dialog)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.appertain1 -> showAppertainDialog(true)
            R.id.appertain2 -> showAppertainDialog(false)
            R.id.next -> submit()
        }
    }

    /**
     * Trimmed, so a field holding only spaces counts as empty.
     */
    private fun text(id: Int): String = findViewById<TextView>(id).text.toString().trim()

    private fun submit() {
        val appertain1 = text(R.id.appertain1)
        val appertain2 = text(R.id.appertain2)
        val name1 = text(R.id.name1)
        val name2 = text(R.id.name2)
        val phone1 = text(R.id.phone1)
        val phone2 = text(R.id.phone2)
        // Checks run in form order; the first one that fails shows its toast.
        val error = when {
            appertain1.isEmpty() || appertain2.isEmpty() -> R.string.noAppertain
            name1.isEmpty() || name2.isEmpty() -> R.string.noContactName
            // Only the length is checked: "1234567" (7 characters) fails, while any 8 characters,
            // digits or not, pass.
            phone1.length < 8 || phone2.length < 8 -> R.string.noContactPhone
            else -> 0
        }
        // 0 means every check passed; Android resource ids are never 0.
        if (error != 0) {
            ToastUtils.showToast(this, resources.getString(error))
            return
        }
        // Without a user nothing is sent: the token comes from it.
        if (user != null) {
            // A new dialog for each submit; the reference is kept so onDestroy can dismiss it.
            load = LoadingDialog(this)
            val model = ViewModelProvider(this)[SumbmitModel::class.java]
            // Values are the trimmed field texts, keyed by field and contact number.
            val map = hashMapOf<String, Any?>(
                "appertain1" to appertain1, "name1" to name1, "phone1" to phone1,
                "appertain2" to appertain2, "name2" to name2, "phone2" to phone2
            )
            model.submit4(load, user?.token, map)
            // Dropping earlier observers keeps repeated taps on next from stacking observers, each
            // of which would start PhysicalControlActivity again on the same success.
            model.liveData4.removeObservers(this)
            model.liveData4.observe(this) {
                when (it.errorCode) {
                    AppConfig.successCode -> {
                        self("p_start_apply_4_success")
                        val intent = Intent(this, PhysicalControlActivity::class.java)
                        intent.putExtra("user", user)
                        intent.putExtra("data", data)
                        intent.putExtra("partnerId", partnerId)
                        intent.putExtra("products", products)
                        intent.putExtra("day", day)
                        intent.putExtra("loan", loan)
                        intent.putExtra("oldUser", oldUser)
                        startActivity(intent)
                    }
                    AppConfig.failureCode -> logOut()
                    else -> DeviceInfo.showToast(this, it.message)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a loading dialog that may still be showing when the screen is destroyed, then
        // drops the reference.
        load?.dismiss()
        load = null
    }
}
