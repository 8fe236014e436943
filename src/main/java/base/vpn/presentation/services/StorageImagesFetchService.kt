package base.vpn.presentation.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.IBinder
import base.vpn.presentation.R
import e2.g_2
import f2.c_2
import g2.b_2
import o1.j_2
import java.util.concurrent.ConcurrentHashMap

class StorageImagesFetchService : Service() {

    companion object {
        private const val INTENT_IMAGES = "images"

        fun createIntent(context: Context, images: List<String>): Intent {
            return Intent(context, StorageImagesFetchService::class.java)
                .putExtra(INTENT_IMAGES, images.toTypedArray())
        }
    }

    /**
     * Keyed by image name; an entry stays false until its load reports ready, and the service
     * stops once none is false.
     */
    private val pendingImages = ConcurrentHashMap<String, Boolean>()

    override fun onCreate() {
        super.onCreate()
        ac.a_2.a.a("onCreate")
    }

    override fun onDestroy() {
        ac.a_2.a.a("onDestroy")
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val images = intent.getStringArrayExtra(INTENT_IMAGES) ?: emptyArray()
        // Registers every image of this start before any load begins, so an early completion
        // cannot find the map all true and stop the service while later names are still
        // unregistered.
        pendingImages.putAll(images.associateWith { false })
        images.forEach { image ->
            val url = "gs://${getString(R.string.google_storage_bucket)}/$image"
            p0.a_2.a(this)
                .I(r6.a_2.a(i6.a_2.a).k(url))
                .a(g_2().e(j_2.b))
                .o0(DrawableTarget(url, this, image))
        }
        // The service is not recreated after being killed, so unfinished loads are dropped.
        return START_NOT_STICKY
    }

    // Stops the service once every requested image has been loaded
    private fun onImageFetched() {
        // A later start that adds names keeps the service running until those finish too.
        if (!pendingImages.containsValue(false)) {
            ac.a_2.a.a("all images are fetched")
            stopSelf()
        }
    }

    class DrawableTarget(
        private val url: String,
        private val service: StorageImagesFetchService,
        private val image: String
    ) : c_2<Drawable>() {

        override fun c(resource: Drawable, transition: b_2<in Drawable>?) {
            ac.a_2.a.a("image ready: $url")
            // Marked before the check so this image counts as done.
            service.pendingImages[image] = true
            service.onImageFetched()
        }

        override fun g(placeholder: Drawable?) {
            ac.a_2.a.a("load cleared")
        }
    }
}
