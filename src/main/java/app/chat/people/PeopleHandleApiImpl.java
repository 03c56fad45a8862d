/*
 * Forwards each people request to the PeopleHandleApi service returned by the inherited getService
 * and returns that service's call object. putHandle is the one that adds work: it rejects a null
 * body and sets PutHandleErrorResponse as the call's error type before handing the call back.
 */
package app.chat.people;

import app.network.api.ApiCall;
import app.network.api.ApiCall2;

import app.network.call.ServiceHolder;

import com.zalvalin.chat.data.api.people.request.PutHandleRequest;
import com.zalvalin.chat.data.api.people.response.PutHandleErrorResponse;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * This class implements the PeopleHandleApi for people.
 */
public final class PeopleHandleApiImpl extends ServiceHolder implements PeopleHandleApi {

    @Override
    public ApiCall fetchPersonById(long personId) {
        return ((PeopleHandleApi) this.getService()).fetchPersonById(personId);
    }

    @Override
    public ApiCall putHandle(long personId, PutHandleRequest request) {
        // A null request throws here, reported under the name "body", before any service call is
        // made.
        Intrinsics.checkNotNullParameter(request, "body");
        ApiCall<Unit> call = ((PeopleHandleApi) this.getService()).putHandle(personId, request);
        call.setErrorType(PutHandleErrorResponse.class);
        return call;
    }

    @Override
    public ApiCall2 fetchHandleStatus(int a, int b, String handle) {
        return ((PeopleHandleApi) this.getService()).fetchHandleStatus(a, b, handle);
    }

    @Override
    public ApiCall fetchPersonStatus(long personId) {
        return ((PeopleHandleApi) this.getService()).fetchPersonStatus(personId);
    }

}
