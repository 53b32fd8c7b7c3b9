/*
 * Shared value encoders that write a String or a Boolean as a bare JSON scalar; the kind field
 * chooses which.
 */
package app.jsonencode;

import java.io.IOException;

import app.encoders.ValueEncoder;
import app.encoders.ValueEncoderContext;

public final class PrimitiveEncoder implements ValueEncoder {
    public static final PrimitiveEncoder BOOLEAN_INSTANCE;
    public static final PrimitiveEncoder STRING_INSTANCE;
    /**
     * 0 selects the string branch; 1 and any other value select the Boolean branch.
     */
    public final int kind;

    static {
        STRING_INSTANCE = new PrimitiveEncoder(0);
        BOOLEAN_INSTANCE = new PrimitiveEncoder(1);
    }

    public PrimitiveEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object target) throws IOException {
        int i = this.kind;
        switch (i) {
            case 0:
                // obj must be a String, otherwise this cast throws ClassCastException.
                String str = (String) obj;
                ValueEncoderContext valueContext = (ValueEncoderContext) target;
                DateEncoder dateEncoder = ObjectEncoderRegistry.DATE_ENCODER;
                valueContext.writeString(str);
                return;
            default:
                Boolean bool = (Boolean) obj;
                ValueEncoderContext valueContext2 = (ValueEncoderContext) target;
                DateEncoder dateEncoder2 = ObjectEncoderRegistry.DATE_ENCODER;
                // The Boolean is unboxed here. JsonValueWriter writes null itself before it looks
                // up value encoders, so null never arrives from it.
                valueContext2.writeBoolean(bool);
                return;
        }
    }
}
