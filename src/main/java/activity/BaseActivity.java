package activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;

import app.presenter.PresenterHost;

import com.google.android.material.snackbar.Snackbar;
import com.zalvalin.chat.R;
import com.zalvalin.ui.components.view.android.snackbar.SnackbarViewDelegate;

import errors.ScreenErrorHandler;
import errorview.ErrorViewDelegate;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import lifecycle.LifecycleListener;
import mvp.Presenter;
import screen.ScreenMessages;
import ui.ToastPresenter;
import ui.message.MessageSink;

/**
 * Base of the app's activities. It hosts the screen's presenters: attachPresenter registers them,
 * initPresenters creates them and gives them this activity as their view, and every later
 * lifecycle callback is passed on to them. It also shows the screen's toasts, snackbars and error
 * messages.
 */
public abstract class BaseActivity extends AppCompatActivity implements LifecycleListener, ScreenMessages, ScreenErrorHandler {

    private final PresenterHost presenters = new PresenterHost();
    private final ToastPresenter toastViewDelegate = new ToastPresenter();
    private final SnackbarViewDelegate snackbarViewDelegate = new SnackbarViewDelegate();
    private final ErrorViewDelegate errorViewDelegate = new ErrorViewDelegate(snackbarViewDelegate, toastViewDelegate);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        snackbarViewDelegate.setLogName(getClass().getSimpleName());
        toastViewDelegate.attach(this);
        snackbarViewDelegate.attach(this);
        errorViewDelegate.attach(this);
    }

    /**
     * The view with this id holds the screen's snackbars.
     */
    protected final void initRootView(int rootViewId) {
        snackbarViewDelegate.setContainerViewId(rootViewId);
    }

    /**
     * Registers a presenter for the given view; call it before initPresenters.
     */
    public final void attachPresenter(Object view, Class<?> viewClass, Presenter presenter) {
        presenters.registerPresenter(view, viewClass, presenter);
        // Presenters that take a tag get the screen's name, as the fragments' presenters do.
        if (presenter instanceof MessageSink) {
            ((MessageSink) presenter).onMessage(getClass().getSimpleName());
        }
    }

    /**
     * Hands the intent extras to the attached presenters, creates them, attaches this activity as
     * their view and restores their state.
     */
    protected void initPresenters(Bundle savedInstanceState) {
        presenters.setParameters(getIntent().getExtras());
        presenters.onCreate(savedInstanceState);
        presenters.attachView(this);
        presenters.onRestoreState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenters.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenters.onResume();
    }

    @Override
    protected void onPause() {
        presenters.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenters.onStop();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenters.onSaveState(outState);
    }

    @Override
    protected void onDestroy() {
        presenters.onDetach();
        presenters.onDestroy();
        snackbarViewDelegate.destroy();
        toastViewDelegate.clear();
        snackbarViewDelegate.clear();
        errorViewDelegate.clear();
        super.onDestroy();
    }

    /**
     * The scope of the screen's coroutines; it ends with the activity.
     */
    public CoroutineScope scope() {
        return LifecycleOwnerKt.getLifecycleScope(this);
    }

    protected final void setupToolbar(int toolbarId) {
        Toolbar toolbar = findViewById(toolbarId);
        setSupportActionBar(toolbar);
    }

    /**
     * Returns the fragment in the screen's fragment container, adding the one the factory makes
     * when there is none yet (after recreation the fragment manager has already restored it).
     */
    protected final Fragment findOrCreateFragment(Function0<? extends Fragment> factory) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existing = fragmentManager.findFragmentById(R.id.fragment_container);
        if (existing != null) {
            return existing;
        }
        Fragment fragment = factory.invoke();
        fragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        return fragment;
    }

    @Override
    public Toast showToast(String message, boolean isShortDuration) {
        return toastViewDelegate.showToast(message, isShortDuration);
    }

    @Override
    public Toast showToast(int messageRes, boolean isShortDuration) {
        return toastViewDelegate.showToast(messageRes, isShortDuration);
    }

    /**
     * Returns null when the screen has no view to hold the snackbar.
     */
    @Override
    public Snackbar showSnackbar(String message, int duration) {
        try {
            return snackbarViewDelegate.showSnackbar(message, duration);
        } catch (SnackbarViewDelegate.FragmentViewNotCreatedException e) {
            return null;
        }
    }

    @Override
    public void showErrorMessage(ScreenErrorHandler.ErrorType errorType, int messageRes) {
        errorViewDelegate.showErrorMessage(errorType, messageRes);
    }
}
