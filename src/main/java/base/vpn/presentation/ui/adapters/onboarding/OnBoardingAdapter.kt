/*
 * Shows onboarding pages in a RecyclerView, each item an image above a title and a description.
 * The caller supplies the page sequence through setOnBoardingPages. On binding, each
 * OnBoardingPage value is turned into a drawable and two string resources through three fixed
 * lookup maps in the companion object. The order and any repetition of pages follow the list as
 * given.
 */
package base.vpn.presentation.ui.adapters.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.vpn.data.entities.OnBoardingPage
import base.vpn.presentation.R
import base.vpn.presentation.databinding.ItemOnboardingBinding
import app.ui.loadDrawableRes

class OnBoardingAdapter(
    private val context: Context
) : RecyclerView.Adapter<OnBoardingAdapter.OnBoardingViewHolder>() {

    /**
     * Starts empty, so the adapter shows no items until setOnBoardingPages is called.
     */
    private var onBoardingPages: List<OnBoardingPage> = emptyList()

    override fun getItemCount(): Int {
        return onBoardingPages.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnBoardingViewHolder {
        // Inflates with the context passed to the constructor, and attachToParent is false because
        // RecyclerView adds the item view itself.
        val inflater = LayoutInflater.from(context)
        val binding = ItemOnboardingBinding.inflate(inflater, parent, false)
        return OnBoardingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OnBoardingViewHolder, position: Int) {
        // Every page in the list needs an entry in all three maps. A missing key makes the !!
        // below throw a NullPointerException while binding.
        val page = onBoardingPages[position]
        holder.binding.run {
            ivImage.loadDrawableRes(images[page]!!)
            tvTitle.setText(titles[page]!!)
            tvDescription.setText(descriptions[page]!!)
        }
    }

    fun setOnBoardingPages(onBoardingPages: List<OnBoardingPage>) {
        this.onBoardingPages = onBoardingPages
        // The whole list is replaced at once, so every visible item is rebound rather than diffed.
        notifyDataSetChanged()
    }

    class OnBoardingViewHolder(
        val binding: ItemOnboardingBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * The three maps share the same six keys. A new OnBoardingPage value that can reach this
         * adapter needs an entry in each map.
         */
        private val images = mapOf(
            OnBoardingPage.PRIVACY to R.drawable.im_onboarding_privacy,
            OnBoardingPage.GAMING to R.drawable.im_onboarding_gaming,
            OnBoardingPage.VOIP to R.drawable.im_onboarding_voip,
            OnBoardingPage.STREAMING to R.drawable.im_onboarding_streaming,
            OnBoardingPage.ADULT to R.drawable.im_onboarding_adult,
            OnBoardingPage.PURCHASE to R.drawable.im_onboarding_purchase
        )

        private val titles = mapOf(
            OnBoardingPage.PRIVACY to R.string.tutorial_data_source_privacy_title,
            OnBoardingPage.GAMING to R.string.tutorial_data_source_gaming_title,
            OnBoardingPage.VOIP to R.string.tutorial_data_source_voip_title,
            OnBoardingPage.STREAMING to R.string.tutorial_data_source_streaming_title,
            OnBoardingPage.ADULT to R.string.tutorial_data_source_adult_title,
            OnBoardingPage.PURCHASE to R.string.tutorial_data_source_purchase_title
        )

        private val descriptions = mapOf(
            OnBoardingPage.PRIVACY to R.string.tutorial_data_source_privacy_description,
            OnBoardingPage.GAMING to R.string.tutorial_data_source_gaming_description,
            OnBoardingPage.VOIP to R.string.tutorial_data_source_voip_description,
            OnBoardingPage.STREAMING to R.string.tutorial_data_source_streaming_description,
            OnBoardingPage.ADULT to R.string.tutorial_data_source_adult_description,
            OnBoardingPage.PURCHASE to R.string.tutorial_data_source_purchase_description
        )

    }
}
