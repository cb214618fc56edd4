/*
 * Calls the review service to read a product's reviews, fetch the write-review form, submit a
 * review and upload a review photo. The endpoints use relative paths under "data/", so the host
 * comes from the base URL behind the inherited requestBuilder. The three query-based calls fix
 * apiversion to "5.4" and take their locale from LocaleUtils.getCountryLocaleConfig. The passkey
 * is supplied by the caller. In the photo upload, the caller supplies every field as a multipart
 * part. Every response comes back as a raw String for the caller to parse.
 */
package fr.valnodor.aoc2.data.network.products

import fr.valnodor.aoc2.data.network.BaseApiBazarVoiceServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

class ProductReviewsServiceCall(aoc2SharedPreferences: Aoc2SharedPreferences,
                                mockServiceConfig: MockServiceConfig) : BaseApiBazarVoiceServiceCall(aoc2SharedPreferences,mockServiceConfig) {

    private val productReviewsRequestAPI = requestBuilder.create(ProductReviewsRequestAPI::class.java)

    fun getProductReviewsById(productMasterId: String,
                              offset: Int?,
                              orderBy: String?,
                              filtersArray: List<String>?,
                              bazarVoicePasskey: String?): Observable<String> {
        // The arguments are matched by position: "products" goes to include, and "reviews" goes to
        // both FilteredStats and stats.
        return productReviewsRequestAPI.getProductReviewsById(
                "5.4",
                bazarVoicePasskey,
                "productId:$productMasterId",
                LocaleUtils.getCountryLocaleConfig(),
                "products",
                "reviews",
                "reviews",
                offset,
                orderBy,
                filtersArray)

    }

    fun getProductWriteReviewFormById(productMasterId: String?,
                                      userId: String?,
                              bazarVoicePasskey: String?): Observable<String> {
        return productReviewsRequestAPI.getProductWriteReviewFormById(
                "5.4",
                bazarVoicePasskey,
                userId,
                productMasterId,
                LocaleUtils.getCountryLocaleConfig())
    }

    /**
     * "Submit" is sent as Action. The entries of formDataMap become extra query parameters of the
     * POST, not a form body.
     */
    fun submitProductReviewByProductId(productMasterId: String?,
                                       userId: String?,
                                       formDataMap: Map<String, String?>?,
                                       bazarVoicePasskey: String?): Observable<String> {
        return productReviewsRequestAPI.postReviewByProductId(
                "5.4",
                bazarVoicePasskey,
                "Submit",
                userId,
                productMasterId,
                LocaleUtils.getCountryLocaleConfig(),
                formDataMap)
    }

    /**
     * The caller encodes each field as a RequestBody. This method only reorders the arguments to
     * match bvUploadPhoto.
     */
    fun uploadPhotoProductReview(photo:MultipartBody.Part?,
                                 userId:RequestBody?,
                                 contentType:RequestBody?,
                                 apiversion:RequestBody?,
                                 passkey:RequestBody?): Observable<String> {
        return productReviewsRequestAPI.bvUploadPhoto(
                apiversion,
                passkey,
                contentType,
                userId,
                photo)
    }

    interface ProductReviewsRequestAPI {

        /**
         * Two parameters share the name "filter": one single value and one list. Retrofit writes a
         * separate filter pair for each.
         */
        @GET("data/reviews.json")
        fun getProductReviewsById(@Query("apiversion")apiVersion:String,
                                  @Query("passkey")passKey:String?,
                                  @Query("filter")filter:String,
                                  @Query("locale")locale:String,
                                  @Query("include")include:String,
                                  @Query("FilteredStats")filteredStats:String,
                                  @Query("stats")stats:String,
                                  @Query("offset")offset:Int?,
                                  @Query("sort")orderBy:String?,
                                  @Query("filter")filters:List<String>?) : Observable<String>

        @GET("data/submitreview.json")
        fun getProductWriteReviewFormById(@Query("apiversion")apiVersion:String,
                                  @Query("passkey")passKey:String?,
                                  @Query("UserId")userId:String?,
                                  @Query("productId") productId: String?,
                                  @Query("locale") locale: String) : Observable<String>

        @POST("data/submitreview.json")
        fun postReviewByProductId(@Query("apiversion") apiVersion: String,
                                  @Query("passkey") passKey: String?,
                                  @Query("Action") submit: String,
                                  @Query("UserId") userId: String?,
                                  @Query("productId") productId: String?,
                                  @Query("locale") locale: String,
                                  @QueryMap additionalQueriesMap: Map<String, String?>?): Observable<String>


        @Multipart
        @POST("data/uploadphoto.json")
        fun bvUploadPhoto(@Part("apiversion") apiVersion: RequestBody?,
                          @Part("passkey") passKey: RequestBody?,
                          @Part("contentType") contentType: RequestBody?,
                          @Part("UserId") userId: RequestBody?,
                          @Part photo:MultipartBody.Part?) : Observable<String>
    }
}
