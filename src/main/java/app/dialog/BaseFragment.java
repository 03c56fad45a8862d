package app.dialog;

import host.MessageHost;
import host.ScreenErrorHandler;
import lifecycle.LifecycleListener;
import lifecycle.ScreenMessages;
import theme.ThemeAware;
import app.presenter.PresenterHost;
import app.ui.content.AndroidContentId;
import app.ui.content.ContentIdProvider;
import app.ui.content.FragmentDelegate;
import mvp.Presenter;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.f_2;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

import wh.a_2;

/**
 * Lifecycle overrides call the delegate and the superclass first and the presenters last; keep
 * that order when adding steps.
 */
public abstract class BaseFragment extends Fragment implements MessageHost, ThemeAware, ScreenErrorHandler, LifecycleListener, ScreenMessages, ContentIdProvider {

    private final AndroidContentId logLevel;
    private final String defaultScreenName;
    private final PresenterHost presenters;
    private final FragmentDelegate screenDelegate;
    /**
     * Starts as the class's simple name. t4 replaces it only when L2() passes isValidScreenName;
     * otherwise the previous value stays.
     */
    private String screenName;

    protected abstract ContentIdProvider createViewHost();

    public BaseFragment(FragmentDelegate delegate) {
        // Gives each fragment its own PresenterHost.
        this(delegate, new PresenterHost());
    }

    public BaseFragment(FragmentDelegate delegate, PresenterHost presentersManager) {
        super();
        this.logLevel = AndroidContentId.INSTANCE;
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        Intrinsics.checkNotNullParameter(presentersManager, "presentersManager");
        this.screenDelegate = delegate;
        this.presenters = presentersManager;
        String simpleName = getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        this.defaultScreenName = simpleName;
        this.screenName = defaultScreenName;
    }

    /**
     * Uses the key as it is at bind time, so binding before t4 has set the screen name keys by
     * class name.
     */
    private final void attachPresenter(Presenter presenter) {
        screenDelegate.forwardError(presenter, getPresenterKey());
    }

    @Override
    public void B4() {
        super.B4();
        screenDelegate.onStart();
        presenters.onDestroy();
    }

    @Override
    public void D4() {
        screenDelegate.onDestroyView();
        super.D4();
        presenters.onPause();
    }

    @Override
    public void E4() {
        super.E4();
        screenDelegate.onDetach();
    }

    @Override
    public String getPresenterKey() {
        // Both parts default to the screen name, so overriding getScreenContextId or calling
        // setScreenName changes this key.
        return screenDelegate.resolveContextId(getScreenContextId(), getScreenName());
    }

    @Override
    public void G4(boolean z) {
        super.G4(z);
        presenters.setActive(z);
    }

    @Override
    public int getContentId() {
        return logLevel.getContentId();
    }

    @Override
    public void M4() {
        super.M4();
        screenDelegate.onResume();
        presenters.onStart();
    }

    @Override
    public void R4() {
        screenDelegate.onPause();
        super.R4();
        presenters.onStop();
    }

    @Override
    public Toast showToast(String str, boolean z) {
        Toast toast = screenDelegate.displayToast(str, z);
        // A null toast from the delegate throws NullPointerException here instead of reaching the
        // caller.
        Intrinsics.checkNotNullExpressionValue(toast, "showToast(...)");
        return toast;
    }

    @Override
    public void S4(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.S4(outState);
        presenters.onSaveState(outState);
    }

    @Override
    public void T4() {
        super.T4();
        presenters.onDetach();
    }

    @Override
    public void U4() {
        super.U4();
        presenters.onResume();
    }

    public f_2 getHostActivity() {
        return screenDelegate.requireFragmentActivity();
    }

    @Override
    public void showErrorMessage(ScreenErrorHandler.ErrorType errorType, int i) {
        Intrinsics.checkNotNullParameter(errorType, "errorType");
        screenDelegate.showErrorMessage(errorType, i);
    }

    @Override
    public void V4(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        screenDelegate.onViewCreated(view, bundle);
        super.V4(view, bundle);
        // Presenters get the view only after the delegate and superclass have handled it, then
        // restore state from the same bundle.
        presenters.attachView(this);
        presenters.onRestoreState(bundle);
    }

    public Context getAppContext() {
        return screenDelegate.requireContext();
    }

    public String getScreenContextId() {
        return getScreenName();
    }

    protected String getScreenName() {
        return this.screenName;
    }

    protected boolean isValidScreenName(String screenName) {
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        return screenDelegate.isNamedScreen(screenName);
    }

    protected void initPresenters(Bundle savedInstanceState) {
        // Parameters are set first so they are already in place when onCreate runs.
        presenters.setParameters(x3());
        presenters.onCreate(savedInstanceState);
    }

    public void bindView(Object view, Class viewClass, Presenter presenter) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(viewClass, "viewClass");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        presenters.registerPresenter(view, viewClass, presenter);
        attachPresenter(presenter);
    }

    protected void setScreenName(String str) {
        // Null is rejected, but the name is not checked against isValidScreenName here.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.screenName = str;
    }

    @Override
    public Snackbar showSnackbar(String message, int duration) {
        return screenDelegate.showSnackbar(message, duration);
    }

    @Override
    public Toast showToastResource(int stringResId, boolean longMessage) {
        Toast toast = screenDelegate.displayToastResource(stringResId, longMessage);
        Intrinsics.checkNotNullExpressionValue(toast, "showToast(...)");
        return toast;
    }

    @Override
    public void t4(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Set before the superclass call, while the callback and attach follow it. createViewHost
        // is called again on every attach.
        screenDelegate.setParentFragment(this);
        super.t4(context);
        screenDelegate.setCallback(createViewHost());
        screenDelegate.onAttach(context);
        String s = L2();
        if (isValidScreenName(s)) {
            setScreenName(s);
        }
        // Logs the resolved id next to the class name so a rejected or replaced screen name is
        // visible.
        a_2.a.r("Registering screen context id '" + getScreenContextId() + "' for fragment '" + defaultScreenName + "'");
    }

    @Override
    public void w4(Bundle savedInstanceState) {
        super.w4(savedInstanceState);
        screenDelegate.onCreate(savedInstanceState);
    }
}
