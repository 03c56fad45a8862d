/*
 * Turns the activity_home layout into a binding: inflate builds the view tree, attaching it to a
 * parent only on request, then bind wraps its root, which must be a FrameLayout.
 */
package databinding;

import com.zalvalin.chat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View binding of layout activity_home (ChatLauncherActivity): a FrameLayout with a progress
 * indicator, no views looked up.
 */
public final class ActivityHomeBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityHomeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params; attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the view is not a FrameLayout.
    return new ActivityHomeBinding((FrameLayout) rootView);
  }
}
