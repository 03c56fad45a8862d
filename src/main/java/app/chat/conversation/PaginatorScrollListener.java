/*
 * Turns the pagination helper's next-page signal into a reload on a ChatPresenter, with verbose
 * logging when paginator debugging is enabled.
 */
package app.chat.conversation;

import app.chat.ui.PaginationHelper;
import app.messages.ChatPresenter;
import app.messages.MessagePaginator;

import androidx.recyclerview.widget.LinearLayoutManager;
import logging.Logger;

public class PaginatorScrollListener extends PaginationHelper {
  private final ChatPresenter paginator;

  protected PaginatorScrollListener(final ChatPresenter paginator,
      final LinearLayoutManager linearLayoutManager, final int visibleThreshold) {
    super(linearLayoutManager, visibleThreshold);
    this.paginator = paginator;
  }

  @Override
  public void onLoadNextPage(final int totalItems) {
    if (MessagePaginator.isDebugEnabledStatic()) {
      Logger.verbose("%s onLoadNextPage(total items: %d)", "'Paginator':", totalItems);
    }
    // Each next-page request reloads the presenter; the end-reached check afterwards only affects
    // logging.
    this.paginator.reload();
    if (this.isEndReached() && MessagePaginator.isDebugEnabledStatic()) {
      Logger.verbose("%s onLoadNextPage(), Last page reached, total items %d", "'Paginator':", totalItems);
    }
  }
}
