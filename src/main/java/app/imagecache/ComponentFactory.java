/*
 * Builds a new PipelineInitializer on each get from three providers. The context comes from b_2.b
 * applied to contextProvider. The dispatcher and registry come from their providers' get results.
 */
package app.imagecache;

import oe.a_2;

import pe.b_2;
import pe.c_2;
import pe.f_2;

public final class ComponentFactory implements c_2 {
   private final f_2 contextProvider;
   private final f_2 dispatcherProvider;
   private final f_2 registryProvider;

   public ComponentFactory(f_2 contextProvider, f_2 objectProvider2, f_2 objectProvider3) {
      this.contextProvider = contextProvider;
      this.dispatcherProvider = objectProvider2;
      this.registryProvider = objectProvider3;
   }

   public static ComponentFactory of(f_2 contextProvider, f_2 objectProvider2, f_2 objectProvider3) {
      return new ComponentFactory(contextProvider, objectProvider2, objectProvider3);
   }

   public static PipelineInitializer create(a_2 context, TrimMemoryDispatcher dispatcher, CallbackRegistry registry) {
      return new PipelineInitializer(context, dispatcher, registry);
   }

   @Override
   public PipelineInitializer get() {
      // The casts throw ClassCastException if a provider returns any other type.
      return create(
         b_2.b(this.contextProvider), (TrimMemoryDispatcher)this.dispatcherProvider.get(), (CallbackRegistry)this.registryProvider.get()
      );
   }
}
