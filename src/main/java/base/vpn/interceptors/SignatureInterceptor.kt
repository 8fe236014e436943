package base.vpn.interceptors

import android.util.Base64
import java.security.PublicKey
import javax.crypto.Cipher
import javax.crypto.SecretKey
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the request's AES key (the tag [EncryptionInterceptor] sets) encrypted with the server's
 * RSA public key, Base64, in the X-Rsa-Key header.
 */
class SignatureInterceptor(private val publicKey: PublicKey) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val key = request.tag(SecretKey::class.java)!!
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val header = Base64.encodeToString(cipher.doFinal(key.encoded), Base64.NO_WRAP)
        return chain.proceed(request.newBuilder().header("X-Rsa-Key", header).build())
    }
}
