// Stand-in for anko's Context.startActivity<T>(vararg pairs): string and int extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        // Every value that is not an Int is cast to String here, so a Long or Boolean fails.
        // Anko's own startActivity also puts those and many other types.
        when (value) {
            is Int -> intent.putExtra(key, value)
            else -> intent.putExtra(key, value as String?)
        }
    }
    startActivity(intent)
}
