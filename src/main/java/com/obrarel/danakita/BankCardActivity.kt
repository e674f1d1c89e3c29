/*
 * Drives the step where the user enters the card holder name, bank and card number, and then
 * either saves the card or sends a card verification tied to a product. init reads the loan
 * context from intent extras and starts a BankModel call. The bank is picked in SelectBankActivity
 * and returned under request code 1001. Submit validates the three fields, stores them, and then
 * either saves the card or goes through checkAndProceed, which picks an id to send or opens a
 * bottom sheet of products. Server results arrive through observer and listener classes that are
 * handed this activity, which is why several members are public or @JvmField.
 */
package com.obrarel.danakita

import android.app.Activity
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.ui.adapter.ProductAdapter
import app.ui.listeners.BankCardApplyObserver
import app.ui.listeners.BankCardFailCallback
import app.ui.listeners.BankCardObserver
import app.ui.listeners.BankCardResultObserver
import app.ui.listeners.BankCardRetryClickListener
import app.ui.listeners.BankCardSubmitClickListener
import app.ui.listeners.BankCardWhatsAppObserver
import app.ui.listeners.ListScrollTouchHandler
import app.constants.AppConfig as SpKeys
import app.web.loading.LoadingDialog
import app.analytics.DeviceInfo
import app.analytics.SessionManager
import app.analytics.SpStore
import app.analytics.StatusBarHelper
import com.orhanobut.logger.Logger
import com.obrarel.danakita.base.BaseActivity
import com.obrarel.danakita.bean.ApplyData
import com.obrarel.danakita.bean.ProductData
import com.obrarel.danakita.bean.SuportBankData
import com.obrarel.danakita.model.BankModel
import danakita.kk1009.com.R

class BankCardActivity: BaseActivity(), View.OnClickListener {

    private  var model:BankModel? = null

    private var supportBankData: SuportBankData? = null
    private var applyData: ApplyData? = null
    /**
     * Loan amount from the intent, 0 when the extra is absent; it is sent with the product
     * request.
     */
    private var loan: Int = 0
    @JvmField var products: String? = null
    private var partnerId: String? = null
    /**
     * Built in showProductsDialog and dismissed and cleared in onDestroy.
     */
    @JvmField var productsDialog: StrongBottomSheetDialog? = null
    var productList = arrayListOf<ProductData>()
    /**
     * Chooses the submit path: true saves the card, false goes to checkAndProceed; this class
     * never sets it to false itself.
     */
    var isSuccess = true

    private var userName: String? = null
    private var bankName: String? = null
    private var cardNumber: String? = null
    @JvmField var adapter: ProductAdapter? = null
    /**
     * Number of failed product loads, raised only in showRetry; checkAndProceed compares it
     * against 3.
     */
    @JvmField var count = 0
    private var pid: String? = null

    private var day = 0

    /**
     * Loading dialog passed to every model call.
     */
    private var load : LoadingDialog? = null


    /**
     * True skips the product sheet in checkAndProceed, even when count is below 3.
     */
    private var oldUser = false

    override fun setView(): Int {
        return R.layout.activity_bank_card
    }

    override fun init() {

        //状态栏处理
        StatusBarHelper.setupToolbar(this, findViewById<Toolbar>(R.id.toolbar))

        StatusBarHelper.setupStatusBar(this)
        this.setTitle("Tambahkan kartu Bank")
        SessionManager.getInstance().addActivity(this)



        partnerId = this.intent.getStringExtra("partnerId")
        products = this.intent.getStringExtra("products")
        oldUser = this.intent.getBooleanExtra("oldUser", false)
        day = this.intent.getIntExtra("day", 0)
        pid = this.intent.getStringExtra("pid")
        loan = this.intent.getIntExtra("loan", 0)
        // The nullable casts give null when an extra is missing, but throw ClassCastException if
        // it holds another type.
        applyData = this.intent.getSerializableExtra("user") as ApplyData?
        supportBankData = this.intent.getSerializableExtra("data") as SuportBankData?



        self("p_start_apply_6")

        findViewById<TextView>(R.id.name)?.let { it.text = applyData?.realName }


        model = ViewModelProvider(this).get(BankModel::class.java)
        model?.about(load,applyData?.token)
        // Observed with this activity as lifecycle owner, so results stop being delivered once it
        // is destroyed.
        model?.about?.observe(this@BankCardActivity ,BankCardWhatsAppObserver<Any>(this@BankCardActivity))

    }

    /**
     * 初始化控件
     */
    override fun setData() {
        findViewById<LinearLayout>(R.id.ll_bankName)?.setOnClickListener(this)
        findViewById<Button>(R.id.submit)?.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or any other request code leaves the bank label unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            val bankNameLocal = data?.getStringExtra("bankName")
            val bankName = findViewById<TextView>(R.id.bankName)
            bankName.text = bankNameLocal
        }
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.ll_bankName -> {
                self("p_start_apply_6_1")
                val intent = Intent(this@BankCardActivity, SelectBankActivity::class.java)
                intent.putExtra("data", supportBankData)
                intent.putExtra("token", applyData?.token)
                startActivityForResult(intent, 1001)
            }
            R.id.submit -> {

                // Values are trimmed, so input made only of spaces counts as empty.
                val name = findViewById<TextView>(R.id.name).text.toString().trim()
                val bankName = findViewById<TextView>(R.id.bankName).text.toString().trim()
                val cardNo = findViewById<EditText>(R.id.bankCount).text.toString().trim()
                if (name.isEmpty()) {
                    DeviceInfo.showToast(
                        this@BankCardActivity,
                        resources.getString(R.string.noPhoneLength)
                    )
                    return
                }
                if (bankName.isEmpty()) {
                    DeviceInfo.showToast(
                        this@BankCardActivity,
                        resources.getString(R.string.noBankName)
                    )
                    return
                }
                // Length is counted after trimming and digits are not checked: "123456" is
                // rejected and "1234567" passes.
                if (cardNo.isEmpty() || cardNo.length < 7) {
                    DeviceInfo.showToast(
                        this@BankCardActivity,
                        resources.getString(R.string.noBank)
                    )
                    return
                }
                // Copied to fields only after all checks pass, because requestCardVerify later
                // reads these fields rather than the views.
                userName = name
                this.bankName = bankName
                cardNumber = cardNo

                // With no applicant data from the intent, submit only logs and nothing is sent.
                if (applyData != null) {
                    if (isSuccess) {
                        applyData?.bankName = this@BankCardActivity.bankName
                        applyData?.cardNo = cardNumber

                        // A new dialog is created on each submit. Until the first submit load is
                        // null, so model.about in init receives null.
                        load = LoadingDialog(this)
                        Logger.d(applyData?.bankName + ">>>>" + applyData?.cardNo)



                        val params: MutableMap<String, Any?> = HashMap()
                        params["emwobWQmc"] = userName
                        params["ucmdwVF"] = this@BankCardActivity.bankName
                        params["gHrcABJG"] = cardNumber


                        model?.saveBank(load,applyData?.token, params)
                        // Old observers are removed before the new one is added, so repeated
                        // submits do not stack observers that would each handle the same result.
                        model?.saveBankResult?.removeObservers(this@BankCardActivity)
                        model?.saveBankResult?.observe(this@BankCardActivity,BankCardResultObserver<Any>(this@BankCardActivity))

                    } else {
                        checkAndProceed()
                    }
                } else {
                    Logger.d("user =  null")
                }

            }
            else -> {}
        }
    }

    /**
     * Picks the id for requestCardVerify in the order pid, partnerId, products. Only when pid and
     * partnerId are both empty and the user is new with count below 3 is the product sheet shown
     * instead. Example: pid and partnerId empty, oldUser false, count 3, products "A" gives
     * requestCardVerify("A", 0); with products empty it gives requestCardVerify("", 1).
     */
    fun checkAndProceed() {
        if (pid.isNullOrEmpty()) {
            if (partnerId.isNullOrEmpty()) {
                if (!oldUser) {
                    if (count < 3) {
                        showProductsDialog()
                    } else if (products.isNullOrEmpty()) {
                        requestCardVerify("", 1)
                    } else {
                        requestCardVerify(products, 0)
                    }
                }else{
                    if (products.isNullOrEmpty()){
                        requestCardVerify("", 1)
                    }else{
                        requestCardVerify(products, 0)
                    }
                }
            }else{
                requestCardVerify(partnerId, 0)
            }
        }else{
            requestCardVerify(pid, 0)
        }
    }


    fun showProductsDialog() {

        self("p_start_apply_7")

        productsDialog = StrongBottomSheetDialog(this, R.style.DialogStyle)
        val productsDialogView = View.inflate(this, R.layout.dialog_products, null)
        productsDialog?.setContentView(productsDialogView)

        val height = resources.displayMetrics.heightPixels
        // Peek and max height get the same value, screen height minus 200dp; on a 2000px screen at
        // density 2.75, 200dp is 550px, so both are 1450.
        productsDialog?.peekHeight = height - dpToPx(200)
        productsDialog?.maxHeight = height - dpToPx(200)
        productsDialogView.findViewById<TextView>(R.id.date)
            ?.let { it.text = DeviceInfo.formatDate(System.currentTimeMillis()) }

        val listView = productsDialogView.findViewById<ListView>(R.id.listView)
        listView.setOnTouchListener(ListScrollTouchHandler(productsDialogView))

        // Products are requested before the buttons are wired. The listeners get the dialog view
        // so they can update its views.
        loadProducts(productsDialogView)
        productsDialogView.findViewById<Button>(R.id.next)?.setOnClickListener(BankCardSubmitClickListener(this@BankCardActivity, productsDialogView))

        productsDialogView.findViewById<RelativeLayout>(R.id.refresh)?.setOnClickListener(BankCardRetryClickListener(this@BankCardActivity, productsDialogView))
    }

    /**
     * Sends the user name, phone and ktp saved in SpStore, each an empty string when absent,
     * together with day, loan and the app name. Failures go to BankCardFailCallback with the same
     * dialog view. Each call replaces the earlier product observer with a new one.
     */
    fun loadProducts(productsDialogView: View) {

        val params: MutableMap<String, Any?> = HashMap()
        params["qnlUIYE"] = SpStore.getInstance().getString(SpKeys.userName, "")
        params["szwC"] = SpStore.getInstance().getString(SpKeys.phone, "")
        params["iMUrx"] = SpStore.getInstance().getString(SpKeys.ktp, "")
        params["fqmcNLIYOU"] = day
        params["mWywfpH"] = loan
        params["lJwioFfQe"] = DeviceInfo.appName

        model?.product?.removeObservers(this@BankCardActivity)
        model?.getProduct(load,applyData?.token,params,BankCardFailCallback(this@BankCardActivity, productsDialogView))
        model?.product?.observe(this@BankCardActivity,BankCardObserver<Any>(this@BankCardActivity, productsDialogView))
    }

    /**
     * toInt truncates toward zero: 10dp at density 2.625 is 26.25, which becomes 26.
     */
    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics
        ).toInt()
    }

    /**
     * A fresh 32-character random id is made on every call. bankName, cardNumber and userName are
     * null if no submit has passed validation. clickType goes only to the result observer and is
     * not sent in the request.
     */
    fun requestCardVerify(productName: String?, clickType: Int) {
        val rateId: String = DeviceInfo.randomString(32)

        val params: MutableMap<String, Any?> = HashMap()
        params["lJwioFfQe"] = DeviceInfo.appName
        params["lWTPz"] = productName
        params["auenrtsd"] = rateId
        params["ucmdwVF"] = bankName
        params["gHrcABJG"] = cardNumber
        params["emwobWQmc"] = userName

        model?.push(load,applyData?.token,params)
        model?.pushResult?.removeObservers(this@BankCardActivity)
        model?.pushResult?.observe(this@BankCardActivity,BankCardApplyObserver<Any>(this@BankCardActivity, clickType))
    }

    /**
     * Puts the sheet into its retry state by showing the refresh view and hiding the wait view,
     * the list and the next button; each call also raises count.
     */
    fun showRetry(productsDialogView: View) {
        count++
        productsDialogView.findViewById<RelativeLayout>(R.id.refresh)?.visibility = View.VISIBLE
        productsDialogView.findViewById<RelativeLayout>(R.id.wait)?.visibility = View.GONE
        productsDialogView.findViewById<ListView>(R.id.listView)?.visibility = View.GONE
        productsDialogView.findViewById<Button>(R.id.next)?.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so that the dialog's window does not outlive the destroyed activity.
        if (productsDialog != null) {
            productsDialog!!.dismiss()
        }
        productsDialog = null
    }

}
