/*
 * Draws one conversation row. bind() fills the title, message preview, unread badge, last-activity
 * time, avatar and first participant's status from a ConversationViewModel, and recycle() clears
 * the avatar. Rows with unread messages get a bold title and the highlight color on both the
 * sender prefix and the whole preview. Colors come from a shared ColorPalette, preview rendering
 * comes from the formatter passed in, and touches on the row are forwarded to the status
 * indicator.
 */
package com.zalvalin.chat.conversationslist;

import app.search.render2.UnfilteredListOptions;
import app.ui.util.ThemeUtils;
import app.ui.util.ViewAnimations;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvalin.chat.R;
import com.zalvalin.chat.entity.person.Person;
import com.zalvalin.chat.ui.ChatAvatarView;
import com.zalvalin.chat.ui.StatusIndicatorView;

import java.util.Objects;

class ConversationViewHolder extends RecyclerView.ViewHolder {

	@BindView(2131362432)
	TextView roomTitleLabel;

	@BindView(2131362606)
	TextView usernameMessagePrefix;

	@BindView(2131362238)
	TextView latestMessageLabel;

	@BindView(2131362221)
	ViewGroup importantUnreadCountContainer;

	@BindView(2131362220)
	TextView importantUnreadCountLabel;

	@BindView(R.id.last_activity_label)
	TextView lastActivityLabel;

	@BindView(R.id.conversation_avatar)
	ChatAvatarView chatAvatar;

	@BindView(2131361996)
	ImageView projectLogo;

	@BindView(2131362520)
	TextView statusEmoji;

	@BindView(2131362367)
	ViewGroup onlineStatusOutline;

	@BindView(2131362365)
	StatusIndicatorView onlineStatusIndicator;

	@BindView(2131361997)
	View conversationDivider;

	@BindView(2131362354)
	View noneImportantUnreadIndicator;

	private final Context context;
	private final UnfilteredListOptions formatter;
	private final ColorPalette colors;
	/**
	 * Loaded once per holder, while bind() only switches its style between normal and bold.
	 */
	private final Typeface titleTypeface;


	ConversationViewHolder(View itemView, ColorPalette colors, UnfilteredListOptions formatter) {
		super(itemView);
		this.colors = colors;
		this.formatter = formatter;
		// The views must be bound before the status indicator setup and the touch listener below
		// use them.
		ButterKnife.bind(this, itemView);
		context = itemView.getContext();

		onlineStatusIndicator.setVisibilityContainer(onlineStatusOutline);

		itemView.setOnTouchListener((view, event) -> {
			onlineStatusIndicator.handleTouchEvent(event);
			// Returning false leaves the event unconsumed, so the row's own touch and click
			// handling still runs after the indicator sees it.
			return false;
		});

		titleTypeface = ThemeUtils.loadThemeFont(context, 2130970196);
		// Fails at construction with NullPointerException when no typeface was loaded, rather than
		// later inside bind().
		Objects.requireNonNull(titleTypeface);
	}


	/**
	 * Shows the first participant's status only when the conversation has group members. Otherwise
	 * it clears both the indicator and the emoji, because a reused holder may still show the
	 * status of the previous conversation.
	 */
	private void bindStatus(ConversationViewModel conversationViewModel) {
		if (conversationViewModel.hasGroupMembers()) {
			Person groupMember = (Person) conversationViewModel.getParticipants().get(0);
			onlineStatusIndicator.setStatus(groupMember.getOnlineStatus());
			onlineStatusIndicator.setActiveState(groupMember.isDndEnabled());
			statusEmoji.setText(groupMember.getCustomStatusEmoji());
		} else {
			onlineStatusIndicator.clearStatus();
			statusEmoji.setText(null);
		}
	}


	/**
	 * Sets every view on each call, with both branches of each choice, because a RecyclerView
	 * holder may still show another conversation. last is true only for the final row.
	 */
	public void bind(ConversationViewModel conversationViewModel, boolean last) {
		roomTitleLabel.setText(conversationViewModel.getTitle2());

		ViewAnimations.setViewVisibility(projectLogo, conversationViewModel.isTeamConversation());

		String preview = conversationViewModel.getPreview();
		// The rendered preview may already carry spans, which the unread branch keeps by wrapping
		// the result instead of replacing it.
		Spanned preview2 = formatter.renderToSpanned(conversationViewModel.messageState, preview, latestMessageLabel, null);
		importantUnreadCountLabel.setText(conversationViewModel.getUnreadLabel());
		lastActivityLabel.setText(conversationViewModel.formatRelativeTime(context.getResources()));
		chatAvatar.setImageUrls(conversationViewModel.getAvatarUrls());

		// These defaults apply to a read conversation. An unread one switches both values to the
		// highlight color and bold.
		int textColor = colors.textColor;
		int typefaceStyle = Typeface.NORMAL;
		if (conversationViewModel.hasUnreadMessages()) {
			textColor = colors.highlightColor;
			typefaceStyle = Typeface.BOLD;

			SpannableStringBuilder sb = new SpannableStringBuilder(preview2);
			ForegroundColorSpan span = new ForegroundColorSpan(colors.highlightColor);
			// The span runs from 0 to the full length, so a 12-character preview is tinted from 0
			// to 12. EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the
			// span.
			sb.setSpan(span, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			preview2 = sb;
		}

		usernameMessagePrefix.setText(conversationViewModel.getDetailText());
		usernameMessagePrefix.setTextColor(textColor);

		// The SPANNABLE buffer type keeps the spans built above.
		latestMessageLabel.setText(preview2, TextView.BufferType.SPANNABLE);
		latestMessageLabel.setSingleLine();

		roomTitleLabel.setTypeface(titleTypeface, typefaceStyle);

		bindStatus(conversationViewModel);

		// The dot shows only when hasUnreadMessages is true and hasUnread is false. When hasUnread
		// is true, the count container shows instead, so the two never appear together.
		boolean showNoneImportantIndicator = !conversationViewModel.hasUnread() && conversationViewModel.hasUnreadMessages();
		ViewAnimations.setViewVisibility(noneImportantUnreadIndicator, showNoneImportantIndicator);
		ViewAnimations.setViewVisibility(importantUnreadCountContainer, conversationViewModel.hasUnread());

		// Only the last row hides its divider.
		ViewAnimations.setViewVisibility(conversationDivider, !last);
	}


	public void recycle() {
		chatAvatar.clear();
	}


	/**
	 * Holds the colors shared by rows. bind() uses textColor for read rows and highlightColor for
	 * unread ones.
	 */
	static class ColorPalette {
		final int baseColor;
		final int textColor;
		final int highlightColor;


		ColorPalette(int baseColor, int textColor, int highlightColor) {
			this.baseColor = baseColor;
			this.textColor = textColor;
			this.highlightColor = highlightColor;
		}
	}
}
