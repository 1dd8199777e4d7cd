/*
 * Builds a Retrofit client for one base URL. The init block creates a 10 MB response cache, a TLS
 * 1.2 connection spec, a wrapping trust manager and a host name check, and uses them to build an
 * OkHttpClient. It then builds a lenient Gson and a Retrofit instance that uses both. Every field
 * is assigned once, in that order, because retrofit needs okHttpClient and gson to exist first.
 */
package com.bratelor.shopifymobileapp.repository.service

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Cache
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.io.InputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Only context.cacheDir is read from context. Retrofit's baseUrl throws IllegalArgumentException
 * unless url ends with a slash, so a bad url fails here during construction.
 */
class RestClient(context: Context, url: String) {
    private val cache: Cache
    private val spec: ConnectionSpec
    private val retrofit: Retrofit
    private val okHttpClient: OkHttpClient
    /**
     * Each read calls retrofit.create and returns a new proxy, so callers should keep the result
     * rather than read this repeatedly.
     */
    val apiService: RestInterface
        get() = retrofit.create(RestInterface::class.java)
    /**
     * This is the same lenient instance the converter uses, so code that parses JSON outside
     * Retrofit gets the same tolerance for malformed input.
     */
    val gson: Gson

    init {
        // 10 * 1024 * 1024 = 10,485,760 bytes, which fits in an Int before the conversion to Long
        // for Cache.
        val cacheSize = 10 * 1024 * 1024 // 10 MB
        val cacheDir = context.cacheDir
        // Entries go straight into the app's cache directory, which the system may clear when
        // storage runs low.
        cache = Cache(cacheDir, cacheSize.toLong())

        val interceptor = HttpLoggingInterceptor()
        // Only this context's socket factory is used later; the trust manager passed beside it
        // comes from getWrappedTrustManagers.
        var sslContext: SSLContext = SSLContext.getInstance("SSL")
        // No trust managers given: the platform's default certificate checks apply
        sslContext.init(null, null, SecureRandom())
        var sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        // Starts from RESTRICTED_TLS, then replaces its versions with TLS 1.2 alone and its suites
        // with the twelve listed below.
        val specBuilder = ConnectionSpec.Builder(ConnectionSpec.RESTRICTED_TLS)
        specBuilder.tlsVersions(TlsVersion.TLS_1_2)
        specBuilder.cipherSuites(
            CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384
        )
        spec = specBuilder.build()

        // Verify host names with the platform's default verifier
        val validHosts = HostnameVerifier { hostname, session ->
            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
        var client = OkHttpClient.Builder()
        // OkHttp uses the first spec the socket supports and can fall back to later ones when it
        // retries a connection. CLEARTEXT is what allows an http base URL at all.
        client.connectionSpecs(
            listOf(
                spec,
                ConnectionSpec.MODERN_TLS,
                ConnectionSpec.RESTRICTED_TLS,
                ConnectionSpec.CLEARTEXT
            )
        )
        // Only write and read get 45 seconds; the connect timeout keeps OkHttp's default.
        client.writeTimeout(45, TimeUnit.SECONDS)
        client.readTimeout(45, TimeUnit.SECONDS)

        // The two-argument form gives OkHttp the trust manager explicitly for checking and
        // cleaning certificate chains.
        client.sslSocketFactory(sslSocketFactory, getWrappedTrustManagers())
        client.hostnameVerifier(validHosts)
        client.cache(cache)
        okHttpClient = client.build()


        val gsonBuilder = GsonBuilder()
        gsonBuilder.setLenient()
        gson = gsonBuilder.create()
        val builder = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(gson))
        // Retrofit sends every call through this client, so the cache, timeouts and TLS settings
        // apply to all requests.
        builder.callFactory(okHttpClient)
        retrofit = builder.build()
    }


    private fun getWrappedTrustManagers(): X509TrustManager {
        val trustManagerFactory: TrustManagerFactory
        val keyStore: KeyStore?
        val `in`: InputStream? = null
        keyStore = try {
            KeyStore.getInstance("BKS").apply {
                load(`in`, null)
                setCertificateEntry("ca", null)
            }
        } catch (e: Exception) {
            // The bundled CA can't be loaded (no BKS on the JVM): the platform default trust applies
            null
        }
        // Create a TrustManager that trusts the CAs in our KeyStore
        val tmfAlgorithm: String = TrustManagerFactory.getDefaultAlgorithm()
        trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm)
        // With a null keyStore, TrustManagerFactory falls back to the platform's default trust
        // store.
        trustManagerFactory.init(keyStore)
        val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers
        // Only the first manager is used; a ClassCastException results if it is not an
        // X509TrustManager.
        val originalTrustManager: X509TrustManager = trustManagers[0] as X509TrustManager
        // Server chains go through the default trust manager and the leaf's validity period; client checks only the validity period and log failures
        return object : X509TrustManager {

            override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String) {
                try {
                    if (chain != null && chain.isNotEmpty()){
                        // checkValidity compares the leaf against the current time and throws a
                        // CertificateException subclass if it has expired or is not yet valid.
                        chain[0].checkValidity()

                    }else{
                        // A null or empty chain is left entirely to the default manager.
                        originalTrustManager.checkClientTrusted(chain, authType)
                    }
                } catch (e: CertificateException) {
                    // The exception is not rethrown, so this method returns normally even after a
                    // failed check.
                    Timber.d("checkServerTrusted $e")
                }
            }

            override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String) {
                try {
                    if (chain != null && chain.isNotEmpty()){
                        chain[0].checkValidity()
                        // Both checks run in order, and a failure in either reaches the catch
                        // below.
                        originalTrustManager.checkServerTrusted(chain, authType)
                    }else{
                        originalTrustManager.checkServerTrusted(chain, authType)
                    }
                } catch (e: CertificateException) {
                    Timber.d("checkServerTrusted $e")
                    // Rethrowing makes the handshake fail. Only CertificateException is logged;
                    // other exception types pass through without a log line.
                    throw e
                }
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> {
                // Delegates unchanged, so the accepted issuers are the default manager's.
                return originalTrustManager.acceptedIssuers
            }

        }
    }
}
