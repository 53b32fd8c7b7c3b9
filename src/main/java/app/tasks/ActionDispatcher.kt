/*
 * Implements many small one-argument callbacks in one class, where the index given to the
 * constructor picks which branch of invoke runs on the item. Each branch casts the item to the
 * type it expects and either returns a value derived from it or performs an effect and returns
 * Unit. Case 1 builds a second instance with index 2 and uses it as the popUpTo configuration
 * block, so cases 1 and 2 work together.
 */
package app.tasks

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.backup.AppAccessor
import app.call.AudioRoute
import app.call.AudioRoute2
import org.json.JSONObject
import org.signal.libsignal.protocol.IdentityKey
import org.webrtc.SurfaceViewRenderer
import java.security.MessageDigest
import java.util.Locale

// Small callbacks sharing one class; caseIndex selects the behaviour.
class ActionDispatcher(private val caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * Each branch uses a hard cast, so an item of the wrong type throws ClassCastException instead
     * of returning null; any index not listed reaches the else branch, which expects a List.
     */
    override fun invoke(item: Any?): Any? {
        return when (caseIndex) {
            0 -> (item as NavOptionsBuilder).popUpTo("home")
            // The nested instance runs case 2 on the PopUpToBuilder, so the back stack is popped
            // through "onboard" with that destination removed too.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val popUpToBuilder = ActionDispatcher(2) as PopUpToBuilder.() -> Unit
                (item as NavOptionsBuilder).popUpTo("onboard", popUpToBuilder)
            }

            2 -> {
                (item as PopUpToBuilder).inclusive = true
                Unit
            }

            // groupValues[0] is the whole match, so index 1 is the first capture group; a pattern
            // with no group throws IndexOutOfBoundsException here.
            3 -> (item as MatchResult).groupValues[1]
            4 -> (item as Note).title
            // For a Byte, %02x prints the unsigned value as two lowercase hex digits: 10 gives
            // "0a" and -1 gives "ff".
            5 -> String.format("%02x", item as Byte)
            6 -> String.format("%02x", item as Byte)

            7 -> (item as AudioRoute2).kind == AudioRoute.PHONE

            8 -> {
                val value = item as Boolean
                AppAccessor.calls.setVideoEnabled(value)
                Unit
            }

            // Unlike case 8, false is ignored here, so this branch can only turn video on.
            9 -> {
                val value = item as Boolean
                if (value) AppAccessor.calls.setVideoEnabled(true)
                Unit
            }
            10 -> {
                // Only checks that the item is a String and returns Unit; any other type throws.
                item as String
                Unit
            }
            11 -> {
                item as String
                Unit
            }
            12 -> {
                item as String
                Unit
            }

            13 -> (item as SurfaceViewRenderer).release()

            14 -> (item as Pair<*, *>).first
            15 -> {
                item as JSONObject
                Unit
            }
            // Safety number: iterated SHA-512 over "<id>:" + identity key, shown as six digit groups.
            16 -> {
                // A null first value is still inserted by the string template, giving the prefix
                // "null:".
                val pair = item as Pair<*, *>
                val first = pair.first as String?
                val key = pair.second as IdentityKey
                var digest = "$first:".toByteArray() + key.serialize()
                val sha512 = MessageDigest.getInstance("SHA-512")
                for (round in 0 until 1024) {
                    // Every round hashes the previous digest followed by the serialized key again;
                    // SHA-512 gives 64 bytes, and only the first 30 of them are read below.
                    digest = sha512.digest(digest + key.serialize())
                }
                (0 until 6).joinToString("") { group ->
                    // five digest bytes -> one zero-padded five-digit group
                    var chunk = 0L
                    for (offset in 0 until 5) {
                        // Masking with 0xff stops negative bytes from sign-extending, so five
                        // bytes form an unsigned 40-bit value; the bytes 00 00 00 01 00 give 256,
                        // printed as "00256".
                        chunk = (chunk shl 8) or (digest[group * 5 + offset].toLong() and 0xff)
                    }
                    "%05d".format(chunk % 100000)
                }
            }
            17 -> String.format("%02x", item as Byte)
            18 -> String.format("%02x", item as Byte)
            // Only the first character changes, using the root locale; an empty string is returned
            // unchanged.
            19 -> (item as String).replaceFirstChar { it.uppercase(Locale.ROOT) }

            20 -> {
                item as String
                Unit
            }
            // Rough phonetic key: normalise similar sounds, drop vowels (except the first letter), collapse repeats.
            21 -> {
                val w = item as String
                // Replacements run in order and are case-sensitive: "ph" and "ck" are handled
                // before "c" becomes "k", and "y" becomes "i", so it is then dropped like a vowel.
                var s = w
                    .replace("ph", "f").replace("ck", "k").replace("q", "k").replace("x", "ks")
                    .replace("z", "s").replace("w", "v").replace("c", "k").replace("j", "g").replace("y", "i")
                if (s.isEmpty()) "" else {
                    val first = s[0]
                    // The filter also drops 'h' and 'r'. For example, "phone" becomes "fone", the
                    // rest "one" reduces to "n", and the result is "fn".
                    val rest = s.drop(1).filter { it !in "aeiouhr" }
                    (first + rest).fold(StringBuilder()) { acc, c -> if (acc.isEmpty() || acc.last() != c) acc.append(c); acc }.toString()
                }
            }
            22 -> String.format("%02x", item as Byte)
            else -> {
                item as List<*>
                Unit
            }
        }
    }
}
