/*
 * Checks three string helpers in MediaUtilsKt: the media type from a bare extension, date
 * reformatting, and the small-image URL.
 */
package app.util.media;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class MediaUtilsTest {

    @Test
    public void mediaTypeByBareExtensionIgnoringCase() {
        assertEquals(MediaType.IMAGE, MediaUtilsKt.getMediaType("Png"));
        assertEquals(MediaType.VIDEO, MediaUtilsKt.getMediaType("mp4"));
        assertEquals(MediaType.PDF, MediaUtilsKt.getMediaType("PDF"));
        assertEquals(MediaType.MS_WORD, MediaUtilsKt.getMediaType("docx"));
        // A leading dot is not stripped, so ".jpg" is not recognised; "txt" maps to no listed
        // type.
        assertEquals(MediaType.UNKNOWN, MediaUtilsKt.getMediaType(".jpg"));
        assertEquals(MediaType.UNKNOWN, MediaUtilsKt.getMediaType("txt"));
    }

    @Test
    public void readableDateOrEmptyForInputOfTheWrongForm() {
        Locale saved = Locale.getDefault();
        // The month name follows the default locale, so US is set for the check and the previous
        // locale is restored in finally, even when an assertion fails.
        Locale.setDefault(Locale.US);
        try {
            // Input of the form yyyy-MM-dd HH:mm:ss becomes dd-MMM-yyyy, while the slash-separated
            // form gives an empty string.
            assertEquals("05-Mar-2021", MediaUtilsKt.toReadableDate("2021-03-05 14:30:00"));
            assertEquals("", MediaUtilsKt.toReadableDate("05/03/2021"));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void smallImageUrlIgnoringCase() {
        assertEquals("img/a-small.png", MediaUtilsKt.toSmallImageUrl("img/a.png"));
        assertEquals("img/b-small.jpg", MediaUtilsKt.toSmallImageUrl("img/b.JPG"));
        // Here png and JPG both gain -small before a lower-cased extension, while svg is returned
        // unchanged.
        assertEquals("img/c.svg", MediaUtilsKt.toSmallImageUrl("img/c.svg"));
    }
}
