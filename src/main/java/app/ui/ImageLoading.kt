/*
 * Glide-based ImageView helpers that load pictures from a Firebase Storage bucket, bundled flag
 * assets or drawable resources. loadServerIcon picks one of these three sources from a server's
 * settings.
 */
package app.ui

import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import base.vpn.data.entities.server.Server
import base.vpn.presentation.R
import com.bumptech.glide.request.RequestOptions
import java.util.Locale
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.firebase.storage.FirebaseStorage

/**
 * Extension for default options
 */
private fun RequestManager.applyDefaultOptions(): RequestManager {
    // Null placeholder and error drawables mean that no drawable is shown while loading or after a
    // failure.
    applyDefaultRequestOptions(
        RequestOptions()
            .placeholder(null)
            .error(null)
    )
    return this
}

/**
 * Loads image from google storage bucket.
 */
internal fun ImageView.loadStorageImage(name: String) {
    val path = "gs://${context.getString(R.string.google_storage_bucket)}/$name"
    Glide.with(context)
        .load(FirebaseStorage.getInstance().getReferenceFromUrl(path))
        .into(this)
}

/**
 * Loads image from assets
 */
private fun ImageView.loadFlagImage(countryIso: String) {
    // Uppercases with the English locale so the asset name does not change with the device
    // language; for example, "us" loads flags/flag_US.png.
    val iso = countryIso.uppercase(Locale.ENGLISH)
    val imageUri = Uri.parse("file:///android_asset/flags/flag_$iso.png")
    Glide.with(context)
        .load(imageUri)
        .into(this)
}

/**
 * Loads image from application resources
 */
internal fun ImageView.loadDrawableRes(@DrawableRes resource: Int) {
    Glide.with(context)
        .applyDefaultOptions()
        .load(resource)
        .into(this)
}

/**
 * Loads server icon from the most specific source, depending on it's settings
 */
internal fun ImageView.loadServerIcon(server: Server) {

    // The first branch is a free server with no storage name, which gets the generic location
    // drawable. The second is a non-free server with no storage name, which gets its cluster's
    // country flag. Any server with a storage name gets the storage image.
    if (server.isFree && server.iconStorageName.isNullOrEmpty()) {
        loadDrawableRes(R.drawable.ic_location)
    } else if (server.iconStorageName.isNullOrEmpty()) {
        loadFlagImage(countryIso = server.cluster.countryISO)
    } else {
        // Reached only when the name is non-null and non-empty.
        loadStorageImage(server.iconStorageName!!)
    }
}
