/*
 * Shows a list of options configured entirely through fragment arguments built by
 * OptionsDialogBuilder: a title, a parcelable list of DialogOption rows and tags of fragments to
 * notify. When a row is picked, the choice is sent as a tag and option pair to the host activity,
 * to each tagged fragment and to listeners added in code, whichever implement TagListener, and
 * then the dialog closes. Listeners added through addListener are cleared in onDestroyView, while
 * the tags stored in the arguments remain.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DelegateAdapter;

import java.util.ArrayList;
import java.util.List;

public class OptionsDialog extends BaseListDialog
{

	private final List<Object> items 		= new ArrayList<>();
	private final List<String> listenerTags 		= new ArrayList<>();
	private final List<TagListener> listeners 	= new ArrayList<>();

	@Override
	public String getTitle() {
		final Bundle args = getArguments();

		if (args != null && args.containsKey("arg_title")) {
			return args.getString("arg_title");
		}

		return null;
	}

	@Override
	protected RecyclerView.Adapter createAdapter(LayoutInflater inflater, Context context, RecyclerView recyclerView) {
		DelegateAdapter dialogAdapter = new DelegateAdapter(inflater);
		dialogAdapter.register(DialogOption.class, new OptionAdapter(context.getTheme(), o -> onOptionSelected((DialogOption) o)));

		// Dereferences the arguments directly, because onCreate has already thrown if they were
		// missing.
		ArrayList<? extends DialogOption> items = getArguments().getParcelableArrayList("arg_items");
		if (items != null) {
			this.items.addAll(items);
			dialogAdapter.setItems(this.items);
		}

		return dialogAdapter;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		listeners.clear();
	}

	/**
	 * Uses "tag_options_dialog" when getTag() returns null. Recipients that are not TagListener,
	 * including null, are skipped.
	 */
	private void dispatchOption(Object listener, DialogOption option) {
		String tag = getTag();
		if (tag == null) {
			tag = "tag_options_dialog";
		}
		if (listener instanceof TagListener) {
			((TagListener) listener).onAction(tag, option);
		}
	}

	/**
	 * Order: getActivity(), then fragments found by tag, then added listeners, then dismiss. When
	 * getFragmentManager() is null, it returns without reaching the later steps or dismissing.
	 */
	private void onOptionSelected(DialogOption option) {
		// state 1 marks an option that cannot be picked
		if (option.getState() == 1) {
			return;
		}

		dispatchOption(getActivity(), option);

		final FragmentManager fragmentManager = getFragmentManager();
		if (fragmentManager == null) {
			return;
		}

		// Each tag is looked up again at selection time, so a fragment recreated since the dialog
		// opened is still reached. A tag with no fragment yields null, which dispatchOption skips.
		for (String tag : listenerTags) {
			final Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
			dispatchOption(fragmentByTag, option);
		}

		for (TagListener tagListener : listeners) {
			dispatchOption(tagListener, option);
		}

		dismiss();
	}

	public void addListener(TagListener listener) {listeners.add(listener);}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle arguments = getArguments();
		if (arguments == null) {
			throw new IllegalArgumentException("Arguments must be passed");
		}

		// Copied into the field on every onCreate. onCreate also runs after restoration from saved
		// state, when the fragment's arguments bundle is restored with it.
		ArrayList<String> listenerTags = arguments.getStringArrayList("arg_listeners");
		if (listenerTags != null) {
			this.listenerTags.clear();
			this.listenerTags.addAll(listenerTags);
		}
	}

	public interface TagListener
	{

		void onAction(String tag, DialogOption option);
	}

	public static class OptionsDialogBuilder
	{

		private final Bundle 						args 		 = new Bundle();
		private final ArrayList<String> 	listenerTags = new ArrayList<>();

		/**
		 * The dialog keeps a reference to this builder's Bundle, so building twice from one
		 * builder gives both dialogs the same arguments object.
		 */
		public OptionsDialog build() {
			OptionsDialog dialog = new OptionsDialog();
			args.putStringArrayList("arg_listeners", listenerTags);
			dialog.setArguments(args);
			return dialog;
		}

		public OptionsDialogBuilder setItems(List<? extends DialogOption> items) {
			// Copies the list into an ArrayList because Bundle stores that type. A null list
			// throws from the ArrayList constructor.
			args.putParcelableArrayList("arg_items", new ArrayList<>(items));
			return this;
		}

		public OptionsDialogBuilder setTitle(String title) {
			args.putString("arg_title", title);
			return this;
		}

	}
}
