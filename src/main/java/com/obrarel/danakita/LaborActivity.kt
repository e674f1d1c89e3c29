/*
 * Screen that collects a loan applicant's employment details and submits them: company name,
 * industry, position, salary band, company address, company details and phone. init reads intent
 * extras, and when an earlier record with a coverUrl is passed in, it prefills the form from it.
 * setData makes this activity the click handler for four picker rows and the next button. Each
 * picker opens a bottom-sheet list whose item clicks go to listener classes that get this activity
 * and the dialog. On next, the fields are checked in a fixed order, then sent as a keyed map
 * through SumbmitModel, and LaborResultObserver handles the LiveData result.
 */
package com.obrarel.danakita

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.ui.adapter.DialogListAdapter
import app.ui.adapter.ProvinceAdapter
import app.ui.listeners.JobItemClickListener
import app.ui.listeners.LaborAddressConfirmListener
import app.ui.listeners.LaborCityItemClickListener
import app.ui.listeners.LaborDistrictItemClickListener
import app.ui.listeners.LaborProvinceItemClickListener
import app.ui.listeners.LaborResultObserver
import app.ui.listeners.LaborShowProvinceTabListener
import app.ui.listeners.ListOneTouchListener
import app.ui.listeners.ListThreeTabClickListener
import app.ui.listeners.ListThreeTouchListener
import app.ui.listeners.ListTwoTabClickListener
import app.ui.listeners.ListTwoTouchListener
import app.ui.listeners.RangeItemClickListener
import app.ui.listeners.SalaryItemClickListener
import app.ui.listeners.ServiceRangeItemClickListener
import app.web.loading.LoadingDialog
import app.ui.util.AssetUtils
import app.analytics.SessionManager
import app.analytics.StatusBarHelper
import app.common.utils.ToastUtils
import com.google.gson.Gson
import com.obrarel.danakita.base.BaseActivity
import com.obrarel.danakita.bean.ApplyData
import com.obrarel.danakita.bean.City
import com.obrarel.danakita.bean.InfoData
import com.obrarel.danakita.model.SumbmitModel
import danakita.kk1009.com.R

/**
 * The activity is its own View.OnClickListener, so setData registers one handler for all five
 * views and onClick picks the action by view id.
 */
class LaborActivity : BaseActivity(), View.OnClickListener {
    /**
     * init fills these from the launching intent, and a missing extra leaves null, false or 0.
     */
    @JvmField var applyData: ApplyData? = null
    @JvmField var partnerId: String? = null
    @JvmField var data: InfoData? = null
    @JvmField var products: String? = null
    @JvmField var oldUser = false
    @JvmField var day = 0
    @JvmField var pos1 = 0
    @JvmField var pos2 = 0
    @JvmField var pos3 = 0
    /**
     * The three address parts are kept apart so the submit map sends each under its own key. They
     * are null unless something sets them before next is pressed.
     */
    @JvmField var companyOne: String? = null
    @JvmField var companyTwo: String? = null
    @JvmField var companyThere: String? = null
    @JvmField var loan = 0
    /**
     * Each submit replaces this with a new LoadingDialog, and onDestroy dismisses the last one.
     */
    private var load: LoadingDialog? = null
    override fun setView(): Int {
        return R.layout.activity_labor
    }

    override fun init() {
        StatusBarHelper.initToolbar(this, findViewById<Toolbar>(R.id.toolbar))
        StatusBarHelper.initStatusBar(this)
        title = "lnformasi pekerjaan"
        SessionManager.getInstance().register(this)
        // A missing extra casts to null, but an extra of another type throws ClassCastException.
        data = intent.getSerializableExtra("data") as InfoData?
        applyData = intent.getSerializableExtra("user") as ApplyData?
        partnerId = intent.getStringExtra("partnerId")
        products = intent.getStringExtra("products")
        oldUser = intent.getBooleanExtra("oldUser", false)
        day = intent.getIntExtra("day", 0)
        loan = intent.getIntExtra("loan", 0)
        // Each dialog later calls self with its own tag, numbered under this one.
        self("p_start_apply_3")
        // The form is prefilled only when the passed record has a coverUrl. Fields map as stored:
        // category to company name, range, userName to job, salary, updatedAt to company details
        // and companyPhone.
        if (data?.coverUrl != null) {
            findViewById<EditText>(R.id.et_companyName)?.setText(data?.category)
            findViewById<TextView>(R.id.tv_range)?.text = data?.range
            findViewById<TextView>(R.id.tv_job)?.text = data?.userName
            findViewById<TextView>(R.id.tv_salary)?.text = data?.salary
            findViewById<EditText>(R.id.tv_companyDetails)?.setText(data?.updatedAt)
            findViewById<EditText>(R.id.et_companyPhone)?.setText(data?.companyPhone)
            if (data?.ownerName != null) {
                // The parts are joined with no separator, so "A", "B" and "C" show as "ABC".
                findViewById<TextView>(R.id.tv_companyAddress)?.text = data?.ownerName + data?.author + data?.district
                companyOne = data?.ownerName
                companyTwo = data?.author
                companyThere = data?.district
            }
        }
    }

    // The result scales by screen density and is truncated toward zero. For example, 200 at density 2.75 gives 550.
    fun dpToPx(i: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i.toFloat(), resources.displayMetrics).toInt()
    }

    @SuppressLint("SetTextI18n")
    fun showCityDialog() {
        self("p_start_apply_3_4")
        val dialogContainerView =
            LayoutInflater.from(this).inflate(R.layout.city_diaog, null /* root layout */)
        // The province, city and district tree is read from a bundled asset on every open and
        // parsed again with Gson.
        val citysJson = AssetUtils.readAssetText(this, "city.txt")
        val gson = Gson()
        val city = gson.fromJson(citysJson, City::class.java)
        // The !! operators throw NullPointerException if the parsed JSON has no root or no
        // province list.
        dialogContainerView.findViewById<ListView>(R.id.listView1).adapter = ProvinceAdapter(this, city.root!!.province!!)
        dialogContainerView.findViewById<ListView>(R.id.listView1)?.onItemClickListener =
            LaborProvinceItemClickListener(this, dialogContainerView, city)

        // All three list listeners get the same container view and parsed City, so a choice in one
        // list can fill the next.
        dialogContainerView.findViewById<ListView>(R.id.listView2)?.onItemClickListener = LaborCityItemClickListener(this, dialogContainerView, city)
        dialogContainerView.findViewById<ListView>(R.id.listView3)?.onItemClickListener =
            LaborDistrictItemClickListener(this, dialogContainerView, city)

        // tv1, tv2 and tv3 act as tabs for the three lists. Each gets a listener holding the
        // container view.
        dialogContainerView.findViewById<TextView>(R.id.tv1)?.setOnClickListener(LaborShowProvinceTabListener(dialogContainerView))

        dialogContainerView.findViewById<TextView>(R.id.tv2)?.setOnClickListener(ListTwoTabClickListener(dialogContainerView))

        dialogContainerView.findViewById<TextView>(R.id.tv3)?.setOnClickListener(ListThreeTabClickListener(dialogContainerView))

        // Touch listeners are set on each list apart from item clicks. Note the non-null
        // findViewById here, against the safe calls above.
        dialogContainerView.findViewById<ListView>(R.id.listView1).setOnTouchListener(ListOneTouchListener(dialogContainerView))

        dialogContainerView.findViewById<ListView>(R.id.listView2).setOnTouchListener(ListTwoTouchListener(dialogContainerView))

        dialogContainerView.findViewById<ListView>(R.id.listView3).setOnTouchListener(ListThreeTouchListener(dialogContainerView))

        val dialog = StrongBottomSheetDialog(this)
        dialog.setContentView(dialogContainerView)
        // Peek and maximum height both leave 200 dp of the screen uncovered. For example, a 2400
        // px screen at density 2.75 gives 2400 minus 550, or 1850 px.
        dialog.peekHeight = resources.displayMetrics.heightPixels - dpToPx(200)
        dialog.maxHeight = resources.displayMetrics.heightPixels - dpToPx(200)
        dialog.show()
        // The confirm button is wired after show, and its listener gets the activity, the
        // container view and the dialog.
        dialogContainerView.findViewById<Button>(R.id.select)?.setOnClickListener(LaborAddressConfirmListener(
            this,
            dialogContainerView,
            dialog))
    }


    fun showPositionDialog() {
        self("p_start_apply_3_2")
        val dialog = StrongBottomSheetDialog(this)
        val view = View.inflate(this, R.layout.dialog_apply, null)
        dialog.setContentView(view)
        dialog.show()
        // The same list goes to the adapter and the listener, so a clicked position maps to the
        // label shown there.
        val data = ArrayList<String>()
        data.add("Staf Teknis")
        data.add("Staf Administrasi")
        data.add("Manajer")
        data.add("Pegawai Keuangan")
        data.add("Divisi Sumber Daya Manusia")
        view.findViewById<ListView>(R.id.listView).adapter = DialogListAdapter(this, data)
        view.findViewById<ListView>(R.id.listView)?.onItemClickListener = JobItemClickListener(this, data, dialog)
    }

    fun showIndustryDialog() {
        self("p_start_apply_3_1")
        val dialog = StrongBottomSheetDialog(this)
        val view = View.inflate(this, R.layout.dialog_rang, null)
        dialog.setContentView(view)
        dialog.show()
        // The industry dialog has two independent lists: 13 entries in data and 11 in data2. Each
        // has its own adapter and listener type, and both get the same dialog.
        val data = ArrayList<String>()
        data.add("Semen")
        data.add("Obat-obatan")
        data.add("Otomotif")
        data.add("Elektronik")
        data.add("Pakaian")
        data.add("Makanan")
        data.add("Minuman")
        data.add("Sepatu")
        data.add("Tekstil")
        data.add("Pertanian")
        data.add("Peternakan")
        data.add("Logam")
        data.add("Lainnya")

        val data2 = ArrayList<String>()
        data2.add("Perbankan")
        data2.add("Bursa Efek")
        data2.add("Pariwisata")
        data2.add("Transportasi")
        data2.add("Pendidikan")
        data2.add("Perdagangan")
        data2.add("Kesehatan")
        data2.add("Telekomunikasi")
        data2.add("Pertambangan")
        data2.add("Konstruksi")
        data2.add("Lainnya")
        view.findViewById<ListView>(R.id.listMan).adapter = DialogListAdapter(this, data)
        view.findViewById<ListView>(R.id.listJa).adapter = DialogListAdapter(this, data2)
        view.findViewById<ListView>(R.id.listMan)?.onItemClickListener = RangeItemClickListener(this, data, dialog)
        view.findViewById<ListView>(R.id.listJa)?.onItemClickListener = ServiceRangeItemClickListener(this, data2, dialog)
    }

    fun showSalaryDialog() {
        self("p_start_apply_3_3")
        val dialog = StrongBottomSheetDialog(this)
        val view = View.inflate(this, R.layout.dialog_apply, null)
        dialog.setContentView(view)
        dialog.show()
        // The nine salary bands run upward from below 2,000,000 to above 15,000,000. The listener
        // gets the same list, so an index matches its label.
        val data = java.util.ArrayList<String>()
        data.add("Bawah 2,000,000")
        data.add("2,000,000-3,000,000 e.g")
        data.add("3,000,000-4,000,000 e.g")
        data.add("4,000,000-5,000,000 e.g")
        data.add("5,000,000-7,000,000 e.g")
        data.add("7,000,000-10,000,000 e.g")
        data.add("10,000,000-12,000,000 e.g")
        data.add("12,000,000-15,000,000 e.g")
        data.add("Atas 15,000,000")
        view.findViewById<ListView>(R.id.listView).adapter = DialogListAdapter(this, data)
        view.findViewById<ListView>(R.id.listView)?.onItemClickListener = SalaryItemClickListener(this, data, dialog)
    }

    override fun setData() {
        findViewById<LinearLayout>(R.id.ll_range)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_job)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_salary)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_companyAddress)?.setOnClickListener(this)
        findViewById<Button>(R.id.next)?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, no branch matches and the click does nothing.
        val id = view?.id
        when {
            id == R.id.ll_range -> {
                showIndustryDialog()
            }
            id == R.id.ll_job -> {
                showPositionDialog()
            }
            id == R.id.ll_salary -> {
                showSalaryDialog()
            }
            id == R.id.ll_companyAddress -> {
                showCityDialog()
            }
            id == R.id.next -> {
                // Every value is trimmed, so input of only spaces counts as empty below.
                val companyStr = findViewById<EditText>(R.id.et_companyName)?.text.toString().trim()
                val range = findViewById<TextView>(R.id.tv_range)?.text.toString().trim()
                val job = findViewById<TextView>(R.id.tv_job)?.text.toString().trim()
                val salary = findViewById<TextView>(R.id.tv_salary)?.text.toString().trim()
                val companyAddress = findViewById<TextView>(R.id.tv_companyAddress)?.text.toString().trim()
                val companyDetail = findViewById<EditText>(R.id.tv_companyDetails)?.text.toString().trim()
                val companyPhone = findViewById<EditText>(R.id.et_companyPhone)?.text.toString().trim()
                // Checks run in screen order and stop at the first failure, so only one toast
                // shows per tap.
                if (companyStr.isEmpty()) {
                    ToastUtils.showToast(this@LaborActivity, resources.getString(R.string.noCompany))
                    return
                }
                if (range.isEmpty()) {
                    ToastUtils.showToast(this@LaborActivity, resources.getString(R.string.noRang))
                    return
                }
                if (job.isEmpty()) {
                    ToastUtils.showToast(this@LaborActivity, resources.getString(R.string.noJob))
                    return
                }
                if (salary.isEmpty()) {
                    ToastUtils.showToast(this@LaborActivity, resources.getString(R.string.noSalary))
                    return
                }
                if (companyAddress.isEmpty()) {
                    ToastUtils.showToast(this@LaborActivity, resources.getString(R.string.noCompanyAddress))
                    return
                }
                if (companyDetail.isEmpty()) {
                    ToastUtils.showToast(this@LaborActivity, resources.getString(R.string.noCompanyDetails))
                    return
                }

                // Seven characters such as "1234567" are rejected and eight pass. The length test
                // alone already covers the empty case.
                if (companyPhone.isEmpty() || companyPhone.length < 8) {
                    ToastUtils.showToast(
                        this@LaborActivity,
                        resources.getString(R.string.noPhoneLength))
                    return
                }
                // With no applyData the tap ends here without a toast.
                if (applyData != null) {
                    load = LoadingDialog(this)
                    // ViewModelProvider returns the same SumbmitModel for this activity each time,
                    // so liveData3 is shared across repeated taps.
                    val model = ViewModelProvider(this).get(
                        SumbmitModel::class.java)
                    // The keys are fixed strings sent as they stand. The address parts come from
                    // the fields, not from the shown address text, and can be null.
                    val map = hashMapOf(
                        "kLltoyOTy" to companyDetail,
                        "yAuJ" to companyThere,
                        "vyfOoTWbCT" to companyTwo,
                        "tQfh" to companyStr,
                        "wVfzu" to companyOne,
                        "lrlDt" to range,
                        "mFCdtXKJ" to job,
                        "rUkiRvV" to salary,
                        "jrpklV" to companyPhone
                    )
                    // The token comes from applyData, and the loading dialog is handed in along
                    // with the map.
                    model.submit3(load, applyData?.token, map)
                    // Old observers are removed first, so repeated taps don't stack observers that
                    // would each handle the same result.
                    model.liveData3.removeObservers(this)
                    model.liveData3.observe(this, LaborResultObserver(this, companyStr, range, job, salary, companyDetail))
                }
            }
        }
    }

    /**
     * Dismissing the loading dialog here keeps it from outliving the activity window, and clearing
     * the field drops the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        load?.dismiss()
        load = null
    }
}
