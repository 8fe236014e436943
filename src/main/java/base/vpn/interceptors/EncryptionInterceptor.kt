package base.vpn.interceptors

import android.util.Base64
import base.vpn.data.Environment
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

/**
 * Encrypts each request body with a new AES-256 key and decrypts the answer with the same key.
 * A body on the wire is Base64(iv + AES/GCM ciphertext). The key rides on the request as its
 * [SecretKey] tag; [SignatureInterceptor] sends it to the server wrapped with the RSA key.
 */
class EncryptionInterceptor(private val env: Environment) : Interceptor {

    private val random = SecureRandom()

    override fun intercept(chain: Interceptor.Chain): Response {
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val request = chain.request()
        val builder = request.newBuilder().tag(SecretKey::class.java, key)
        request.body()?.let { body ->
            val buffer = Buffer()
            body.writeTo(buffer)
            builder.method(request.method(), RequestBody.create(null, encrypt(key, buffer.readByteArray())))
        }
        val response = chain.proceed(builder.build())
        val body = response.body()
        if (body == null || response.header("Content-Type") != ContentTypeInterceptor.ENCRYPTED_JSON) {
            return response
        }
        val plain = decrypt(key, body.bytes())
        return response.newBuilder()
            .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), plain))
            .build()
    }

    private fun encrypt(key: SecretKey, plain: ByteArray): ByteArray {
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        return Base64.encode(iv + cipher.doFinal(plain), Base64.NO_WRAP)
    }

    private fun decrypt(key: SecretKey, wire: ByteArray): ByteArray {
        val data = Base64.decode(wire, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, data, 0, 12))
        return cipher.doFinal(data, 12, data.size - 12)
    }
}
