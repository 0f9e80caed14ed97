/*
 * Decides, for each upstream error, whether a Flowable is resubscribed. Only HTTP 401 errors are
 * retried, after a fixed delay; every other error is passed on at once. The retry counter lives in
 * the instance, so all errors it handles draw from one budget.
 */
package uk.co.solrinex.multiapp.util

import android.util.Log

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.Flowable
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

import org.reactivestreams.Publisher

class RetryWithDelay(
        private val maxRetries: Int,
        private val retryDelayMillis: Long,
        private val onRetry: (() -> Unit)? = null) : Function<Flowable<out Throwable>, Publisher<*>> {

    /**
     * Never reset, so reusing one instance across subscriptions carries earlier retries forward.
     */
    private var retryCount = 0

    override fun apply(t: Flowable<out Throwable>): Publisher<*> {

        return t.flatMap {
            Log.i("TICKET", "Retrying from error $it")
            when (it) {
                is HttpException -> {
                    if (it.code() == 401) {
                        retryCount++

                        if (retryCount < maxRetries || maxRetries <= 0) {
                            onRetry?.invoke()
                            // The timer's tick resubscribes to the source after the delay.
                            return@flatMap Flowable.timer(retryDelayMillis,
                                    TimeUnit.MILLISECONDS)
                        }
                    }
                    Flowable.error<Long>(it)
                }
                else -> Flowable.error<Long>(it)
            }
        }
    }


}
