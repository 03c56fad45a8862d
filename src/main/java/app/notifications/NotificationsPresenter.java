package app.notifications;

import Se.q_2;

import app.account.session.ActiveAccountRepository;
import app.chat.pushnotification.ChatPushNotification;
import app.data.params.DataParams;
import app.data.request.DataItemFactory;
import app.interactor.BaseDataInteractor;
import subscription.CallbackRef;

import chat.message.MessageRepository;
import chat.repository.ChatRequestRepository;

import com.zalvalin.chat.data.access.notification.entity.MessageNotificationData;
import com.zalvalin.chat.entity.conversation.Conversation;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataStrategy;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import requests.ReactionsRequests;

import xg.n_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the stored chat notifications and the badge in step with push events and with the active
 * account.
 */
public final class NotificationsPresenter extends BaseDataInteractor implements NotificationsContract
{
	private final ActiveAccountRepository activeAccountRepo;
	/**
	 * Handle of the latest load from updateNotificationsAsync. A new load and reset both call c()
	 * on it first.
	 */
	private io.reactivex.rxjava3.disposables.Disposable updateSubscription;
	private final ReactionsRequests notificationMessageRepo;
	private final ChatRequestRepository conversationRepo;
	private final MessageRepository messageRepo;

	public NotificationsPresenter(ActiveAccountRepository activeAccountRepo, ReactionsRequests notificationMessageRepo,
								 ChatRequestRepository conversationRepo,
								 MessageRepository messageRepo) {
		super();
		Intrinsics.checkNotNullParameter(activeAccountRepo, "activeAccountRepo");
		Intrinsics.checkNotNullParameter(notificationMessageRepo, "notificationMessageRepo");
		Intrinsics.checkNotNullParameter(conversationRepo, "conversationRepo");
		Intrinsics.checkNotNullParameter(messageRepo, "messageRepo");
		this.activeAccountRepo = activeAccountRepo;
		this.notificationMessageRepo = notificationMessageRepo;
		this.conversationRepo = conversationRepo;
		this.messageRepo = messageRepo;
	}

	private final void clearBadgeAndReload() {
		// Every listener is cast to BadgeListener, so a listener of any other type throws
		// ClassCastException.
		forEachListener((it) -> {
			Intrinsics.checkNotNullParameter(it, "it");
			((NotificationsContract.BadgeListener) it).setBadgeCount(1);
			return Unit.INSTANCE;
		});
		clearAllNotifications();
	}

	private final void clearNotificationsForRoom(long roomId) {
		// The id is keyed by room, so requests for different rooms are tracked separately.
		final String reqId = "clearNotificationsForRoomId:" + roomId;
		CallbackRef callback = RequestUtils.logFailures(this.notificationMessageRepo.getCachedReactions(roomId)
						.onResult((count) -> {
							// A refresh runs only for a positive count, so a zero result triggers
							// no reload.
							if (((Integer) count).intValue() > 0) {
								this.refreshNotifications();
							}
						}), "Failed to clear stored notifications")
				.buildAsync();
		addCallback(reqId, callback);
	}

	private final void clearAllNotifications() {
		DataRequest.Builder clearMessages = this.notificationMessageRepo.getAllReactions();
		Intrinsics.checkNotNullExpressionValue(clearMessages, "clearNotificationMessages(...)");
		String str = "clearStoredNotifications";
		CallbackRef callback = RequestUtils.logFailures(clearMessages, "Failed to clear stored notifications")
				.buildAsync();
		addCallback(str, callback);
	}

	private final Conversation getConversationForNotification(MessageNotificationData messageNotificationData) {
		// Reached only from createNotificationsInfo, so this synchronous call runs inside the
		// background load.
		return (Conversation)this.conversationRepo.setStarred(messageNotificationData.getMessage().roomId, false).execute().get();
	}

	private final List loadStoredMessages() {
		Object messages = this.notificationMessageRepo.getAvailableReactions().execute().get();
		Intrinsics.checkNotNullExpressionValue(messages, "get(...)");
		return (List)messages;
	}

	private final boolean isPairConversation(List messages) {
		// Relies on isSingleRoomPair having already checked that the list is non-empty and covers
		// exactly one room.
		Conversation conversation = this.getConversationForNotification((MessageNotificationData) q_2.b0(messages));
		return conversation != null && conversation.isPair();
	}

	private final void showNotifications(NotificationsContract.NotificationsInfo data, DataParams params, String requestId) {
		// Every message adds a room id, so zero rooms means nothing is stored. In that case the
		// badge and stored notifications are cleared instead of showing an empty item.
		if (data.getUniqueRoomsCount() == 0) {
			this.clearBadgeAndReload();
		} else {
			processDataItem(DataItemFactory.create(data, null, false, false, false), params, requestId);
		}
	}

	private final void loadLastConversations() {
		final String reqId = "getLastConversations";
		CallbackRef callback = this.conversationRepo.fetchPage(0, 30)
				.withStrategy(DataStrategy.noCache)
				.onError((e) -> {
							Intrinsics.checkNotNullParameter((Exception) e, "it");
							this.setLoadingState(true);
						}
				)
				.buildAsync();
		addCallback(reqId, callback);
	}

	private final void refreshNotifications() {
		// Without an active account, stored notifications are cleared rather than loaded.
		if (!activeAccountRepo.hasActiveAccount()) {
			clearBadgeAndReload();
		} else {
			updateNotificationsAsync(true);
		}
	}

	private final void saveImportantMessage(ChatPushNotification pushNotification)
	{
		DataRequest.Builder storeMessages = this.notificationMessageRepo.getReactionsByUser(pushNotification);
		Intrinsics.checkNotNullExpressionValue(storeMessages, "saveMessage(...)");
		// Combining the user and message ids gives each push its own callback id.
		final String reqId = "saveImportantMessage:" + pushNotification.getUserId() + '_' + pushNotification.getMessageId();
		CallbackRef callback = RequestUtils.attachFailureLogger(storeMessages, (String) null)
				.onResult((result) -> {
									this.refreshNotifications();
								}
				)
				.buildAsync();
		addCallback(reqId, callback);
	}

	public final boolean isSingleRoomPair(List messages, int roomsCount) {
		Intrinsics.checkNotNullParameter(messages, "messages");
		// The cheap count and emptiness checks short-circuit before isPairConversation runs a
		// conversation request.
		return roomsCount == 1 && !messages.isEmpty() && this.isPairConversation(messages);
	}

	public final int countUniqueRooms(List messages) {
		Intrinsics.checkNotNullParameter(messages, "messages");
		// Collects one room id per message, with duplicates included, before q_2.N0 is applied.
		Collection roomIds = new ArrayList(q_2.u(messages, 10));
		Iterator iterator = messages.iterator();

		while(iterator.hasNext()) {
			MessageNotificationData item = (MessageNotificationData)iterator.next();
			roomIds.add(item.getMessage().roomId);
		}

		return q_2.N0(roomIds).size();
	}

	private final NotificationsContract.NotificationsInfo createNotificationsInfo(boolean isSilent) {
		List info = this.loadStoredMessages();
		int uniqueRooms = this.countUniqueRooms(info);
		return new NotificationsContract.NotificationsInfo(isSilent, info, uniqueRooms, this.isSingleRoomPair(info, uniqueRooms));
	}

	private final void updateNotificationsAsync(boolean isSilent) {
		DataParams params = DataParams.Companion.defaults();
		final String reqId = "updateNotificationsAsync";
		io.reactivex.rxjava3.disposables.Disposable subscription = this.updateSubscription;
		if (subscription != null) {
			subscription.dispose();
		}

		// loads the stored notifications off the main thread and delivers them on the main thread
		io.reactivex.rxjava3.core.Observable source = io.reactivex.rxjava3.core.Observable.fromCallable(() -> {
			return this.createNotificationsInfo(isSilent);
		}).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
		Function1 onInfo = (info) -> {
			Intrinsics.checkNotNullParameter((NotificationsContract.NotificationsInfo) info, "it");
			this.showNotifications((NotificationsContract.NotificationsInfo)info, params, reqId);
			return Unit.INSTANCE;
		};
		io.reactivex.rxjava3.functions.Consumer onSuccess = (value) -> {
			onInfo.invoke(value);
		};
		// Load failures are wrapped in a RuntimeException and reported under the same request id
		// as successes.
		Function1 onFailure = (error) -> {
			this.notifyError(new RuntimeException((Throwable) error), params, reqId);
			return Unit.INSTANCE;
		};
		// The handle is stored so that reset and the next load can reach it.
		this.updateSubscription = source.subscribe(onSuccess, (value) -> {
			onFailure.invoke(value);
		});
	}

	public void handlePushNotification(ChatPushNotification data, DataParams params) {
		Intrinsics.checkNotNullParameter(data, "data");
		Intrinsics.checkNotNullParameter(params, "params");
		this.handleNotificationData(data);
	}

	private final void handleNotificationData(ChatPushNotification chatPushNotification) {
		if (!this.activeAccountRepo.hasActiveAccount()) {
			clearBadgeAndReload();
		} else if (chatPushNotification.isSilent()) {
			clearNotificationsForRoom(chatPushNotification.getRoomId());
		} else {
			handleNewNotification(chatPushNotification);
		}
	}

	public final void onNotificationHandled(ChatPushNotification pushNotification, boolean wasSaved) {
		Intrinsics.checkNotNullParameter(pushNotification, "pushNotification");
		markMessageRead(pushNotification, wasSaved);
		// Only a saved push reloads the recent conversations. Otherwise the loading state is set
		// to false.
		if (wasSaved) {
			loadLastConversations();
		} else {
			setLoadingState(false);
		}
	}

	public final void markMessageRead(ChatPushNotification pushNotification, boolean mark) {
		Intrinsics.checkNotNullParameter(pushNotification, "pushNotification");
		messageRepo.setStarred(pushNotification.getRoomId(), mark);
	}

	public final void handleNewNotification(ChatPushNotification pushNotification) {
		Intrinsics.checkNotNullParameter(pushNotification, "pushNotification");
		boolean canBeSaved = this.isSaveable(pushNotification);
		if (!canBeSaved) {
			this.onNotificationHandled(pushNotification, false);
		} else {
			// The save is asynchronous, so onNotificationHandled runs before it finishes. The
			// save's own result triggers the refresh.
			this.saveImportantMessage(pushNotification);
			this.onNotificationHandled(pushNotification, true);
		}

	}

	@Override
	public void onFlagResult(boolean result, DataParams params) {
		Intrinsics.checkNotNullParameter(params, "params");
	}

	public final void setLoadingState(boolean isLoading) {
		conversationRepo.setTyping(isLoading);
	}

	public final boolean isSaveable(ChatPushNotification chatPushNotification) {
		Intrinsics.checkNotNullParameter(chatPushNotification, "pushNotification");
		// Silent pushes are never saveable, whatever their title.
		return !chatPushNotification.isSilent() && !n_2.g0(chatPushNotification.getTitle());
	}

	@Override
	public void setActive(boolean active) {
		super.setActive(active);
		// Every activation change, including deactivation, triggers a refresh.
		this.refreshNotifications();
	}

	@Override
	public void reset() {
		super.reset();
		io.reactivex.rxjava3.disposables.Disposable subscription = this.updateSubscription;
		if (subscription != null) {
			subscription.dispose();
		}

	}

	@Override
	public void onDataReceived(Object data, DataParams params) {
		// The data must be a ChatPushNotification, or the cast throws.
		handlePushNotification((ChatPushNotification) data, params);
	}
}
