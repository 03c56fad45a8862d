/*
 * Stateless helpers, used through the single INSTANCE, that color dialog windows and autocomplete
 * drop-downs with theme surface colors.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.MultiAutoCompleteTextView;

import app.picker.resources.ResourceIds;
import app.ui.util.DrawableTinter;

import kotlin.jvm.internal.l_2;

import theme.color.ColorExtensionsKt;
import theme.color.SurfaceColors;

import ui.elevation.SurfaceColor;

public final class ViewStyler {
   public static final ViewStyler INSTANCE = new ViewStyler();

   private ViewStyler() {
   }

   public final void applyDialogStyle(Dialog dialog) {
      // A null dialog, or a dialog without a window, is left unchanged instead of causing a
      // failure.
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            ColorExtensionsKt.applyWindowBackground(window, ResourceIds.resIconPrimary, SurfaceColors.instance.getTopSurface());
         }
      }

   }

   public final void setDropDownBackground(MultiAutoCompleteTextView view, int colorRes, SurfaceColor backgroundColor) {
      l_2.e(view, "view");
      l_2.e(backgroundColor, "backgroundColor");
      Context context = view.getContext();
      l_2.d(context, "getContext(...)");
      // The surface color is resolved against the view's own context.
      // DrawableTinter.tintDrawableFromResource then receives that color and colorRes, and its
      // result becomes the drop-down background.
      view.setDropDownBackgroundDrawable(DrawableTinter.tintDrawableFromResource(context, backgroundColor.resolveColor(context), colorRes));
   }
}
