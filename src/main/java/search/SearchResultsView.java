package search;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import dialog.DialogOption;

public interface SearchResultsView extends SearchView {

    String getToolbarTitle(String query);

    void showNoResults(String query);

    void setResults(List items);

    void hideEmptyState();

    void showLoading();

    void refreshResults();

    void showOptionsDialog(int requestCode, String authorName);

    void onOptionSelected(int requestCode, DialogOption data);

    void openIntent(Intent intent);

    Context getViewContext();

    void openUrl(String url);

    boolean handleAction(String action);

    void shareLink(String link, String title);

    void openConversation(long conversationId, long accountId);
}
