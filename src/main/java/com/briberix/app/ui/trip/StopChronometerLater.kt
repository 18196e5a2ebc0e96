/*
 * Suspend function object that stops the fragment's tv_time Chronometer one second after it is
 * invoked. onSupportVisibleRecord below runs it inside the caller's coroutine scope.
 */
package com.briberix.app.ui.trip

import android.widget.Chronometer

import com.briberix.app.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延迟后在主线程停止计时器Chronometer
 */
internal class StopChronometerLater(
    private val fragment: RecordFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000) // 延迟1秒
        // The delay may run on any dispatcher, but views must be touched on the main thread.
        withContext(Dispatchers.Main) {
            // view!! throws if the fragment has no view when the delay ends.
            fragment.view!!.findViewById<Chronometer>(R.id.tv_time).stop()
        }
    }
}

/**
 * 回到行程页时：1 秒后在主线程停止计时器（RecordFragment.onSupportVisible）
 */
internal suspend fun CoroutineScope.onSupportVisibleRecord(fragment: RecordFragment) =
    StopChronometerLater(fragment).invoke(this)
