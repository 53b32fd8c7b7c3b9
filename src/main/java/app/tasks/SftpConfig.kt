/*
 * Holds SFTP connection and backup settings and turns them into a JSONObject, where backupPass and
 * hostKey go under the short keys "bp" and "hk" and port is written as a number.
 */
package app.tasks

import org.json.JSONObject

data class SftpConfig(
    val host: String,
    val port: Int,
    val user: String,
    val pass: String,
    val dir: String,
    val backupPass: String,
    val hostKey: String,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("host", host)
        .put("port", port)
        .put("user", user)
        .put("pass", pass)
        .put("dir", dir)
        .put("bp", backupPass)
        .put("hk", hostKey)

    override fun toString(): String =
        "Cfg(host=$host, port=$port, user=$user, pass=$pass, dir=$dir, backupPass=$backupPass, hostKey=$hostKey)"
}
