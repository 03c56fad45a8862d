/*
 * Markdown renderer configuration that forwards the autolink and task-list flags to
 * BaseMarkdownRenderer and turns its logging off.
 */
package app.search.render2;

import chat.markdown.render.BaseMarkdownRenderer;

public class UnfilteredListOptions extends BaseMarkdownRenderer {
   public UnfilteredListOptions(boolean enableAutolink, boolean enableTaskLists) {
      super(enableAutolink, enableTaskLists);
   }

   @Override
   protected boolean isLoggingEnabled() {
      return false;
   }
}
