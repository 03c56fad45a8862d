/*
 * Strips foreground and background color spans from rendered text, but only when the TextView's
 * resources report dark mode. applySpans checks shouldStrip, removes every span of each type in
 * spanTypes in place, and returns the same object.
 */
package app.mention

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.markdown.MarkdownRenderer
import app.ui.util.ResourcesKt

class ColorSpanRemover : MarkdownRenderer.SpanProvider {

  private fun shouldStrip(textView: TextView?): Boolean =
    textView?.resources?.let { ResourcesKt.isDarkMode(it) } == true

  private fun removeSpansOfType(ssb: SpannableStringBuilder, spanType: Class<out Any>) {
    ssb.getSpans(0, ssb.length, spanType).forEach { ssb.removeSpan(it) }
  }

  override fun applySpans(id: Any?, spannable: Spanned, textView: TextView?): Spanned {
    // A null TextView never strips, and stripping requires the spannable to be a
    // SpannableStringBuilder for the cast.
    if (shouldStrip(textView)) { for (spanType in spanTypes) { removeSpansOfType(spannable as SpannableStringBuilder, spanType) } }
    return spannable
  }

  companion object Factory {

    private val spanTypes = listOf<Class<out Any>>(
      ForegroundColorSpan::class.java,
      BackgroundColorSpan::class.java
    )
  }
}
