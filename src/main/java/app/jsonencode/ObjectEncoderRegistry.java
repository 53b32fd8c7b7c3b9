/*
 * Holds the class-keyed encoder tables and the null setting that a JSON writer is built from.
 * String, Boolean and Date start with built-in value encoders.
 */
package app.jsonencode;

import java.util.Date;
import java.util.HashMap;

import app.encoderconfig.EncoderConfig;
import app.encoders.ObjectEncoder;

public final class ObjectEncoderRegistry implements EncoderConfig {
    public static final DateEncoder DATE_ENCODER = new DateEncoder();
    public final FallbackEncoder fallbackEncoder = FallbackEncoder.INSTANCE;
    public final HashMap objectEncoders = new HashMap();
    public boolean ignoreNullValues = false;
    public final HashMap valueEncoders = new HashMap();

    public ObjectEncoderRegistry() {
        valueEncoders.put(String.class, PrimitiveEncoder.STRING_INSTANCE);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, PrimitiveEncoder.BOOLEAN_INSTANCE);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, DATE_ENCODER);
        objectEncoders.remove(Date.class);
    }

    @Override
    public final EncoderConfig registerEncoder(Class type, ObjectEncoder encoder) {
        // Each put removes the class from the other table, so a class sits in at most one table.
        // Registering String here therefore makes strings encode as JSON objects through the new
        // encoder.
        objectEncoders.put(type, encoder);
        valueEncoders.remove(type);
        return this;
    }
}
