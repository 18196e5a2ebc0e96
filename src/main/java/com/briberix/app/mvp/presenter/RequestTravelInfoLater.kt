package com.briberix.app.mvp.presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits two seconds, then requests the travel info again on the main thread.
internal class RequestTravelInfoLater(private val outer: OnTravelInfoLoaded) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000)
        withContext(Dispatchers.Main) {
            outer.presenter.getInfo(outer.loginToken, outer.travelId)
        }
    }
}
