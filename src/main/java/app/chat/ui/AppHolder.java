/*
 * Holds one ChatService in a static field that any code can read or replace.
 */
package app.chat.ui;

import com.evdezo.chat.ChatService;

public final class AppHolder {

    /**
     * Volatile, so a service set on one thread is seen by readers on other threads.
     */
    public static volatile ChatService service;

    public static final AppHolder INSTANCE = new AppHolder();
}
