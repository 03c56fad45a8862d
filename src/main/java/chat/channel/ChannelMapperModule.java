/*
 * Injection factory for ChannelMapper. getInstance returns one lazily created factory via a holder
 * class, while every get() or provideChannelMapper call builds a new mapper.
 */
package chat.channel;

import dagger.internal.Factory;

public final class ChannelMapperModule implements Factory {
   @Override
   public ChannelMapper get() {
      return provideChannelMapper();
   }

   public static ChannelMapperModule getInstance() {
      return ChannelMapperModule.InstanceHolder.INSTANCE;
   }

   public static ChannelMapper provideChannelMapper() {
      return new ChannelMapper();
   }

   private abstract static class InstanceHolder {
      static final ChannelMapperModule INSTANCE = new ChannelMapperModule();
   }
}
