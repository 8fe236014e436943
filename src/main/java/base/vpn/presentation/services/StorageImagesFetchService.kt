/*
 * Prefetches a list of image files from a Firebase Storage bucket into Glide's disk cache, then
 * stops itself. A caller builds the start intent with createIntent. onStartCommand marks each name
 * as pending in pendingImages and starts one Glide load per name. Each DrawableTarget callback
 * marks its name done and asks onImageFetched whether any name is still pending. That map is the
 * state the service and its targets share.
 */
package base.vpn.presentation.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.IBinder
import base.vpn.presentation.R
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.google.firebase.storage.FirebaseStorage
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

class StorageImagesFetchService : Service() {

    companion object {
        private const val INTENT_IMAGES = "images"

        /**
         * The names travel as a String array extra, which onStartCommand reads back under the same
         * key with getStringArrayExtra.
         */
        fun createIntent(context: Context, images: List<String>): Intent {
            return Intent(context, StorageImagesFetchService::class.java)
                .putExtra(INTENT_IMAGES, images.toTypedArray())
        }
    }

    /**
     * Keyed by image name; an entry stays false until its load reports ready or failed, and the
     * service stops once none is false.
     */
    private val pendingImages = ConcurrentHashMap<String, Boolean>()

    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate")
    }

    override fun onDestroy() {
        Timber.d("onDestroy")
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // A start intent without the extra is treated as an empty list of images.
        val images = intent.getStringArrayExtra(INTENT_IMAGES) ?: emptyArray()
        // All names are marked pending before any load starts, so a load that completes at once
        // cannot find the map free of false and stop the service while later names are not yet
        // registered.
        pendingImages.putAll(images.associateWith { false })
        images.forEach { image ->
            val url = "gs://${getString(R.string.google_storage_bucket)}/$image"
            Glide.with(this)
                .load(FirebaseStorage.getInstance().getReferenceFromUrl(url))
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(DrawableTarget(url, this, image))
        }
        // The system does not recreate the service after its process is killed, so the non-null
        // intent parameter is always a real start intent.
        return START_NOT_STICKY
    }

    // Stops the service once every requested image has been loaded or has failed
    private fun onImageFetched() {
        // The whole map is scanned on each callback, and a name that appears twice holds one
        // entry.
        if (!pendingImages.containsValue(false)) {
            Timber.d("all images are fetched")
            stopSelf()
        }
    }

    /**
     * Glide target that reports one image's outcome to its service by the image key. The full URL
     * is used only in log lines.
     */
    class DrawableTarget(
        private val url: String,
        private val service: StorageImagesFetchService,
        private val image: String
    ) : CustomTarget<Drawable>() {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            Timber.d("image ready: $url")
            service.pendingImages[image] = true
            service.onImageFetched()
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            Timber.d("image failed: $url")
            // A failed image is done too, so it does not keep the service running.
            service.pendingImages[image] = true
            service.onImageFetched()
        }

        /**
         * Nothing from the loaded drawable is kept, so there is nothing to release when the load
         * is cleared.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            Timber.d("load cleared")
        }
    }
}
