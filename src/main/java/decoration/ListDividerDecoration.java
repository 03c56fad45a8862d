package decoration;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zalvalin.chat.R;

/**
 * Shows the divider (the lifted state) of the screen's app bar while the list is scrolled away
 * from its top. Screens without an app bar (R.id.app_bar) are left alone.
 */
public class ListDividerDecoration extends RecyclerView.OnScrollListener {

    private final Activity activity;

    public ListDividerDecoration(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        AppBarLayout appBar = activity.findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setLifted(recyclerView.canScrollVertically(-1));
        }
    }
}
