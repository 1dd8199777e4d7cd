/*
 * Starts the server once, lazily, on the port part of appFeatures.host, or on 8787 when the
 * property is absent.
 */
package com.bratelor.shopifymobileapp

import standin.StandInServer

/**
 * The stand-in server of stubs/server, started once on the loopback port that the app's settings
 * point at (the appFeatures.host system property, set by the build).
 */
object StandIn {
    val server: StandInServer by lazy {
        val host = System.getProperty("appFeatures.host") ?: "127.0.0.1:8787"
        StandInServer.start(host.substringAfter(':').toInt())
    }
}
