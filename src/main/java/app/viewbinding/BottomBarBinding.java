/*
 * Holds typed references to the five navigation buttons of a bottom bar laid out in a
 * LinearLayout. The static bind method looks up each button under a given root view in a fixed
 * order. It either returns a filled binding or throws, naming the first id that was not found. The
 * constructor is private, so bind is the only way to get an instance, and MainScreenBinding calls
 * it on a child view it has already found.
 */
package app.viewbinding;

import com.zalvalin.chat.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalvalin.chat.ui.BottomBarNavButton;

import viewsupport.ViewLookup;

public final class BottomBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomBarNavButton timelineButton;

  @NonNull
  public final BottomBarNavButton channelsButton;

  @NonNull
  public final BottomBarNavButton peopleButton;

  @NonNull
  public final BottomBarNavButton starredMessagesButton;

  @NonNull
  public final BottomBarNavButton settingsButton;

  /**
   * Parameters map by position: homeTab to timelineButton, chatTab to channelsButton, contactsTab
   * to peopleButton, callsTab to starredMessagesButton and settingsTab to settingsButton.
   */
  private BottomBarBinding(@NonNull LinearLayout rootView, @NonNull BottomBarNavButton homeTab,
      @NonNull BottomBarNavButton chatTab, @NonNull BottomBarNavButton contactsTab,
      @NonNull BottomBarNavButton callsTab, @NonNull BottomBarNavButton settingsTab) {
    this.rootView = rootView;
    this.timelineButton = homeTab;
    this.channelsButton = chatTab;
    this.peopleButton = contactsTab;
    this.starredMessagesButton = callsTab;
    this.settingsButton = settingsTab;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBarBinding bind(@NonNull View rootView) {
    // id always holds the id of the last lookup tried, so when a lookup returns null and the
    // labelled block is left, the code after the block knows which view was missing.
    int id;
    missingId: {
      id = R.id.homeTab;
      BottomBarNavButton homeTab = (BottomBarNavButton) ViewLookup.findChildViewById(rootView, id);
      if (homeTab == null) {
        break missingId;
      }

      id = R.id.chatTab;
      BottomBarNavButton chatTab = (BottomBarNavButton) ViewLookup.findChildViewById(rootView, id);
      if (chatTab == null) {
        break missingId;
      }

      id = R.id.contactsTab;
      BottomBarNavButton contactsTab = (BottomBarNavButton) ViewLookup.findChildViewById(rootView, id);
      if (contactsTab == null) {
        break missingId;
      }

      id = R.id.callsTab;
      BottomBarNavButton callsTab = (BottomBarNavButton) ViewLookup.findChildViewById(rootView, id);
      if (callsTab == null) {
        break missingId;
      }

      id = R.id.settingsTab;
      BottomBarNavButton settingsTab = (BottomBarNavButton) ViewLookup.findChildViewById(rootView, id);
      if (settingsTab == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed, so a root of another
      // type throws ClassCastException here rather than a missing-id error.
      return new BottomBarBinding((LinearLayout) rootView, homeTab, chatTab, contactsTab, callsTab,
          settingsTab);
    }
    // Reached only through break; getResourceName turns the numeric id into its full resource
    // name, so a missing chatTab reports chatTab, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
