/*
 * JSON key list for a name-matching reader; each key's position is the index selectName returns.
 */
package app.shapedata;

import app.keys.Options;

public abstract class ShapeFieldNames {
    public static final Options KEYS = Options.of("nm", "c", "o", "fillEnabled", "r", "hd");
}
