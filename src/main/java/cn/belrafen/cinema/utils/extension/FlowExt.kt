package cn.belrafen.cinema.utils.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * The returned Job is cancelled together with lifecycleScope when the owner is destroyed.
 */
fun <T> Flow<T>.collectIn(
    lifecycleOwner: LifecycleOwner,
    activeState: Lifecycle.State = Lifecycle.State.STARTED,
    action: (T) -> Unit
) = lifecycleOwner.lifecycleScope.launch {
    // This is applied after the lifecycle gate. A value that is re-emitted unchanged after a stop
    // and restart is therefore not passed to action again.
    pkFlowWithLifecycle(lifecycleOwner.lifecycle, activeState)
        .distinctUntilChanged()
        .collect {
            action(it)
        }
}

fun <T> Flow<T>.collectInUntilChanged(
    lifecycleOwner: LifecycleOwner,
    activeState: Lifecycle.State = Lifecycle.State.STARTED,
    action: (T?) -> Unit
) = lifecycleOwner.lifecycleScope.launch {
    var currentValue: T? = null
    pkFlowWithLifecycle(lifecycleOwner.lifecycle, activeState)
        .distinctUntilChanged()
        .collect {
            if (it != currentValue) {
                currentValue = it
                action(it)
            }
        }
}


/**
 * Creates a [Flow] that only collects upstream data when the [lifecycle] is at least in [minActiveState]
 *
 * Example:
 *
 * ```kotlin
 * class MyActivity: Activity() {
 *    override fun onCreate(savedInstanceState:Bundle?) {
 *        super.onCreate(savedInstanceState)
 *        lifecycleScope.launch {
 *            locationProvider.locationFlow().flowWithLifecycle(this@MyActivity.lifecycle, Lifecycle.State.RESUMED)
 *                .collect { location -> // New location! Update the map }
 *            }
 *        }
 *    }
 * }
 * ```
 * @param lifecycle [Lifecycle] used to control the collection
 * @param minActiveState [Lifecycle.State] in which the upstream flow gets collected. The
 * collection will stop if the lifecycle falls below that state, and will restart if it's in that
 * state again.
 */
fun <T> Flow<T>.pkFlowWithLifecycle(
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED
): Flow<T> = callbackFlow {
    /*
     As per the documentation, this needs to start launchWhenX from within a new coroutine so
     this flow completes before the upstream finishes.
   */
    lifecycle.pkRepeatOnLifecycle(minActiveState) {
        // Send suspends while the channel is full, which pauses upstream collection. Collection
        // also stops when the lifecycle drops below minActiveState.
        this@pkFlowWithLifecycle.collect { send(it) }
    }

    /*
     Since our upstream lifecycle aware flow stops before `onDestroy` this ensures nothing
     else is emitted. Any user's `awaitClose` block still gets executed.
   */
    close()
}

/**
 * pkRepeatOnLifecycle 下背压模拟
 */
suspend fun Lifecycle.pkRepeatOnLifecycle(
    state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit
) {
    // INITIALIZED has no event leading up to it, so there would be nothing to start block on.
    require(state !== Lifecycle.State.INITIALIZED) {
        "repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state."
    }
    if (currentState === Lifecycle.State.DESTROYED) {
        // Early out, no need to start a new coroutine to just throw a CancellationException
        // in the end.
        return
    }
    coroutineScope {
        // Adding and removing observers must happen on the main thread. The immediate dispatcher
        // skips a re-dispatch when the caller is already there.
        withContext(Dispatchers.Main.immediate) {
            // Check the current state of the lifecycle as the previous check is not guaranteed
            // to be done on the main thread.
            if (currentState === Lifecycle.State.DESTROYED) return@withContext
            // Instance of the running repeating coroutine for the current state
            var launchedJob: Job? = null
            // Registered observer
            var observer: LifecycleEventObserver? = null


            try {
                suspendCancellableCoroutine<Unit> { cont ->
                    // Its safe to capture `cont` as the lambda's receiver, even if we capture
                    // it in a different thread, because its safe to resume the coroutine
                    // from any thread
                    // In case of configuration changes, its safe to keep using the same observer as
                    // the parameters (lifecycleScope and block) remain the same across configuration
                    // changes

                    // The mutex makes a restarted block wait until the previous run has finished
                    val mutex = Mutex()
                    // For STARTED this is ON_START and the next line gives ON_STOP. For RESUMED
                    // they are ON_RESUME and ON_PAUSE. For CREATED they are ON_CREATE and
                    // ON_DESTROY.
                    val upDateEvent = Lifecycle.Event.upTo(state)
                    val backDateEvent = Lifecycle.Event.downFrom(state)

                    val newObserver =
                        LifecycleEventObserver { _, event ->
                            if (event == upDateEvent) {
                                // A fresh job is launched for every up event in this scope, so
                                // cancelling the caller also cancels the running block. The mutex
                                // keeps a restart from overlapping a cancelled run that is still
                                // finishing.
                                launchedJob = this@coroutineScope.launch {
                                    mutex.withLock {
                                        // Will run until the lifecycle is DESTROYED (or until this coroutineScope is
                                        // cancelled due to the cancellation of lifecycleScope)
                                        coroutineScope {
                                            block()
                                        }
                                    }
                                }
                                // An up event never also matches the down event or ON_DESTROY, so
                                // the remaining checks are skipped.
                                return@LifecycleEventObserver
                            }

                            if (event == backDateEvent) {
                                // Cancel does not wait for the job to end. Clearing the reference
                                // stops the finally block from cancelling it a second time.
                                launchedJob?.cancel()
                                launchedJob = null
                            }

                            if (event == Lifecycle.Event.ON_DESTROY) {
                                // Resuming ends the suspension and leads into the finally block.
                                // When state is CREATED, this same event has just cancelled the
                                // job above.
                                cont.resume(Unit)
                            }
                        }


                    observer = newObserver
                    // Lifecycle replays the events up to the current state to a new observer, so
                    // if the lifecycle is already at least in state, block launches right away.
                    this@pkRepeatOnLifecycle.addObserver(newObserver)
                }
            } finally {
                // This runs after ON_DESTROY and also when the caller is cancelled. Removing the
                // observer stops any later launch.
                launchedJob?.cancel()
                observer?.let {
                    this@pkRepeatOnLifecycle.removeObserver(it)
                }
            }
        }
    }
}


/** Run [block] in a new coroutine when the [Lifecycle] is at least in [state].
 *
 * The coroutine will be cancelled when the [Lifecycle] is destroyed.
 *
 * If the [Lifecycle] is already [destroyed][Lifecycle.State.DESTROYED] when the [LifecycleOwner]
 * calls this method, then the method exits immediately without calling [block].
 *
 * [block] starts executing when the [LifecycleOwner] reaches a minimum of the [state] and
 * follows the [Lifecycle] lifecycle thereafter: it suspends at least whenever the [Lifecycle] is
 * not at least in [state] anymore, and resumes when the [Lifecycle] is at least in [state] again.
 * This effectively runs [block] in a new coroutine on the first transition to [state] and
 * cancels the coroutine on the [Lifecycle.State.DESTROYED] state.
 *
 * It is highly recommended to perform initialization and final clean up by listening to the
 * [Lifecycle]'s [DESTROYED][Lifecycle.State.DESTROYED] event rather than trying
 * clean up things in methods like
 * [onStop][androidx.lifecycle.DefaultLifecycleObserver.onStop].
 *
 * [block] is executed within a [coroutineScope] that is tied to the current
 * [Lifecycle].  This means if [block] launches other coroutines via `launch`, they could outlive
 * the executing [block]. Cancelling the the [Lifecycle] will cancel all children coroutines too.
 *
 * This method is similar to [Lifecycle.pkRepeatOnLifecycle], but it uses
 * [LifecycleOwner.lifecycle]. For example, the following 2 examples have the same behavior:
 *
 * ```
 * class MyActivity : Activity {
 *     onCreate() {
 *         lifecycleScope.launch {
 *             // Any number of coroutines launched here...
 *             lifecycle.repeatOnLifecycle(State.STARTED) {
 *                 // Repeats when lifecycle is STARTED, cancels when it's STOPPED
 *             }
 *         }
 *     }
 * }
 * ```
 *
 * ```
 * class MyActivity : Activity {
 *     onCreate() {
 *         // Cancelled when the Lifecycle is DESTROYED
 *         lifecycleScope.launch {
 *             // Repeats when lifecycle is STARTED, cancels when it's STOPPED
 *             pkRepeatOnLifecycle(State.STARTED) {
 *                 // Any coroutines launched here will be canceled when the lifecycle is
 *                 // STOPPED and re-launched when it's STARTED. This implementation is
 *                 // equivalent to the first implementation from above.
 *             }
 *         }
 *     }
 * }
 * ```
 *
 * If you have a stream of events that you want to collect in a lifecycle-aware manner, use any
 * of the other [lifecycleScope] + [pkRepeatOnLifecycle] APIs.
 * If you just want to collect a [Flow] in a lifecycle-aware manner, use [Flow.pkFlowWithLifecycle]
 * or even [collectIn] instead.
 *
 * @param state [Lifecycle.State] in which `block` runs in a new coroutine, and the coroutine
 * is cancelled if the [LifecycleOwner]'s [Lifecycle] falls below that state.
 * @param block The block to run when the lifecycle is at least in [state] state.
 */
suspend fun LifecycleOwner.repeatOnLifecycle(
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
) = lifecycle.pkRepeatOnLifecycle(state, block)
