/*
 * Collects the identity details for a loan application: KTP number, name, sex, birth date and ID
 * photo. It prefills them from a server info request or from a photo result, checks them on the
 * next button, then submits them. init reads the token, partnerId, day and loan extras, starts the
 * info request through the PhotoModel ViewModel and observes infoResult with IdentityInfoObserver.
 * onActivityResult uploads a picked image and observes uploadResult with OcrResultObserver. The
 * next button either calls submitInfo or, for an old user without partnerId, opens a bottom-sheet
 * products dialog that calls loadProducts. Many fields are public, and the listener and observer
 * objects are each handed this activity.
 */
package com.obrarel.danakita

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.common.utils.ToastUtils
import app.ui.adapter.ProductAdapter
import app.ui.listeners.DialogBuilder
import app.ui.listeners.IdentityFailListener
import app.ui.listeners.IdentityDataObserver
import app.ui.listeners.PermissionRequestClickListener
import app.ui.listeners.IdentityInfoObserver
import app.ui.listeners.OcrResultObserver
import app.ui.listeners.BirthDateListener
import app.ui.listeners.KtpCameraPermissionCallback
import app.ui.listeners.ShowClickListener
import app.ui.listeners.ExitDialogDismissClickListener
import app.constants.AppConfig
import app.ui.listeners.ExitClickListener
import app.ui.listeners.PermissionRetryClickListener
import app.web.loading.LoadingDialog
import app.ui.listeners.KtpErrorDismissClickListener
import app.ui.listeners.ListScrollTouchListener
import app.ui.listeners.ApplyClickListener
import app.ui.listeners.ApplyWaitClickListener
import app.ui.listeners.IdentityResultObserver
import app.permission.PermissionManager
import app.analytics.AnalyticsHelper
import app.analytics.SessionManager
import app.analytics.SpStore
import app.analytics.StatusBarHelper
import app.analytics.DeviceInfo

import com.squareup.picasso.Picasso
import com.obrarel.danakita.base.BaseActivity
import com.obrarel.danakita.bean.InfoData
import com.obrarel.danakita.bean.PhotoDetails
import com.obrarel.danakita.bean.ProductData
import com.obrarel.danakita.bean.WanScheatResponse
import com.obrarel.danakita.model.PhotoModel
import com.obrarel.permission.Permission

import danakita.kk1009.com.R

import org.json.JSONObject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

class IdentityInformationActivity : BaseActivity(), View.OnClickListener {
    @JvmField var data: InfoData? = null
    var proData: ArrayList<ProductData?> = ArrayList()
    @JvmField var adapter: ProductAdapter? = null
    /**
     * Replaced with a new dialog on every showProductsDialog call; onDestroy dismisses and clears
     * the latest one.
     */
    @JvmField var productsDialog: StrongBottomSheetDialog? = null
    @JvmField var partnerId: String? = null
    /**
     * In the next-button flow for an old user without partnerId, a non-empty value skips the
     * products dialog and submits directly.
     */
    @JvmField var pendingPartnerId: String? = null
    /**
     * Both come from intent extras ("day", "loan"), default to 0 when missing, and are sent with
     * the product request in loadProducts.
     */
    @JvmField var day = 0
    @JvmField var loanAmount = 0
    /**
     * Mirrors mSex (true when mSex is 0); updateSexSelection reads only this flag, so it must be
     * set before that call.
     */
    private var isMan = true
    /**
     * Starts true; when false, the next button opens the KTP error dialog instead of continuing to
     * the birth date check.
     */
    @JvmField var isKtpSuccess = true
    @JvmField var mSex = 0
    /**
     * Name taken from the photo result; submitInfo falls back to the typed name when this is null
     * or empty.
     */
    @JvmField var mOcrName: String? = null
    /**
     * Must be non-empty before the next button does anything else; fillInfo sets it from the
     * server's imageUrl and submitInfo sends it.
     */
    @JvmField var imgUrl: String? = null

    @JvmField var photoModel: PhotoModel? = null//网络模块

    var observer: Observer<WanScheatResponse<String>>? = null
    @JvmField var exitDialog: Dialog? = null
    @JvmField var ktpErrorDialog: Dialog? = null
    @JvmField var load: LoadingDialog? = null
    /**
     * Compared with AppConfig.maxLoanKey; when equal, the products dialog route is skipped and the
     * info is submitted directly.
     */
    @JvmField var applyStatus: String? = null

    private var local: String? = null

    /**
     * Together with an empty partnerId, this routes both fillInfo and the next button to the
     * products dialog.
     */
    @JvmField var oldUser = false
    @JvmField var path: String? = null
    private var next = false

    /**
     * Last name, KTP and birth values passed to loadProducts.
     */
    private var _name: String? = null
    private var _ktp: String? = null

    private var _birth: String? = null

    @JvmField var token: String? = null
    /**
     * Replaced by a new formatter on every getDate call.
     */
    private var dateFormat: SimpleDateFormat? = null


    override fun setView(): Int {
        return R.layout.activity_identity_information
    }

    /**
     * The loading dialog is created before loadInfo, which receives it. The observer is attached
     * after the request, and LiveData still delivers a value it already holds once the observer
     * becomes active.
     */
    override fun init() {
        StatusBarHelper.setToolbar(this, findViewById<Toolbar>(R.id.toolbar))
        StatusBarHelper.setStatusBar(this)
        SessionManager.getInstance().addActivity(this)
        setTitle("lnformasi pribadi")
        token = intent.getStringExtra(AppConfig.token)
        partnerId = intent.getStringExtra("partnerId")
        local = intent.getStringExtra("local")
        day = intent.getIntExtra("day", 0)
        loanAmount = intent.getIntExtra("loan", 0)
        self("p_start_apply_1")
        findViewById<ImageView?>(R.id.open_camera)?.setOnClickListener(PermissionRequestClickListener(this))
        ToastUtils.log("local   =" + local)
        load = LoadingDialog(this)
        // ViewModelProvider scopes the PhotoModel to this activity, so the same instance is
        // returned across configuration changes.
        photoModel = run { ViewModelProvider(this).get(PhotoModel::class.java) }//创建ViewModel对象
        val map: MutableMap<String, Any?> = HashMap()
        map["versionName"] = DeviceInfo.versionName
        photoModel?.loadInfo(load, token, map)//网络请求

        photoModel?.infoResult?.observe(this, IdentityInfoObserver(this))//用户信息返回
        AnalyticsHelper.getInstance().logFacebookEvent(this, "start_apply_1")


    }


    /**
     * Only RESULT_OK results are handled. Request code 1001 rechecks storage and camera
     * permissions, and 1000 carries a picked image URI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ToastUtils.log("返回数据 = $data")
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                if (PermissionManager.hasPermissions(
                        this.application,
                        Permission.STORAGE_READ.permission,
                        Permission.STORAGE_WRITE.permission,
                        Permission.CAMERA.permission
                    )
                ) {
                    ToastUtils.show("权限成功")

                } else { // 权限依然拒绝
                    ToastUtils.show("权限依然拒绝")
                    // If any of the three permissions is still missing, the request is started
                    // again through requestPermission.
                    requestPermission()
                }
            } else if (requestCode == 1000) {
                // The URI is kept as a string in path; the upload runs only when that string is
                // non-empty.
                path = data?.getData()?.toString()
                val pathNew = path
                if (!pathNew.isNullOrEmpty()) {
                    photoModel?.uploadKtpImage(load, token, pathNew)
                    // Earlier observers are removed first so repeated picks do not stack several
                    // OcrResultObserver callbacks on the same LiveData.
                    photoModel?.uploadResult?.removeObservers(this)
                    photoModel?.uploadResult?.observe(this, OcrResultObserver(this))
                }

                val uri: Uri? = data?.getData()
                ToastUtils.log("返回图片链接 = $uri")
            }
        }


    }

    /**
     * Routes the sex, birth, agreement and next views to onClick; the toolbar back icon goes to
     * ShowClickListener.
     */
    override fun setData() {
        val man = findViewById<LinearLayout>(R.id.sex_man)
        val girl = findViewById<LinearLayout>(R.id.sex_girl)
        val birth = findViewById<LinearLayout>(R.id.ll_birth)
        val agreement = findViewById<LinearLayout>(R.id.agreement)
        val child = findViewById<Button>(R.id.next)
        man.setOnClickListener(this)
        girl.setOnClickListener(this)
        birth.setOnClickListener(this)
        agreement.setOnClickListener(this)
        child.setOnClickListener(this)
        val back = findViewById<ImageView?>(R.id.back)
        back?.setOnClickListener(ShowClickListener(this))
    }

    /**
     * The next branch checks fields in a fixed order and shows the first failing message. The
     * order is photo URL, name, a 16-character KTP, non-empty birth, agreement checkbox,
     * isKtpSuccess, then birth format and parse.
     */
    override fun onClick(v: View?) {
        val id = v?.getId()
        if (id == R.id.sex_man) {
            mSex = 0
            isMan = true
            updateSexSelection()
        } else if (id == R.id.sex_girl) {
            mSex = 1
            isMan = false
            updateSexSelection()
        } else if (id == R.id.ll_birth) {
            // Opens a date-only picker at the bottom of the screen; BirthDateListener receives the
            // chosen date.
            val builder = DialogBuilder.Builder(this)
            builder.setCancelable(true)
            builder.setGravity(Gravity.BOTTOM)
            builder.setShowTime(false)
            builder.setShowDate(true)
            builder.setCancelable(false)
            builder.setListener(BirthDateListener(this))
            builder.build().show()
        } else if (id == R.id.agreement) {
            val intent = Intent(this, H5Activity::class.java)
            val ktp = findViewById<EditText>(R.id.ktp)
            val ktpStr: String = ktp.getText().toString().trim()
            val name = findViewById<EditText>(R.id.name)
            val nameStr: String = name.getText().toString().trim()
            // KTP and name are URI-encoded before they go into the query; time is today's date
            // formatted as dd-MM-yyyy.
            val url: String = getString(R.string.agreement_host) + "/#/apply?apn=" + Uri.encode(DeviceInfo.appName) +
                    "&num=A9527001" + Uri.encode(ktpStr) +
                    "&name=" + Uri.encode(nameStr) +
                    "&lend=L00118" +
                    "&time=" + getDate("dd-MM-yyyy") +
                    "&kp=" + Uri.encode(ktpStr)
            intent.putExtra("url", url)
            startActivity(intent)
        } else if (id == R.id.next) {
            val ktp = findViewById<EditText>(R.id.ktp)
            val ktpStr: String = ktp.getText().toString().trim()

            val name = findViewById<EditText>(R.id.name)
            val nameStr: String = name.getText().toString().trim()

            val birth = findViewById<TextView>(R.id.birth)
            val birthStr: String = birth.getText().toString().trim()

            if (imgUrl.isNullOrEmpty()) {
                DeviceInfo.showToast(
                    this,
                    getResources().getString(R.string.noPhoto)
                )
            } else if (nameStr.isEmpty()) {
                DeviceInfo.showToast(
                    this,
                    getResources().getString(R.string.noKtp)
                )
            } else if (ktpStr.isNotEmpty() && ktpStr.length == 16) {
                if (birthStr.isEmpty()) {
                    DeviceInfo.showToast(
                        this,
                        getResources().getString(R.string.noBirth)
                    )
                } else {
                    val service = findViewById<CheckBox>(R.id.service_agreement)
                    if (!service.isChecked) {
                        DeviceInfo.showToast(
                            this,
                            getResources().getString(R.string.noAgreement)
                        )
                    } else if (!isKtpSuccess) {
                        showKtpErrorDialog()
                    } else {
                        ToastUtils.log("生日 = $birthStr")
                        // Requires exactly two-digit day, two-digit month and four-digit year, so
                        // "1-02-3456" fails here. The non-lenient SimpleDateFormat then rejects
                        // impossible values such as month 13, whose ParseException lands in the
                        // catch below.
                        val p = Pattern.compile("[0-9]{2}-[0-9]{2}-[0-9]{4}")
                        val m = p.matcher(birthStr)
                        if (m.matches()) {
                            val sdf = SimpleDateFormat("dd-MM-yyyy")
                            sdf.isLenient = false
                            try {
                                val parse = sdf.parse(birthStr)


                                ToastUtils.log("count = $count>>>$applyStatus")
                                next = true

                                // Products route: no partnerId, an old user, and applyStatus not
                                // equal to maxLoanKey. Here count < 3 lets the dialog open, while
                                // count 3 or more (three refresh states shown) opens
                                // CreditFailActivity instead.
                                if (partnerId.isNullOrEmpty() && oldUser && (applyStatus != AppConfig.maxLoanKey)) {
                                    if (count < 3) {
                                        if (pendingPartnerId.isNullOrEmpty()) {
                                            showProductsDialog(nameStr, ktpStr, birthStr, 1)
                                        } else {
                                            submitInfo(nameStr, ktpStr, birthStr)
                                        }
                                    } else {
                                        val intent = Intent(this, CreditFailActivity::class.java)
                                        startActivity(intent)
                                    }
                                } else {
                                    submitInfo(nameStr, ktpStr, birthStr)
                                }
                            } catch (e: Exception) {
                                DeviceInfo.showToast(
                                    this,
                                    getResources().getString(R.string.birthError)
                                )
                            }
                        } else {
                            DeviceInfo.showToast(
                                this,
                                getResources().getString(R.string.birthError)
                            )
                        }
                    }
                }
            } else {
                DeviceInfo.showToast(
                    this,
                    getResources().getString(R.string.ktpError)
                )
                // Re-enables the KTP field, which fillInfo or fillFromDetails may have locked, so
                // the user can correct the number.
                val editText = findViewById<EditText?>(R.id.ktp)
                editText?.setEnabled(true)
            }
        }
    }

    /**
     * Dismissing here keeps the loading and products dialog windows from outliving the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (load != null) {
            load?.dismiss()
            load = null
        }
        if (productsDialog != null) {
            productsDialog?.dismiss()
            productsDialog = null
        }
    }

    /**
     * The back key is consumed and opens the exit confirmation dialog instead of finishing the
     * activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            show()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Swaps background, check icon and text color between the two sex options according to isMan.
     */
    fun updateSexSelection() {
        if (isMan) {
            val select = findViewById<LinearLayout>(R.id.sex_man)
            select.setBackground(getResources().getDrawable(R.drawable.shape_select))
            val unselect = findViewById<LinearLayout>(R.id.sex_girl)
            unselect.setBackground(getResources().getDrawable(R.drawable.shape_unselect))
            val iv_man = findViewById<ImageView>(R.id.iv_man)
            iv_man.setVisibility(View.VISIBLE)
            val iv_girl = findViewById<ImageView>(R.id.iv_girl)
            iv_girl.setVisibility(View.GONE)
            val tv_man = findViewById<TextView>(R.id.tv_man)
            tv_man.setTextColor(getResources().getColor(R.color.color_b32))
            val tv_girl = findViewById<TextView>(R.id.tv_girl)
            tv_girl.setTextColor(getResources().getColor(R.color.color_333))
        } else {
            val select = findViewById<LinearLayout>(R.id.sex_man)
            select.setBackground(getResources().getDrawable(R.drawable.shape_unselect))
            val unselect = findViewById<LinearLayout>(R.id.sex_girl)
            unselect.setBackground(getResources().getDrawable(R.drawable.shape_select))
            val iv_man = findViewById<ImageView>(R.id.iv_man)
            iv_man.setVisibility(View.GONE)
            val iv_girl = findViewById<ImageView>(R.id.iv_girl)
            iv_girl.setVisibility(View.VISIBLE)

            val tv_man = findViewById<TextView>(R.id.tv_man)
            tv_man.setTextColor(getResources().getColor(R.color.color_333))
            val tv_girl = findViewById<TextView>(R.id.tv_girl)
            tv_girl.setTextColor(getResources().getColor(R.color.color_b32))
        }
    }

    /**
     * The Dialog object is reused, but a fresh layout is inflated on each call, so the button
     * listeners are attached again to the new views.
     */
    fun show() {
        if (exitDialog == null) {
            exitDialog = Dialog(this, R.style.DialogStyle)
        }
        val inflate = View.inflate(
            this@IdentityInformationActivity,
            R.layout.dialog_exit,
            null
        )
        exitDialog?.setContentView(inflate)
        exitDialog?.show()
        val no = inflate.findViewById<Button>(R.id.no)
        val yes = inflate.findViewById<Button>(R.id.yes)
        no.setOnClickListener(ExitDialogDismissClickListener(this))

        yes.setOnClickListener(ExitClickListener(this))

    }

    /**
     * Sends the form through photoModel.submit; the KTP number goes under two keys. The JSONObject
     * is built only for the log line.
     */
    fun submitInfo(name: String?, ktp: String?, birth: String?) {
        if (mOcrName.isNullOrEmpty()) {
            mOcrName = name
        }
        ToastUtils.log("sex = $mSex")
        val map: MutableMap<String, Any?> = HashMap()
        map["knHgEFuvP"] = ktp //证件号码
        map["qPuvT"] = imgUrl //识别证件图片接口返回地址
        map["qnlUIYE"] = name //证件姓名
        map["yWJtJlk"] = ktp //证件号码
        map["nqjiUoZD"] = mOcrName //识别证件图片接口返回名字
        map["wJAvlQN"] = mSex //性别0男1女
        map["pHlMFpwN"] = birth // 出生年月
        map["lJwioFfQe"] = DeviceInfo.appName //app名字
        val info = JSONObject(map)
        ToastUtils.log("info   = $info")
        photoModel?.submit(load, token, map)//网络请求

        // Removing old observers before observing keeps one IdentityResultObserver, holding the
        // latest name, KTP and birth values.
        photoModel?.submitResult?.removeObservers(this)
        photoModel?.submitResult?.observe(
            this, IdentityResultObserver(
                this,
                name, ktp, birth
            )
        )
    }

    /**
     * Requests the product list for the given identity, day count and loan amount. The phone
     * number comes from SpStore, defaulting to an empty string.
     */
    fun loadProducts(
        name: String?,
        ktp: String?,
        birth: String?,
        dialog: View?
    ) {
        val map: MutableMap<String, Any?> = HashMap()
        map["qnlUIYE"] = name//姓名
        map["szwC"] =
            SpStore.getInstance().getString(AppConfig.phone, "")//手机号
        map["iMUrx"] = ktp //证件号码
        map["fqmcNLIYOU"] = day//天数
        map["mWywfpH"] = loanAmount //借款金额
        map["lJwioFfQe"] = DeviceInfo.appName// app名字
        ToastUtils.show(">>>$name")
        this._name = name
        this._ktp = ktp
        this._birth = birth
        // Observers are removed before the request and a new one is added after it.
        // IdentityFailListener and IdentityDataObserver both receive the dialog view so they can
        // update it.
        photoModel?.productResult?.removeObservers(this)
        photoModel?.getProduct(load, token, map, IdentityFailListener(this, dialog))//网络请求

        photoModel?.productResult?.observe(
            this,
            IdentityDataObserver(this, dialog, name)
        )
    }

    /**
     * Incremented by each showRefreshState call; the next button opens CreditFailActivity once it
     * reaches 3.
     */
    @JvmField var count = 0
    /**
     * Shows only the refresh panel in the products dialog, hiding the wait panel, the list and the
     * next button.
     */
    fun showRefreshState(productsDialogLay: View?) {
        count++
        productsDialogLay?.findViewById<RelativeLayout>(R.id.refresh)?.setVisibility(View.VISIBLE)
        productsDialogLay?.findViewById<RelativeLayout>(R.id.wait)
            ?.setVisibility(View.GONE)
        productsDialogLay?.findViewById<ListView>(R.id.listView)
            ?.setVisibility(View.GONE)
        productsDialogLay?.findViewById<Button>(R.id.next)?.setVisibility(View.GONE)
    }


    /**
     * Server field mapping used here: coverUrl is the KTP number, tagLine the name, birthDate the
     * birth text, and imageUrl the photo path joined after subtitle. The products dialog opens
     * with type 0 before the form fields are filled.
     */
    fun fillInfo(dataNew: InfoData) {
        mSex = dataNew.sex
        if (mSex == 0) {
            isMan = true
            updateSexSelection()
        } else {
            isMan = false
            updateSexSelection()
        }
        if (partnerId.isNullOrEmpty() && oldUser) {
            if (applyStatus != AppConfig.maxLoanKey) {
                showProductsDialog(dataNew.tagLine, dataNew.coverUrl, dataNew.birthDate, 0)
            }
        }

        val coverUrl = dataNew.coverUrl
        val ktp = findViewById<EditText?>(R.id.ktp)
        // The KTP field is filled and locked only when coverUrl has exactly 16 characters;
        // otherwise it stays editable and unchanged.
        if (coverUrl != null && coverUrl.length == 16) {
            ktp?.setText(coverUrl)
            ktp?.isEnabled = false
        } else {
            ktp?.isEnabled = true
        }
        val name = findViewById<EditText?>(R.id.name)
        name?.setText(dataNew.tagLine)
        val birth = findViewById<TextView?>(R.id.birth)
        birth?.setText(dataNew.birthDate)
        imgUrl = dataNew.imageUrl
        val camera = findViewById<ImageView?>(R.id.open_camera)

        val request =
            Picasso.get().load("http://" + dataNew.subtitle + dataNew.imageUrl)
        request.placeholder(R.mipmap.card_show)
        request.error(getResources().getDrawable(R.mipmap.card_show))
        request.into(camera)
        val cameraTip = findViewById<TextView?>(R.id.camera_tip)
        cameraTip?.setVisibility(View.GONE)
        ToastUtils.log(dataNew.subtitle + dataNew.imageUrl)

    }

    /**
     * Reuses one Dialog but re-inflates its layout on each call, so several calls in a row still
     * show one dialog with fresh listeners.
     */
    fun showKtpErrorDialog() {
        if (ktpErrorDialog == null) {
            ktpErrorDialog = Dialog(this, R.style.DialogStyle)
        }
        val inflate: View = View.inflate(this, R.layout.dialog_ktp_error, null)
        ktpErrorDialog?.setContentView(inflate)
        ktpErrorDialog?.show()
        val dis = inflate.findViewById<TextView>(R.id.dis)
        dis.setOnClickListener(PermissionRetryClickListener(this))
        val cancel = inflate.findViewById<ImageView>(R.id.iv_c)
        cancel.setOnClickListener(KtpErrorDismissClickListener(this))

    }


    /**
     * Builds a new bottom sheet and starts loadProducts for it at once. type is 1 when opened from
     * the next button and 0 from fillInfo, and ApplyClickListener receives it.
     */
    fun showProductsDialog(name: String?, ktp: String?, birth: String?, type: Int) {
        self("p_start_apply_7")

        productsDialog =
            StrongBottomSheetDialog(this, R.style.DialogStyle)
        val productsDialogLay: View = View.inflate(this, R.layout.dialog_products, null)
        productsDialog?.setContentView(productsDialogLay)
        val metrics: DisplayMetrics? = getResources().getDisplayMetrics()
        val height = metrics?.heightPixels


        // Peek and max height are both the screen height minus 200 dp. For example, 2400 px at
        // density 3 gives 2400 - 600 = 1800 px.
        productsDialog?.setPeekHeight(height!! - dpToPx(200))


        productsDialog?.setMaxHeight(height!! - dpToPx(200))
        val date = productsDialogLay.findViewById<TextView?>(R.id.date)
        date?.setText(DeviceInfo.formatDate(System.currentTimeMillis()))
        val listView = productsDialogLay.findViewById<ListView>(R.id.listView)
        // ListScrollTouchListener receives the whole dialog layout, not just the list.
        listView.setOnTouchListener(ListScrollTouchListener(productsDialogLay))
        loadProducts(name, ktp, birth, productsDialogLay)

        val next = productsDialogLay.findViewById<Button?>(R.id.next)
        next?.setOnClickListener(ApplyClickListener(this, type, name, ktp, birth, productsDialogLay))
        val refresh = productsDialogLay.findViewById<RelativeLayout?>(R.id.refresh)
        refresh?.setOnClickListener(
            ApplyWaitClickListener(this, productsDialogLay, name, ktp, birth)
        )

    }

    /**
     * Formats the current time with a new SimpleDateFormat in the default locale.
     */
    fun getDate(format: String): String? {
        dateFormat = SimpleDateFormat(format)
        return dateFormat?.format(Date())
    }

    /**
     * The rationale flag is checked only for READ_EXTERNAL_STORAGE and handed to the callback.
     * Storage write, storage read and camera are requested together.
     */
    fun requestPermission() {
        val shouldShowExplanation = PermissionManager.shouldShowRationale(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val callback = KtpCameraPermissionCallback(this, shouldShowExplanation)
        PermissionManager.requestPermissions(
            this, callback,
            Permission.STORAGE_WRITE,
            Permission.STORAGE_READ,
            Permission.CAMERA
        )
    }


    /**
     * Fills the form from a photo result. Each missing or invalid part (KTP, name, gender, birth)
     * opens the KTP error dialog, and a 16-character KTP number is written and locked.
     */
    fun fillFromDetails(result: PhotoDetails) {
        val ktpNumber = result.idNumber
        if (ktpNumber != null && ktpNumber.length == 16) {
            val ktp = findViewById<EditText?>(R.id.ktp)
            ktp?.setEnabled(false)
            val ktpEdit = findViewById<EditText?>(R.id.ktp);
            ktpEdit?.setText(result.idNumber)
        } else {
            ToastUtils.log("ktp报错")
            showKtpErrorDialog()
            val editText = findViewById<EditText?>(R.id.ktp)
            editText?.setEnabled(true)
        }

        val name = result.name
        if (name.isNullOrEmpty()) {
            ToastUtils.log("name报错")
            showKtpErrorDialog()
        } else {
            val nameStr = findViewById<EditText?>(R.id.name)
            nameStr?.setText(result.name)
        }

        // Set even when name is null or empty, in which case submitInfo later falls back to the
        // typed name.
        mOcrName = result.name

        val sex = result.gender

        if (sex != null) {
            // Exactly "LAKI-LAKI" selects sex 0; any other non-null gender text selects 1.
            if (sex == "LAKI-LAKI") {
                mSex = 0
                isMan = true
                updateSexSelection()
            } else {
                mSex = 1
                isMan = false
                updateSexSelection()
            }
        } else {
            ToastUtils.log("性别报错")
            showKtpErrorDialog()
        }
        val birth = result.birthPlaceBirthday
        if (birth.isNullOrEmpty()) {
            ToastUtils.log("生日报错")
            showKtpErrorDialog()
        } else {
            // find() takes the first dash-separated number group anywhere in the text. For "X,
            // 12-3-4567" the birth field gets "12-3-4567"; if nothing matches, the field is left
            // unchanged.
            val p = Pattern.compile("\\d{1,4}-\\d{1,2}-\\d{1,4}")
            val matcher = p.matcher(birth)
            if (matcher.find()) {
                val birthdayPlace = findViewById<TextView?>(R.id.birth)
                birthdayPlace?.setText("" + matcher.group())
            }
        }
    }

    /**
     * Converts using the display density and truncates; at density 2.75, 200 dp becomes 550 px.
     */
    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(), resources.displayMetrics
        ).toInt()
    }
}
