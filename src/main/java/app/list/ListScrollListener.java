/*
 * Connects an endless-scroll listener to a PanelController. Reaching the end passes the page key
 * to setPanelMode, the last-page check returns the controller's panel-enabled flag, and page
 * updates are passed to bindPanel.
 */
package app.list;

import androidx.recyclerview.widget.LinearLayoutManager;

import data.DataItem;

import app.paging2.PageSlice;

import app.panel.PanelController;

import scroll.EndlessScrollListener;

public class ListScrollListener extends EndlessScrollListener {
    private final PanelController events;

    public ListScrollListener(PanelController events, LinearLayoutManager layoutManager, int scrolledUpThreshold) {
        super(layoutManager, scrolledUpThreshold);
        this.events = events;
    }

    @Override
    protected void onScrolledToEnd(int pageKey) {
        // The page key goes straight to the controller as its panel mode, with no range check
        // here.
        events.setPanelMode(pageKey);
    }

    public boolean isLastPage() {
        return events.isPanelEnabled();
    }

    public void updatePage(DataItem controller, PageSlice data) {
        events.bindPanel(controller, data);
    }
}
