/*
 * Base activity that styles the system bars and wires keyboard insets. onStart sets the status-bar
 * icon contrast and the navigation-bar appearance and color from the dark-mode state, then
 * attaches a KeyboardInsetsHandler to the window; onDestroy detaches it. Subclasses supply the
 * insets root view, and the handler reads both views through property references instead of fixed
 * values.
 */
package app.ui2;

import activity.BaseActivity;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.WindowInsetsControllerCompat;

import app.ui.util.ResourcesKt;
import app.ui.util.WindowExtensionsKt;

import chat.keyboard.KeyboardInsetsHandler;

import kotlin.jvm.internal.Intrinsics;

import theme.color.ColorExtensionsKt;
import theme.color.SurfaceColors;

public abstract class BaseInsetsActivity extends BaseActivity {

    private ViewGroup keyboardViewGroup;
    private KeyboardInsetsHandler insetsController;

    protected void setupWindowInsets() {
        // The accessors wrap this activity, so the handler calls getWindowInsetsRootView and
        // getKeyboardView whenever it reads them.
        KeyboardInsetsHandler keyboardInsetsHandler = new KeyboardInsetsHandler(
                new WindowInsetsRootViewAccessor(this),
                new KeyboardViewAccessor(this)
        );
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        keyboardInsetsHandler.attach(window);
        this.insetsController = keyboardInsetsHandler;
    }

    protected final void enableHomeUp() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected final void enableHomeUpWithIcon() {
        enableHomeUp();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Replaces the default up arrow with a drawable resource after up navigation has been
            // enabled; both steps are skipped when there is no action bar.
            actionBar.setHomeAsUpIndicator(2131230989);
        }
    }

    protected void configureNavigationBar() {
        View rootView = getWindow().getDecorView().getRootView();
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), rootView);

        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        // Light navigation bars, which use dark icons, are requested only when the app is not in
        // dark mode.
        windowInsetsController.setAppearanceLightNavigationBars(!ResourcesKt.isDarkMode(resources));

        getWindow().setNavigationBarColor(getNavigationBarColor());
    }

    protected void applyStatusBarStyle() {
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        WindowExtensionsKt.setLightStatusBars(this, !ResourcesKt.isDarkMode(resources));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardInsetsHandler keyboardInsetsHandler = this.insetsController;
        // The handler is null when onStart never ran, and clearing the field after detaching
        // prevents a second detach.
        if (keyboardInsetsHandler != null) {
            keyboardInsetsHandler.detach();
            this.insetsController = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyStatusBarStyle();
        configureNavigationBar();
        setupWindowInsets();
    }

    public ViewGroup getKeyboardView() {
        return this.keyboardViewGroup;
    }

    public abstract ViewGroup getWindowInsetsRootView();

    /**
     * Defaults to the theme's surface2 color; subclasses may override it to tint the navigation
     * bar differently.
     */
    protected int getNavigationBarColor() {
        return ColorExtensionsKt.resolveColor(
                this,
                SurfaceColors.instance.getSurface2()
        );
    }

    public BaseInsetsActivity() {
        super();
    }

}
