/*
 * Wraps an already built ViewModel in a factory, so a ViewModelProvider returns that same
 * instance.
 */
package uk.co.solrinex.multiapp.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object ViewModelUtil {

    fun <T : ViewModel> createFor(model: T): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Any requested class the instance is assignable to receives it, so the cast
                // holds; every other class throws.
                if (modelClass.isAssignableFrom(model::class.java)) {
                    return model as T
                }
                throw IllegalArgumentException("unexpected model class $modelClass")
            }
        }
    }
}
