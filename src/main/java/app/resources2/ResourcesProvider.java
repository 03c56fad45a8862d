/*
 * Gives access to Android Resources without passing a Context around.
 */
package app.resources2;

import android.content.res.Resources;

public interface ResourcesProvider {

    Resources getResources();
}
