/*
 * Lets a TagHandler see each element's attributes while HTML becomes spans. fromHtml puts an
 * inject tag in front of the HTML. When the framework passes that unknown tag to
 * AttributesTagHandler, the handler installs itself as the XMLReader's content handler and keeps
 * the old one. From then on every SAX event reaches it first. Start and end elements go to the
 * caller's handler and fall through to the framework's handler only when refused, and all other
 * events are forwarded unchanged.
 */
package chat.markdown.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * HTML to spans with tag handlers that also see the tag's attributes (the framework's handler
 * does not get them): the reader's content handler is wrapped on the first tag.
 */
public final class TagHandlers {
    public static final Companion Companion = new Companion();

    private TagHandlers() {
    }

    /**
     * Handles an opening or closing tag; true when it took the tag.
     */
    public interface TagHandler {
        boolean handle(boolean opening, String tag, Editable output, Attributes attributes);
    }

    public static final class Companion {
        /**
         * HTML does not define this element, so the framework hands it to the tag handler instead
         * of styling it.
         */
        private static final String INJECT_TAG = "inject";

        private Companion() {
        }

        public Spanned fromHtml(String html, int flags, Html.ImageGetter imageGetter, TagHandler handler) {
            // Without a handler nothing needs the attributes, so the plain conversion runs and no
            // tag is injected.
            if (handler == null) {
                return Html.fromHtml(html, flags, imageGetter, null);
            }
            // The inject tag comes first, so the swap happens before any real element is parsed.
            // For "<b>x</b>" the parsed text is "<inject/><b>x</b>".
            return Html.fromHtml("<" + INJECT_TAG + "/>" + html, flags, imageGetter, new AttributesTagHandler(handler));
        }
    }

    private static final class AttributesTagHandler implements Html.TagHandler, ContentHandler {
        private final TagHandler handler;
        /**
         * The framework's own content handler. It is null until the inject tag arrives, and every
         * forwarding method relies on it being set by then.
         */
        private ContentHandler wrapped;
        /**
         * Kept from the inject tag's call because SAX events carry no Editable. The same Editable
         * is passed to every later handle call.
         */
        private Editable output;

        AttributesTagHandler(TagHandler handler) {
            this.handler = handler;
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // The null check makes the swap happen only once. A later inject tag, or its closing
            // call, changes nothing.
            if (wrapped == null && opening && Companion.INJECT_TAG.equalsIgnoreCase(tag)) {
                this.output = output;
                wrapped = xmlReader.getContentHandler();
                xmlReader.setContentHandler(this);
            }
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
            // localName is used as the tag. The framework's handler styles the element only when
            // handle returns false.
            if (!handler.handle(true, localName, output, atts)) {
                wrapped.startElement(uri, localName, qName, atts);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            // Closing tags carry no attributes, so handle gets null here.
            if (!handler.handle(false, localName, output, null)) {
                wrapped.endElement(uri, localName, qName);
            }
        }

        @Override
        public void setDocumentLocator(Locator locator) {
            // The other events pass straight through, so text and document state still reach the
            // framework's handler.
            wrapped.setDocumentLocator(locator);
        }

        @Override
        public void startDocument() throws SAXException {
            wrapped.startDocument();
        }

        @Override
        public void endDocument() throws SAXException {
            wrapped.endDocument();
        }

        @Override
        public void startPrefixMapping(String prefix, String uri) throws SAXException {
            wrapped.startPrefixMapping(prefix, uri);
        }

        @Override
        public void endPrefixMapping(String prefix) throws SAXException {
            wrapped.endPrefixMapping(prefix);
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            wrapped.characters(ch, start, length);
        }

        @Override
        public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
            wrapped.ignorableWhitespace(ch, start, length);
        }

        @Override
        public void processingInstruction(String target, String data) throws SAXException {
            wrapped.processingInstruction(target, data);
        }

        @Override
        public void skippedEntity(String name) throws SAXException {
            wrapped.skippedEntity(name);
        }
    }
}
