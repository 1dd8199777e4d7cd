/*
 * Gathers several unrelated helpers in one class. As a task continuation it passes a bundle
 * through unchanged, unless the bundle holds the google.messenger key, in which case the result is
 * null. As an OkHttp Dns it resolves hosts through InetAddress, and as a stack trace trimmer it
 * shortens repeating runs of frames. The companion offers a shared instance, lock and holder, an
 * RTP data spec builder and small coroutine Job helpers.
 */
package network

import android.net.Uri
import android.os.Bundle
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import locking.LockObject
import stacktrace.StackTraceTrimmer
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import okhttp3.Dns

class NetworkUtils : StackTraceTrimmer, Dns, SuccessContinuation<Bundle?, Bundle?> {

    override fun then(bundle: Bundle?): Task<Bundle?> =
        Tasks.forResult(if (bundle != null && bundle.containsKey("google.messenger")) null else bundle)

    /**
     * A NullPointerException from the system resolver is rethrown as UnknownHostException, with
     * the original exception as its cause, so callers see an ordinary lookup failure.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            throw UnknownHostException("$hostname${"Broken system behaviour for dns lookup of "}").apply {
                initCause(
                    e
                )
            }
        }
    }

    // Copies repeated runs of frames only a limited number of times.
    override fun collapseStackTrace(stackTrace: Array<StackTraceElement>?): Array<out StackTraceElement?>? {
        val map = HashMap<StackTraceElement, Int>()
        val result = arrayOfNulls<StackTraceElement>(stackTrace!!.size)
        var traceIndex = 0
        var repeatCount = 1
        var skip = 0
        var index = 0
        while (index < stackTrace.size) {
            val element = stackTrace[index]
            var repeated = false

            // The map keeps the most recently processed index of each frame. The distance back to
            // that index is the candidate period of a loop, and the loop is confirmed only if the
            // whole following period matches.
            val firstSeen = map[element]
            map[element] = index
            if (firstSeen != null) {
                val traceLength = index - firstSeen
                if (index + traceLength <= stackTrace.size) {
                    var i = 0
                    while (i < traceLength) {
                        if (stackTrace[firstSeen + i] != stackTrace[index + i]) {
                            break
                        }
                        i++
                    }
                    repeated = (i == traceLength)
                }
            }

            if (!repeated) {
                result[traceIndex++] = stackTrace[index]
                repeatCount = 1
            } else {
                val repeatLength = index - firstSeen!!
                // Copying stops once repeatCount reaches 10, but the skip still advances. For
                // example, thirty frames alternating A and B keep ten A-B copies, which is twenty
                // frames.
                if (repeatCount < 10) {
                    System.arraycopy(stackTrace, index, result, traceIndex, repeatLength)
                    traceIndex += repeatLength
                    repeatCount++
                }
                skip = repeatLength - 1
                index += skip
            }

            ++index
        }
        // When nothing was dropped, the original array is returned instead of the copy.
        return (Arrays.copyOf(result, traceIndex))
                .takeIf { traceIndex < stackTrace.size } ?: stackTrace
    }

    companion object {
        @JvmField
        var holder: SharedHolder? = null

        @JvmField
        val lock = LockObject()

        @JvmField
        val instance = NetworkUtils()

        @JvmStatic
        fun createRtpSource(port: Int): DataSpec =
            DataSpec(Uri.parse(Util.formatInvariant("%s:%d", "rtp://0.0.0.0", port)))

        @JvmStatic
        fun ensureActive(context: CoroutineContext) {
            // A context without a Job never throws; only an inactive Job raises its cancellation
            // exception.
            val handle = context.get(Job.Key)
            if (handle != null && !handle.isActive) {
                throw handle.getCancellationException()
            }
        }

        /**
         * A new job with no parent.
         */
        @JvmStatic
        fun createEmpty(): CompletableJob = Job(null)

        @JvmStatic
        fun cancelActive(context: CoroutineContext, e: CancellationException?) {
            val handle = context.get(Job.Key)
            handle?.cancel(e)
        }
    }
}
