package app.network

import com.obrarel.danakita.bean.AboutData
import com.obrarel.danakita.bean.BankData
import com.obrarel.danakita.bean.DownApkData
import com.obrarel.danakita.bean.InfoData
import com.obrarel.danakita.bean.LivingData
import com.obrarel.danakita.bean.PhotoDetails
import com.obrarel.danakita.bean.ProductData
import com.obrarel.danakita.bean.SuportBankData
import com.obrarel.danakita.bean.WanResponse
import com.obrarel.danakita.bean.WanScheatResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The loan back end. Every call carries the session token in the "token" header (none when null)
 * and a JSON body.
 */
interface ApiService {
    /** Applies for the products lWTPz with the payout card. */
    @POST("loan/apply")
    suspend fun applyLoan(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<String>

    /** Saves a bank card. */
    @POST("card/save")
    suspend fun saveBankCard(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<String>

    /** The products: [mandatory, optional]. */
    @POST("product/list")
    suspend fun getProductList(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<List<List<ProductData>>>

    /**
     * A null token sends no "token" header at all, because Retrofit skips null header values.
     */
    @POST("about")
    suspend fun getAboutInfo(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<AboutData>

    /** The user's saved cards. */
    @POST("card/list")
    suspend fun getBankList(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<List<BankData>>

    /** Uploads an image; data is its path on the server. */
    @Multipart
    @POST("file/upload")
    suspend fun uploadFile(@Header("token") token: String?, @Query("type") type: String, @Part file: MultipartBody.Part): WanResponse<String>

    /** What the user saved so far (prefill). */
    @POST("info/detail")
    suspend fun getInfoDetail(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<InfoData>

    /** Reads the KTP fields of the uploaded image dlCdEyOiF. */
    @POST("ocr/ktp")
    suspend fun getPhotoDetails(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<PhotoDetails>

    /**
     * This and the next three calls each save one form of the application. Callers compare the
     * response code with AppConfig's success and failure codes; the string payload does not carry
     * the outcome.
     */
    @POST("step/identity")
    suspend fun verifyIdentity(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<String>

    @POST("step/personal")
    suspend fun submitPersonalInfo(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<String>

    @POST("step/labor")
    suspend fun submitLaborInfo(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<String>

    @POST("step/contacts")
    suspend fun submitContacts(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<String>

    /** The user's cards and the banks the lender pays to. */
    @POST("bank/support")
    suspend fun getSupportedBanks(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<SuportBankData>

    /** The names of the banks the lender pays to. */
    @POST("bank/names")
    suspend fun getBankNames(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<List<String>>

    /** The liveness SDK's licence. */
    @POST("liveness/licence")
    suspend fun getRepaymentStatus(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<String>

    /**
     * All these calls answer a WanScheatResponse, except uploadFile, which is multipart and
     * answers a WanResponse.
     */
    @POST("liveness/points")
    suspend fun getLivingInfo(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<LivingData>

    /** Saves the face image (Base64 JPEG, sVdabiuyda). */
    @POST("step/face")
    suspend fun saveFaceImage(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<String>

    /** The session's saved steps; the failure code for an unknown token. */
    @POST("session/status")
    suspend fun fetchSessionStatus(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<String>

    /** Apps offered after a failed application. */
    @POST("app/list")
    suspend fun getApps(@Header("token") token: String?, @Body body: RequestBody): WanScheatResponse<List<DownApkData.Data>>
}
