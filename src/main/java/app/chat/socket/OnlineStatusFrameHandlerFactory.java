/*
 * Builds OnlineStatusFrameHandler instances from a ContextHelper and a PersonRequests, each read
 * from its injected f_2 source when get() is called.
 */
package app.chat.socket;

import chat.events.ContextHelper;

import person.request.PersonRequests;

import pe.c_2;
import pe.f_2;

public final class OnlineStatusFrameHandlerFactory implements c_2<app.chat.socket.OnlineStatusFrameHandler> {
  private final f_2<ContextHelper> busProvider;

  private final f_2<PersonRequests> peopleProvider;

  public OnlineStatusFrameHandlerFactory(f_2<ContextHelper> busProvider, f_2<PersonRequests> peopleProvider) {
    this.busProvider = busProvider;
    this.peopleProvider = peopleProvider;
  }

  public static OnlineStatusFrameHandlerFactory create(f_2<ContextHelper> busProvider, f_2<PersonRequests> peopleProvider) {
    return new OnlineStatusFrameHandlerFactory(busProvider, peopleProvider);
  }

  /**
   * Static route to the package-private constructor for callers holding a bus and the person
   * requests.
   */
  public static OnlineStatusFrameHandler newInstance(ContextHelper bus, PersonRequests people) {
    return new OnlineStatusFrameHandler(bus, people);
  }

  @Override
  public OnlineStatusFrameHandler get() {
    // Returns a new handler on each call.
    return newInstance((ContextHelper)this.busProvider.get(), (PersonRequests)this.peopleProvider.get());
  }
}
