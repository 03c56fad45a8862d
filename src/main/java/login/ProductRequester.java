/*
 * Combines ProductExporter and ConversationSource, and adds building a DataRequest.Builder from a
 * ProductName, a flag, a byte array and two strings.
 */
package login;

import app.product.ProductExporter;

import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.launchpad.entity.ProductName;

import data.ConversationSource;

public interface ProductRequester extends ProductExporter, ConversationSource {
    DataRequest.Builder createRequest(ProductName productName, boolean flag, byte[] data, String first, String second);
}
