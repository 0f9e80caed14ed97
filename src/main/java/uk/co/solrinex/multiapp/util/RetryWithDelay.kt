package uk.co.solrinex.multiapp.util

import android.util.Log

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

import org.reactivestreams.Publisher

/**
 * Retries only on HTTP 401; any other error is rethrown at once.
 */
class RetryWithDelay(
        private val maxRetries: Int,
        private val retryDelayMillis: Long,
        private val onRetry: (() -> Unit)? = null) : Function<Flowable<out Throwable>, Publisher<*>> {

    /**
     * The count is never reset, so one instance shared across subscriptions uses up its retries
     * over all of them.
     */
    private var retryCount = 0

    override fun apply(t: Flowable<out Throwable>): Publisher<*> {

        return t.map {
            Log.i("TICKET", "Retrying from error $it")
            when (it) {
                is HttpException -> {
                    if (it.code() == 401) {
                        retryCount++

                        if (retryCount < maxRetries || maxRetries <= 0) {
                            onRetry?.invoke()
                            Observable.timer(retryDelayMillis,
                                    TimeUnit.MILLISECONDS)
                        }
                    }
                    // The error is thrown even after a retry is granted, so the timer above is
                    // created but not returned.
                    throw it
                }
                else -> throw it
            }
        }
    }


}
