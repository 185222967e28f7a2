/*
 * An OkHttp interceptor that, for every request, builds new NetworkCallParameters, lets the app's
 * callback fill in its headers, and copies them onto the outgoing request.
 */
package com.pritetor.capiramobilev3.base.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The values that the app puts on each request: its headers.
 */
class NetworkCallParameters(val headers: HashMap<String, String> = hashMapOf())

/**
 * Lets the app set the parameters of each request before it goes out.
 */
class V3NetworkRequestInterceptor(private val setParameters: (NetworkCallParameters) -> Unit) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // A new object is made on each call, so headers set for one request never carry into the
        // next.
        val parameters = NetworkCallParameters().also(setParameters)
        val request = chain.request().newBuilder()
        // header() replaces any existing value with the same name rather than adding a second one.
        parameters.headers.forEach { (name, value) -> request.header(name, value) }
        return chain.proceed(request.build())
    }
}
