/*
 * Supplies MessageRenderer instances from injected providers of Resources and
 * UnfilteredListOptions. Each get call fetches both values and constructs a new renderer, so two
 * calls never return the same instance from this class.
 */
package app.cards;

import android.content.res.Resources;

import app.search.render2.UnfilteredListOptions;
import pe.c_2;
import pe.f_2;

public final class MessageRendererProvider implements c_2 {
   private final f_2 formatterProvider;
   private final f_2 resourcesProvider;

   public MessageRendererProvider(f_2 resourcesProvider, f_2 formatterProvider) {
      this.resourcesProvider = resourcesProvider;
      this.formatterProvider = formatterProvider;
   }

   public static MessageRendererProvider create(f_2 resourcesProvider, f_2 formatterProvider) {
      return new MessageRendererProvider(resourcesProvider, formatterProvider);
   }

   public static MessageRenderer createRenderer(Resources resources, UnfilteredListOptions formatter) {
      return new MessageRenderer(resources, formatter);
   }

   @Override
   public MessageRenderer get() {
      return createRenderer((Resources)this.resourcesProvider.get(), (UnfilteredListOptions)this.formatterProvider.get());
   }
}
