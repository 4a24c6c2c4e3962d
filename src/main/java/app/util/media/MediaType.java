/*
 * Coarse file categories returned by MediaUtilsKt.getMediaType. UNKNOWN covers any extension not
 * listed there.
 */
package app.util.media;

public enum MediaType {
    IMAGE,
    VIDEO,
    PDF,
    MS_WORD,
    UNKNOWN
}
