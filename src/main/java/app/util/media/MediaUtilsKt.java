/*
 * String helpers for media. One sorts a bare file extension into a MediaType. One reformats server
 * timestamps into a day-month-year display string. One derives a thumbnail URL by inserting -small
 * before image extensions.
 */
package app.util.media;

import java.text.SimpleDateFormat;

import kotlin.text.StringsKt;

public final class MediaUtilsKt {
    public static final MediaType getMediaType(String name) {
        // Upper-casing makes the match case-insensitive, so "jpg" and "Jpg" both hit JPG. The
        // input must be the extension alone: "photo.jpg" falls through to UNKNOWN, and a null name
        // throws NullPointerException.
        String upperName = name.toUpperCase();
        switch (upperName) {
            case "3GP": {
                return MediaType.VIDEO;
            }
            case "BMP": {
                return MediaType.IMAGE;
            }
            case "DOC": {
                return MediaType.MS_WORD;
            }
            case "GIF": {
                return MediaType.IMAGE;
            }
            case "JPG": {
                return MediaType.IMAGE;
            }
            case "MKV": {
                return MediaType.VIDEO;
            }
            case "MP4": {
                return MediaType.VIDEO;
            }
            case "PDF": {
                return MediaType.PDF;
            }
            case "PNG": {
                return MediaType.IMAGE;
            }
            case "WMV": {
                return MediaType.VIDEO;
            }
            case "DOCX": {
                return MediaType.MS_WORD;
            }
            case "HEIF": {
                return MediaType.IMAGE;
            }
            case "JPEG": {
                return MediaType.IMAGE;
            }
            case "WEBM": {
                return MediaType.VIDEO;
            }
            case "WEBP": {
                return MediaType.IMAGE;
            }
        }
        // Any extension not listed, including an empty string, lands here.
        return MediaType.UNKNOWN;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and re-emits "dd-MMM-yyyy", with the month as a short name in
     * the default locale. Null input, a different layout, or any other parse failure returns an
     * empty string.
     */
    public static final String toReadableDate(String dateString) {
        String date;
        try {
            date = new SimpleDateFormat("dd-MMM-yyyy").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(dateString));
        } catch (Exception e) {
            ExceptionUtilsKt.logStackTrace(e);
            date = "";
        }
        return date;
    }

    public static final String toSmallImageUrl(String url) {
        // Replacement ignores case and hits every occurrence, not only the ending. The inserted
        // text is lower-case, so "a.JPG" becomes "a-small.jpg". ".jpg" cannot match inside
        // ".jpeg", so the two passes never overlap.
        String u = StringsKt.replace(url, ".jpg", "-small.jpg", true);
        u = StringsKt.replace(u, ".jpeg", "-small.jpeg", true);
        u = StringsKt.replace(u, ".png", "-small.png", true);
        u = StringsKt.replace(u, ".gif", "-small.gif", true);
        return u;
    }
}
