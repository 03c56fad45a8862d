/*
 * Binds main_screen: a RelativeLayout root holding a bottom bar and a header, each wrapped by its
 * own binding, plus a content container, a floating action button, an overlay frame and a
 * MainViewPager. The inflate overloads create the view and pass it to bind. bind looks up ids in
 * the order bottomBar, header, contentContainer, fab, overlay, viewPager and throws, naming the
 * first one missing. The nested BottomBarBinding.bind and LabelRowBinding.bind run right after
 * their container is found, so a bottom bar that lacks a tab fails with that tab's id before
 * header is looked up.
 */
package app.viewbinding;

import com.zalvalin.chat.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvalin.ui.components.fragment.MainViewPager;

import viewsupport.ViewLookup;

public final class MainScreenBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomBarBinding bottomBar;

  @NonNull
  public final LabelRowBinding header;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final MainViewPager viewPager;

  private MainScreenBinding(@NonNull RelativeLayout rootView, @NonNull BottomBarBinding bottomBar,
      @NonNull LabelRowBinding header, @NonNull FrameLayout contentContainer,
      @NonNull FloatingActionButton fab, @NonNull FrameLayout overlay,
      @NonNull MainViewPager viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.header = header;
    this.contentContainer = contentContainer;
    this.fab = fab;
    this.overlay = overlay;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the optional addView below does that
    // instead, and the binding wraps the inflated root, never the parent.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomBar;
      View bottomBar = ViewLookup.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // BottomBarBinding.bind casts its root to LinearLayout, so the bottomBar view must be one.
      BottomBarBinding bindingBottomBar = BottomBarBinding.bind(bottomBar);
      id = R.id.header;
      View header = ViewLookup.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // LabelRowBinding.bind likewise needs a LinearLayout that contains a label child.
      LabelRowBinding bindingHeader = LabelRowBinding.bind(header);
      id = R.id.contentContainer;
      FrameLayout contentContainer = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) ViewLookup.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }
      id = R.id.overlay;
      FrameLayout overlay = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      id = R.id.viewPager;
      MainViewPager viewPager = (MainViewPager) ViewLookup.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // The root is cast to RelativeLayout only after every lookup has succeeded.
      return new MainScreenBinding((RelativeLayout) rootView, bindingBottomBar, bindingHeader,
          contentContainer, fab, overlay, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
