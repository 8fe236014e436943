/*
 * Shows a looping testimonial card. XML attributes color the title, stars, rating, comment bubble
 * and person, each defaulting to black. The person, bubble and star groups then fade and scale in
 * and out for one author/comment pair at a time. Each animateToNextTestimonial call schedules its
 * own exit and the next call, so the cycle repeats every 4.2 s. testimonialIndex, advanced by
 * nextTestimonialIndex, is the only state the cycle shares.
 */
package base.vpn.presentation.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import base.vpn.presentation.R
import base.vpn.presentation.databinding.ViewTestimonialBinding
import app.ui.tint

internal class TestimonialView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Starts from a random entry, but the first one shown is the entry after it, because init goes
     * through nextTestimonialIndex; a random pick of 2 shows index 0 first.
     */
    private var testimonialIndex: Int =
        TESTIMONIALS.indexOf(TESTIMONIALS.random())

    /**
     * Passing this as the parent attaches the inflated children directly to this layout.
     */
    private val binding = ViewTestimonialBinding.inflate(LayoutInflater.from(context), this)
    init {

        val typeArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.TestimonialView
        )

        val titleColor = typeArray.getColor(
            R.styleable.TestimonialView_tvTitleColor,
            Color.BLACK
        )
        binding.tvTitle.setTextColor(titleColor)

        val starColor = typeArray.getColor(
            R.styleable.TestimonialView_tvStarColor,
            Color.BLACK
        )
        binding.ivStar1.tint(starColor)
        binding.ivStar2.tint(starColor)
        binding.ivStar3.tint(starColor)
        binding.ivStar4.tint(starColor)
        binding.ivStar5.tint(starColor)

        val ratingColor = typeArray.getColor(
            R.styleable.TestimonialView_tvRatingColor,
            Color.BLACK
        )
        binding.tvRating.setTextColor(ratingColor)

        val messageColor = typeArray.getColor(
            R.styleable.TestimonialView_tvMessageColor,
            Color.BLACK
        )
        binding.tvComment.setTextColor(messageColor)

        val bubbleColor = typeArray.getColor(
            R.styleable.TestimonialView_tvBubbleColor,
            Color.BLACK
        )
        // The bubble color tints both the comment background and its arrow.
        binding.tvComment.backgroundTintList = ColorStateList.valueOf(bubbleColor)
        binding.ivCommentArrow.tint(bubbleColor)

        val nameColor = typeArray.getColor(
            R.styleable.TestimonialView_tvPersonColor,
            Color.BLACK
        )
        binding.ivUser.tint(nameColor)
        binding.tvUser.setTextColor(nameColor)

        typeArray.recycle()

        // The groups start invisible so nothing appears before the first enter animation.
        binding.vgStars.alpha = 0f
        binding.vgBubble.alpha = 0f
        binding.vgPerson.alpha = 0f
        // post defers the first cycle until the message queue runs, after construction finishes.
        post { animateToNextTestimonial(nextTestimonialIndex()) }
    }

    /**
     * Resets to the start state first, so the view animates from alpha 0 and 95% scale wherever a
     * previous animation left it.
     */
    private fun animateEnter(view: View, duration: Long = 500L, startDelay: Long = 0L) {
        view.alpha = 0f
        view.scaleX = 0.95f
        view.scaleY = 0.95f
        view.animate()
            .setStartDelay(startDelay)
            .setDuration(duration)
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .start()
    }

    private fun animateExit(view: View, duration: Long = 500L, startDelay: Long = 0L) {
        view.alpha = 1f
        view.scaleX = 1f
        view.scaleY = 1f
        view.animate()
            .setStartDelay(startDelay)
            .setDuration(duration)
            .alpha(0f)
            .scaleX(0.95f)
            .scaleY(0.95f)
            .start()
    }

    /**
     * Each cycle runs on this timeline. Person, bubble and stars enter at 0, 250 and 500 ms and
     * are fully in by 900 ms. At 2800 ms they exit in reverse order: stars first, bubble at 3050
     * ms, person at 3300 ms, all done by 3700 ms. At 4200 ms the next testimonial starts.
     */
    private fun animateToNextTestimonial(index: Int) {
        val (user,  message) = TESTIMONIALS[index]

        binding.tvUser.setText(user)
        binding.tvComment.setText(message)

        animateEnter(binding.vgPerson, duration = 400L, startDelay = 0L)
        animateEnter(binding.vgBubble, duration = 400L, startDelay = 250L)
        animateEnter(binding.vgStars, duration = 400L, startDelay = 500L)

        postDelayed( {
            animateExit(binding.vgPerson, duration = 400L, startDelay = 500L)
            animateExit(binding.vgBubble, duration = 400L, startDelay = 250L)
            animateExit(binding.vgStars, duration = 400L)
        }, 2800L)

        postDelayed({ animateToNextTestimonial(nextTestimonialIndex()) }, 4200L)
    }

    /**
     * Wraps from the last index back to 0, so with three entries the order is 0, 1, 2, 0.
     */
    private fun nextTestimonialIndex() =
        if (testimonialIndex == TESTIMONIALS.lastIndex) {
            testimonialIndex = 0
            testimonialIndex
        } else {
            ++testimonialIndex
        }

    companion object {
        @Deprecated("")
        private val TESTIMONIALS = listOf(
            R.string.testimonial_author_1 to R.string.testimonial_comment_1,
            R.string.testimonial_author_2 to R.string.testimonial_comment_2,
            R.string.testimonial_author_3 to R.string.testimonial_comment_3
        )
    }
}
