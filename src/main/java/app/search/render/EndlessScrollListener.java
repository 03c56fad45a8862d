/*
 * Loads a list page by page. PaginationHelper calls onLoadMore, which asks the PageLoader for the
 * page at pageIndex unless the end has been reached. onPageLoaded moves that index forward before
 * handing the result to the superclass. loadFirstPage starts the sequence at page 1.
 */
package app.search.render;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.ui.PaginationHelper;

import java.util.List;

public class EndlessScrollListener extends PaginationHelper {

	private final int pageSize;
	private int pageIndex = 1;
	private final PageLoader pageLoader;

	public EndlessScrollListener(@NonNull LinearLayoutManager layoutManager, PageLoader pageLoader, int pageSize,
			int loadDistance) {
		super(layoutManager, loadDistance);
		this.pageLoader = pageLoader;
		this.pageSize = pageSize;
	}

	@Override
	public void onLoadMore(int totalItemsCount) {
		if (isEndReached()) return;
		pageLoader.loadPage(pageIndex);
	}

	@Override
	protected int getPageSize() {
		return pageSize;
	}

	@Override
	public void onPageLoaded(List result, boolean isFinalPage, boolean isLoadingFinished) {
		// The index moves on only when isLoadingFinished is true.
		if (isLoadingFinished) pageIndex++;
		super.onPageLoaded(result, isFinalPage, isLoadingFinished);
	}

	public void loadFirstPage() {
		pageLoader.loadPage(1);
		// Page 1 has just been requested, so the next onLoadMore asks for page 2 rather than page
		// 1 again.
		pageIndex = 2;
	}

	public interface PageLoader {
		void loadPage(int pageNumber);
	}
}
