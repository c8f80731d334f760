/*
 * Hashes a string's UTF-8 bytes with MD5 and returns lowercase hex, two characters per byte, so 32
 * characters in all. If no MD5 provider exists, it prints the stack trace and returns an empty
 * string.
 */
package me.sendlike.app.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Util {
    fun MD5(s: String): String {
        try {
            val instance = MessageDigest.getInstance("MD5")
            val bytesOfMessage: ByteArray = s.toByteArray(Charsets.UTF_8)
            val md = instance.digest(bytesOfMessage)
            val sb = StringBuilder()

            md.forEach { byte ->
                var hex = Integer.toHexString(255 and byte.toInt())
                while (hex.length < 2) {
                    hex = "0$hex"
                }
                sb.append(hex)
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return ""
        }
    }
}
