package model;

/**
 * One person row of the people lists: who it is, how they are shown, and what the viewer may do
 * with them in a conversation.
 */
public interface PersonItem {
    long getId();

    CharSequence getName();

    String getHandle();

    String getImageUrl();

    String getJobTitle();

    String getOnlineStatus();

    StatusInfo getStatusInfo();

    boolean isDndEnabled();

    boolean isOwner();

    boolean isRemovable();

    /**
     * The person's custom status, as the row shows it.
     */
    interface StatusInfo {
        String getStatusText();
    }
}
