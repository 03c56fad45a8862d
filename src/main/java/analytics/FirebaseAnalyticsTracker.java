/*
 * Sends user-interaction events to Firebase Analytics through the inherited trackEvent. Most
 * methods send a fixed event name with no parameters, while trackSend and trackMembersUpdated
 * attach a Bundle of numbers. The FirebaseAnalytics instance is passed to the superclass and also
 * kept in a field, because setUserId calls it directly instead of going through trackEvent.
 */
package analytics;

import app.analytics.BaseAnalyticsTracker;
import sync.SyncQueue;

import kotlin.TuplesKt;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseAnalyticsTracker extends BaseAnalyticsTracker implements ConversationsNavigator {
    private final FirebaseAnalytics firebaseAnalytics;

    public FirebaseAnalyticsTracker(FirebaseAnalytics firebaseAnalytics, SyncQueue analyticsInteractor) {
        super(firebaseAnalytics, analyticsInteractor);
        Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
        Intrinsics.checkNotNullParameter(analyticsInteractor, "analyticsInteractor");
        this.firebaseAnalytics = firebaseAnalytics;
    }

    /**
     * Every event in this class passes through this method; callers without parameters pass null
     * as the bundle.
     */
    private final void logEvent(String name, Bundle bundle) {
        trackEvent(name, bundle);
    }

    @Override
    public void trackTimelineSearchOpened() {
        logEvent("click_search_timeline", null);
    }

    @Override
    public void trackPeopleSearchOpened() {
        logEvent("click_search_people", null);
    }

    @Override
    public void setUserId(long userId) {
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        // A value of -1 stands for no user and becomes null, which Firebase treats as clearing the
        // user ID; any other value is sent as its decimal string, so 42 becomes "42".
        String valueOf = userId != -1 ? String.valueOf(userId) : null;
        firebaseAnalytics.setUserId(valueOf);
    }

    @Override
    public void trackPeopleTabSelected() {
        logEvent("click_people", null);
    }

    @Override
    public void trackSend(int conversationLength, boolean hasFile) {
        // The file flag is sent as 1 or 0 rather than a boolean; for example, trackSend(120, true)
        // logs create_conversation_length=120 and create_conversation_file=1.
        logEvent("click_create_conversation_send", androidx.core.os.BundleKt.bundleOf(TuplesKt.to("create_conversation_length", conversationLength), TuplesKt.to("create_conversation_file", Integer.valueOf(hasFile ? 1 : 0))));
    }

    @Override
    public void trackLogout() {
        logEvent("logout_button_click", null);
    }

    @Override
    public void trackStarredTabSelected() {
        logEvent("click_starred_messages", null);
    }

    @Override
    public void trackSearchOpened() {
        logEvent("click_search_channels", null);
    }

    @Override
    public void trackTimelineTabSelected() {
        logEvent("click_timeline", null);
    }

    @Override
    public void trackChannelsSearchOpened() {
        logEvent("click_search_rooms", null);
    }

    @Override
    public void trackChannelsTabSelected() {
        logEvent("click_rooms", null);
    }

    @Override
    public void trackSettingsTabSelected() {
        logEvent("click_settings", null);
    }

    @Override
    public void trackMembersUpdated(int pplAdded, int pplRemoved) {
        // Both counts are sent as given, so trackMembersUpdated(3, 0) logs
        // conversation_ppl_added=3 and conversation_ppl_removed=0.
        logEvent("conversation_manage_people", androidx.core.os.BundleKt.bundleOf(TuplesKt.to("conversation_ppl_added", pplAdded), TuplesKt.to("conversation_ppl_removed", pplRemoved)));
    }

    @Override
    public void onCreateChannelClicked() {
        logEvent("click_create_channel", null);
    }

    public void onCreateConversationClick() {
        logEvent("click_create_conversation", null);
    }
}
