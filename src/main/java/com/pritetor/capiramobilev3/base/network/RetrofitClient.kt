/*
 * Builds and caches one Retrofit instance for the V3 API and watches its logged traffic. Every
 * call passes through the logging interceptor, whose lines updateLog gathers into currentLog. When
 * a response's end marker arrives, errorCheck scans the gathered call for the failure flag, and
 * then the buffer is reset for the next call.
 */
package com.pritetor.capiramobilev3.base.network

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * Cached instance, null until the first getClient call builds it.
     */
    private var retrofit: Retrofit? = null

    /**
     * Lenient mode lets Gson accept slightly malformed JSON; this same instance is handed to the
     * converter factory.
     */
    var gson: Gson = GsonBuilder()
        .setLenient()
        .create()

    /**
     * Interceptors for Retrofit and OkHttpClient
     */
    val interceptor = HttpLoggingInterceptor(logger = { message ->
        Log.d("RetrofitClient",message)
        updateLog(message)
    }).apply {
        // BODY level logs headers and bodies, so currentLog holds the full response text that
        // errorCheck searches.
        this.level = HttpLoggingInterceptor.Level.BODY
    }

    /**
     * This stores the log in a string to be checked for errors
     */
    var currentLog: String = ""
    fun updateLog(message: String){
        currentLog += message
        /**
         * As the log gets updated if there is a "<-- END" it means the call has finished and the log can be checked for errors
         * After the check is performed the log clears to empty
         */
        if(message.contains("<-- END")){
            errorCheck()
            currentLog = ""
        }
    }

    fun errorCheck(){
        val batchErrorCode = "\"success\":0"
        // Logs the whole call when the V3 response reports a failure
        if(currentLog.contains(batchErrorCode)){
            Log.e("RetrofitClient Error", currentLog)
        }
    }

    fun getClient(baseUrl: String, forceFallback: Boolean = false, setParameters: (NetworkCallParameters) -> Unit): Retrofit {
        // The first call builds the client, and later calls return the cached one, ignoring their
        // baseUrl and setParameters. Only forceFallback set to true rebuilds it with the new
        // values.
        if (retrofit == null || forceFallback) {
            val client = OkHttpClient.Builder()
                .protocols(listOf(Protocol.HTTP_2,Protocol.HTTP_1_1))
                .followRedirects(true)
                .followSslRedirects(true)
                .addInterceptor(interceptor)
                .addNetworkInterceptor(V3NetworkRequestInterceptor(setParameters))
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build()

            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }
        return retrofit!!
    }

}
