/*
 * Abstract base combining Comparable and Serializable, with no members of its own.
 */
package app.model;

import java.io.Serializable;

public abstract class SerializableComparable implements Comparable, Serializable {
}
