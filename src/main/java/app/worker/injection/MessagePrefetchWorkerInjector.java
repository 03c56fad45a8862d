/*
 * Writes the account repository and the message repository straight into a MessagePrefetchWorker's
 * fields. Each method sets one field, independently of the other.
 */
package app.worker.injection;

import com.zalvalin.chat.data.cache.message.worker.MessagePrefetchWorker;

import app.account.session.ActiveAccountRepository;
import chat.message.MessageRepository;

public abstract class MessagePrefetchWorkerInjector {
	public static void injectPrefetchSource(MessagePrefetchWorker worker, ActiveAccountRepository accountsRepo) {
		worker.accountsRepo = accountsRepo;
	}

	public static void injectPrefetchEventSink(MessagePrefetchWorker worker, MessageRepository messagesRepo) {
		worker.messagesRepo = messagesRepo;
	}
}
