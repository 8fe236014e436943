/*
 * Implements StorageRepository. On construction it adds a Glide registry entry so that Glide can
 * load a Firebase StorageReference as an InputStream.
 */
package storage

import android.content.Context
import com.bumptech.glide.Glide
import com.firebase.ui.storage.images.FirebaseImageLoader
import com.google.firebase.storage.StorageReference
import java.io.InputStream
import preferences.SslPreference
import com.google.firebase.storage.FirebaseStorage

class FirebaseStorageSource(
    context: Context,
    firebaseStorage: FirebaseStorage,
    val sslPreference: SslPreference,
    urlPrefix: String
) : StorageRepository {

    /**
     * This runs during construction, so the loader is registered before any method of this source
     * is called.
     */
    init {
        // Glide loads a gs:// StorageReference through FirebaseUI's model loader.
        Glide.get(context).registry.append(StorageReference::class.java, InputStream::class.java, FirebaseImageLoader.Factory())
    }

    companion object

}
