package app.backup

import com.jcraft.jsch.ChannelSftp
import com.jcraft.jsch.SftpException

/** SFTP helpers for the backup target. */
object BackupUtils {
    /**
     * Makes [dir] on the server one missing component at a time, like mkdir -p. An absolute dir
     * starts from "/", a relative one from the login directory.
     */
    fun ensureRemoteDir(ch: ChannelSftp, dir: String) {
        var path = if (dir.startsWith("/")) "/" else ""
        for (part in dir.split('/').filter { it.isNotEmpty() }) {
            path += part
            try {
                ch.stat(path)
            } catch (e: SftpException) {
                // Only a missing component is made; any other failure reaches the caller.
                if (e.id != ChannelSftp.SSH_FX_NO_SUCH_FILE) throw e
                ch.mkdir(path)
            }
            path += "/"
        }
    }
}
