/*
 * Key list for a shape item reader, matched by position through selectName.
 */
package app.shapedata;

import app.keys.Options;

public abstract class ShapeItemNames {
    public static final Options KEYS = Options.of("nm", "hd", "it");
}
