/*
 * Supplies ChatEndpointResolver instances from three providers, and each get() builds a new
 * resolver. The static create and newInstance methods build the factory or a resolver directly.
 */
package app.chat.data;

import app.account2.AccountPrefs;
import credentials.CredentialsProvider;
import pe.c_2;
import pe.f_2;

public final class ChatEndpointResolverFactory implements c_2 {
  private final f_2 userRepoProvider;
  private final f_2 credentialsProviderRef;

  private final f_2 credentialsRepoProvider;

  public ChatEndpointResolverFactory(
      f_2 userRepoProvider,
      f_2 credentialsProviderRef,

      f_2 credentialsRepoProvider) {
    this.userRepoProvider = userRepoProvider;
    this.credentialsProviderRef = credentialsProviderRef;

    this.credentialsRepoProvider = credentialsRepoProvider;
  }

  public static ChatEndpointResolverFactory create(
      f_2 userRepoProvider,
      f_2 credentialsProviderRef,

      f_2 credentialsRepoProvider) {
    return new ChatEndpointResolverFactory(userRepoProvider, credentialsProviderRef,  credentialsRepoProvider);
  }

  public static ChatEndpointResolver newInstance(
      oe.a_2 currentUserRepo,
      CredentialsProvider credentialsProvider,
      AccountPrefs credentialsRepo) {
    return new ChatEndpointResolver(currentUserRepo, credentialsProvider, credentialsRepo);
  }

  @Override
  public ChatEndpointResolver get() {
    // The user repository argument is produced by pe.b_2.b from its provider and passed without a
    // cast. The credentials provider and account prefs are fetched with get() and cast to their
    // parameter types.
    return newInstance(
        pe.b_2.b(userRepoProvider),
    (CredentialsProvider)credentialsProviderRef.get(),
    (AccountPrefs)credentialsRepoProvider.get());
  }
}
