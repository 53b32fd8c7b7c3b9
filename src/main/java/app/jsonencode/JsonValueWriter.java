/*
 * Turns values into JSON text on an Android JsonWriter and also serves as the context that object
 * and value encoders write back into. encodeValue chooses a form by runtime type. Object encoders
 * and the fallback get a surrounding JSON object and add their fields through addValue or
 * writeLong. Those calls lead back into encodeValue through encodeField, so nested values all go
 * through this one writer.
 */
package app.jsonencode;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.encoders.EncodingException;
import app.encoders.FieldDescriptor;
import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;
import app.encoders.ValueEncoder;
import app.encoders.ValueEncoderContext;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final boolean active;
    public final ObjectEncoder fallbackEncoder;
    /**
     * Only encodeField reads this. Null map values and null object fields are dropped, but null
     * array or collection elements are still written as JSON null.
     */
    public final boolean ignoreNullValues;
    /**
     * Both maps are looked up by the value's exact runtime class, so a subclass of a registered
     * type does not match and falls through to the later checks.
     */
    public final Map objectEncoders;
    public final JsonWriter writer;
    public final Map valueEncoders;

    public JsonValueWriter(Writer writer, HashMap objectEncoders, HashMap valueEncoders, ObjectEncoder fallback, boolean ignoreNulls) {
        this.active = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallback;
        this.ignoreNullValues = ignoreNulls;
    }

    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    /**
     * Example with ignoreNullValues false: encodeField(null, "a") writes "a": null. With it true,
     * the same call writes nothing, not even the name, and returns this.
     */
    public final JsonValueWriter encodeField(Object obj, String str) throws IOException {
        if (this.ignoreNullValues) {
            if (obj != null) {
                checkActive();
                this.writer.name(str);
                encodeValue(obj);
            }
        } else {
            checkActive();
            this.writer.name(str);
            if (obj == null) {
                this.writer.nullValue();
            } else {
                encodeValue(obj);
            }
        }
        return this;
    }

    /**
     * Type checks run in a fixed order and the first match wins. Null, numbers, arrays,
     * collections and maps never reach a registered encoder, even one keyed by their exact class.
     */
    public final JsonValueWriter encodeValue(Object obj) throws IOException {
        if (obj == null) {
            this.writer.nullValue();
            return this;
        }
        if (obj instanceof Number) {
            this.writer.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkActive();
                // Flag 2 is Base64.NO_WRAP, so a byte array becomes one JSON string with no line
                // breaks; for example the bytes 1, 2, 3 become "AQID".
                this.writer.value(Base64.encodeToString(bytes, 2));
                return this;
            }
            // Only int, long, double and boolean arrays are written element by element. Any other
            // primitive array, such as float[], reaches the Object[] cast and fails with
            // ClassCastException.
            this.writer.beginArray();
            if (obj instanceof int[]) {
                for (int value : (int[]) obj) {
                    this.writer.value(value);
                }
            } else if (obj instanceof long[]) {
                for (long value : (long[]) obj) {
                    checkActive();
                    this.writer.value(value);
                }
            } else if (obj instanceof double[]) {
                for (double value : (double[]) obj) {
                    this.writer.value(value);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean value : (boolean[]) obj) {
                    this.writer.value(value);
                }
            } else if (obj instanceof Number[]) {
                for (Number number : (Number[]) obj) {
                    encodeValue(number);
                }
            } else {
                for (Object element : (Object[]) obj) {
                    encodeValue(element);
                }
            }
            this.writer.endArray();
            return this;
        }
        if (obj instanceof Collection) {
            Iterator it = ((Collection) obj).iterator();
            this.writer.beginArray();
            while (it.hasNext()) {
                encodeValue(it.next());
            }
            this.writer.endArray();
            return this;
        }
        if (obj instanceof Map) {
            Map map = (Map) obj;
            this.writer.beginObject();
            // Each entry goes through encodeField, so a non-String key fails the cast there. It is
            // rethrown as an EncodingException that gives the key and its class.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    encodeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                }
            }
            this.writer.endObject();
            return this;
        }
        // The braces are written here, so the encoder supplies only name and value pairs, for
        // example through addValue or writeLong on this writer.
        ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            this.writer.beginObject();
            objectEncoder.encode(obj, this);
            this.writer.endObject();
            return this;
        }
        ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }
        if (obj instanceof Enum) {
            String name = ((Enum) obj).name();
            checkActive();
            this.writer.value(name);
            return this;
        }
        this.writer.beginObject();
        this.fallbackEncoder.encode(obj, this);
        this.writer.endObject();
        return this;
    }

    /**
     * Writes the name and the long directly, bypassing encodeField, so ignoreNullValues has no
     * effect here.
     */
    @Override
    public final ObjectEncoderContext writeLong(FieldDescriptor descriptor, long j) throws IOException {
        String str = descriptor.name;
        checkActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(j);
        return this;
    }

    @Override
    public final ValueEncoderContext writeString(String str) throws IOException {
        checkActive();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ValueEncoderContext writeBoolean(boolean z) throws IOException {
        checkActive();
        this.writer.value(z);
        return this;
    }

    /**
     * Routes through encodeField, so null handling follows ignoreNullValues and non-null values
     * are dispatched by encodeValue.
     */
    @Override
    public final ObjectEncoderContext addValue(FieldDescriptor descriptor, Object obj) throws IOException {
        encodeField(obj, descriptor.name);
        return this;
    }
}
