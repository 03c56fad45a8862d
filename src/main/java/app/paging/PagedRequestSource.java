/*
 * Extends ConversationSource with request builders for one item by id, optionally with a flag, or
 * for a page sized by a PageRequest.
 */
package app.paging;

import com.zalvalin.data.repository.request.DataRequest;

import data.ConversationSource;

public interface PagedRequestSource extends ConversationSource {
    DataRequest.DataRequestBuilder requestItem(long id);

    DataRequest.DataRequestBuilder requestItemWithFlag(long id, boolean flag);

    DataRequest.DataRequestBuilder requestPage(PageRequest pageRequest);
}
