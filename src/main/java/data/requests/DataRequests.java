/*
 * Wraps a DataRequestProcessor and a SourceBuilder into a DataRequestBuilder.
 */
package data.requests;

import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.RequestPipeline;
import kotlin.jvm.internal.l_2;

public abstract class DataRequests {
    public static final DataRequest.DataRequestBuilder asRequest(DataRequestProcessor dataRequestProcessor, final RequestPipeline.SourceBuilder sourceBuilder) {
        l_2.e(dataRequestProcessor, "<this>");
        l_2.e(sourceBuilder, "builder");
        // asRequest itself fetches nothing. Each time the builder runs this lambda, it builds a
        // fresh SourceRequest from the given request and returns the processor's fetch result for
        // it.
        return new DataRequest.DataRequestBuilder(request -> {
            l_2.e(request, "request");
            RequestPipeline.SourceRequest build = sourceBuilder.build(request);
            l_2.d(build, "build(...)");
            return dataRequestProcessor.fetch(build);
        });
    }
}
