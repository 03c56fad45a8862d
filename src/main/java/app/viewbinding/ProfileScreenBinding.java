/*
 * Binds profile_screen: a CoordinatorLayout root with an app bar, a collapsing toolbar, a floating
 * action button, a HeaderView, a RecyclerView, a toolbar and a toolbar avatar image. inflate
 * inflates without attaching, optionally adds the root to the parent and then calls bind. bind
 * fetches each id in order and stops at the first null with a NullPointerException that names that
 * id. Unlike the list and main screens, no nested bindings are built, so every failure names an id
 * of this layout.
 */
package app.viewbinding;

import com.zalvalin.chat.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvalin.chat.personprofile.HeaderView;
import com.zalvalin.chat.ui.ChatImageView;

import viewsupport.ViewLookup;

public final class ProfileScreenBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final HeaderView header;

  /**
   * coordinator and rootView hold the same root object; coordinator is public, while rootView is
   * reached through getRoot.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ChatImageView avatar;

  private ProfileScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FloatingActionButton fab,
      @NonNull HeaderView header, @NonNull CoordinatorLayout coordinator,
      @NonNull RecyclerView recycler, @NonNull Toolbar toolbar, @NonNull ChatImageView avatar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.fab = fab;
    this.header = header;
    this.coordinator = coordinator;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.avatar = avatar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewLookup.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewLookup.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) ViewLookup.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // header comes from the headerView id and avatar from toolbarAvatar; the other fields match
      // their ids by name.
      id = R.id.headerView;
      HeaderView header = (HeaderView) ViewLookup.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // This cast runs between the headerView and recycler checks, so a root of another type fails
      // with ClassCastException before recycler is looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx.appcompat Toolbar; a MaterialToolbar in the layout still passes the
      // cast because it extends that class.
      Toolbar toolbar = (Toolbar) ViewLookup.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarAvatar;
      ChatImageView avatar = (ChatImageView) ViewLookup.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      return new ProfileScreenBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar, fab,
          header, coordinator, recycler, toolbar, avatar);
    }
    // Reached only through break, with id set to whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
