/*
 * Finds @handle mentions in message text and wraps each recognized one in a RoundedBackgroundSpan.
 * The current user and listed mention strings get the special style, and known handles get the
 * regular one. Setters store the user, the handle list and the mention strings in volatile fields.
 * applySpans first rebuilds the lowercased handle set if setHandles marked it dirty, then styles
 * matches on a copy of the body.
 */
package app.mention

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import app.handles.HandleHolder
import app.markdown.MarkdownRenderer
import text.spans.RoundedBackgroundSpan
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Matcher
import java.util.regex.Pattern

class MentionHighlighter(
  private val colorOptions: ColorOptions
) : MarkdownRenderer.SpanProvider {

  @Volatile
  private var currentUser: String? = null

  @Volatile
  private var handles: List<HandleHolder>? = null

  /**
   * Lowercased copy of handles, filled only by refreshKnownHandles.
   */
  private val knownHandles: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
  /**
   * Set by setHandles and cleared by the refresh that consumes it, so the set is rebuilt once per
   * change.
   */
  private val handlesDirty = AtomicBoolean(false)

  private var pattern: Pattern = mentionPattern
  // group of the pattern that holds the handle without the '@'
  private var mentionGroup: Int = 2

  @Volatile
  private var mentionStrings: Set<String> = emptySet()

  data class ColorOptions(
    val cornerRadius: Int,
    val backgroundColor: Int,
    val strokeColor: Int,
    val specialMentionBgColor: Int,
    val textColor: Int,
    val specialMentionTextColor: Int
  )

  private fun buildMentionStyle(colors: ColorOptions): RoundedBackgroundSpan {
    return RoundedBackgroundSpan(colors.cornerRadius, colors.backgroundColor, colors.strokeColor,
      colors.textColor)
  }

  private fun buildSpecialMentionStyle(colors: ColorOptions): RoundedBackgroundSpan {
    return RoundedBackgroundSpan(colors.cornerRadius, colors.specialMentionBgColor,
      colors.specialMentionBgColor, colors.specialMentionTextColor)
  }

  private fun isKnownHandle(handle: String): Boolean {
    return knownHandles.contains(handle.lowercase(Locale.getDefault()))
  }

  private fun refreshKnownHandles() {
    val h = handles
    // compareAndSet lets a single caller consume the dirty flag; while handles is null the flag
    // stays set and the old set is kept.
    if (h != null && handlesDirty.compareAndSet(true, false)) {
      knownHandles.clear()
      knownHandles.addAll(h.map { it.handle.lowercase(Locale.getDefault()) })
    }
  }

  private fun applyMentionSpans(body: CharSequence, colors: ColorOptions): Spannable {
    val matcher: Matcher
    val group: Int
    // Pattern and group are read together under the lock so they always form a matching pair.
    synchronized(this) { matcher = pattern.matcher(body); group = mentionGroup }

    // Spans are added to this copy, so the body passed in keeps its own spans unchanged.
    val ssb = SpannableStringBuilder(body)
    var isGroupMention: Boolean

    while (matcher.find()) {
      val handle = matcher.group(group)
      val startIndex = matcher.start()
      val endIndex = matcher.end()
      val user = currentUser

      // The current user and the special mention strings get the special style,
      // other known handles the regular one; anything else is left unstyled.
      val isIndividualMention = handle?.let {
        // The current user is checked first, ignoring case, so it gets the special style even when
        // it is also a known handle.
        if (user != null
          && user.equals(handle, ignoreCase = true)) {
          isGroupMention = true
          return@let true
        }
        if (isKnownHandle(handle)) {
          isGroupMention = false
          return@let true
        }
        isGroupMention = mentionStrings.contains(handle.lowercase(Locale.getDefault()))
        return@let isGroupMention
      } ?: false.also { isGroupMention = false }

      if (isIndividualMention) {
        // The span skips the character matched by group 1; at the start of input group 1 is empty
        // and nothing is skipped. For example, in "hi @bob" the match starts at 2, and end(1) is
        // 3, so the span covers 3 to 7, which is "@bob".
        ssb.setSpan(
          when {
            isGroupMention -> buildSpecialMentionStyle(colors)
            else -> buildMentionStyle(colors)
          },
          if (startIndex == matcher.end(1)) startIndex else startIndex + 1, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
    }

    return ssb
  }

  override fun applySpans(id: Any?, messageBody: Spanned, textView: TextView?): Spanned {
    refreshKnownHandles()
    return applyMentionSpans(messageBody, colorOptions)
  }

  fun setCurrentUser(user: String?) { currentUser = user }
  /**
   * The handle set is rebuilt on the next applySpans, not here.
   */
  fun setHandles(handles: List<HandleHolder>?) {
    this.handles = handles
    this.handlesDirty.set(true)
  }

  fun setMentionStrings(mentionStrings: Collection<String>) {
    // Entries are compared with lowercased handles, so only lowercase strings can ever match.
    this.mentionStrings = Collections.unmodifiableSet(HashSet(mentionStrings))
  }

  companion object Mentions {

    /**
     * Group 1 is the start of input, whitespace or '>', and group 2 is the word characters after
     * '@', so "a@b" is not a mention.
     */
    private val mentionPattern = Pattern.compile("(^|\\s|>)@(\\w+)")
  }
}
