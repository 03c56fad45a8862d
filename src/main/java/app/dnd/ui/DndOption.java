package app.dnd.ui;

import app.schedule.TimeWindow;

/**
 * One do-not-disturb choice: its label (e.g. "30 minutes"), the description of when it ends
 * (e.g. "Until 21:30") and the time window it stands for.
 */
public final class DndOption {
    private final String title;
    private final String subtitle;
    private final TimeWindow key;

    public DndOption(String title, String subtitle, TimeWindow key) {
        this.title = title;
        this.subtitle = subtitle;
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * The text that tells when the do-not-disturb ends.
     */
    public String getText() {
        return subtitle;
    }

    public TimeWindow getKey() {
        return key;
    }
}
