package core;

/**
 * The accent family of the selected theme preset; its ordinal picks the logo.
 */
public enum ThemeAccent {
    CYAN,
    PURPLE,
    LIME,
    HOLO
}
