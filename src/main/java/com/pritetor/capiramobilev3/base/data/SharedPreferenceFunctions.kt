/*
 * Keeps the app's device-side state in one private preferences file. Objects are stored as JSON
 * through RetrofitClient.gson, and topic ids are stored as one comma-joined string. Each getter
 * returns null or an empty list when its key was never written. Every save uses apply().
 */
package com.pritetor.capiramobilev3.base.data

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.pritetor.capiramobilev3.account.data.Account
import com.pritetor.capiramobilev3.base.network.RetrofitClient
import java.util.UUID

/**
 * What the app keeps on the device: the chosen library, the linked accounts, the chosen alert
 * topics and this device's id for the alerts service.
 */
class SharedPreferenceFunctions(context: Context) {

    private val preferences = context.getSharedPreferences("capiramobilev3", Context.MODE_PRIVATE)

    fun getSelectedLibrary(): Library? =
        preferences.getString("selected_library", null)?.let { RetrofitClient.gson.fromJson(it, Library::class.java) }

    fun saveSelectedLibrary(library: Library) {
        preferences.edit().putString("selected_library", RetrofitClient.gson.toJson(library)).apply()
    }

    fun getAccounts(): List<Account> =
        preferences.getString("accounts", null)?.let {
            // The TypeToken keeps the List<Account> element type that erasure would drop, so gson
            // builds Account objects rather than maps.
            RetrofitClient.gson.fromJson<List<Account>>(it, object : TypeToken<List<Account>>() {}.type)
        } ?: emptyList()

    fun saveAccounts(accounts: List<Account>) {
        preferences.edit().putString("accounts", RetrofitClient.gson.toJson(accounts)).apply()
    }

    /**
     * Splitting an empty stored string gives one empty element, which the filter drops. So saving
     * an empty list reads back as empty, and "a,b" reads back as [a, b].
     */
    fun getTopicIds(): List<String> =
        preferences.getString("topic_ids", null)?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()

    fun saveTopicIds(topicIds: List<String>) {
        preferences.edit().putString("topic_ids", topicIds.joinToString(",")).apply()
    }

    fun resetTopicIds() {
        preferences.edit().remove("topic_ids").apply()
    }

    /**
     * The first call creates a random UUID and stores it. Every later call returns that stored id,
     * and resetTopicIds leaves it untouched.
     */
    fun getDeviceId(): String =
        preferences.getString("device_id", null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString("device_id", it).apply()
        }
}
