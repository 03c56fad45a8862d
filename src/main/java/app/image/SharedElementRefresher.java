/*
 * An exit shared-element callback that, once a transition starts with a DraweeImageView among its
 * shared elements, posts a full refresh of a RecyclerView adapter. The adapter is fetched from the
 * Provider at refresh time, and a null adapter skips the refresh.
 */
package app.image;

import android.view.View;

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvalin.fresco.view.DraweeImageView;

import java.util.List;

import javax.inject.Provider;

public class SharedElementRefresher extends SharedElementCallback {
	private Provider adapterProvider;
	/**
	 * A single Runnable is reused for every post.
	 */
	private final Runnable refreshRunnable = () -> notifyAdapterChanged();

	public static void attach(FragmentActivity fragment, Provider adapterProvider) {
		fragment.setExitSharedElementCallback(new SharedElementRefresher(adapterProvider));
	}

	public SharedElementRefresher(Provider adapterProvider) {
		this.adapterProvider = adapterProvider;
	}

	private void notifyAdapterChanged() {
		RecyclerView.Adapter adapter = (RecyclerView.Adapter) adapterProvider.get();
		if (adapter != null) adapter.notifyDataSetChanged();
	}

	@Override
	public void onSharedElementStart(
		List<String> sharedElementNames,
		List<View> sharedElements,
		List<View> sharedElementSnapshots) {
		
		for (View view: sharedElements) {
			if (view instanceof DraweeImageView) {
				// only the first transition image view triggers a refresh
				view.post(refreshRunnable);
				break;
			}
		}
	}
}
