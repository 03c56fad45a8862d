package com.zalvalin.ui.components.bottomsheet

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ui.elevation.SurfaceColor
import res.IntegerIds
import app.ui.util.DrawableTinter

/**
 * Bottom sheet behavior that animates the background color of the child views listed in
 * [childViewIds], instead of the container (bottom sheet), depending on whether the scrolling
 * content of the bottom sheet is scrolled.
 */
class LiftedChildBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) :
    BottomSheetBehavior<V>(context, attrs) {

    /**
     * Animation interpolator for the transition of color between the [defaultChildBackground]
     * and the [liftedChildBackground].
     */
    private val interpolator = LinearInterpolator()
    /**
     * Held so a new transition, or detaching, can cancel the animation still running.
     */
    private var colorAnimator: ValueAnimator? = null

    /**
     * Defines whether the child views of the bottom sheet should be lifted when the
     * view gets scrolled. If true, the background color will be animated between
     * [defaultChildBackground] and [liftedChildBackground]. By default is false.
     *
     * The [defaultChildBackground] and [liftedChildBackground] variables need to be initialized in
     * order to render the animation.
     */
    var liftOnScroll: Boolean = false

    /**
     * Background color applied to all view ids at [childViewIds] when the view is not lifted.
     */
    lateinit var defaultChildBackground: SurfaceColor

    /**
     * Similar to [defaultChildBackground], this color will be applied to all the child views when
     * the view is currently "lifted".
     */
    lateinit var liftedChildBackground: SurfaceColor

    /**
     * This variable indicates if we are currently lifted (custom color background) or not.
     */
    private var lifted = false

    /** Ids of the views whose backgrounds are animated when [liftOnScroll] is enabled. */
    var childViewIds: Array<Int> = emptyArray()

    /**
     * Animates the background color of the provided [backgrounds] views. The context of the first
     * view is used to resolve the colors.
     *
     * @param backgrounds collection of views whose backgrounds will be animated.
     * @param isLifted a direction from [defaultChildBackground] to [liftedChildBackground], or from
     * [liftedChildBackground] back to [defaultChildBackground].
     */
    private fun animateChildBackgrounds(backgrounds: List<View>, isLifted: Boolean) {
        // An empty list returns here before the lateinit colors are read, so unset colors only
        // throw once a child view was found.
        val context = backgrounds.firstOrNull()?.context ?: return
        // Lifting animates from the default to the lifted color; un-lifting animates back to the
        // default.
        val startBackground = if (isLifted) defaultChildBackground else liftedChildBackground
        val endBackground = if (isLifted) liftedChildBackground else defaultChildBackground

        // Cancelling first stops the old update listener from overwriting the new colors. A
        // reversal restarts from the full start color, not the color currently shown.
        colorAnimator?.cancel()
        colorAnimator = ValueAnimator.ofArgb(
            startBackground.resolveColor(context),
            endBackground.resolveColor(context)
        ).also {
            // The resource holds the animation duration in milliseconds.
            val duration = context.resources.getInteger(IntegerIds.colorAnimationDuration)
            it.duration = duration.toLong()
            it.interpolator = this.interpolator
            // Each animation frame recolors every view in the list.
            it.addUpdateListener { animation -> updateChildBackground(backgrounds, this, animation) }
            it.start()
        }
    }

    /**
     * Updates the background of the [backgrounds] views while the animation occurs.
     *
     * If the views already have a background, the new color is applied to it through
     * [DrawableTinter.tintDrawable].
     *
     * Otherwise, we'll set their background color directly.
     *
     * @param backgrounds collection of views whose backgrounds will be animated.
     * @param behavior bottom sheet behavior instance from which we can use
     * [applyBackgroundColor].
     * @param animation active animation from which we get the current color.
     */
    private fun updateChildBackground(
        backgrounds: List<View>,
        behavior: LiftedChildBottomSheetBehavior<*>,
        animation: ValueAnimator
    ) {
        backgrounds.forEach {
            // ofArgb produces Int frames, and every view gets the same color for a given frame.
            val color = animation.animatedValue as Int
            behavior.applyBackgroundColor(it, color)
        }
    }

    private fun findScrollingChild(view: View): View? {
        // Depth-first search. The view itself wins, then the first match among its descendants in
        // child order.
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view
        }
        when (view) {
            is ViewGroup -> {
                for (index in 0 until view.childCount) {
                    val scrollingChild = findScrollingChild(view.getChildAt(index))
                    if (scrollingChild != null) {
                        return scrollingChild
                    }
                }
            }
            else -> {
                // A leaf view without nested scrolling has nothing to search.
                return null
            }
        }
        return null
    }

    private fun updateLiftState(container: View, scrollingChild: View?) {
        // Does nothing unless liftOnScroll is on and a scrolling child exists.
        if (liftOnScroll && scrollingChild != null) {
            setLifted(container, isScrolled(scrollingChild))
        }
    }

    /**
     * Verifies whether the provided view's content is scrolled. It verifies if the provided view
     * can scroll vertically in the negative direction or if its vertical scroll position is anything
     * beyond zero, which both indicate that the user has scrolled downward.
     */
    private fun isScrolled(scrollingChild: View): Boolean = scrollingChild.canScrollVertically(-1) || scrollingChild.scrollY > 0

    /**
     * Changes the lifted state and, if [liftOnScroll] is enabled, animates the views in
     * [childViewIds] between [defaultChildBackground] and [liftedChildBackground].
     */
    private fun setLifted(container: View, lifted: Boolean) {
        // Only a real state change starts an animation, so repeated scroll callbacks in the same
        // state don't restart it.
        if (this.lifted != lifted) {
            this.lifted = lifted
            if (liftOnScroll) {
                // Ids that are not found under the container are dropped. With none found, the
                // animation returns early.
                val childs = childViewIds.mapNotNull { container.findViewById<View>(it) }
                animateChildBackgrounds(childs, lifted)
            }
        }
    }

    /**
     * Applies the provided [backgroundColor] to the [view].
     *
     * In case there is no previous background assigned to the view, the new [backgroundColor] will
     * be directly set in the [View.setBackgroundColor].
     *
     * If there is already a [Drawable] into the view's background, tint will be applied using
     * [DrawableTinter.tintDrawable].
     *
     * @param view the actual view which's background will be tinted.
     * @param backgroundColor the color to apply.
     */
    private fun applyBackgroundColor(view: View, @ColorInt backgroundColor: Int) {
        // Without a background a plain color is set. Otherwise the current drawable is passed to
        // DrawableTinter and replaced by the result.
        if (view.background == null) {
            view.setBackgroundColor(backgroundColor)
        } else {
            val drawable = view.background
            view.background = DrawableTinter.tintDrawable(backgroundColor, drawable)
        }
    }

    override fun onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams()
        // Stops a running animator from updating views after the behavior is detached.
        colorAnimator?.cancel()
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float,
    ): Boolean = super.onNestedPreFling(
        coordinatorLayout,
        child,
        target,
        velocityX,
        velocityY,
    ).also {
        // The fling result from super is returned unchanged. The lift state is re-evaluated
        // against the fling target.
        updateLiftState(child, target)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // Re-checked on every pre-scroll step so the lift follows the scroll position.
        updateLiftState(child, target)
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: V,
        layoutDirection: Int,
    ): Boolean = super.onLayoutChild(parent, child, layoutDirection).also {
        // No nested scroll has happened at layout time, so the scrolling child is searched for
        // instead of taken from a target.
        updateLiftState(child, findScrollingChild(child))
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        type: Int,
    ) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
        // A final check once scrolling stops catches the position reached by the last step.
        updateLiftState(child, target)
    }

    companion object
}
