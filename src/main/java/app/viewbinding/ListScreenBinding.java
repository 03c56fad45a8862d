/*
 * Binds the list_screen layout: a CoordinatorLayout root holding a RecyclerView, a details panel
 * bound through ScrollContentBinding and a loading overlay bound through ProgressOverlayBinding.
 * inflate inflates without attaching, optionally adds the root to the parent and then calls bind.
 * bind checks list, detailsPanel and loadingOverlay in that order and throws, naming the first id
 * that is absent.
 */
package app.viewbinding;

import com.zalvalin.chat.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import viewsupport.ViewLookup;

public final class ListScreenBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the RecyclerView found under the list id.
   */
  @NonNull
  public final RecyclerView lanveRaList;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ScrollContentBinding detailsPanel;

  @NonNull
  public final ProgressOverlayBinding loadingOverlay;

  private ListScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView list,
      @NonNull CoordinatorLayout coordinator, @NonNull ScrollContentBinding detailsPanel,
      @NonNull ProgressOverlayBinding loadingOverlay) {
    this.rootView = rootView;
    this.lanveRaList = list;
    this.coordinator = coordinator;
    this.detailsPanel = detailsPanel;
    this.loadingOverlay = loadingOverlay;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag means the inflater never attaches; when attachToParent is true the root is
    // added with addView instead, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // coordinator is the root cast to CoordinatorLayout, the same object as rootView.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      id = R.id.detailsPanel;
      View detailsPanel = ViewLookup.findChildViewById(rootView, id);
      if (detailsPanel == null) {
        break missingId;
      }
      // ScrollContentBinding.bind also requires the panel to be a ScrollView, and its errors
      // surface before loadingOverlay is checked.
      ScrollContentBinding bindingDetailsPanel = ScrollContentBinding.bind(detailsPanel);
      id = R.id.loadingOverlay;
      View loadingOverlay = ViewLookup.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      ProgressOverlayBinding bindingLoadingOverlay = ProgressOverlayBinding.bind(loadingOverlay);
      return new ListScreenBinding((CoordinatorLayout) rootView, list, coordinator,
          bindingDetailsPanel, bindingLoadingOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
