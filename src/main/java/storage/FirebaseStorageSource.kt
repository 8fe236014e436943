package storage

import android.content.Context
import preferences.SslPreference
import p6.d

/**
 * Only sslPreference is kept as a property; the other arguments exist only during construction.
 */
class FirebaseStorageSource(
    context: Context,
    firebaseStorage: d,
    val sslPreference: SslPreference,
    urlPrefix: String
) : StorageRepository {

    companion object

}
