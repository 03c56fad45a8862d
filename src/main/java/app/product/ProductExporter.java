/*
 * Conversation source that also exports a named product as a byte array.
 */
package app.product;

import com.zalvalin.launchpad.entity.ProductName;

import data.ConversationSource;

public interface ProductExporter extends ConversationSource {

    byte[] exportProduct(ProductName productName, boolean sharedConversation);

}
