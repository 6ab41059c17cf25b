/*
 * Calls the static lookup with extensions as they come from file names. Letter case does not
 * matter, and an unknown extension, a lone dot or null gives null rather than a fallback type.
 */
package com.cytetro.care2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The content type PostAttachmentCall gives the upload part, from the extension with its dot. */
public class MimeTypeMapTest {

    @Test
    public void knownAttachmentExtensionsInAnyCaseGiveTheirType() {
        assertEquals("application/pdf", MimeTypeMap.get(".pdf"));
        assertEquals("image/jpeg", MimeTypeMap.get(".JPG"));
        assertEquals("image/png", MimeTypeMap.get(".Png"));
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", MimeTypeMap.get(".docx"));
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", MimeTypeMap.get(".xlsx"));
        assertEquals("text/plain", MimeTypeMap.get(".txt"));
        assertEquals("video/mp4", MimeTypeMap.get(".mp4"));
        assertEquals("audio/mpeg", MimeTypeMap.get(".mp3"));
        // Without the leading dot the lookup still finds the type, so the dot is optional.
        assertEquals("image/heic", MimeTypeMap.get("heic"));
    }

    @Test
    public void unknownExtensionsGiveNoType() {
        assertNull(MimeTypeMap.get(".exe"));
        assertNull(MimeTypeMap.get("."));
        assertNull(MimeTypeMap.get(null));
    }
}
