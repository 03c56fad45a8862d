package app.dnd.api;

/**
 * Lazily created singleton, through the holder class, whose get() returns a new DndRequestHandler
 * on every call, so handlers are never shared.
 */
public final class DndRepositoryProvider implements pe.c_2 {
  public static DndRepositoryProvider getInstance() {
    return Holder.INSTANCE;
  }

  @Override
  public DndRequestHandler get() {
    return createHandler();
  }

  public static DndRequestHandler createHandler() {
    return new DndRequestHandler();
  }

  private abstract static class Holder {
    static final DndRepositoryProvider INSTANCE = new DndRepositoryProvider();
  }
}
