package chatcore

import app.network.api.ApiCall
import com.zalvalin.chat.data.api.attachment.request.AttachmentFinalUrlResponse
import com.zalvalin.chat.data.api.attachment.request.UploadAttachmentResponse
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/**
 * Attachment calls on full URLs: the upload (multipart, part "file") and the final URL lookup.
 */
interface ChatService {
    @Multipart
    @POST
    fun uploadAttachment(@Url url: String, @Part file: MultipartBody.Part): ApiCall<UploadAttachmentResponse>

    @GET
    fun getAttachmentFinalUrl(@Url url: String): ApiCall<AttachmentFinalUrlResponse>
}
