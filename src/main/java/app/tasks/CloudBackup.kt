/*
 * Builds and restores encrypted backup archives. writeBackupFile exports the live database to a
 * plain SQLite copy and scrubs some rows in it. It then zips that copy with media files and a
 * meta.json entry, and writes a header followed by the archive encrypted with the given key.
 * createBackup supplies a PBKDF2 key from deriveKey and a header carrying the random salt. On
 * restore, decryptCloudBackup checks and strips the header; restoreBackup then decrypts, unzips,
 * rewrites kv rows, re-encrypts with the device passphrase and renames the result over the live
 * database file.
 */
package app.tasks

import android.content.Context
import app.backup.AppAccessor
import app.crypto.DatabaseKeyHelper
import app.crypto.SignalSessionManager
import net.zetetic.database.sqlcipher.SQLiteDatabase
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/** Creates and restores password-encrypted backup archives of the chat database and media. */
object CloudBackup {
    /**
     * Fixed markers written before the encrypted payload; decryptCloudBackup checks only
     * HEADER_V2.
     */
    val HEADER_V1 = "RA1BAK1\n".toByteArray(Charsets.UTF_8)
    val HEADER_V2 = "RA1BAK2\n".toByteArray(Charsets.UTF_8)

    fun writeBackupFile(ctx: Context, key: ByteArray, header: ByteArray, namePrefix: String, maxMedia: Long): File {
        // The cloud prefix gets its own cache folder, and either folder is wiped first, so any
        // earlier output file there is removed too.
        val dir = File(ctx.cacheDir, if (namePrefix == "RA1-cloud-") "cloudbak" else "backup").apply { deleteRecursively(); mkdirs() }
        val dbIn = File(dir, "db.sqlite")
        val encDb = AppAccessor.database.writableDatabase
        dbIn.delete()
        // The schema version is read before the export and set on the copy by hand, so restore can
        // carry it forward.
        val v = encDb.rawQuery("PRAGMA user_version", null).use { it.moveToFirst(); it.getInt(0) }
        // The attached file is given an empty key, so the exported copy is unencrypted SQLite.
        encDb.execSQL("ATTACH DATABASE '${dbIn.path}' AS plain KEY ''")
        encDb.rawQuery("SELECT sqlcipher_export('plain')", null).use { it.moveToFirst() }
        encDb.execSQL("PRAGMA plain.user_version = $v")
        encDb.execSQL("DETACH DATABASE plain")
        System.loadLibrary("sqlcipher")
        // These edits run on the plain copy, not the live database, so the rows are removed or
        // reset in the backup only.
        SQLiteDatabase.openDatabase(dbIn.path, "", null, 0, null, null).use { p ->
            p.execSQL("DELETE FROM kv WHERE k = 'fallback_bak'")
            p.execSQL("UPDATE messages SET extra = '{\"loc\":true,\"end\":true}' WHERE kind = 'location'")
            p.execSQL("DELETE FROM kv WHERE k = 'live_shares'")
            p.execSQL("UPDATE messages SET extra = NULL WHERE kind = 'voice'")
        }

        val dataZip = File(dir, "data.zip")
        ZipOutputStream(BufferedOutputStream(FileOutputStream(dataZip), 8192)).use { zip ->
            addToZip(zip, "db.sqlite", dbIn)
            // Voice attachments are left out, and the rest are sorted oldest first, so older media
            // claim the size budget first.
            val files = AppAccessor.messenger.getMediaDir().walk().filter { it.isFile && !it.absolutePath.contains(Const.VOICE_ATTACH_PREFIX) }.sortedBy { it.lastModified() }.toList()
            var left = maxMedia
            // Media files are added while they still fit into the remaining size budget
            for (f in files) {
                // A file that does not fit is skipped, but later smaller ones may still fit. With
                // a 10 MB budget and files of 4, 8 and 5 MB, the 4 MB file is added (6 left), the
                // 8 MB file is skipped, and the 5 MB file is added (1 left).
                if (f.length() > left) continue
                left -= f.length()
                // Entry names use forward slashes relative to the media folder, under the media/
                // prefix that restoreBackup strips.
                addToZip(zip, "media/" + f.relativeTo(AppAccessor.messenger.getMediaDir()).path.replace('\\', '/'), f)
            }
            zip.putNextEntry(ZipEntry("meta.json"))
            zip.write(org.json.JSONObject()
                .put("username", AppAccessor.messenger.getUsername())
                .put("created", System.currentTimeMillis())
                .put("version", "5.3.0")
                .toString().toByteArray(Charsets.UTF_8))
            zip.closeEntry()
        }
        // The plaintext database copy, and later the plain zip, are deleted once used, leaving
        // only the encrypted file.
        dbIn.delete()
        val outFile = File(dir, namePrefix + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()) + ".ra1bak")
        BufferedOutputStream(FileOutputStream(outFile), 8192).use { out ->
            out.write(header)
            BufferedInputStream(FileInputStream(dataZip), 8192)
                .use { ins -> AppAccessor.messenger.client.encryptAttachment(key, ins, out) }
        }
        dataZip.delete()
        return outFile
    }

    fun addToZip(zip: ZipOutputStream, name: String, file: File) {
        zip.putNextEntry(ZipEntry(name))
        FileInputStream(file).use { it.copyTo(zip, 8192) }
        zip.closeEntry()
    }

    fun createBackup(ctx: Context, password: String): File {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        // A budget of Long.MAX_VALUE means every non-voice media file is included.
        return writeBackupFile(ctx, deriveKey(password, salt), HEADER_V1 + salt, "RA1-backup-", Long.MAX_VALUE)
    }

    fun deriveKey(password: String, salt: ByteArray): ByteArray {
        // 210000 iterations of HMAC-SHA256 producing 512 bits give a 64-byte key; the same
        // password and salt always yield the same key.
        val spec = PBEKeySpec(password.toCharArray(), salt, 210000, 512)
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
    }

    /** Reads exactly `buf.size` bytes or fails. */
    fun BufferedInputStream.readFully(buf: ByteArray) {
        var o = 0
        while (o < buf.size) {
            // read returns -1 at end of stream, which the require turns into an error instead of
            // an endless loop.
            val n = read(buf, o, buf.size - o)
            require(n > 0) { "File is too short" }
            o += n
        }
    }

    /** Checks the cloud-backup header, copies the encrypted payload and restores it. */
    fun decryptCloudBackup(ctx: Context, file: File, key: ByteArray, kv: Map<String, String>) {
        val dir = File(ctx.cacheDir, "restore").apply { deleteRecursively(); mkdirs() }
        val encBin = File(dir, "enc.bin")
        BufferedInputStream(FileInputStream(file), 8192).use { ins ->
            val hdr = ByteArray(HEADER_V2.size)
            ins.readFully(hdr)
            // Only the header is checked here; the key comes from the caller, and no salt is read
            // from the file.
            require(hdr.contentEquals(HEADER_V2)) { "Not an RA1 cloud backup" }
            BufferedOutputStream(FileOutputStream(encBin), 8192).use { out -> ins.copyTo(out, 8192) }
        }
        restoreBackup(ctx, dir, encBin, key, kv)
    }

    fun restoreBackup(ctx: Context, dir: File, encBin: File, key: ByteArray, kv: Map<String, String>) {
        val dataZip = File(dir, "data.zip")
        try {
            // A SecurityException from decryption is reported as a wrong password, while any other
            // failure is rethrown unchanged; enc.bin is deleted in every case.
            SignalSessionManager.decryptAttachment(key, encBin, dataZip)
        } catch (e: SecurityException) {
            encBin.delete()
            throw SecurityException("Wrong password (or the file is damaged)")
        } catch (t: Throwable) { encBin.delete(); throw t }
        encBin.delete()

        val mediaRoot = AppAccessor.messenger.getMediaDir()
        val dstDb = File(dir, "db.sqlite")
        ZipInputStream(BufferedInputStream(dataZip.inputStream(), 8192)).use { zin ->
            while (true) {
                val e = zin.nextEntry ?: break
                // Names containing .. are skipped rather than resolved.
                if (e.name.contains("..")) continue
                val out = when {
                    e.name == "db.sqlite" -> dstDb
                    e.name.startsWith("media/") -> File(mediaRoot, e.name.removePrefix("media/")).apply { parentFile?.mkdirs() }
                    else -> continue
                }
                out.outputStream().use { zin.copyTo(it, 8192) }
            }
        }
        dataZip.delete()
        // An archive without db.sqlite stops the restore here, before the live database is
        // touched.
        require(dstDb.exists()) { "Backup has no chats" }

        System.loadLibrary("sqlcipher")
        SQLiteDatabase.openDatabase(dstDb.path, "", null, 0, null, null).use { p ->
            p.execSQL("DELETE FROM kv WHERE k LIKE 'lock_%' OR k LIKE 'admin_nonce_%'")
            kv.forEach { (k, v) -> p.execSQL("INSERT OR REPLACE INTO kv(k, v) VALUES(?, ?)", arrayOf(k, v.toByteArray())) }
        }

        System.loadLibrary("sqlcipher")
        val live = ctx.getDatabasePath("evdezo.db")
        val pass = DatabaseKeyHelper.getDatabasePassphrase(ctx)
        // The restored plain file is opened, and its user_version is carried to the encrypted
        // copy, as writeBackupFile does in the other direction.
        val plain = SQLiteDatabase.openDatabase(dstDb.path, "", null, SQLiteDatabase.CREATE_IF_NECESSARY, null, null)
        val v = plain.rawQuery("PRAGMA user_version", null).use { it.moveToFirst(); it.getInt(0) }
        // The export goes to a file beside the live one, which is swapped in only when complete: the
        // app's own reads (its five-second tick) go on meanwhile and never meet a half-written file.
        plain.execSQL("ATTACH DATABASE '${File(dir, "evdezo.db").path}' AS encrypted KEY '$pass'")
        plain.rawQuery("SELECT sqlcipher_export('encrypted')", null).use { it.moveToFirst() }
        plain.execSQL("PRAGMA encrypted.user_version = $v")
        plain.execSQL("DETACH DATABASE encrypted")
        plain.close()
        // The live handle is closed before its files are replaced, and any failure to close is
        // ignored.
        runCatching { AppAccessor.database.close() }
        // The sidecar files are removed too, so stale WAL or journal data cannot be applied to the
        // new file; the live file itself stays till the rename replaces it in one step.
        listOf("-wal", "-shm", "-journal").forEach { File(live.path + it).delete() }
        File(dir, "evdezo.db").renameTo(live)
        // The whole restore folder, including any leftover temporary files, is removed at the end.
        dir.deleteRecursively()
    }
}
