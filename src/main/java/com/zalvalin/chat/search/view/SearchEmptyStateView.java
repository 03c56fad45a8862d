/*
 * Empty-state helper for search results that sets its offsets from resources and lets this package
 * set the detail text.
 */
package com.zalvalin.chat.search.view;

import ui.list.ListStateHelper;

public class SearchEmptyStateView extends ListStateHelper {

  public SearchEmptyStateView() {
    setTopOffset(2131952172);
    setBottomOffset(2131230990);
  }

  void showDetail(String detail) {
    emptyStateDetail.setText(detail);
  }
}
