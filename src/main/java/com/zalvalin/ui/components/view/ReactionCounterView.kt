/*
 * Builds a reaction chip that shows an emoji label and a count over a rounded, stroked background
 * with a ripple. The init block inflates the layout, finds both text views and applies the
 * non-highlighted state. After that, setHighlighted changes the fill color, the background
 * fraction and the count's text color together.
 */
package com.zalvalin.ui.components.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import K4.b_2
import graphics.ReactionRippleBackground
import app.picker.resources.ColorAttributes
import app.picker.resources.DimenIds
import res.ReactionLayouts
import app.picker.resources.SwitcherTags
import app.ui.util.KeyboardUtils
import app.ui.util.ThemeUtils

class ReactionCounterView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * One instance serves as both the ripple's content and its mask, and setHighlighted mutates it
     * in place, so fill and fraction changes show through the RippleDrawable.
     */
    private val background = ReactionRippleBackground()
    /**
     * Both fill color lists are resolved once at construction, so a later theme change is not
     * picked up.
     */
    private val highlightedColorList: ColorStateList =
        getThemeColorStateList(ColorAttributes.highlightFill)
    private val defaultColorList: ColorStateList =
        ColorStateList.valueOf(b_2.SURFACE_1.getColor(context))
    /**
     * Starts at -1 until a caller assigns it; nothing in this view reads it.
     */
    var reactionId: Long = -1
    private val labelView: TextView
    private val countView: TextView

    init {
        // Inflation must run before the findViewById calls below, which look up the children it
        // adds to this LinearLayout.
        View.inflate(context, ReactionLayouts.counterLayout, this)
        val padding = resources.getDimensionPixelSize(DimenIds.reactionPadding)
        setPadding(padding, padding, padding, padding)
        gravity = Gravity.FILL_VERTICAL
        orientation = HORIZONTAL
        labelView = findViewById(SwitcherTags.reactionEmoji)
        countView = findViewById(SwitcherTags.reactionCount)

        val cornerRadius = KeyboardUtils.dpToPx(resources, 4f)
        val initialStrokeColor = getThemeColorStateList(ColorAttributes.strokeColor)

        background.setCornerRadius(cornerRadius)
        background.setStrokeColor(initialStrokeColor)

        val rippleColor = getThemeColorStateList(ColorAttributes.rippleColor)
        // Passing the same drawable as the mask limits the ripple to the background's rounded
        // shape.
        setBackground(RippleDrawable(rippleColor, background, background))

        setHighlighted(false)
    }

    private fun getThemeColorStateList(@AttrRes colorAttr: Int): ColorStateList {
        return ColorStateList.valueOf(
            ThemeUtils.resolveThemeInt(context.theme, colorAttr)
        )
    }

    /**
     * Resolves textColorHighlight or textColorSecondary from the given context's theme on every
     * call.
     */
    private fun getTextColor(context: Context, isHighlighted: Boolean): Int {
        val attrId = when {
            isHighlighted -> android.R.attr.textColorHighlight
            else -> android.R.attr.textColorSecondary
        }
        return ThemeUtils.resolveThemeInt(context.theme, attrId)
    }

    fun setCount(count: Int) {
        countView.text = count.toString()
    }

    fun setEmojiTypeface(emojiTypeface: Typeface) {
        labelView.typeface = emojiTypeface
    }

    fun setHighlighted(highlight: Boolean) {
        // A highlighted chip passes fraction 0 and a default chip passes 1, both measured around
        // the background's current center X.
        val targetFraction = when {
            highlight -> 0f
            else -> 1f
        }
        val fillColor = when {
            highlight -> highlightedColorList
            else -> defaultColorList
        }
        background.setFillColor(fillColor)
        background.setFraction(targetFraction, background.getCenterX())
        countView.setTextColor(getTextColor(context, highlight))
    }

    fun setLabelEmoji(emojiLabel: String) {
        labelView.text = emojiLabel
    }

    companion object
}
