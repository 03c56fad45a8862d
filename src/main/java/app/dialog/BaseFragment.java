/*
 * Abstract base fragment that passes its lifecycle callbacks to two collaborators: a
 * BaseFragmentDelegate that also serves toasts, snackbars, error messages and context lookups, and
 * a PresenterHost that holds the bound presenters. Presenters are created only through
 * initPresenters, which this class never calls itself. They get the fragment as their view in
 * onViewCreated, save and restore state through the bundle, and turn active or inactive with the
 * hidden flag. The screen name starts as the concrete class's simple name and, together with
 * getScreenContextId, forms the key each presenter is bound under.
 */
package app.dialog;

import host.MessageHost;
import errors.ScreenErrorHandler;
import lifecycle.LifecycleListener;
import screen.ScreenMessages;
import theme.ThemeAware;
import app.presenter.PresenterHost;
import app.ui.content.AndroidContentId;
import app.ui.content.ContentIdProvider;
import app.ui.content.BaseFragmentDelegate;
import mvp.Presenter;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

import wh.a_2;

public abstract class BaseFragment extends Fragment implements MessageHost, ThemeAware, ScreenErrorHandler, LifecycleListener, ScreenMessages, ContentIdProvider {

    /**
     * Always AndroidContentId.INSTANCE; getContentId reads straight from it, so subclasses cannot
     * change the content id through this field.
     */
    private final AndroidContentId logLevel;
    /**
     * Fixed at construction and never reassigned; onAttach uses it to name the fragment in its
     * message even after the screen name changes.
     */
    private final String defaultScreenName;
    private final PresenterHost presenters;
    private final BaseFragmentDelegate screenDelegate;
    /**
     * Starts as the class's simple name. onAttach replaces it only when getScreenName() passes isValidScreenName;
     * otherwise the previous value stays.
     */
    private String screenName;

    /**
     * Called on every onAttach, and its result replaces the delegate's callback, so an
     * implementation should return a host that is ready to use at attach time.
     */
    protected abstract ContentIdProvider createViewHost();

    public BaseFragment(BaseFragmentDelegate delegate) {
        // Each fragment built this way gets its own new PresenterHost, so presenters are never
        // shared between instances.
        this(delegate, new PresenterHost());
    }

    public BaseFragment(BaseFragmentDelegate delegate, PresenterHost presentersManager) {
        super();
        this.logLevel = AndroidContentId.INSTANCE;
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        Intrinsics.checkNotNullParameter(presentersManager, "presentersManager");
        this.screenDelegate = delegate;
        this.presenters = presentersManager;
        // getClass() gives the runtime subclass, so a subclass named ChatFragment starts with
        // screen name and default name "ChatFragment".
        String simpleName = getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        this.defaultScreenName = simpleName;
        this.screenName = defaultScreenName;
    }

    /**
     * Uses the key as it is at bind time, so binding before onAttach has set the screen name keys by
     * class name.
     */
    private final void attachPresenter(Presenter presenter) {
        screenDelegate.forwardError(presenter, getPresenterKey());
    }

    @Override
    public void onDestroy() {
        // Order on destroy: the framework first, then the delegate, then the presenters.
        super.onDestroy();
        screenDelegate.onDestroy();
        presenters.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The delegate is told before the framework tears the view down, and the presenters are
        // detached only after it.
        screenDelegate.onDestroyView();
        super.onDestroyView();
        presenters.onDetach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        screenDelegate.onDetach();
    }

    @Override
    public String getPresenterKey() {
        // By default both arguments are the same string, because getScreenContextId returns
        // getScreenName; for example ("ChatFragment", "ChatFragment"). A subclass that overrides
        // getScreenContextId changes only the first argument.
        return screenDelegate.resolveContextId(getScreenContextId(), getScreenName());
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        // Inverts the flag: a fragment that becomes hidden (z = true) makes its presenters
        // inactive, and showing it again reactivates them.
        presenters.setActive(!z);
    }

    @Override
    public int getContentId() {
        return logLevel.getContentId();
    }

    @Override
    public void onPause() {
        super.onPause();
        screenDelegate.onPause();
        presenters.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        screenDelegate.onResume();
        presenters.onResume();
    }

    @Override
    public Toast showToast(String str, boolean z) {
        Toast toast = screenDelegate.showToast(str, z);
        // Fails at once if the delegate returns null, so callers of showToast never receive null.
        Intrinsics.checkNotNullExpressionValue(toast, "showToast(...)");
        return toast;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Presenter state goes into the same bundle after the framework has written its own, and
        // onViewCreated later reads it back.
        presenters.onSaveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenters.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenters.onStop();
    }

    public FragmentActivity getHostActivity() {
        return screenDelegate.requireFragmentActivity();
    }

    @Override
    public void showErrorMessage(ScreenErrorHandler.ErrorType errorType, int i) {
        Intrinsics.checkNotNullParameter(errorType, "errorType");
        screenDelegate.showErrorMessage(errorType, i);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The delegate sees the view before the framework callback. Presenters attach this
        // fragment as their view only afterwards, then restore from a bundle that is null on a
        // fresh start.
        screenDelegate.onViewCreated(view, bundle);
        super.onViewCreated(view, bundle);
        presenters.attachView(this);
        presenters.onRestoreState(bundle);
    }

    public Context getAppContext() {
        return screenDelegate.requireContext();
    }

    /**
     * Override point; the default just mirrors the screen name, and the result feeds both
     * getPresenterKey and the onAttach message.
     */
    public String getScreenContextId() {
        return getScreenName();
    }

    public String getScreenName() {
        return this.screenName;
    }

    protected boolean isValidScreenName(String screenName) {
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        return screenDelegate.isNamedScreen(screenName);
    }

    /**
     * Must run before presenters are used: the fragment arguments are set first so that onCreate
     * of the presenters can see them. The saved bundle may be null.
     */
    protected void initPresenters(Bundle savedInstanceState) {
        presenters.setParameters(getArguments());
        presenters.onCreate(savedInstanceState);
    }

    public void bindView(Object view, Class viewClass, Presenter presenter) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(viewClass, "viewClass");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        // The presenter is registered with the host before the delegate gets it, so the host
        // already knows the presenter when its key is sent on.
        presenters.registerPresenter(view, viewClass, presenter);
        attachPresenter(presenter);
    }

    protected void setScreenName(String str) {
        // Rejects null, so screenName is never null after construction.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.screenName = str;
    }

    @Override
    public Snackbar showSnackbar(String message, int duration) {
        return screenDelegate.showSnackbar(message, duration);
    }

    @Override
    public Toast showToast(int stringResId, boolean longMessage) {
        Toast toast = screenDelegate.showToast(stringResId, longMessage);
        Intrinsics.checkNotNullExpressionValue(toast, "showToast(...)");
        return toast;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The delegate learns its parent before the framework's onAttach runs; the callback and
        // the delegate's own onAttach follow only after it.
        screenDelegate.setParentFragment(this);
        super.onAttach(context);
        screenDelegate.setCallback(createViewHost());
        screenDelegate.onAttach(context);
        String s = getScreenName();
        if (isValidScreenName(s)) {
            setScreenName(s);
        }
        // Reports the possibly updated context id next to the fixed class name, for example
        // "ChatFragment" for both before any rename.
        a_2.a.r("Registering screen context id '" + getScreenContextId() + "' for fragment '" + defaultScreenName + "'");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the delegate is created here; presenters wait for initPresenters.
        screenDelegate.onCreate(savedInstanceState);
    }
}
