/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. SessionRecord: the sessions with one peer, newest first (at most 5, so
 * that messages under a session the peer set up at the same time still open). A session is a 32-byte key
 * agreed once (see SessionBuilder), no ratchet.
 */
package org.signal.libsignal.protocol.state;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SessionRecord {
    public static final class State {
        /** SHA-256 of the base key of the pre-key message that set the session up. */
        public final byte[] id;
        public final byte[] key;
        /** True on the side that built the session from the peer's bundle. */
        public final boolean initiator;
        /** The pre-key message header sent with each message until the peer answers, else null. */
        public byte[] pendingPreKey;
        public int sendCounter;
        public final Set<Integer> received = new HashSet<>();

        public State(byte[] id, byte[] key, boolean initiator, byte[] pendingPreKey) {
            this.id = id;
            this.key = key;
            this.initiator = initiator;
            this.pendingPreKey = pendingPreKey;
        }
    }

    private final List<State> states = new ArrayList<>();

    public SessionRecord() {
    }

    public SessionRecord(byte[] serialized) {
        ByteBuffer in = ByteBuffer.wrap(serialized);
        for (int n = in.getInt(); n > 0; n--) {
            State state = new State(Records.read(in, 32), Records.read(in, 32), in.get() != 0, null);
            int pending = in.getInt();
            if (pending >= 0) state.pendingPreKey = Records.read(in, pending);
            state.sendCounter = in.getInt();
            for (int r = in.getInt(); r > 0; r--) state.received.add(in.getInt());
            states.add(state);
        }
    }

    public boolean hasSenderChain() {
        return !states.isEmpty();
    }

    public State current() {
        return states.isEmpty() ? null : states.get(0);
    }

    public State find(byte[] id) {
        for (State state : states) if (Arrays.equals(state.id, id)) return state;
        return null;
    }

    /** Makes the session the one new messages go out under. */
    public void promote(State state) {
        states.remove(state);
        states.add(0, state);
        if (states.size() > 5) states.remove(5);
    }

    public byte[] serialize() {
        int size = 4;
        for (State s : states) size += 77 + (s.pendingPreKey == null ? 0 : s.pendingPreKey.length) + 4 * s.received.size();
        ByteBuffer out = ByteBuffer.allocate(size).putInt(states.size());
        for (State s : states) {
            out.put(s.id).put(s.key).put((byte) (s.initiator ? 1 : 0));
            if (s.pendingPreKey == null) out.putInt(-1);
            else out.putInt(s.pendingPreKey.length).put(s.pendingPreKey);
            out.putInt(s.sendCounter).putInt(s.received.size());
            for (int counter : s.received) out.putInt(counter);
        }
        return out.array();
    }
}
