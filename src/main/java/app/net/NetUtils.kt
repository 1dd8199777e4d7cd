/*
 * Groups unrelated helpers: each instance builds LinkedHashMaps for Gson, turns a binder into a
 * ReviewService and delegates parsing, while the companion holds static utilities. The largest
 * path normalizes hosts: normalizeHost sends colon-containing input to parseIpv6Address, which
 * hands a dotted tail to decodeIpv4Suffix, and prints 16-byte results with inet6AddressToAscii;
 * other hosts go through IDN conversion and a character check. The remaining helpers hash files,
 * snap a slider value, size hash maps, find progression ends and drive coroutine blocks, and none
 * of them reads the companion's fields.
 */
package app.net

import android.os.IBinder
import android.util.Base64
import com.google.gson.internal.ObjectConstructor
import f5.Lock
import ia.FailedResult
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.IDN
import java.net.InetAddress
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import k5.ReviewBinder
import k5.ReviewService
import k5.ReviewServiceProxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.n_2
import kotlinx.coroutines.internal.q_2
import okhttp3.internal.parseHexDigit
import okio.Buffer
import p.Evaluator
import p.EvaluatorHelper
import q.Interpolator
import q.ReaderException
import t0.SliderView
import w5.CoroutineUtils

public open class NetUtils : ObjectConstructor<Any>, ReviewBinder, Evaluator {
    /**
     * Returns a new, empty, insertion-ordered map on every call, so separately built objects never
     * share one map.
     */
    override fun construct(): Any {
        return LinkedHashMap<Any?, Any?>()
    }

    public companion object {
        @JvmField
        public val sharedLock: Lock = Lock()

        @JvmField
        public val defaultInstance: NetUtils = NetUtils()

        @JvmField
        public val secondaryInstance: NetUtils = NetUtils()

        /**
         * Picks a HashMap capacity that holds expectedSize entries under the 0.75 load factor
         * without resizing; for example 10 gives 10 / 0.75 + 1 = 14.33, truncated to 14.
         */
        public fun hashMapCapacity(expectedSize: Int): Int =
            when {
                // Negative values are returned unchanged.
                expectedSize < 0 -> expectedSize
                expectedSize < 3 -> expectedSize + 1
                // Below 2^30 the float result stays within Int range; larger sizes are capped at
                // Int.MAX_VALUE.
                expectedSize < 1073741824 -> ((expectedSize / 0.75F) + 1.0F).toInt()
                else -> Int.MAX_VALUE
            }

        /**
         * Hashes all files as one continuous stream in list order, so the result depends on order
         * and file boundaries are not marked: files holding "ab" and "c" hash the same as "a" and
         * "bc". An empty list hashes empty input; a missing or unreadable file throws IOException.
         */
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        public fun sha256OfFiles(files: List<File>) : String {
            val digest = MessageDigest.getInstance("SHA256")
            val bufferSize = 8 * 1024
            val buffer = ByteArray(bufferSize)
            var read = 0

            for (fileCursor in files) {
                FileInputStream(fileCursor).use { inputStream ->
                    do {
                        read = inputStream.read(buffer)
                        if (read > 0) {
                            digest.update(buffer, 0, read)
                        }
                    } while (read != -1)

                }
            }
            val sum = digest.digest()
            // The 32-byte digest becomes 43 URL-safe characters with no padding and no line
            // breaks.
            val b64 = android.util.Base64.encodeToString(sum, Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP)
            return b64
        }

        /**
         * Turns x into a fraction of the view's width, rounds it to two decimals, snaps it to the
         * nearest multiple of sensitivity and adds the result to tag - 1. With left 0, width 200,
         * x 130: 0.65, which is 2.6 steps of 0.25, rounded to 3, so 0.75; a tag of 5 gives 4.75. A
         * tag that is not an Int makes the cast throw.
         */
        public fun snapPositionToTag(s: SliderView, sensitivity: Float, x: Float): Float {
            // An English locale with '.' keeps the formatted text parseable by toFloat whatever
            // the device locale.
            val symbols = DecimalFormatSymbols(Locale.ENGLISH).apply { decimalSeparator = '.' }
            val decimalFormat = DecimalFormat("#.##", symbols)
            val correct = decimalFormat.format(((x - s.left) / s.width).toDouble()).toFloat()
            val positionOnScreen = (correct / sensitivity).roundToInt() * sensitivity
            val correctF = s.tag as Int
            val tempF = (correctF - (1 - positionOnScreen)).toDouble()
            val tempStrF = decimalFormat.format(tempF)
            return tempStrF.toFloat()
        }

        /**
         * Parses input from start up to limit as an IPv6 literal into 16 bytes, two per group,
         * returning null on any syntax error. The position after "::" is kept in compress so the
         * later groups can be shifted right at the end.
         */
        public fun parseIpv6Address(start: Int, limit: Int, input: String): InetAddress? {
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1

            var pos = start

            loop@ while (pos < limit) {
                if (b == address.size) {
                    return null // Too many groups.
                }

                // Read a delimiter.
                if (pos + 2 <= limit && input.regionMatches(pos, "::", 0, 2)) {
                    // Compression "::" delimiter.
                    if (compress != -1) {
                        return null // Multiple "::" delimiters.
                    }
                    pos += 2
                    // The "::" itself stands for at least one zero group, whose bytes are already
                    // zero in the new array, so compress points just past it.
                    b += 2
                    compress = b

                    // A trailing "::" ends the address.
                    if (pos == limit) {
                        break@loop
                    }
                } else if (b != 0) {
                    // Group separator ":" unless this is the leading group.
                    if (input.regionMatches(pos, ":", 0, 1)) {
                        pos++
                    } else if (input.regionMatches(pos, ".", 0, 1)) {
                        // If this is an IPv4-mapped IPv6 address then parse a strict IPv4 address.
                        if (!decodeIpv4Suffix(input, groupOffset, limit, address, b - 2)) {
                            return null
                        }
                        b += 2 // We've consumed two bytes, ensure we don't overflow.

                        // A dotted IPv4 suffix ends the address; no more groups follow.
                        break@loop
                    } else {
                        return null // Wrong delimiter.
                    }
                }

                // Read a group, one to four hex digits.
                groupOffset = pos
                var groupValue = 0
                while (pos < limit) {
                    val c = input[pos]
                    val hexDigit = c.parseHexDigit()
                    if (hexDigit != -1) {
                        groupValue = (groupValue shl 4) + hexDigit
                        pos++
                    } else break
                }
                val groupLength = pos - groupOffset
                if (groupLength == 0 || groupLength > 4) return null // Group is the wrong size.

                // We've successfully read a group. Assign its value to our byte array.
                address[b++] = (groupValue ushr 8 and 0xff).toByte()
                address[b++] = (groupValue and 0xff).toByte()
            }

            // With "::", the bytes after compress slide to the end and the gap is zeroed. For
            // "1::2", b ends at 6 with compress 4: bytes 4..5 move to 14..15 and bytes 4..13 are
            // cleared, giving 1:0:0:0:0:0:0:2.
            if (b != address.size) {
                // Too few groups.

                if (compress == -1) return null // Expected compression with fewer groups.

                // Copy the elements after `::` to the right side of the address.
                System.arraycopy(address, compress, address, address.size - (b - compress), b - compress)

                // Fill the rest with zeros.
                for (index in compress..(address.size - b + compress) - 1) {
                    address[index] = 0
                }
            }

            return InetAddress.getByAddress(address)
        }

        /**
         * Reads dot-separated decimal octets from pos up to limit into address from addressOffset,
         * returning false on a wrong delimiter, an empty octet, a leading zero, a value above 255
         * or any count other than four.
         */
        private fun decodeIpv4Suffix(
            input: String,
            pos: Int,
            limit: Int,
            address: ByteArray,
            addressOffset: Int
        ): Boolean {
            var position = pos
            var b = addressOffset

            while (position < limit) {
                if (b == address.size) {
                    return false // Too many groups.
                }

                if (b != addressOffset) {
                    if (input[position] != '.') {
                        return false // Wrong delimiter.
                    }
                    position++
                }

                // Read one or more decimal digits.
                var groupValue = 0
                val groupOffset = position
                while (position < limit) {
                    val c = input[position]
                    if (c !in '0'..'9') break
                    // A digit after a leading 0 fails here: "01" is rejected at the 1, while a
                    // lone "0" is accepted.
                    if (groupValue == 0 && groupOffset != position) {
                        return false // Reject unnecessary leading '0's.
                    } else {
                        groupValue = (groupValue * 10) + (c - '0')
                        if (groupValue > 255) {
                            return false // Value out of range.
                        }
                        position++
                    }
                }
                val groupLength = position - groupOffset
                if (groupLength == 0) {
                    return false // No digits.
                }

                // We've successfully read a byte.
                address[b++] = groupValue.toByte()
            }

            if (b != addressOffset + 4) {
                return false // Too few groups. We wanted exactly four.
            }
            return true // Success.
        }

        /**
         * Returns a canonical ASCII host, or null when it cannot be valid. Any colon means an IP
         * literal, bracketed or not; other hosts are converted by IDN ToASCII and lowercased.
         */
        public fun normalizeHost(host: String): String? {
            val containsColon = ":" in host
            if (containsColon) {
                val inetAddress = if (host.startsWith("[") && host.endsWith("]")) {
                    // If the host starts with '[' and ends with ']', treat it as an IPv6 address literal.
                    parseIpv6Address(1, host.length - 1, host)
                } else {
                    parseIpv6Address(0, host.length, host)
                } ?: return null
                val address = inetAddress.address
                if (address.size == 16) {
                    return address.inet6AddressToAscii()
                }
                if (address.size == 4) {
                    return inetAddress.hostAddress
                }
                throw AssertionError("Invalid IPv6 address: '$host'")
            }

            try {
                // IDN.toASCII throws IllegalArgumentException for labels it cannot convert, caught
                // below as null; results holding control characters, DEL or higher, a space or any
                // of # % / : ? @ [ \ ] are also refused.
                val result = IDN.toASCII(host).lowercase(Locale.US)
                if (result.isEmpty()) {
                    return null
                }

                // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
                return if (result.any { it.code <= 0x1f || it.code >= 0x7f || " #%/:?@[\\]".indexOf(it) != -1 }) {
                    null
                } else {
                    result
                }
            } catch (_: IllegalArgumentException) {
                return null
            }
        }

        /**
         * Groups are printed in hex without leading zeros, separated by colons, with the first
         * longest run of zero groups replaced by "::".
         */
        private fun ByteArray.inet6AddressToAscii(): String {
            // Find the longest run of at least two zero groups; it is written as "::".
            var longestRunOffset = -1
            var longestRunLength = 0
            var i = 0
            while (i < size) {
                val currentRunOffset = i
                while (i < 16 && this[i].toInt() == 0 && this[i + 1].toInt() == 0) {
                    i += 2
                }
                val currentRunLength = i - currentRunOffset
                // Lengths are in bytes, so 4 means two groups and a single zero group is printed
                // as 0; the strict comparison keeps the earlier of two equal runs.
                if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                    longestRunOffset = currentRunOffset
                    longestRunLength = currentRunLength
                }
                i += 2
            }

            val result = Buffer()
            i = 0
            while (i < size) {
                // For 1:0:0:0:0:0:0:2 the run starts at 2 with length 12, so "1", then ":" for the
                // run, then ":2" gives "1::2"; a run reaching byte 16 adds a second colon, so all
                // zeros print as "::".
                if (i == longestRunOffset) {
                    result.writeByte(':'.code)
                    i += longestRunLength
                    if (i == 16) result.writeByte(':'.code)
                } else {
                    if (i > 0) result.writeByte(':'.code)
                    val group = (this[i].toInt() and 0xff) shl 8 or (this[i + 1].toInt() and 0xff)
                    result.writeHexadecimalUnsignedLong(group.toLong())
                    i += 2
                }
            }
            return result.readUtf8()
        }

        /**
         * Reports p's outcome to completion: a throw becomes a failure, a returned value a
         * success, and the suspension marker sends nothing, leaving completion to be resumed later
         * from elsewhere.
         */
        public fun runCoroutine(
            receiver: Any?,
            completion: Continuation<Any?>,
            p: n_2.b
        ) {
            val result = try {
                p.invoke(receiver, completion)
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                return
            }
            if (result === COROUTINE_SUSPENDED) return
            completion.resumeWith(Result.success(result))
        }

        /**
         * Calls block with receiver first and coroutine second, turning a throw into FailedResult
         * so it takes the same path as a value. A suspended block returns the marker at once;
         * otherwise the answer of coroutine.X decides between suspending, rethrowing the cause and
         * returning the unboxed value.
         */
        public fun runInScope(
            coroutine: q_2,
            receiver: q_2,
            block: (q_2, q_2) -> Any?
        ): Any? {
            val firstResult: Any? = try {
                block.invoke(receiver, coroutine)
            } catch (e: Throwable) {
                FailedResult(false, e)
            }
            if (firstResult === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            val result = coroutine.X(firstResult)
            return when {
                result === CoroutineUtils.waitingForChildren -> COROUTINE_SUSPENDED
                result is FailedResult -> throw result.cause
                else -> CoroutineUtils.unboxState(result)
            }
        }

        /**
         * Copies the map's first entry in iteration order into an immutable one-entry map; an
         * empty map makes next throw NoSuchElementException.
         */
        public fun <K, V> Map<K, V>.singletonFirstEntry(): Map<K, V> {
            val entry = this.entries.iterator().next()
            return Collections.singletonMap(entry.key, entry.value)
        }

        /**
         * Returns the last value reached from start in steps of step without passing end, or end
         * when start is already at or past it. For 0, 10, 3: (10 mod 3 - 0 mod 3) mod 3 = 1, so 9;
         * for 10, 0, -3: (1 - 0) mod 3 = 1, so 1, the last of 10, 7, 4, 1.
         */
        public fun alignToStep(start: Int, end: Int, step: Int): Int {
            return when {
                step > 0 -> if (start >= end) {
                    end
                } else {
                    end - (end.mod(step) - start.mod(step)).mod(step)
                }
                step < 0 -> if (start <= end) {
                    end
                } else {
                    end + (start.mod(-step) - end.mod(-step)).mod(-step)
                }
                else -> throw IllegalArgumentException("Step is zero.")
            }
        }

        @JvmField
        public var instance: NetUtils? = null
    }

    /**
     * A null binder gives null; a local object registered under the descriptor is returned as is
     * when it is a ReviewService, and anything else is wrapped in ReviewServiceProxy.
     */
    override fun asInterface(binder: IBinder?): Any? {
        val reviewServiceProxy = if (binder == null) {
            null
        } else {
            val propertyAccessor = binder.queryLocalInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService")
            if (propertyAccessor is ReviewService) propertyAccessor else ReviewServiceProxy(binder)
        }
        return reviewServiceProxy
    }

    @Throws(ReaderException::class)
    override fun parse(reader: Interpolator, scale: Float): Any {
        return EvaluatorHelper.parse(reader, scale)
    }
}
