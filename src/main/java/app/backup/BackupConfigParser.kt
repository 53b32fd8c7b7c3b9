package app.backup

import app.tasks.SftpConfig
import org.json.JSONObject

/** Reads a backup target's config back from the JSON that [SftpConfig.toJson] writes. */
object BackupConfigParser {
    fun parse(json: JSONObject): SftpConfig = SftpConfig(
        json.getString("host"),
        json.getInt("port"),
        json.getString("user"),
        json.getString("pass"),
        json.getString("dir"),
        json.getString("bp"),
        json.getString("hk"),
    )
}
