/*
 * Shows the members of one conversation in a filterable list and passes every user action to
 * ConversationPeoplePresenter, which calls back through the ConversationPeopleView methods to set
 * the title, toasts, add button and dialogs. The presenter is not built here: the instance
 * initializer asks the application component to inject it, and createPresenter hands that injected
 * object to the base class. A tap on a row goes to the presenter's onPersonClick, and a long press
 * goes to onPersonSelected, which may open a confirm dialog whose answer returns through
 * onOptionSelected to onDialogResult. The add button opens a people picker activity, and its
 * result comes back through onActivityResult.
 */
package conversation.people;

import app.di4.ApplicationComponent;
import app.ui.util.FragmentHelpers;
import app.ui.util.ViewAnimations;

import chat.ChatUserModel;
import chat.personlist.BaseConversationFragment;
import chat.personlist.ProfileAdapterDelegate;
import chat.personlist.ProfileViewHolder;

import model.PersonItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.filter.FilterableRecyclerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvalin.chat.people.peoplepicker.PeoplePickerActivity;
import com.zalvalin.chat.people.peoplepicker.PeoplePickerArgs;

import dialog.ConfirmDialogFragment;

import java.util.List;

import l1.e_2;

/**
 * Lists the people in a conversation and lets them be added or removed.
 */
public class ConversationPeopleFragment extends BaseConversationFragment<ConversationPeoplePresenter> implements ConversationPeopleView
{
	/**
	 * Package-private so ConversationPeopleInjector can assign it; createPresenter returns it, so
	 * it must be set before the base class asks for a presenter.
	 */
	ConversationPeoplePresenter presenter2;
	private FloatingActionButton addButton;

	{
		((ApplicationComponent)ApplicationComponent.instance
				.get()).injectComposer(this);
	}

	/**
	 * Puts the conversation id into the fragment arguments through the base class's createArgs, so
	 * the id is kept when the fragment is recreated from its arguments.
	 */
	public static ConversationPeopleFragment newInstance(long conversationId)
	{
		ConversationPeopleFragment fragment = new ConversationPeopleFragment();
		fragment.setArguments(createArgs(conversationId));
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflates the list layout without attaching it, then hands the RecyclerView found in it
		// to the base class.
		View root = inflater.inflate(2131558584, container, false);
		setRecyclerView((RecyclerView)root.findViewById(2131362420));

		// The click handler only forwards to the presenter; visibility is set later through
		// setAddButtonVisible once the conversation has loaded.
		addButton = root.findViewById(2131362148);
		addButton.setOnClickListener(this::onAddButtonClick);

		return root;
	}

	@Override
	protected void configureAdapter(FilterableRecyclerAdapter adapter)
	{
		// Keeps the base configuration and adds a delegate so ChatUserModel items use this
		// screen's row layout with the owner and remove indicators.
		super.configureAdapter(adapter);
		adapter.addDelegate(ChatUserModel.class, new ConversationPeopleAdapter());
	}

	@Override
	public void showCount(int count)
	{
		// The count both selects the plural form and fills the format argument, so a count of 1
		// and a count of 5 give different wordings of the title.
		requireActivity().setTitle(getResources().getQuantityString(2131820553, count, count));
	}

	@Override
	public void openPersonOptions(String personName)
	{
		// Reuses a dialog already registered under the tag or builds a new one, then shows it only
		// if it is not yet added, so a second long press while it is open adds no duplicate.
		ConfirmDialogFragment dialog = showPersonOptions(personName);
		FragmentManager fm = getFragmentManager();
		if (!dialog.isAdded() && fm != null)
		{
			dialog.show(fm, "person_options_dialog");
		}
	}

	@Override
	public void showPersonRemoved(String personName)
	{
		String message = getString(2131952199, personName);
		showToast(message);
	}

	@Override
	public String getScreenName()
	{
		return "PeopleInConversationScreen";
	}

	@Override
	public void openPeoplePicker(List peopleToPreselect)
	{
		// The picker is preselected with the ids the presenter passes, which are the ids of the
		// people now listed.
		PeoplePickerArgs config = new PeoplePickerArgs.PeoplePickerArgsBuilder()
			.setSelectedIds(peopleToPreselect)
			.build();

		Intent intent = PeoplePickerActivity.newIntent(requireContext(), config);
		// Request code 0 is the value the presenter's onPeoplePickerResult checks for.
		startActivityForResult(intent, 0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Saves the id of the person awaiting confirmation, so a dialog answered after recreation
		// still knows whom to remove; onActivityCreated restores it.
		presenter2.saveState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void showPersonAdded(String personName)
	{
		showToast(getString(2131952198, personName));
	}

	@Override
	public void showRemoveFailure(int personCount)
	{
		// The count only picks the plural form; no format argument is passed.
		showToast(getResources().getQuantityString(2131820545, personCount));
	}

	@Override
	public void setAddButtonVisible(boolean isVisible)
	{
		ViewAnimations.setViewVisibility(addButton, isVisible);
	}

	@Override
	public void showSelectedCount(long[] ids)
	{
		// Shows how many ids the picker returned; the presenter calls this when the number is not
		// exactly one.
		showToast(getString(2131952190, ids.length));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		presenter2.restoreState(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on; the presenter ignores all but an OK result for request code 0
		// that carries data.
		presenter2.onPeoplePickerResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Drops the reference to the destroyed view's button.
		addButton = null;
	}

	@Override
	public void showPersonDeleted(String personName)
	{
		String message = getString(2131952200, personName);
		showToast(message);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The lambda binds onOptionSelected to the dialog looked up under the options tag, so a
		// dialog that the fragment manager recreated reports to this new fragment instance.
		findOptionsDialog().b(dlg -> bindOptionsDialog((ConfirmDialogFragment)dlg));
	}

	@Override
	protected ConversationPeoplePresenter createPresenter()
	{
		// Returns the injected instance instead of constructing one.
		return presenter2;
	}

	private ConfirmDialogFragment showPersonOptions(String personName)
	{
		// The lambda only supplies a new dialog for the tag; the listener is bound in both cases,
		// so a reused dialog also reports to this fragment.
		ConfirmDialogFragment dialog = (ConfirmDialogFragment)FragmentHelpers
			.findFragmentOrDefault(requireFragmentManager(),
				"person_options_dialog", () -> createOptionsDialog(personName));

		bindOptionsDialog(dialog);

		return dialog;
	}

	private e_2 findOptionsDialog()
	{
		return FragmentHelpers.findFragment(requireFragmentManager(), "person_options_dialog");
	}

	private void bindOptionsDialog(ConfirmDialogFragment dialog)
	{
		dialog.setClickListener(this::onOptionSelected);
	}

	private void onOptionSelected(String tag, int which, Bundle extra)
	{
		// Only the button index is forwarded; the tag and extra bundle are ignored, since the
		// presenter itself remembers which person was chosen.
		presenter2.onDialogResult(which);
	}

	private ConfirmDialogFragment createOptionsDialog(String personName)
	{
		return ConfirmDialogFragment
			.newInstance(getString(2131952233, personName),
				getString(2131952234),
				getString(2131952232),
				getString(2131951704),
				null,
				1);
	}

	private void onAddButtonClick(View view)
	{
		presenter2.onAddClicked();
	}

	private void showToast(String message)
	{
		// Uses the application context, so the toast is not tied to this fragment's activity.
		Context app = requireContext().getApplicationContext();
		Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Row holder that adds two indicator views to the base profile row; both are looked up once in
	 * the constructor.
	 */
	private static class PersonViewHolder extends ProfileViewHolder
	{
		private final View ownerIndicator;
		private final View removeIndicator;

		@Override
		public void bindPerson(PersonItem person)
		{
			super.bindPerson(person);
			// Each bind sets both indicators from the item, so a recycled row never keeps the
			// previous person's state.
			ViewAnimations.setViewVisibility(ownerIndicator, person.isOwner());
			ViewAnimations.setViewVisibility(removeIndicator, person.isRemovable());
		}

		private PersonViewHolder(View itemView, ProfileViewHolder.ViewHolderActions viewHolderActions)
		{
			super(itemView, viewHolderActions);

			ownerIndicator = itemView.findViewById(2131362015);
			removeIndicator = itemView.findViewById(2131361883);
		}
	}

	/**
	 * Inner class because it reaches presenter2 and requireContext of the enclosing fragment, so
	 * it must be built only while the fragment is attached.
	 */
	private class ConversationPeopleAdapter extends ProfileAdapterDelegate
	{
		ConversationPeopleAdapter()
		{
			super(requireContext(), presenter2);
		}

		@Override
		public int getLayoutId()
		{
			return 2131558585;
		}

		@Override
		public ProfileViewHolder createViewHolder(View view)
		{
			// Passes itself as the row actions, so clicks on the row come back to onItemClick and
			// onItemLongClick below.
			return new PersonViewHolder(view, this);
		}

		@Override
		public void bindItemActions(ProfileViewHolder view, int position, PersonItem item)
		{
			// A short tap reaches this through onItemClick and is handled by the presenter's
			// onPersonClick.
			presenter2.onPersonClick(item);
		}

		@Override
		public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position, Object itemRaw)
		{
			// A long press goes to onPersonSelected, which may open the remove dialog.
			onPersonClicked((ProfileViewHolder)viewHolder, position, (PersonItem)itemRaw);
		}

		@Override
		public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, Object itemRaw)
		{
			bindItemActions((ProfileViewHolder)viewHolder, position, (PersonItem)itemRaw);
		}

		public void onPersonClicked(ProfileViewHolder viewHolder, int position, PersonItem item)
		{
			presenter2.onPersonSelected(item);
		}
	}
}
