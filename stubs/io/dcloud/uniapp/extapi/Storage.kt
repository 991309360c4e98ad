// Stand-in for DCloud's uni-app runtime (io.dcloud.uniapp.extapi), which no registry serves: the app's key-value storage.
package io.dcloud.uniapp.extapi

private val storage = HashMap<String, Any>()

/** The value stored under key, or "" for a key never set. */
fun getStorageSync(key: String): Any = storage[key] ?: ""

fun setStorageSync(key: String, data: Any) {
    storage[key] = data
}
