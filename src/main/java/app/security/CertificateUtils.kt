package app.security

import android.content.Context
import android.util.Base64
import java.io.InputStream
import java.security.KeyFactory
import java.security.KeyStore
import java.security.PublicKey
import java.security.Security
import java.security.cert.CertificateFactory
import java.security.spec.X509EncodedKeySpec
import org.strongswan.android.security.LocalCertificateKeyStoreProvider

object CertificateUtils {

    init {
        // strongSwan's store, where the VPN CA certificate goes.
        Security.addProvider(LocalCertificateKeyStoreProvider())
    }

    /**
     * Reads the PEM RSA public key kept in the app's assets under [name].
     */
    fun loadPublicKey(context: Context, name: String): PublicKey {
        val pem = context.assets.open(name).bufferedReader().use { it.readText() }
        val base64 = pem.lines().filterNot { it.startsWith("-----") }.joinToString("")
        return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(base64, Base64.DEFAULT)))
    }

    /**
     * Stores the X.509 certificate read from [input] under [alias] in the key store of [type].
     */
    fun loadKeyStore(input: InputStream, alias: String, type: String): KeyStore {
        val certificate = CertificateFactory.getInstance("X.509").generateCertificate(input)
        val keyStore = KeyStore.getInstance(type)
        keyStore.load(null)
        keyStore.setCertificateEntry(alias, certificate)
        return keyStore
    }
}
