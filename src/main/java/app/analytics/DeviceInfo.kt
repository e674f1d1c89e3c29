/*
 * Gathers device, hardware, network and app details and formats values for display and for
 * building device identifiers. Several lookups cascade through fallbacks: getMacAddressCompat
 * picks a source by API level and tries each in turn, and getDeviceId combines the Android ID,
 * serial and getDeviceUuid before hashing them with sha1Bytes and bytesToHex. Failures are mostly
 * caught and turned into empty strings, null or fixed fallback text instead of being thrown. The
 * shared mContext holds the application context, and most platform lookups read it or take a
 * caller's Context.
 */
package app.analytics

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import app.security.device.DeviceCrypto
import com.google.gson.JsonSyntaxException
import com.obrarel.App
import java.io.FileReader
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.io.Reader
import java.net.ConnectException
import java.net.NetworkInterface
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Enumeration
import java.util.Locale
import java.util.Random
import java.util.UUID
import java.util.concurrent.TimeoutException
import java.util.regex.Pattern
import kotlinx.coroutines.TimeoutCancellationException
import kotlin.experimental.and

@SuppressLint("StaticFieldLeak")
object DeviceInfo {
    /**
     * Taken from App.getAppContext() when the object first initializes, so that context must
     * already be available before any member of DeviceInfo is touched.
     */
    @JvmField
    val mContext: Context = App.getAppContext()

    /**
     * get uuid
     *
     * @return String uuid
     */
    fun getDeviceUuid(): String {
        // Stays empty if any Build field below is null, because the !! throws and the catch
        // returns the initial value.
        var uuid = ""
        try {
            // Each Build field contributes one digit, its length mod 10; a BOARD of 13 characters
            // adds "3". The string's hashCode becomes the UUID's high 64 bits and the serial's
            // hashCode the low 64 bits.
            val id = "3883756" + Build.BOARD!!.length % 10 + Build.BRAND!!.length % 10 +
                    Build.DEVICE!!.length % 10 + Build.HARDWARE!!.length % 10 +
                    Build.ID!!.length % 10 + Build.MODEL!!.length % 10 +
                    Build.PRODUCT!!.length % 10 + Build.SERIAL!!.length % 10
            val deviceUuid = UUID(id.hashCode().toLong(), Build.SERIAL.hashCode().toLong())
            uuid = deviceUuid.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uuid
    }

    /**
     * Method to get the MAC address via busybox
     */
    val busyboxMacAddress: String
        get() {
            // Returns the fixed text "network anomaly" when the command finds no line containing
            // HWaddr.
            val mac =
                DeviceCrypto.runCommandAndFind("busybox ifconfig", "HWaddr") ?: return "network anomaly"
            var macAddress = mac
            // Trim it
            if (mac.isNotEmpty() && mac.contains("HWaddr")) {
                // Keeps the text after the six characters of "HWaddr" and drops the line's final
                // character.
                macAddress = mac.substring(mac.indexOf("HWaddr") + 6, mac.length - 1)
            }
            return macAddress
        }

    /**
     * Mac address of the first network interface that has one
     */
    val interfaceMacAddress: String?
        get() {
            // A SocketException while listing interfaces is logged and treated like an empty list,
            // so the getter returns null.
            val all: Enumeration<NetworkInterface>? = try {
                NetworkInterface.getNetworkInterfaces()
            } catch (e: SocketException) {
                e.printStackTrace()
                null
            }
            if (all == null) return null
            var macAddress: String? = null
            while (all.hasMoreElements()) {
                val nif = all.nextElement()
                try {
                    val macBytes = nif!!.hardwareAddress
                    macAddress = formatMacAddress(macBytes)
                    // Interfaces with no hardware address (loopback, for example) give null here,
                    // so the loop moves on to the next one.
                    if (macAddress == null) continue
                    return macAddress
                } catch (e: SocketException) {
                    e.printStackTrace()
                }
            }
            return macAddress
        }

    /**
     * Get WI-FI MAC
     */
    fun getWifiMacAddress(context: Context): String {
        // Unlike getWifiMacAddressChecked, no ACCESS_WIFI_STATE check is made first.
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifi.connectionInfo
        return info.macAddress
    }

    /**
     * @param context 上下文
     * @return Mac
     */
    fun getMacAddress(context: Context): String {
        // Below API 23 the permission-checked WifiManager address is tried first, and the sysfs
        // reads below run only when it is empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val macAdress = getWifiMacAddressChecked(context)
            if (!TextUtils.isEmpty(macAdress)) {
                return macAdress
            }
        }
        var macAddress: String = ""
        try {
            val process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address")
            val ins = process.inputStream
            val lnr = LineNumberReader(InputStreamReader(ins))
            // If readLine returns null, assigning it to a non-null String throws, the outer catch
            // swallows it, and macAddress stays empty, which leads to the eth0 fallback.
            val line: String = try { lnr.readLine() } finally { process.destroy() }
            macAddress = line.trim()
        } catch (e: Exception) {
        }
        if ("" == macAddress) {
            try {
                // Uppercased and cut to 17 characters, the length of six two-digit hex pairs
                // joined by five colons, which drops any trailing newline.
                return readFile("/sys/class/net/eth0/address").uppercase(Locale.getDefault()).substring(0, 17)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return macAddress
    }

    /**
     * Formats a hardware address as colon-separated hex
     *
     * @param mac the mac address of the byte[]
     * @return null if the address is null or empty, otherwise the formatted address
     */
    fun formatMacAddress(mac: ByteArray?): String? {
        if (mac == null || mac.isEmpty()) {
            return null
        }
        // Each byte is printed as two uppercase hex digits followed by a colon, so {0x0A, 0xFF}
        // becomes "0A:FF:" before the last colon is removed.
        val buf = StringBuilder()
        for (b in mac) {
            buf.append(String.format("%02X:", b))
        }
        if (buf.isNotEmpty()) {
            buf.deleteCharAt(buf.length - 1)
        }
        return buf.toString()
    }

    /**
     * Check the Wi-Fi state permission
     *
     * @param context context
     * @return true if you have permission, and false if you don't have permission
     */
    fun hasWifiStatePermission(context: Context): Boolean {
        // Also passes when the permission is held by the calling process of an IPC call, not only
        // by this app.
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * @param context the context
     * @return mac
     */
    fun getWifiMacAddressChecked(context: Context): String {
        // Returns "" when the permission is missing, or when connectionInfo is null or the call
        // throws.
        if (hasWifiStatePermission(context)) {
            val wifiMgr = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            try {
                return wifiMgr.connectionInfo!!.macAddress
            } catch (e: Exception) {
            }
        }
        return ""
    }

    /**
     * Adaptation method get mac
     */
    fun getMacAddressCompat(context: Context): String? {
        var macAddress: String? = null
        val sdkInt = Build.VERSION.SDK_INT
        // API below 23 reads WifiManager, API 23 and 24 minus one uses getMacAddress, and API 24
        // and up tries DeviceCrypto, then the first interface address, then busybox, moving on
        // while the previous result is empty.
        macAddress = if (sdkInt < Build.VERSION_CODES.M) {
            getWifiMacAddress(context)
        } else if (sdkInt < Build.VERSION_CODES.N && sdkInt >= Build.VERSION_CODES.M) {
            getMacAddress(context)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!TextUtils.isEmpty(DeviceCrypto.getMacAddress())) {
                DeviceCrypto.getMacAddress()
            } else if (!TextUtils.isEmpty(interfaceMacAddress)) {
                interfaceMacAddress
            } else {
                busyboxMacAddress
            }
        } else {
            "02:00:00:00:00:00"
        }
        return macAddress
    }

    /**
     * Concatenates the available Android ID and serial, each followed by "|", then the dash-free
     * getDeviceUuid, and returns the uppercase hex SHA-1 of that text.
     */
    fun getDeviceId(context: Context): String {
        val deviceId = StringBuilder()
        var androidId = getAndroidId(context)
        var serialNo = serial
        var uuId = getDeviceUuid().replace("-", "")
        if (androidId != null && androidId.isNotEmpty()) {
            deviceId.append(androidId).append("|")
        }
        if (serialNo != null && serialNo.isNotEmpty()) {
            deviceId.append(serialNo).append("|")
        }
        deviceId.append(uuId)
        if (deviceId.isNotEmpty()) {
            try {
                val sha1Bytes: ByteArray = sha1Bytes(deviceId.toString())
                val sha1 = bytesToHex(sha1Bytes)
                // sha1Bytes returns an empty array on failure, which makes this empty and sends
                // control to the random fallback.
                if (sha1.isNotEmpty()) {
                    // Strip the sign-extension padding left by bytesToHex
                    return sha1.replace("FFFFFF", "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Random on every call, so a device only gets a stable ID when hashing succeeds.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A type of 0 returns total RAM; any other value returns currently available RAM, both through
     * formatBytes.
     */
    fun getMemorySize(type: Int): String {
        val mActivityManager = App.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        mActivityManager.getMemoryInfo(memoryInfo)
        if (type == 0) {
            val totalMem = memoryInfo.totalMem
            return formatBytes(totalMem)
        } else {
            val availMem = memoryInfo.availMem
            return formatBytes(availMem)
        }
    }

    /**
     * Measures the data partition; total is block size times block count, and available uses
     * availableBlocksLong, so a type of 0 means total and anything else means free.
     */
    fun getStorageSize(type: Int): String {
        val root = Environment.getDataDirectory()
        val sf = StatFs(root.path)
        val blockSize = sf.blockSizeLong
        val blockCount = sf.blockCountLong

        val availCount = sf.availableBlocksLong
        if (type == 0) {
            return formatBytes(blockSize * blockCount)
        } else {
            return formatBytes(availCount * blockSize)
        }

    }

    /**
     * @return serial number
     */
    val serial: String?
        get() {
            // Any exception reading Build.SERIAL yields "" instead of propagating.
            return try {
                Build.SERIAL
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

    /**
     * Get device manufacturing
     */
    val manufacturer: String
        get() = Build.MANUFACTURER

    /**
     * Get device model
     */
    val model: String
        get() {
            var model = Build.MODEL
            // Removes all whitespace, not only the ends, so "Pixel 7 Pro" becomes "Pixel7Pro"; a
            // null model becomes "".
            model = if (model != null) model.trim().replace("\\s*".toRegex(), "") else ""
            return model
        }

    /**
     * Get device equipment
     */
    val device: String
        get() = Build.DEVICE

    /**
     * Get application package name
     */
    val appPackageName: String
        get() = mContext.packageName

    /**
     * Get application name
     */
    val appName: String
        get() {
            return try {
                // When the app label is a literal string rather than a resource, labelRes is 0,
                // getString throws, and the getter returns "".
                val labelRes: Int = mContext.packageManager.getPackageInfo(
                    mContext.packageName, 0
                ).applicationInfo!!.labelRes
                mContext.resources.getString(labelRes)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

    /**
     * Get the current system version
     */
    val androidVersion: String
        get() = Build.VERSION.RELEASE

    /**
     * Get system version code
     */
    val sdkVersion: Int
        get() = Build.VERSION.SDK_INT

    /**
     * Get mobile phone network type
     */
    val networkGeneration: String
        get() {
            val tm = mContext
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Any network type not listed here falls to the else branch and reports "UNKNOWN".
            return when (tm.networkType) {
                TelephonyManager.NETWORK_TYPE_1xRTT -> "2G"
                TelephonyManager.NETWORK_TYPE_CDMA -> "2G"
                TelephonyManager.NETWORK_TYPE_EDGE -> "2G"
                TelephonyManager.NETWORK_TYPE_EVDO_0 -> "3G"
                TelephonyManager.NETWORK_TYPE_EVDO_A -> "3G"
                TelephonyManager.NETWORK_TYPE_GPRS -> "2G"
                TelephonyManager.NETWORK_TYPE_HSDPA -> "3G"
                TelephonyManager.NETWORK_TYPE_HSPA -> "3G"
                TelephonyManager.NETWORK_TYPE_HSUPA -> "3G"
                TelephonyManager.NETWORK_TYPE_UMTS -> "3G"
                TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
                TelephonyManager.NETWORK_TYPE_LTE -> "4G"
                TelephonyManager.NETWORK_TYPE_EHRPD -> "3G"
                TelephonyManager.NETWORK_TYPE_EVDO_B -> "3G"

                TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> "UNKNOWN"
                else -> "UNKNOWN"
            }
        }

    /**
     * Get local ip
     */
    val localIp: String?
        get() {
            // Returns the first address that is neither loopback nor link-local, IPv4 or IPv6, in
            // enumeration order; null if none exists or listing fails.
            try {
                val en = NetworkInterface
                    .getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val networkInterface = en.nextElement()
                    val inetAddresses = networkInterface
                        .inetAddresses
                    while (inetAddresses.hasMoreElements()) {
                        val inetAddress = inetAddresses.nextElement()
                        if (!inetAddress.isLoopbackAddress
                            && !inetAddress.isLinkLocalAddress
                        ) {
                            return inetAddress.hostAddress
                        }
                    }
                }
            } catch (ex: SocketException) {
            }
            return null
        }

    /**
     * No phone-state permission check is made here; the lint warning is suppressed, so the caller
     * must ensure access.
     */
    @SuppressLint("MissingPermission")
    fun getImei(context: Context): String {
        val mTelephonyMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var imei: String
        // From API 26 the dedicated imei property is read; older releases use deviceId.
        imei = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mTelephonyMgr.imei
        } else {
            mTelephonyMgr.deviceId
        }
        return imei
    }

    /**
     * Get the carrier operator
     */
    fun getSimOperatorName(context: Context): String {
        val mTelephonyManager = context
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The "" prefix turns a null operator name into the text "null".
        return "" + mTelephonyManager.simOperatorName
    }

    /**
     * Get android id
     */
    fun getAndroidId(context: Context): String? {
        // A null from Settings passes through unchanged; only an exception maps to "".
        return try {
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Both version values are fixed literals and are not read from the package manager.
     */
    val versionName: String
        get() {
            return "0.2.2"
        }
    val versionCode: String
        get() {
            return 22.toString()
        }

    /**
     * 读取文件
     *
     * @param fileName
     * @return
     * @throws Exception
     */
    @Throws(Exception::class)
    fun readFile(fileName: String): String {
        // Reads the whole file through readAll before closing the reader.
        val reader = FileReader(fileName)
        val text: String = readAll(reader)
        reader.close()
        return text
    }

    @Throws(Exception::class)
    fun readAll(reader: Reader): String {
        val builder = StringBuilder()
        val buffer = CharArray(4096)
        // Reads 4096-character chunks until read returns -1; an empty source yields "".
        var read = reader.read(buffer)
        while (read >= 0) {
            builder.append(buffer, 0, read)
            read = reader.read(buffer)
        }
        return builder.toString()
    }

    /**
     * Draws size characters uniformly from the 62-character alphabet with java.util.Random; a size
     * of 0 or less returns "".
     */
    fun randomString(size: Int): String {
        val sb = StringBuffer()
        val rand = Random()
        val str = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890"
        for (i in 0 until size) {
            val c: Char = str.get(rand.nextInt(62))
            sb.append(c)
        }
        return sb.toString()
    }

    /**
     * Returns 1 for the large and xlarge size classes and 0 for small and normal ones.
     */
    val isLargeScreen: Int
        get() = if ((mContext
                .getResources().getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        ) 1 else 0

    fun dpToPx(dp: Float): Int {
        val scale = mContext.getResources().displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel, so 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (dp * scale + 0.5f).toInt()
    }

    fun isUrl(url: String): Boolean {
        val match = Pattern.compile(pattern).matcher(url)
        return match.matches()
    }

    fun showToast(context: Context, msg: String?) {
        // Appending "" shows a null message as the text "null".
        val toast = Toast.makeText(context, msg + "", Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * 将字节数组转换成一个十六进制字符串
     */
    fun bytesToHex(byteArray: ByteArray): String {
        // Hex values of one digit get a leading zero so that each byte normally takes two
        // characters.
        val strBuf = StringBuilder()
        for (aByteArray in byteArray) {
            val hex: String = Integer.toHexString((aByteArray and 0xFF.toByte()).toInt())
            if (hex.length == 1) {
                strBuf.append("0")
            }
            strBuf.append(hex)
        }
        return strBuf.toString().uppercase(Locale.CHINA)
    }

    fun sha1Bytes(str: String): ByteArray {
        try {
            // Any failure, such as the algorithm being unavailable, returns an empty array rather
            // than throwing.
            val sha1: MessageDigest = MessageDigest.getInstance("SHA1")
            sha1.reset()
            sha1.update(str.toByteArray(Charset.forName("UTF-8")))
            return sha1.digest()
        } catch (e: Exception) {
        }
        return "".toByteArray()
    }

    fun formatBytes(l: Long): String {
        // The "#.00" pattern always shows two decimals in the default locale, so 1536 becomes
        // "1.50KB" and 500 becomes "500.00B".
        val df = DecimalFormat("#.00")
        return when {
            // Zero is handled separately because "#.00" would otherwise print ".00B".
            l == 0L -> {
                "0B"
            }
            l < 1024 -> {
                (df.format(l.toDouble())).toString() + "B"
            }
            l < 1048576 -> {
                (df.format(l.toDouble() / 1024)).toString() + "KB"
            }
            l < 1073741824 -> {
                (df.format(l.toDouble() / 1048576)).toString() + "MB"
            }

            else -> {
                (df.format(l.toDouble() / 1073741824)).toString() + "GB"
            }
        }
    }

    fun formatDate(time: Long): String {
        val date = Date(time)
        // Formats as day-month-year in the device's default time zone.
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        return format.format(date)
    }

    fun formatRupiah(amount: Int?): String {
        // German grouping uses dots, so 1500000 becomes "Rp1.500.000"; null and 0 both become
        // "Rp-".
        return if (amount != null && amount != 0) {
            "Rp" + NumberFormat.getInstance(Locale.GERMAN).format(amount.toLong())
        } else {
            "Rp-"
        }
    }

    fun formatRupiahDecimal(amount: Double?): String {
        // toLong truncates toward zero, so 1234.9 becomes "Rp1.234".
        return if (amount != null && amount != 0.0) {
            "Rp" + NumberFormat.getInstance(Locale.GERMAN).format(amount.toLong())
        } else {
            "Rp-"
        }
    }

    /**
     * Checks the exception type in order and shows the first matching user-facing message as a
     * centered toast; any unmatched type gets the generic message.
     */
    fun showError(mError: Throwable) {
        val errorMsg: String?
        errorMsg = if (mError is UnknownHostException) {
            "Saat ini tidak ada jaringan, silakan periksa pengaturan jaringan Anda"
        } else if (mError is SocketTimeoutException || mError is TimeoutException || mError is TimeoutCancellationException) {
            "Waktu koneksi habis, silakan coba lagi nanti"
        } else if (mError is ConnectException) {
            "Jaringannya lemah, silakan coba lagi nanti"
        } else if (mError is JsonSyntaxException || mError is ParseException) {
            "Penguraian data gagal"
        } else {
            "Permintaan gagal, silakan coba lagi nanti"
        }
        showToast(App.getAppContext(), errorMsg)
    }

    /**
     * Accepts a local part of letters, digits, underscores, dots and hyphens, then a domain with
     * at least one dot-separated suffix.
     */
    const val emailRegex = "^[a-zA-Z0-9_.\\--]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$"

    /**
     * Requires an http or https scheme in any letter case, followed by one or more dot-terminated
     * labels and a final segment.
     */
    @JvmField
    var pattern = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+)\\.)+([A-Za-z0-9-~\\/])+$"
}
