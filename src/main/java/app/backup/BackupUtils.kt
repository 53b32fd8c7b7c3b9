package app.backup

import app.tasks.SftpConfig
import com.jcraft.jsch.ChannelSftp
import com.jcraft.jsch.HostKey
import com.jcraft.jsch.HostKeyRepository
import com.jcraft.jsch.JSch
import com.jcraft.jsch.SftpException
import com.jcraft.jsch.UserInfo
import java.io.File
import java.security.MessageDigest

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

    /**
     * Logs in to the target of [cfg] with its password and runs [block] on an SFTP channel. The
     * server's key must be the one that [cfg] trusts (its SHA-256 fingerprint); with none trusted
     * yet the key is taken, and its fingerprint comes back beside [block]'s result.
     */
    @JvmStatic fun connectAndRun(cfg: SftpConfig, block: (ChannelSftp) -> Any?): Pair<Any?, String> {
        val keys = TrustedKey(cfg.hostKey)
        val jsch = JSch().apply { hostKeyRepository = keys }
        val session = jsch.getSession(cfg.user, cfg.host, cfg.port)
        session.setPassword(cfg.pass)
        session.setConfig("StrictHostKeyChecking", "yes")
        session.setConfig("PreferredAuthentications", "password")
        try {
            session.connect(15_000)
            val ch = session.openChannel("sftp") as ChannelSftp
            ch.connect(15_000)
            try {
                return block(ch) to keys.seen!!
            } finally {
                ch.disconnect()
            }
        } finally {
            session.disconnect()
        }
    }

    /** "SHA256:" and the unpadded Base64 of the key's SHA-256, as ssh prints it. */
    private fun fingerprint(key: ByteArray): String =
        "SHA256:" + Base64Codec.encodeBase64(MessageDigest.getInstance("SHA-256").digest(key)).trimEnd('=')

    /** Knows one server key: [trusted] ("" takes the first key it is shown). */
    private class TrustedKey(private val trusted: String) : HostKeyRepository {
        var seen: String? = null

        override fun check(host: String?, key: ByteArray): Int {
            seen = fingerprint(key)
            return if (trusted.isEmpty() || trusted == seen) HostKeyRepository.OK else HostKeyRepository.CHANGED
        }

        override fun add(hostkey: HostKey?, ui: UserInfo?) {}
        override fun remove(host: String?, type: String?) {}
        override fun remove(host: String?, type: String?, key: ByteArray?) {}
        override fun getKnownHostsRepositoryID(): String = "backup target"
        override fun getHostKey(): Array<HostKey> = emptyArray()
        override fun getHostKey(host: String?, type: String?): Array<HostKey> = emptyArray()
    }

    /** Puts [extra] into the target's folder (the panic upload; ActionHandler's kind 11). */
    @JvmStatic fun upload(arg: ChannelSftp, target: SftpConfig, extra: File) {
        val sftp = arg as ChannelSftp
        val cfg = target as SftpConfig
        BackupUtils.ensureRemoteDir(sftp, cfg.dir)
        val full = (if (cfg.dir.isEmpty()) "" else cfg.dir.trimEnd('/') + "/") + (extra as File).getName()
        // Uploads to a ".part" name first, so the final name only appears once the data is
        // complete.
        extra.inputStream().buffered().use { sftp.put(it, "$full.part") }
        try {
            // Removes any existing file so the rename does not collide; a failure, such as no
            // file being there, is ignored.
            sftp.rm(full)
        } catch (_: Throwable) {
        }
        sftp.rename("$full.part", full)
    }
}
