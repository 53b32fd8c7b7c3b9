/*
 * An SFTP server on loopback for the backup target (the user's own server, which cannot be had here):
 * Apache MINA SSHD's SFTP subsystem, one user with a password, the files under [root]. Tests start it
 * beside the stand-in server and type [port] into the app's SFTP form; `main` starts one for a run.
 */
package stubs.server

import java.nio.file.Files
import java.nio.file.Path
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.sftp.server.SftpSubsystemFactory

class SftpTarget(val user: String, private val password: String, val root: Path = Files.createTempDirectory("sftp")) {
    private val server = SshServer.setUpDefaultServer().apply {
        host = "127.0.0.1"
        port = 0
        keyPairProvider = SimpleGeneratorHostKeyProvider()
        setPasswordAuthenticator { u, p, _ -> u == user && p == password }
        fileSystemFactory = VirtualFileSystemFactory(root)
        subsystemFactories = listOf(SftpSubsystemFactory())
    }

    val port get() = server.port

    fun start(): SftpTarget = apply { server.start() }

    fun stop() = server.stop(true)

    companion object {
        @JvmStatic fun main(args: Array<String>) {
            val target = SftpTarget("backup", "backup").start()
            println("SFTP target at 127.0.0.1:${target.port}, user backup, password backup, files in ${target.root}")
            Thread.currentThread().join()
        }
    }
}
