/*
 * Writes the given class into a TeamworkAuthenticatorService's authenticatorActivityClass field.
 */
package auth2;

import com.zalvalin.chat.business.launchpad.service.TeamworkAuthenticatorService;

public abstract class AuthenticatorServiceBinder  {

  public static void setServiceClass(TeamworkAuthenticatorService instance,
      Class serviceClass) {
    instance.authenticatorActivityClass = serviceClass;
  }
}
