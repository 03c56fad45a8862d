package mvp;

import android.os.Bundle;

/**
 * The screen callbacks a presenter (or a host of presenters) receives, in screen order: onCreate,
 * attachView, onRestoreState, onStart, onResume, onPause, onStop, onSaveState, onDetach (the view
 * is gone), onDestroy.
 */
public interface PresenterLifecycle {

    void onCreate(Bundle savedInstanceState);

    void attachView(Object view);

    void onRestoreState(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onSaveState(Bundle outState);

    void onDetach();

    void onDestroy();
}
