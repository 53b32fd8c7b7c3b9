/*
 * Last-resort object encoder for JSON writing: JsonValueWriter calls it after every other type
 * check has failed, and it always throws an EncodingException that names the value's canonical
 * class.
 */
package app.jsonencode;

import app.encoders.EncodingException;
import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

public final class FallbackEncoder implements ObjectEncoder {
    public static final FallbackEncoder INSTANCE = new FallbackEncoder();

    @Override
    public final void encode(Object obj, Object target) {
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        DateEncoder dateEncoder = ObjectEncoderRegistry.DATE_ENCODER;
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
