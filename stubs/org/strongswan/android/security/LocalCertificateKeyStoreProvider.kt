// Stands in for strongSwan's local certificate store (org.strongswan.android.security), which
// comes with the strongSwan engine, a device-only library: the JCA provider of the
// "LocalCertificateStore" KeyStore type where the app installs a cluster's CA certificate. It
// keeps certificate entries in memory for the life of the process.
package org.strongswan.android.security

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.cert.Certificate
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap

/**
 * Registers LocalCertificateKeyStoreSpi as the LocalCertificateStore KeyStore type; all its
 * instances share one companion map, so a certificate set through one KeyStore shows in every
 * other, and engineStore and engineLoad write and read nothing, unlike strongSwan, which keeps
 * each certificate as a file.
 */
class LocalCertificateKeyStoreProvider : Provider("LocalCertificateKeyStoreProvider", 1.0, "strongSwan local certificate store") {
    init {
        put("KeyStore.LocalCertificateStore", LocalCertificateKeyStoreSpi::class.java.name)
    }
}

class LocalCertificateKeyStoreSpi : KeyStoreSpi() {

    private companion object {
        val certificates = ConcurrentHashMap<String, Certificate>()
    }

    override fun engineGetKey(alias: String, password: CharArray?): Key? = null
    override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
    override fun engineGetCertificate(alias: String): Certificate? = certificates[alias]
    override fun engineGetCreationDate(alias: String): Date? = null
    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) =
        throw UnsupportedOperationException("only certificates are stored")
    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
        throw UnsupportedOperationException("only certificates are stored")
    override fun engineSetCertificateEntry(alias: String, cert: Certificate) {
        certificates[alias] = cert
    }
    override fun engineDeleteEntry(alias: String) {
        certificates.remove(alias)
    }
    override fun engineAliases(): Enumeration<String> = Collections.enumeration(certificates.keys.toList())
    override fun engineContainsAlias(alias: String) = certificates.containsKey(alias)
    override fun engineSize() = certificates.size
    override fun engineIsKeyEntry(alias: String) = false
    override fun engineIsCertificateEntry(alias: String) = certificates.containsKey(alias)
    override fun engineGetCertificateAlias(cert: Certificate): String? = certificates.entries.firstOrNull { it.value == cert }?.key
    override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
    override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
}
