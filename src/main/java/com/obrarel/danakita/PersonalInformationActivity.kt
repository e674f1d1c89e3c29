/*
 * Collects a loan applicant's personal details on one screen and submits them. init reads the
 * intent extras and, when prior data is present, prefills the labels, the email and detail fields,
 * marriageCode and the three homeCity fields. setData routes the row taps and the next button to
 * onClick, which opens bottom-sheet pickers or validates and submits. The pickers hand the
 * activity to listener objects, so state such as marriageCode, homeCityOne to homeCityThree and
 * the position fields is kept in public fields those listeners can reach. Submission copies the
 * values into applyData, sends a map through SumbmitModel and observes its result.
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

import app.ui.util.AssetUtils
import app.analytics.SessionManager
import app.analytics.StatusBarHelper
import app.common.utils.ToastUtils
import app.ui.adapter.DialogListAdapter
import app.ui.adapter.ProvinceAdapter
import app.ui.listeners.DistrictSelectListener
import app.ui.listeners.ListOneScrollTouchListener
import app.ui.listeners.ListOneTabClickListener
import app.ui.listeners.ListThreeTabShowListener
import app.ui.listeners.ListTwoTabResetListener
import app.ui.listeners.ContentList2TouchListener
import app.ui.listeners.ContentList3TouchListener
import app.ui.listeners.MarriageItemClickListener
import app.ui.listeners.PersonalAddressConfirmListener
import app.ui.listeners.PersonalEducationItemClickListener
import app.ui.listeners.PersonalInfoResultObserver
import app.ui.listeners.PersonalProvinceItemClickListener
import app.ui.listeners.PersonalReligionItemClickListener
import app.ui.listeners.PersonalUseItemClickListener
import app.ui.listeners.ProvinceSelectListener
import app.web.loading.LoadingDialog

import com.google.gson.Gson
import com.obrarel.danakita.base.BaseActivity
import com.obrarel.danakita.bean.ApplyData
import com.obrarel.danakita.bean.City
import com.obrarel.danakita.bean.InfoData
import com.obrarel.danakita.model.SumbmitModel

import danakita.kk1009.com.R

import java.util.regex.Pattern

class PersonalInformationActivity : BaseActivity(), View.OnClickListener {

    /**
     * Filled from the intent in init. When null, the form starts empty; when applyData is null,
     * submitting shows a noUser toast and sends nothing.
     */
    @JvmField var data: InfoData? = null
    @JvmField var applyData: ApplyData? = null
    @JvmField var partnerId: String? = null
    @JvmField var products: String? = null
    /**
     * Created fresh for each submit and dismissed in onDestroy, so a dialog still open when the
     * activity dies is closed with it.
     */
    private var load: LoadingDialog? = null
    /**
     * The three address parts are sent as separate map entries on submit, while the address label
     * only shows them joined together.
     */
    @JvmField var homeCityOne: String? = null
    @JvmField var homeCityTwo: String? = null
    @JvmField var homeCityThree: String? = null
    @JvmField var provincePos: Int = 0
    @JvmField var cityPos: Int = 0
    @JvmField var districtPos: Int = 0
    /**
     * Sent as the marriage value on submit. It stays 0 until prefill or a picker sets it.
     */
    @JvmField var marriageCode: Int = 0
    @JvmField var oldUser: Boolean = false
    /**
     * Read from the intent in init with defaults of 0, and false for oldUser, when the extra is
     * missing.
     */
    @JvmField var loan: Int = 0
    @JvmField var day: Int = 0

    private val emailRegex = "^[a-zA-Z0-9_.\\--]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+\$"

    /**
     * Pattern.matches compiles the regex on every call and needs the whole string to match, not
     * just a part of it.
     */
    private fun isEmailValid(email: String): Boolean {
        return Pattern.matches(emailRegex, email)
    }

    /**
     * Builds a three-level province, city and district picker inside a bottom sheet. Tabs and
     * touch listeners coordinate the three lists, and a confirm button closes the sheet.
     */
    @SuppressLint("SetTextI18n")
    private fun showCityDialog() {
        self("p_start_apply_2_3")
        val view = LayoutInflater.from(this).inflate(R.layout.city_diaog, null)

        // The asset is read and parsed again each time the dialog opens. Parsing yields one City
        // tree, which every list listener shares.
        val json = AssetUtils.readAssetText(this, "city.txt")
        val gson = Gson()
        val city = gson.fromJson(json, City::class.java)

        val listView1: ListView? = view.findViewById(R.id.listView1)
        // The !! requires the parsed data to contain a province list. Without it, opening the
        // dialog throws before the sheet is shown.
        listView1!!.adapter = ProvinceAdapter(this, city.root?.province!!)

        // Each item listener receives the activity, the inflated view and the parsed tree, so it
        // can fill the next list and update this activity's fields.
        view.findViewById<ListView>(R.id.listView1)
            ?.setOnItemClickListener(PersonalProvinceItemClickListener(this, view, city))
        view.findViewById<ListView>(R.id.listView2)
            ?.setOnItemClickListener(ProvinceSelectListener(this, view, city))
        view.findViewById<ListView>(R.id.listView3)
            ?.setOnItemClickListener(DistrictSelectListener(this, view, city))
        view.findViewById<TextView>(R.id.tv1)?.setOnClickListener(ListOneTabClickListener(view))
        view.findViewById<TextView>(R.id.tv2)?.setOnClickListener(ListTwoTabResetListener(view))
        view.findViewById<TextView>(R.id.tv3)?.setOnClickListener(ListThreeTabShowListener(view))

        // These calls use no safe call, so the layout must contain all three lists.
        view.findViewById<ListView>(R.id.listView1)
            .setOnTouchListener(ListOneScrollTouchListener(view))
        view.findViewById<ListView>(R.id.listView2)
            .setOnTouchListener(ContentList2TouchListener(view))
        view.findViewById<ListView>(R.id.listView3)
            .setOnTouchListener(ContentList3TouchListener(view))


        // Peek height and max height both get the same value, so the sheet opens at its full
        // allowed height. For example, with a density of 2.0 and a 1920 px screen, both are 1920 −
        // 400 = 1520 px.
        val dialog = StrongBottomSheetDialog(this)
        dialog.setContentView(view)

        val screenHeight = resources.displayMetrics.heightPixels
        dialog.setPeekHeight(screenHeight - dpToPx(200))
        dialog.setMaxHeight(screenHeight - dpToPx(200))
        dialog.show()
        // The confirm listener gets the dialog so it can dismiss the sheet once a selection is
        // made.
        view.findViewById<Button>(R.id.select)
            ?.setOnClickListener(PersonalAddressConfirmListener(this, view, dialog))
    }

    /**
     * Converts dp to pixels using the screen density and truncates the result. For example, 200 dp
     * at a density of 2.75 gives 550 px.
     */
    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    /**
     * The four list pickers share the dialog_apply layout. Each passes one list to both the
     * adapter and the click listener, so a clicked position indexes the same text that is shown.
     */
    private fun showEducationDialog() {
        self("p_start_apply_2_2")

        val view = View.inflate(this, R.layout.dialog_apply, null)
        val dialog = StrongBottomSheetDialog(this)
        val list = ArrayList<String>()
        list.add("Sarjana ke atas")
        list.add("Diploma/D3")
        list.add("SMP")
        list.add("SMA")
        list.add("SD")
        view.findViewById<ListView>(R.id.listView)?.adapter =
            DialogListAdapter(this, list)
        dialog.setContentView(view)
        dialog.show()
        view.findViewById<ListView>(R.id.listView)
            ?.setOnItemClickListener(PersonalEducationItemClickListener(this, list, dialog))
    }

    /**
     * Same pattern as the education picker, with loan-purpose choices. Its event name is
     * p_start_apply_2_1.
     */
    private fun showUseDialog() {
        self("p_start_apply_2_1")

        val view = View.inflate(this, R.layout.dialog_apply, null)
        val dialog = StrongBottomSheetDialog(this)

        val list = ArrayList<String>()
        list.add("Kredit Barang/Konsumtif")
        list.add("Menutupi Hutang")
        list.add("Modal Usaha")
        list.add("Biaya Tak Terduga (Musibah)")
        list.add("Liburan")
        list.add("Biaya Pendidikan")
        list.add("Dan Lain-Lain")
        view.findViewById<ListView>(R.id.listView)?.adapter =
            DialogListAdapter(this, list)
        dialog.setContentView(view)
        dialog.show()
        view.findViewById<ListView>(R.id.listView)
            ?.setOnItemClickListener(PersonalUseItemClickListener(this, list, dialog))
    }

    /**
     * Same list-picker pattern. Unlike the use, education and city pickers, it calls no self
     * event.
     */
    private fun showReligionDialog() {
        val view = View.inflate(this, R.layout.dialog_apply, null)
        val dialog = StrongBottomSheetDialog(this)

        val list = ArrayList<String>()
        list.add("Islam")
        list.add("Kristen")
        list.add("Katolik")
        list.add("Hindu")
        list.add("Buddha")
        list.add("Konghucu")
        view.findViewById<ListView>(R.id.listView)?.adapter =
            DialogListAdapter(this, list)
        dialog.setContentView(view)
        dialog.show()
        view.findViewById<ListView>(R.id.listView)
            ?.setOnItemClickListener(PersonalReligionItemClickListener(this, list, dialog))
    }

    private fun showMarriageDialog() {
        val view = View.inflate(this, R.layout.dialog_apply, null)
        val dialog = StrongBottomSheetDialog(this)
        // The order here matches the codes used in init. Index 0, "Belum menikah", corresponds to
        // code 1, and index 4, "Lainnya", to code 5.
        val list = ArrayList<String>()
        list.add("Belum menikah")
        list.add("Menikah")
        list.add("Perceraian")
        list.add("Duda janda")
        list.add("Lainnya")
        view.findViewById<ListView>(R.id.listView)?.adapter =
            DialogListAdapter(this, list)
        dialog.setContentView(view)
        dialog.show()
        view.findViewById<ListView>(R.id.listView)
            ?.setOnItemClickListener(MarriageItemClickListener(this, list, dialog))
    }

    /**
     * Runs before setData. It reads the extras and prefills the form only when data has a
     * coverUrl.
     */
    override fun init() {
        StatusBarHelper.setupToolbar(this, findViewById<Toolbar>(R.id.toolbar))
        StatusBarHelper.setTransparent(this)
        setTitle("lnformasi Dasar")
        SessionManager.getInstance().register(this)
        // The casts are nullable, so a missing extra leaves the field null instead of throwing.
        data = intent.getSerializableExtra("data") as InfoData?
        applyData = intent.getSerializableExtra("user") as ApplyData?
        partnerId = intent.getStringExtra("partnerId")
        products = intent.getStringExtra("products")
        oldUser = intent.getBooleanExtra("oldUser", false)
        day = intent.getIntExtra("day", 0)
        loan = intent.getIntExtra("loan", 0)
        self("p_start_apply_2")
        if (data?.coverUrl != null) {
            findViewById<TextView?>(R.id.toUse)?.text = data?.nationalContext
            findViewById<TextView?>(R.id.education)?.text = data?.education
            // The !! means that whenever coverUrl is set, retryCount must be set too, or init
            // throws.
            val marriage = data?.retryCount!!
            // A code outside 1..5 leaves the marriage label as it was, but marriageCode still
            // takes that code.
            when (marriage) {
                1 -> findViewById<TextView?>(R.id.marriage)!!.text = "Belum menikah"
                2 -> findViewById<TextView?>(R.id.marriage)!!.text = "Menikah"
                3 -> findViewById<TextView?>(R.id.marriage)!!.text = "Perceraian"
                4 -> findViewById<TextView?>(R.id.marriage)!!.text = "Duda janda"
                5 -> findViewById<TextView?>(R.id.marriage)!!.text = "Lainnya"
            }
            marriageCode = marriage
            findViewById<EditText?>(R.id.email)?.setText(data?.email)

            if (data?.thumbnailUrl != null) {
                // The parts are joined with no separator. For example, "A" + "B" + "C" shows as
                // "ABC".
                findViewById<TextView?>(R.id.address)?.text =
                    data?.thumbnailUrl + data?.homeCityTwo + data?.homeCityThree
                homeCityOne = data?.thumbnailUrl
                homeCityTwo = data?.homeCityTwo
                homeCityThree = data?.homeCityThree
            }

            findViewById<TextView?>(R.id.religion)?.text = data?.lastSync

            findViewById<EditText?>(R.id.detailed)?.setText(data?.sourceUrl)
        }
    }

    /**
     * Taps on the five rows open their pickers. The next button runs validation and submission.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_toUse -> {
                showUseDialog()
            }

            R.id.ll_education -> {
                showEducationDialog()
            }

            R.id.ll_marriage -> {
                showMarriageDialog()
            }

            R.id.ll_address -> {
                showCityDialog()
            }

            R.id.ll_agama -> {
                showReligionDialog()
            }

            R.id.next -> {
                // Values are read from the views at tap time, so anything a picker wrote into a
                // label is what gets checked and sent.
                val email = findViewById<EditText?>(R.id.email)?.text.toString().trim()
                val detailed = findViewById<EditText?>(R.id.detailed)?.text.toString().trim()
                val use = findViewById<TextView?>(R.id.toUse)?.text.toString().trim()
                val education =
                    findViewById<TextView?>(R.id.education)?.text.toString().trim()
                val marriage = findViewById<TextView?>(R.id.marriage)?.text.toString().trim()
                val address = findViewById<TextView?>(R.id.address)?.text.toString().trim()
                val religion = findViewById<TextView?>(R.id.religion)?.text.toString().trim()
                // The checks run in order, and only the first failure shows a toast. The email
                // format is tested only after the email is known to be non-empty, and religion is
                // checked last.
                when {
                    use.isEmpty() -> {
                        ToastUtils.showToast(this, resources.getString(R.string.noUse))
                    }

                    education.isEmpty() -> {
                        ToastUtils.showToast(this, resources.getString(R.string.noEduction))
                    }

                    marriage.isEmpty() -> {
                        ToastUtils.showToast(this, resources.getString(R.string.noMarriage))
                    }

                    email.isEmpty() -> {
                        ToastUtils.showToast(this, resources.getString(R.string.noEmail))
                    }

                    !isEmailValid(email) -> {
                        ToastUtils.showToast(this, resources.getString(R.string.emailError))
                    }

                    address.isEmpty() -> {
                        ToastUtils.showToast(this, resources.getString(R.string.noAddress))
                    }

                    detailed.isEmpty() -> {
                        ToastUtils.showToast(this, resources.getString(R.string.noDetails))
                    }

                    religion.isEmpty() -> {
                        ToastUtils.showToast(this, "Pilih informasi agama")
                    }

                    else -> {
                        // applyData is updated in place before the request, so its fields keep the
                        // entered values whether or not the submit succeeds.
                        if (applyData != null) {
                            applyData?.email = email
                            applyData?.education = education
                            applyData?.use = use
                            applyData?.marriage = marriageCode
                            applyData?.detailed = detailed
                            applyData?.homeCityOne = homeCityOne
                            applyData?.homeCityTwo = homeCityTwo
                            applyData?.homeCityThree = homeCityThree

                            load = LoadingDialog(this)
                            // ViewModelProvider scoped to this activity returns the same model
                            // instance on each tap and across configuration changes.
                            val model =
                                ViewModelProvider(this)[SumbmitModel::class.java]
                            // Address parts and marriageCode come from fields set by prefill or
                            // the dialogs, not from the labels read above.
                            val map = HashMap<String, Any?>()
                            map["txspGYPRlx"] = detailed
                            map["pKUiBvW"] = homeCityThree
                            map["zHputqVR"] = homeCityTwo
                            map["ycfBF"] = homeCityOne
                            map["wRbSd"] = use
                            map["ubRJjDQXt"] = marriageCode
                            map["gaSqJCf"] = email
                            map["aMocJrT"] = education
                            map["aavxuc"] = religion
                            model.submit2(
                                load,
                                applyData?.token,
                                map,
                            )
                            // Removing the earlier observers first keeps repeated taps from
                            // stacking several result observers on the same LiveData.
                            model.liveData2.removeObservers(this)
                            model.liveData2.observe(
                                this,
                                PersonalInfoResultObserver(this)
                            )
                        } else {
                            ToastUtils.showToast(
                                this,
                                resources.getString(R.string.noUser)
                            )
                        }
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the loading dialog from outliving its window once the activity is
        // destroyed.
        load?.dismiss()
        load = null
    }

    /**
     * Registers the activity as click handler for the five picker rows and the next button. All
     * these taps are routed into onClick.
     */
    override fun setData() {
        findViewById<LinearLayout?>(R.id.ll_toUse)?.setOnClickListener(this)
        findViewById<LinearLayout?>(R.id.ll_education)?.setOnClickListener(this)
        findViewById<LinearLayout?>(R.id.ll_address)?.setOnClickListener(this)
        findViewById<LinearLayout?>(R.id.ll_marriage)?.setOnClickListener(this)
        findViewById<LinearLayout?>(R.id.ll_agama)?.setOnClickListener(this)
        findViewById<Button?>(R.id.next)?.setOnClickListener(this)
    }

    /**
     * Gives the layout resource for the screen, whose views init and setData then look up by id.
     */
    override fun setView(): Int {
        return R.layout.activity_personal_information
    }
}
