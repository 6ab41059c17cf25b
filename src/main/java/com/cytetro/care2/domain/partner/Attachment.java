/*
 * Holds one stored file's metadata as a greenDAO entity and maps it to a display category and a
 * location on the device. The constructors and setters fill the row fields. __setDaoSession
 * attaches the instance so that delete, update, refresh and the lazily loaded Client relation can
 * reach the DAO; each of these throws DaoException while detached. getType classifies Extension
 * against the static extension tables once and caches the result in the transient type field,
 * while getPathname and getFile build the local path from the session folder and the Guid.
 */
package com.cytetro.care2.domain.partner;

import android.content.Context;
import android.text.TextUtils;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.AttachmentDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.util.CompareUtils;

import java.io.File;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

public class Attachment implements IEntity {
    private Long Id;

    private String Guid;

    private String Description;

    private long SizeInBytes;

    private String Name;

    private String Folder;

    private String Extension;

    private boolean IsPublic;

    private DateTime DateCreated;

    private boolean IsOffline;

    private boolean IsEdited;

    private boolean IsDeleted;

    private boolean IsSavedLocally;

    /**
     * Foreign key to the owning Client; getClient loads again whenever it differs from the key
     * last resolved.
     */
    private Long ClientId;

    /**
     * Cached Client for ClientId, assigned only by getClient or setClient.
     */
    private Client client;

    /**
     * Pairs each display category with a drawable icon and a color resource, read back through
     * getIconRes and getColorRes.
     */
    public enum Type {
        PDF(R.drawable.ic_file_pdf_black_24dp, R.color.red),
        SPREADSHEET(R.drawable.ic_file_chart_black_24dp, R.color.secondary_color_2),
        DOCUMENT(R.drawable.ic_file_document_black_24dp, R.color.primary_color),
        TEXT(R.drawable.ic_file_document_black_24dp, R.color.gray5),
        PRESENTATION(R.drawable.ic_file_chart_black_24dp, R.color.complementary_color),
        IMAGE(R.drawable.ic_file_image_black_24dp, R.color.gray5),
        VIDEO(R.drawable.ic_file_video_black_24dp, R.color.gray5),
        AUDIO(R.drawable.ic_file_music_black_24dp, R.color.gray5),
        UNKNOWN(R.drawable.ic_file_black_24dp, R.color.gray6);

        private final int iconRes;
        private final int colorRes;

        Type(int iconRes, int colorRes) {
            this.iconRes = iconRes;
            this.colorRes = colorRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getColorRes() {
            return colorRes;
        }
    }

    /**
     * Extension tables read by getType in the order PDF, spreadsheet, document, text,
     * presentation, image, video, audio; some entries appear in more than one table, and the table
     * checked earlier wins.
     */
    private static final String[] EXTS_PDF = new String[] { "pdf" };

    private static final String[] EXTS_SPREADSHEET = new String[] {
            "numbers", "ods", "sdc", "sxc", "xls", "xlsm", "xlsx"
    };

    /**
     * Also lists pdf, ods, rtf, gp4 and prproj; pdf and ods are caught first by EXTS_PDF and
     * EXTS_SPREADSHEET, while rtf, gp4 and prproj reach this table before text, audio or video and
     * so yield DOCUMENT.
     */
    private static final String[] EXTS_DOCUMENT = new String[] {
            "abw", "aww", "chm", "cnt", "dbx", "djvu", "doc", "docm", "docx", "dot", "dotm",
            "dotx", "epub", "gp4", "ind", "indd", "mht", "mpp", "odf", "ods", "odt", "ott",
            "oxps", "pages", "pdf", "pmd", "prn", "prproj", "ps", "pub", "pwi", "rtf", "sdd",
            "sdw", "shs", "snp", "tpl", "wpd", "wps", "wri", "xps"
    };

    private static final String[] EXTS_TEXT = new String[] {
            "1st", "alx", "application", "asp", "csv", "eng", "htm", "html", "log", "lrc", "lst",
            "nfo", "opml", "plist", "reg", "rtf", "srt", "sub", "tbl", "text", "txt", "xml",
            "xmp", "xsd", "xsl", "xslt"
    };

    private static final String[] EXTS_PRESENTATION = new String[] {
            "key", "keynote", "pot", "potx", "pps", "ppsx", "ppt", "pptm", "pptx", "vsd"
    };

    private static final String[] EXTS_IMAGE = new String[] {
        "bmp", "cpt", "dds", "dib", "dng", "dt2", "emf", "gif", "ico", "icon", "jpeg", "jpg",
            "pcx", "pic", "png", "psd", "psdx", "raw", "tga", "thm", "tif", "tiff", "wbmp",
            "wdp", "webp"
    };

    /**
     * Shares arf, asf, asx and rec with EXTS_AUDIO; video is checked before audio, so for example
     * asf becomes VIDEO.
     */
    private static final String[] EXTS_VIDEO = new String[] {
            "264", "3g2", "3gp", "arf", "asf", "asx", "avi", "bik", "dash", "dat", "dvr", "flv",
            "h264", "m2t", "m2ts", "m4v", "mkv", "mod", "mov", "mp4", "mpeg", "mpg", "mts",
            "ogv", "prproj", "rec", "rmvb", "swf", "tod", "tp", "ts", "vob", "webm", "wlmp",
            "wmv"
    };

    private static final String[] EXTS_AUDIO = new String[] {
            "3ga", "aac", "aiff", "amr", "ape", "arf", "asf", "asx", "cda", "dvf", "flac",
            "gp4", "gp5", "gpx", "logic", "m4a", "m4b", "midi", "mp3", "ogg", "pcm", "rec",
            "snd", "sng", "uax", "wav", "wma", "wpl", "zab"
    };

    public Attachment() {}

    public Attachment(Long Id) {
        this.Id = Id;
    }

    public Attachment(Long Id, String Guid, String Description, long SizeInBytes, String Name,
                      String Folder, String Extension, boolean IsPublic, DateTime DateCreated,
                      boolean IsOffline, boolean IsEdited, boolean IsDeleted, boolean IsSavedLocally,
                      Long ClientId) {
        this.Id = Id;
        this.Guid = Guid;
        this.Description = Description;
        this.SizeInBytes = SizeInBytes;
        this.Name = Name;
        this.Folder = Folder;
        this.Extension = Extension;
        this.IsPublic = IsPublic;
        this.DateCreated = DateCreated;
        this.IsOffline = IsOffline;
        this.IsEdited = IsEdited;
        this.IsDeleted = IsDeleted;
        this.IsSavedLocally = IsSavedLocally;
        this.ClientId = ClientId;
    }

    /**
     * Set by __setDaoSession; null here is what __throwIfDetached treats as detached.
     */
    private transient AttachmentDao myDao;

    private transient DaoSession daoSession;

    /**
     * Used to resolve relations
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null, so later delete, update, refresh
        // and relation loads throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAttachmentDao() : null;
    }

    /**
     * A null Id, as on a row not yet inserted, reports 0 instead of being unboxed.
     */
    @Override
    public long getEntityId() {
        return Id == null ? 0L : Id;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity rests on Id alone, so two instances loaded for the same row compare equal even
        // if their other fields differ.
        return obj instanceof Attachment && Id.equals(((Attachment) obj).Id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit Id into 32 bits by XOR of its high and low halves; Id 4294967297 (2^32
        // + 1) gives 4294967297 ^ 1 = 2^32, which truncates to 0.
        return (int) (Id ^ (Id >>> 32));
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getGuid() {
        return this.Guid;
    }

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public String getDescription() {
        return this.Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public long getSizeInBytes() {
        return this.SizeInBytes;
    }

    public void setSizeInBytes(long SizeInBytes) {
        this.SizeInBytes = SizeInBytes;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getFolder() {
        return this.Folder;
    }

    public void setFolder(String Folder) {
        this.Folder = Folder;
    }

    public String getExtension() {
        return this.Extension;
    }

    public void setExtension(String Extension) {
        this.Extension = Extension;
    }

    public boolean getIsPublic() {
        return this.IsPublic;
    }

    public void setIsPublic(boolean IsPublic) {
        this.IsPublic = IsPublic;
    }

    public DateTime getDateCreated() {
        return this.DateCreated;
    }

    public void setDateCreated(DateTime DateCreated) {
        this.DateCreated = DateCreated;
    }

    public boolean getIsOffline() {
        return this.IsOffline;
    }

    public void setIsOffline(boolean IsOffline) {
        this.IsOffline = IsOffline;
    }

    public boolean getIsEdited() {
        return this.IsEdited;
    }

    public void setIsEdited(boolean IsEdited) {
        this.IsEdited = IsEdited;
    }

    public boolean getIsDeleted() {
        return this.IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public boolean getIsSavedLocally() {
        return this.IsSavedLocally;
    }

    public void setIsSavedLocally(boolean IsSavedLocally) {
        this.IsSavedLocally = IsSavedLocally;
    }

    public Long getClientId() {
        return this.ClientId;
    }

    public void setClientId(Long ClientId) {
        this.ClientId = ClientId;
    }

    /**
     * Key that client was last loaded for; getClient compares it with ClientId to decide whether
     * to query again.
     */
    private transient Long client__resolvedKey;

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        Long __key = this.ClientId;
        // Loads when nothing has been resolved yet or ClientId changed since; with a null ClientId
        // the resolved key is null too, so each call goes back to the DAO.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The query runs outside the lock; only the swap of client and its resolved key is
            // synchronized, so both change together.
            Client clientNew = daoSession.getClientDao().load(__key);
            synchronized (this) {
                client = clientNew;
                client__resolvedKey = __key;
            }
        }
        return client;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setClient(Client client) {
        synchronized (this) {
            this.client = client;
            // Keeps the foreign key and resolved key in step with the given Client, so the next
            // getClient returns it without a query; a null client clears ClientId.
            ClientId = client == null ? null : client.getClientId();
            client__resolvedKey = ClientId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public String getPathname(Context context) {
        // The path is the session folder, then an attachments subfolder, then the Guid, so folder
        // /f and Guid g give /f/attachments/g where the separator is /; Name and Extension play no
        // part in it.
        return SessionManager.getInstance().getFolder(context.getApplicationContext())
                + File.separator + "attachments" + File.separator + Guid;
    }

    public File getFile(Context context) {
        // Only builds the File object; nothing here checks that the file exists.
        return new File(getPathname(context));
    }

    public Type getType() {
        // The category is worked out on the first call and then reused; setExtension does not
        // clear type, so a later change of Extension leaves this instance's result as it was.
        if (type == null) {
            // A null or empty Extension becomes UNKNOWN without consulting any table.
            if (TextUtils.isEmpty(Extension)) {
                type = Type.UNKNOWN;
            } else {
                if (CompareUtils.contains(EXTS_PDF, Extension)) {
                    type = Type.PDF;
                }
                else if (CompareUtils.contains(EXTS_SPREADSHEET, Extension)) {
                    type = Type.SPREADSHEET;
                } else if (CompareUtils.contains(EXTS_DOCUMENT, Extension)) {
                    type = Type.DOCUMENT;
                } else if (CompareUtils.contains(EXTS_TEXT, Extension)) {
                    type = Type.TEXT;
                } else if (CompareUtils.contains(EXTS_PRESENTATION, Extension)) {
                    type = Type.PRESENTATION;
                } else if (CompareUtils.contains(EXTS_IMAGE, Extension)) {
                    type = Type.IMAGE;
                } else if (CompareUtils.contains(EXTS_VIDEO, Extension)) {
                    type = Type.VIDEO;
                } else if (CompareUtils.contains(EXTS_AUDIO, Extension)) {
                    type = Type.AUDIO;
                } else {
                    type = Type.UNKNOWN;
                }
            }
        }
        return type;
    }

    /**
     * Cache for getType, null until getType first runs; transient keeps it out of Java
     * serialization.
     */
    private transient Type type = null;
}
