/*
 * Suspending extensions that await a Call through enqueue and one of the Await*Callback classes.
 * Cancelling the coroutine cancels the call.
 */
package app.retrofit

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.yield

suspend fun <T:Any> Call<T>.await(): T{
    return suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation {
            cancel()
        }
        enqueue(AwaitCallback(cont))
    }
}

/**
 * Both await overloads erase to Call on the JVM, so this one needs its own name.
 */
@JvmName("awaitNullable")
suspend fun <T:Any> Call<T?>.await(): T?{
    return suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation {
            cancel()
        }
        enqueue(AwaitNullableCallback(cont))
    }
}

suspend fun <T:Any> Call<T>.awaitResponse(): Response<T>{
    return suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation {
            cancel()
        }
        enqueue(AwaitResponseCallback(cont))
    }
}
/**
 * yield throws CancellationException if the coroutine was cancelled, so cancellation wins over e.
 */
suspend fun yieldAndThrow(e: Exception): Nothing {
    yield()
    throw e
}
