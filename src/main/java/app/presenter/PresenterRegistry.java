/*
 * Holds the presenter list and runs an l_2 block over its elements in insertion order, either on
 * the list itself or, when modifiable is set, on the value q_2.y0 returns for it.
 */
package app.presenter;

import Se.q_2;

import app.functions.l_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PresenterRegistry {
  private final List presenters = new ArrayList<>();
  private final List pending = new ArrayList<>();

  /**
   * A non-null obj throws, and bit 1 of i replaces modifiable with false, so callers passing 1
   * always iterate the list directly whatever modifiable they give.
   */
  public static void executeOnPresenters(PresenterRegistry registry, boolean modifiable, l_2 block, int i, Object obj) {
    if (obj != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: executeOnPresenters");
    }
    if ((i & 1) != 0) {
      modifiable = false;
    }
    registry.execute(modifiable, block);
  }

  protected final void forEachElement(Iterable iterable, l_2 block, boolean modifiable) {
    gf.l_2.e(iterable, "<this>");
    gf.l_2.e(block, "block");
    if (modifiable) {
      iterable = q_2.y0(iterable);
    }
    Iterator it = iterable.iterator();
    while (it.hasNext()) {
      block.c(it.next());
    }
  }

  public final void execute(boolean modifiable, l_2 block) {
    gf.l_2.e(block, "block");
    forEachElement(this.presenters, block, modifiable);
  }

  public final List getPresenters() {
    // Returns the live list, so callers' add and clear change what later execute calls iterate.
    return this.presenters;
  }
}
