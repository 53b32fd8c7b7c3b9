/* Stand-in for SQLCipher's connection hook type (net.zetetic:sqlcipher-android); the app passes only null. */
package net.zetetic.database.sqlcipher;

public interface SQLiteDatabaseHook { }
