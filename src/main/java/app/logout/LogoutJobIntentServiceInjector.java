/*
 * Writes the given Attachable straight into the service's logoutInteractor field.
 */
package app.logout;

import com.zalvalin.chat.logout.LogoutJobIntentService;

import app.lifecycle3.Attachable;

public abstract class LogoutJobIntentServiceInjector {
	public static void injectDependency(LogoutJobIntentService service, Attachable attachable) {
		service.logoutInteractor = attachable;
	}
}
