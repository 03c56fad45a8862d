/*
 * Writes the message repository straight into a MessagePurgeWorker's messagesRepo field.
 */
package app.worker.injection;

import com.zalvalin.chat.data.cache.message.worker.MessagePurgeWorker;

import chat.message.MessageRepository;

public abstract class MessagePurgeWorkerInjector {
	public static void injectPurgeEventSink(MessagePurgeWorker worker, MessageRepository messagesRepo) {
		worker.messagesRepo = messagesRepo;
	}
}
