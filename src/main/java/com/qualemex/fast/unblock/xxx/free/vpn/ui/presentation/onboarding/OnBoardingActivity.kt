/*
 * Hosts the onboarding pager and acts as the Moxy view of the onboarding presenter. The presenter
 * comes from a DI component built with two boolean intent extras. The activity passes button
 * clicks, page selections and edge swipes to the presenter, then draws the pages, the Next button
 * text and the visibility of the legal links that the presenter sends back. Loading only hides or
 * shows the content. Privacy and terms pages open in WebInfoActivity, and the system back press is
 * ignored.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import base.vpn.data.entities.OnBoardingPage
import base.vpn.presentation.ui.adapters.onboarding.OnBoardingAdapter
import base.vpn.presentation.ui.presentation.BaseActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ApplicationLauncher
import com.qualemex.fast.unblock.xxx.free.vpn.R
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.ActivityOnboardingBinding
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.WebInfoActivity
import gestures.SwipeTouchListener
import moxy.ktx.moxyPresenter
import onboarding.OnBoardingModule
import onboarding.OnBoardingView
import app.ui.isRtlLayout
import app.webpage.WebInfoPage

class OnBoardingActivity : BaseActivity<ActivityOnboardingBinding>(), OnBoardingView {

    companion object {
        const val SCROLL_TO_PURCHASE = "scroll_to_purchase"
    }

    /**
     * Both extras default to false when they are missing. They are passed into OnBoardingModule in
     * this order: scroll-to-purchase first, then continue-launch-sequence.
     */
    private val presenter by moxyPresenter {
        val scrollToPurchase = intent.getBooleanExtra(SCROLL_TO_PURCHASE, false)
        val continueLaunchSequenceAfter =
            intent.getBooleanExtra("continue_with_launch_sequence_after", false)
        ApplicationLauncher.appComponent.createOnBoardingComponent(OnBoardingModule(scrollToPurchase, continueLaunchSequenceAfter))
            .getPresenter()
    }

    override val bindingInflater: (LayoutInflater) -> ActivityOnboardingBinding
        get() = ActivityOnboardingBinding::inflate

    override fun hideLoading() {
        // showLoading uses INVISIBLE rather than GONE, so the content keeps its layout space while
        // hidden.
        binding.content.visibility = View.VISIBLE
    }

    override fun navigateToWebInfo(webPage: WebInfoPage) {
        val intent = Intent(this, WebInfoActivity::class.java)
        intent.putExtra("web_page", webPage)
        startActivity(intent)
    }


    /**
     * Lazy, so the adapter is only created when setupUi first attaches it to the pager.
     */
    private val adapter: OnBoardingAdapter by lazy { OnBoardingAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so anything the base activity does during creation
        // already sees the injected members.
        ApplicationLauncher.appComponent.injectOnBoardingActivity(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * The privacy and terms buttons appear only in last-page mode; setNextPageMode removes them
     * again with GONE.
     */
    override fun setLastPageMode() {
        binding.btnPrivacyPolicy.visibility = View.VISIBLE
        binding.btnTermsOfUse.visibility = View.VISIBLE
    }

    /**
     * When text is null a string resource is used instead, one for the last page and
     * tutorial_next_button_title for every other page.
     */
    override fun setNextButtonText(isLastPage: Boolean, text: CharSequence?) {
        binding.btnNext.text = if (isLastPage) {
            text ?: getString(2131886954)
        } else {
            text ?: getString(R.string.tutorial_next_button_title)
        }
    }

    override fun setNextPageMode() {
        binding.btnPrivacyPolicy.visibility = View.GONE
        binding.btnTermsOfUse.visibility = View.GONE
    }

    override fun setupUi() {
        binding.btnNext.setOnClickListener {
            presenter.onNextClicked()
        }

        binding.btnPrivacyPolicy.setOnClickListener {
            presenter.onPrivacyPolicyClicked()
        }
        binding.btnTermsOfUse.setOnClickListener {
            presenter.onTermsOfUseClicked()
        }

        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // This fires for user swipes and also for switchToPage calls that change the page. It
            // keeps the presenter's currentPage and the button mode in line with what is shown.
            override fun onPageSelected(position: Int) {
                presenter.onPageSelected(position)
            }
        })

        // ViewPager2's first child is its inner RecyclerView, and the listener sits there to catch
        // swipes past the last page. The safe call skips this when there is no child.
        binding.viewPager.getChildAt(0)?.setOnTouchListener(object :
            SwipeTouchListener(this) {

            // In a left-to-right layout a left swipe means "forward"; onSwipeRight mirrors this
            // for right-to-left. The presenter acts only when it is on the last page.
            override fun onSwipeLeft() {
                if (!isRtlLayout()) {
                    presenter.onPageOverscroll()
                }
            }

            override fun onSwipeRight() {
                if (isRtlLayout()) {
                    presenter.onPageOverscroll()
                }
            }
        })

        // The dots indicator is bound after the adapter is set, so it can read the page count.
        binding.dots.setViewPager2(binding.viewPager)
    }

    fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showLoading() {
        binding.content.visibility = View.INVISIBLE
    }

    override fun showOnBoardingPages(onBoardingPages: List<OnBoardingPage>) {
        adapter.setOnBoardingPages(onBoardingPages)
    }

    override fun switchToPage(page: Int, smoothScroll: Boolean) {
        binding.viewPager.setCurrentItem(page, smoothScroll)
    }

    /**
     * The override does not call super, so the system back action does not close onboarding here.
     */
    override fun onBackPressed() {
    }
}
