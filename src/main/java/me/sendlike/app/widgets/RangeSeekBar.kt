/*
 * Draws a gray track, an accent segment between the two values and a circular thumb at each,
 * mapping values to x positions linearly with one thumb radius of margin at each end. Everything
 * is kept as Int: the T getters cast those Ints, and the setters round. A touch-down grabs a
 * thumb, moves update min or max, and a release notifies. min and max always stay within
 * absMin..absMax, with min never above max.
 */
package me.sendlike.app.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import me.sendlike.app.R
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A bar with two thumbs that pick a whole-number range between the XML attributes
 * absoluteMinValue and absoluteMaxValue (0 and 100 by default). Values set in code are clamped and
 * do not reach the listener; dragging reaches it on release, or while moving with
 * setNotifyWhileDragging(true).
 */
class RangeSeekBar<T : Number> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnRangeSeekBarChangeListener<T : Number> {
        fun onRangeSeekBarValuesChanged(bar: RangeSeekBar<T>, minValue: T, maxValue: T)
    }

    private val absMin: Int
    private val absMax: Int
    private var min: Int
    private var max: Int
    private var dragged = 0 // 1: the min thumb, 2: the max thumb, 3: either (both at one place)
    private var notifyWhileDragging = false
    private var listener: OnRangeSeekBarChangeListener<T>? = null
    /**
     * 12 dp in pixels; it also sets the stroke width (a third of it) and the height the view asks
     * for.
     */
    private val radius = 12 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar)
        absMin = a.getFloat(R.styleable.RangeSeekBar_absoluteMinValue, 0f).roundToInt()
        absMax = a.getFloat(R.styleable.RangeSeekBar_absoluteMaxValue, 100f).roundToInt()
        a.recycle()
        min = absMin
        max = absMax
    }

    @Suppress("UNCHECKED_CAST")
    val absoluteMaxValue: T get() = absMax as T

    /**
     * The clamp uses the current max, so a min set above max is stored as max; for example, with
     * 10..20 selected, setting 30 gives 20. When raising both, set max first.
     */
    @Suppress("UNCHECKED_CAST")
    var selectedMinValue: T
        get() = min as T
        set(value) { min = value.toFloat().roundToInt().coerceIn(absMin, max); invalidate() }

    /**
     * Likewise a max set below min is stored as min; when lowering both, set min first.
     */
    @Suppress("UNCHECKED_CAST")
    var selectedMaxValue: T
        get() = max as T
        set(value) { max = value.toFloat().roundToInt().coerceIn(min, absMax); invalidate() }

    fun setNotifyWhileDragging(flag: Boolean) {
        notifyWhileDragging = flag
    }

    fun setOnRangeSeekBarChangeListener(listener: OnRangeSeekBarChangeListener<T>?) {
        this.listener = listener
    }

    /**
     * Example: width 224 px, radius 12 and range 0..100 put value 50 at 12 + 200 * 50 / 100 = 112.
     * coerceAtLeast(1) stops an equal absMin and absMax from dividing by zero.
     */
    private fun toX(value: Int) = radius + (width - 2 * radius) * (value - absMin) / (absMax - absMin).coerceAtLeast(1)

    /**
     * The inverse of toX, rounded and clamped, so a touch past either end gives that end's value.
     */
    private fun toValue(x: Float) = (absMin + (x - radius) / (width - 2 * radius) * (absMax - absMin)).roundToInt().coerceIn(absMin, absMax)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height asks for the thumb diameter plus vertical padding; the width takes what the
        // parent offers.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
                resolveSize((2 * radius).toInt() + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        paint.strokeWidth = radius / 3
        paint.color = Color.LTGRAY
        canvas.drawLine(radius, y, width - radius, y, paint)
        paint.color = ContextCompat.getColor(context, R.color.accent)
        canvas.drawLine(toX(min), y, toX(max), y, paint)
        canvas.drawCircle(toX(min), y, radius, paint)
        canvas.drawCircle(toX(max), y, radius, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled bar returns false, so it does not take the gesture.
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The nearer thumb is taken; when both sit together, the first move picks one.
                val toMin = abs(event.x - toX(min))
                val toMax = abs(event.x - toX(max))
                // Example: with the thumbs at x 50 and 150, a touch at 90 is 40 from min and 60
                // from max, so the min thumb is taken.
                dragged = if (toMin < toMax) 1 else if (toMin > toMax) 2 else 3
                // Keeps a scrolling parent from taking the drag away.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> if (dragged != 0) move(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragged != 0) {
                move(event.x)
                dragged = 0
                // The listener hears once on release, after dragged is cleared.
                notifyListener()
            }
        }
        // While enabled every event is consumed, even a down far from both thumbs, since a down
        // always picks a thumb.
        return true
    }

    private fun move(x: Float) {
        // With both thumbs together, moving right of them takes max and moving left takes min; a
        // move that stays on the spot keeps 3, which the next line treats as max.
        if (dragged == 3 && x != toX(min)) dragged = if (x > toX(max)) 2 else 1
        // Each thumb stops at the other, so min never passes max.
        if (dragged == 1) min = toValue(x).coerceAtMost(max) else max = toValue(x).coerceAtLeast(min)
        invalidate()
        if (notifyWhileDragging) notifyListener()
    }

    private fun notifyListener() {
        listener?.onRangeSeekBarValuesChanged(this, selectedMinValue, selectedMaxValue)
    }
}
