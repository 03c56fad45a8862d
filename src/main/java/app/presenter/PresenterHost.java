/*
 * Fans lifecycle callbacks out to every presenter in a PresenterRegistry, guarding their order
 * with three flags. Presenters and parameters must be supplied before onCreate sets created, and
 * attachView demands created whenever presenters exist. onStart and onStop each clear the other's
 * flag, so repeated calls in one state reach presenters once. onDestroy forwards the call, empties
 * the list and resets every flag, so the host can be filled and created again.
 */
package app.presenter;

import Re.u_2;

import mvp.Presenter;

import mvp.PresenterLifecycle;

import android.os.Bundle;

import kotlin.jvm.internal.l_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PresenterHost implements PresenterLifecycle {

  /**
   * Registration adds straight to this registry's list, and onDestroy clears that same list.
   */
  private final PresenterRegistry subject;
  /**
   * Set by onCreate and cleared by onDestroy; it blocks registerPresenter and setParameters and is
   * required by attachView.
   */
  private final AtomicBoolean created = new AtomicBoolean(false);
  /**
   * stopped and started are each cleared by the opposite call, so onStart, onStart, onStop reaches
   * presenters as one start and one stop.
   */
  private final AtomicBoolean stopped = new AtomicBoolean(false);
  private final AtomicBoolean started = new AtomicBoolean(false);

  protected PresenterHost(final PresenterRegistry subject) {
    l_2.e(subject, "subject");
    this.subject = subject;
  }

  public PresenterHost() {
    this(new PresenterRegistry());
  }

  public final void registerPresenter(final Object view, final Class<?> viewClass, final Presenter presenter) {
    l_2.e(view, "view");
    l_2.e(viewClass, "viewClass");
    l_2.e(presenter, "presenter");
    if (created.get()) {
      throw new IllegalStateException("Can't register a presenter after onCreate()!");
    }
    // Throws before adding, so a view that is not a viewClass instance leaves the list unchanged.
    checkViewType(view, viewClass);
    getPresenters().add(presenter);
  }

  private void checkViewType(final Object view, final Class<?> viewClass) {
    final Class<?> viewType = view.getClass();
    if (!viewClass.isInstance(view)) {
      throw new IllegalArgumentException(viewType.getSimpleName() + " doesn't implement " + viewClass.getSimpleName());
    }
  }

  /**
   * Routes through onStart and onStop, so their duplicate suppression applies here too.
   */
  public final void setActive(final boolean active) {
    if (active) {
      onStart();
    } else {
      onStop();
    }
  }

  @Override
  public void onResume() {
    // Mask 1 makes executeOnPresenters force modifiable to false, so forEachElement walks the
    // registry list itself rather than the result of q_2.y0.
    PresenterRegistry.executeOnPresenters(subject, false, presenter -> invokeResume((Presenter) presenter), 1, null);
  }

  /**
   * Each invoke helper calls one Presenter method and returns u_2.a as the block's result.
   */
  private static u_2 invokeResume(Presenter $this$executeOnPresenters) {
    l_2.e($this$executeOnPresenters, "$this$executeOnPresenters");
    $this$executeOnPresenters.onResume();
    return u_2.a;
  }

  @Override
  public void onDetach() {
    PresenterRegistry.executeOnPresenters(subject, false, presenter -> invokeDetach((Presenter) presenter), 1, null);
  }

  private static u_2 invokeDetach(Presenter $this$executeOnPresenters) {
    l_2.e($this$executeOnPresenters, "$this$executeOnPresenters");
    $this$executeOnPresenters.onDetach();
    return u_2.a;
  }

  @Override
  public void attachView(final Object view) {
    l_2.e(view, "view");
    // Runs before any presenter sees the view; with an empty list attachView is allowed even
    // before onCreate.
    ensureCreated();
    PresenterRegistry.executeOnPresenters(subject, false, presenter -> invokeAttachView(view, (Presenter) presenter), 1, null);
  }

  private static u_2 invokeAttachView(Object view, Presenter $this$executeOnPresenters) {
    l_2.e($this$executeOnPresenters, "$this$executeOnPresenters");
    $this$executeOnPresenters.attachView(view);
    return u_2.a;
  }

  @Override
  public void onStart() {
    // Clearing stopped first lets the next onStop reach presenters again.
    stopped.set(false);
    // A second onStart in a row finds started already true and skips the presenters.
    if (started.compareAndSet(false, true)) {
      PresenterRegistry.executeOnPresenters(subject, false, presenter -> invokeStart((Presenter) presenter), 1, null);
    }
  }

  private static u_2 invokeStart(Presenter $this$executeOnPresenters) {
    l_2.e($this$executeOnPresenters, "$this$executeOnPresenters");
    $this$executeOnPresenters.onStart();
    return u_2.a;
  }

  @Override
  public void onRestoreState(final Bundle savedInstanceState) {
    PresenterRegistry.executeOnPresenters(subject, false, presenter -> invokeRestoreState(savedInstanceState, (Presenter) presenter), 1, null);
  }

  private static u_2 invokeRestoreState(Bundle $savedInstanceState, Presenter $this$executeOnPresenters) {
    l_2.e($this$executeOnPresenters, "$this$executeOnPresenters");
    $this$executeOnPresenters.onRestoreState($savedInstanceState);
    return u_2.a;
  }

  @Override
  public void onSaveState(final Bundle outState) {
    l_2.e(outState, "outState");
    PresenterRegistry.executeOnPresenters(subject, false, presenter -> invokeSaveState(outState, (Presenter) presenter), 1, null);
  }

  private static u_2 invokeSaveState(Bundle $outState, Presenter $this$executeOnPresenters) {
    l_2.e($this$executeOnPresenters, "$this$executeOnPresenters");
    $this$executeOnPresenters.onSaveState($outState);
    return u_2.a;
  }

  @Override
  public void onStop() {
    // Clearing started first lets the next onStart reach presenters again.
    started.set(false);
    if (stopped.compareAndSet(false, true)) {
      PresenterRegistry.executeOnPresenters(subject, false, presenter -> invokeStop((Presenter) presenter), 1, null);
    }
  }

  private static u_2 invokeStop(Presenter $this$executeOnPresenters) {
    l_2.e($this$executeOnPresenters, "$this$executeOnPresenters");
    $this$executeOnPresenters.onStop();
    return u_2.a;
  }

  @Override
  public void onDestroy() {
    PresenterRegistry.executeOnPresenters(subject, false, presenter -> invokeDestroy((Presenter) presenter), 1, null);
    // With the list emptied and created reset, registerPresenter and setParameters are accepted
    // again.
    getPresenters().clear();
    created.set(false);
    stopped.set(false);
    started.set(false);
  }

  private static u_2 invokeDestroy(Presenter $this$executeOnPresenters) {
    l_2.e($this$executeOnPresenters, "$this$executeOnPresenters");
    $this$executeOnPresenters.onDestroy();
    return u_2.a;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    PresenterRegistry.executeOnPresenters(subject, false, presenter -> invokeCreate(savedInstanceState, (Presenter) presenter), 1, null);
    // Set only after every presenter's onCreate returns, so if one throws, created stays false.
    created.set(true);
  }

  private static u_2 invokeCreate(Bundle $savedInstanceState, Presenter $this$executeOnPresenters) {
    l_2.e($this$executeOnPresenters, "$this$executeOnPresenters");
    $this$executeOnPresenters.onCreate($savedInstanceState);
    return u_2.a;
  }

  public final void setParameters(final Bundle parameters) {
    // Parameters reach only presenters already registered; one registered afterwards never
    // receives them.
    if (created.get()) {
      throw new IllegalStateException("Can't set parameters in a presenter after onCreate()!");
    }
    PresenterRegistry.executeOnPresenters(subject, false, presenter -> invokeSetParameters(parameters, (Presenter) presenter), 1, null);
  }

  private static u_2 invokeSetParameters(Bundle $parameters, Presenter $this$executeOnPresenters) {
    l_2.e($this$executeOnPresenters, "$this$executeOnPresenters");
    $this$executeOnPresenters.setParameters($parameters);
    return u_2.a;
  }

  @Override
  public void onPause() {
    PresenterRegistry.executeOnPresenters(subject, false, presenter -> invokePause((Presenter) presenter), 1, null);
  }

  private static u_2 invokePause(Presenter $this$executeOnPresenters) {
    l_2.e($this$executeOnPresenters, "$this$executeOnPresenters");
    $this$executeOnPresenters.onPause();
    return u_2.a;
  }

  private void ensureCreated() {
    // With no presenters there is nothing to attach, so the created check is skipped.
    if (!getPresenters().isEmpty()) {
      if (!created.get()) throw new IllegalStateException("onCreate() not called. Have you initialized the presenters?");
    }
  }

  private List getPresenters() {
    return subject.getPresenters();
  }
}
