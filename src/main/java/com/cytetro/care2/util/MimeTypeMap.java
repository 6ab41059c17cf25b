/*
 * Maps file extensions to MIME type strings from a fixed table filled once, in the static block,
 * when the class is first loaded. get reduces its argument to the table's key form by removing one
 * leading dot and lowercasing it, then looks the result up in the table. A null or unknown
 * extension gives null, so callers must handle a missing type. No method here changes the table
 * after loading, so lookups only read it.
 */
package com.cytetro.care2.util;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * MIME types of the file kinds attachments come in (documents, spreadsheets, presentations, text,
 * images, video and audio), looked up by file extension. The table is kept here, so the upload
 * does not depend on what the device's own MIME table knows.
 */
public final class MimeTypeMap {

    /**
     * Every key is lowercase and has no dot, which is the form get reduces its argument to; an
     * entry added with an uppercase letter or a leading dot could never be found. Several keys
     * share one value, for example "jpg" and "jpeg" both give image/jpeg, and "key" and "keynote"
     * give the same type, so the table cannot be read backwards to find a single extension for a
     * type.
     */
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        // Documents
        TYPES.put("pdf", "application/pdf");
        TYPES.put("doc", "application/msword");
        TYPES.put("dot", "application/msword");
        TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        TYPES.put("dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template");
        TYPES.put("docm", "application/vnd.ms-word.document.macroEnabled.12");
        TYPES.put("dotm", "application/vnd.ms-word.template.macroEnabled.12");
        TYPES.put("odt", "application/vnd.oasis.opendocument.text");
        TYPES.put("ott", "application/vnd.oasis.opendocument.text-template");
        TYPES.put("rtf", "application/rtf");
        TYPES.put("epub", "application/epub+zip");
        TYPES.put("xps", "application/vnd.ms-xpsdocument");
        TYPES.put("oxps", "application/oxps");
        TYPES.put("ps", "application/postscript");
        TYPES.put("djvu", "image/vnd.djvu");
        TYPES.put("pages", "application/vnd.apple.pages");
        TYPES.put("wpd", "application/vnd.wordperfect");
        TYPES.put("wps", "application/vnd.ms-works");
        TYPES.put("pub", "application/x-mspublisher");
        TYPES.put("mpp", "application/vnd.ms-project");
        TYPES.put("chm", "application/vnd.ms-htmlhelp");
        TYPES.put("mht", "message/rfc822");

        // Spreadsheets
        TYPES.put("xls", "application/vnd.ms-excel");
        TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        TYPES.put("xlsm", "application/vnd.ms-excel.sheet.macroEnabled.12");
        TYPES.put("ods", "application/vnd.oasis.opendocument.spreadsheet");
        TYPES.put("numbers", "application/vnd.apple.numbers");
        TYPES.put("csv", "text/csv");

        // Presentations
        TYPES.put("ppt", "application/vnd.ms-powerpoint");
        TYPES.put("pps", "application/vnd.ms-powerpoint");
        TYPES.put("pot", "application/vnd.ms-powerpoint");
        TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        TYPES.put("ppsx", "application/vnd.openxmlformats-officedocument.presentationml.slideshow");
        TYPES.put("potx", "application/vnd.openxmlformats-officedocument.presentationml.template");
        TYPES.put("pptm", "application/vnd.ms-powerpoint.presentation.macroEnabled.12");
        TYPES.put("key", "application/vnd.apple.keynote");
        TYPES.put("keynote", "application/vnd.apple.keynote");
        TYPES.put("vsd", "application/vnd.visio");

        // Text
        TYPES.put("txt", "text/plain");
        TYPES.put("text", "text/plain");
        TYPES.put("log", "text/plain");
        TYPES.put("nfo", "text/plain");
        TYPES.put("srt", "text/plain");
        TYPES.put("htm", "text/html");
        TYPES.put("html", "text/html");
        TYPES.put("xml", "text/xml");
        TYPES.put("xsd", "text/xml");
        TYPES.put("xsl", "text/xml");
        TYPES.put("xslt", "application/xslt+xml");
        TYPES.put("opml", "text/x-opml");

        // Images
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("png", "image/png");
        TYPES.put("gif", "image/gif");
        TYPES.put("bmp", "image/bmp");
        TYPES.put("dib", "image/bmp");
        TYPES.put("webp", "image/webp");
        TYPES.put("tif", "image/tiff");
        TYPES.put("tiff", "image/tiff");
        TYPES.put("ico", "image/x-icon");
        TYPES.put("wbmp", "image/vnd.wap.wbmp");
        TYPES.put("psd", "image/vnd.adobe.photoshop");
        TYPES.put("dng", "image/x-adobe-dng");
        TYPES.put("heic", "image/heic");

        // Video
        TYPES.put("mp4", "video/mp4");
        TYPES.put("m4v", "video/x-m4v");
        TYPES.put("3gp", "video/3gpp");
        TYPES.put("3g2", "video/3gpp2");
        TYPES.put("mov", "video/quicktime");
        TYPES.put("avi", "video/x-msvideo");
        TYPES.put("mkv", "video/x-matroska");
        TYPES.put("webm", "video/webm");
        TYPES.put("mpeg", "video/mpeg");
        TYPES.put("mpg", "video/mpeg");
        TYPES.put("wmv", "video/x-ms-wmv");
        TYPES.put("flv", "video/x-flv");
        TYPES.put("ogv", "video/ogg");
        TYPES.put("ts", "video/mp2t");
        TYPES.put("asf", "video/x-ms-asf");

        // Audio
        TYPES.put("mp3", "audio/mpeg");
        TYPES.put("m4a", "audio/mp4");
        TYPES.put("aac", "audio/aac");
        TYPES.put("wav", "audio/wav");
        TYPES.put("ogg", "audio/ogg");
        TYPES.put("flac", "audio/flac");
        TYPES.put("amr", "audio/amr");
        TYPES.put("wma", "audio/x-ms-wma");
        TYPES.put("aiff", "audio/aiff");
        // The order of the puts does not affect lookups; if the same key were put twice, the later
        // value would replace the earlier one.
        TYPES.put("midi", "audio/midi");
    }

    /**
     * The private constructor stops instances from being made, so all access goes through the
     * static get.
     */
    private MimeTypeMap() {
    }

    /**
     * The MIME type for a file extension, given with or without its dot and in any case, for
     * example ".pdf" or "JPG". Null when the extension is not known.
     */
    @Nullable
    public static String get(@Nullable String extension) {
        // A null argument returns null instead of throwing, the same result as an unknown
        // extension.
        if (extension == null) {
            return null;
        }
        // Only one leading dot is removed, so ".pdf" becomes "pdf" but "..pdf" becomes ".pdf",
        // which matches no key and gives null. A whole file name such as "report.pdf" is not split
        // either, so it must be cut down to its extension before the call.
        String key = extension.startsWith(".") ? extension.substring(1) : extension;
        // Locale.US makes the lowercasing independent of the device language; under a Turkish
        // locale, default lowercasing would turn "MIDI" into a dotless-i form that matches no key,
        // while here "MIDI" becomes "midi" and "TIF" becomes "tif".
        return TYPES.get(key.toLowerCase(Locale.US));
    }
}
