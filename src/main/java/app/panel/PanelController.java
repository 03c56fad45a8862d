package app.panel;

import app.paging2.PageSlice;

import data.DataItem;

/**
 * Panel contract covering enabled state, data binding with a page slice, and mode.
 */
public interface PanelController {

    boolean isPanelEnabled();
    void bindPanel(DataItem dataItem, PageSlice pageSlice);
    void setPanelMode(int mode);

}
