package app.webpage

import com.qualemex.fast.unblock.xxx.free.vpn.R
import java.io.Serializable

/**
 * A page WebInfoActivity shows; it travels in the intent, so it is Serializable.
 */
abstract class WebInfoPage : Serializable {
    abstract fun urlRes(): Int
}

class PrivacyPolicyPage : WebInfoPage() {
    override fun urlRes() = R.string.privacy_policy_url
}

class TermsOfUsePage : WebInfoPage() {
    override fun urlRes() = R.string.terms_of_use_url
}
