/*
 * Takes the width it is given and derives its height from the width_ratio and height_ratio XML
 * attributes, both of which default to 1.
 */
package base.vpn.presentation.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import base.vpn.presentation.R

internal class RatioFrameLayout(context: Context, attributeSet: AttributeSet?): FrameLayout(context, attributeSet) {

    var widthRatio: Int = 1
    var heightRatio: Int = 1

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.RatioFrameLayout).let {
            widthRatio = it.getInteger(R.styleable.RatioFrameLayout_width_ratio, widthRatio)
            heightRatio = it.getInteger(R.styleable.RatioFrameLayout_height_ratio, heightRatio)
            it.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The incoming height spec is ignored, and integer math truncates: width 1080 at 16:9
        // gives 1080 * 9 / 16 = 607.
        val newHeight = width * heightRatio / widthRatio
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY),
        )
    }
}
