package app.chat.people

import app.network.api.ApiCall
import app.network.api.ApiCall2
import com.zalvalin.chat.data.api.people.request.PutHandleRequest
import com.zalvalin.chat.data.api.people.response.PeopleResponse
import com.zalvalin.chat.data.api.people.response.PersonProfileWrapperResponse
import com.zalvalin.chat.data.api.people.response.PersonWrapperResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The people of the installation: the list (changed after a date), one person, a profile, and the
 * @handle.
 */
internal interface PeopleHandleApi {
    @GET("chat/v7/people.json")
    fun fetchHandleStatus(
        @Query("page[offset]") offset: Int, @Query("page[limit]") limit: Int,
        @Query("updatedAfter") updatedAfter: String?
    ): ApiCall2<PeopleResponse>

    @GET("chat/v7/people/{personId}.json")
    fun fetchPersonStatus(@Path("personId") personId: Long): ApiCall<PersonWrapperResponse>

    @GET("chat/v7/people/{personId}/profile.json")
    fun fetchPersonById(@Path("personId") personId: Long): ApiCall<PersonProfileWrapperResponse>

    @PUT("chat/v7/people/{personId}.json")
    fun putHandle(@Path("personId") personId: Long, @Body body: PutHandleRequest): ApiCall<Unit>
}
