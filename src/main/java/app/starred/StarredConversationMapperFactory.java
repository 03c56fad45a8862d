/*
 * Dagger factory for the mapper: it shares one factory instance through getInstance and builds a
 * new mapper on every get call.
 */
package app.starred;

import dagger.internal.Factory;

public final class StarredConversationMapperFactory implements Factory {
  public static StarredConversationMapperFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static StarredConversationMapper newInstance() {
    return new StarredConversationMapper();
  }

  @Override
  public StarredConversationMapper get() {
    return newInstance();
  }

  private static abstract class InstanceHolder {
    /**
     * Created when InstanceHolder is first loaded, so the JVM builds the shared factory lazily and
     * only once.
     */
    private static final StarredConversationMapperFactory INSTANCE = new StarredConversationMapperFactory();
  }
}
