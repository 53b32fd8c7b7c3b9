package app.chat.hooks

import java.net.InetAddress
import okhttp3.Dns

/** The name lookup of an HTTP client built by StartupTask: the system resolver. */
class ClientHooks(private val kind: Int) : Dns {
    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
