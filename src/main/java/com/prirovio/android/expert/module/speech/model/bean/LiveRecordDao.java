/*
 * Maps LiveRecord objects to rows of the LIVE_RECORD table and back for greenDAO. createTable and
 * dropTable manage the schema. The two bindValues methods copy an entity into a prepared
 * statement, one for the greenDAO statement type and one for the Android statement type. The
 * readEntity methods fill a new or existing entity from a cursor row, and the key methods tie the
 * entity's id to the _id column. Column order is shared by createTable, the bind positions, the
 * cursor offsets and Properties, so adding or moving a column means changing all four together.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LiveRecordDao extends AbstractDao<LiveRecord, Long> {

    /**
     * The same name is also written out literally in the createTable and dropTable SQL, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "LIVE_RECORD";

    /**
     * One converter instance per DAO, reused for every row that is bound or read.
     */
    private final WorksCategory.WorksCategoryConverter works_categoryConverter = new WorksCategory.WorksCategoryConverter();
    private final LiveRecord.StringConverter tagsConverter = new LiveRecord.StringConverter();

    public LiveRecordDao(DaoConfig config) {
        super(config);
    }

    public LiveRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS and does nothing when the
     * table already exists. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no id lets
     * SQLite pick the key. Every other numeric column and WORKS_NAME are NOT NULL, while the
     * remaining text columns allow NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LIVE_ID\" INTEGER NOT NULL ," + // 1: live_id
                "\"WORKS_NAME\" TEXT NOT NULL ," + // 2: works_name
                "\"CHECK_STATUS\" INTEGER NOT NULL ," + // 3: check_status
                "\"IS_ACCEPTED\" INTEGER NOT NULL ," + // 4: is_accepted
                "\"WORKS_DURATION\" INTEGER NOT NULL ," + // 5: works_duration
                "\"WORKS_DURATION_IN_MS\" INTEGER NOT NULL ," + // 6: works_duration_in_ms
                "\"WORKS_LISTEN_COUNT\" INTEGER NOT NULL ," + // 7: works_listen_count
                "\"WORKS_REWARDS\" TEXT," + // 8: works_rewards
                "\"WORKS_SHARE_UID_COUNT\" INTEGER NOT NULL ," + // 9: works_share_uid_count
                "\"WORKS_SIZE\" REAL NOT NULL ," + // 10: works_size
                "\"WORKS_PUB_TIME\" INTEGER NOT NULL ," + // 11: works_pub_time
                "\"TOPIC_ID\" INTEGER NOT NULL ," + // 12: topic_id
                "\"WORKS_CATEGORY\" TEXT," + // 13: works_category
                "\"WORKS_MATERIAL\" TEXT," + // 14: works_material
                "\"MEDIA_URL\" TEXT," + // 15: media_url
                "\"SQUARE_MATERIAL\" TEXT," + // 16: square_material
                "\"TAGS\" TEXT," + // 17: tags
                "\"FILE_PATH\" TEXT," + // 18: filePath
                "\"RECORD_INFO_PATH\" TEXT," + // 19: recordInfoPath
                "\"AAC_FILE_PATH\" TEXT);"); // 20: aacFilePath
    }

    /**
     * ifExists adds IF EXISTS, so dropping a missing table is not an error; dropping the table
     * removes every stored record.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Statement positions are 1-based, one above the column index in createTable, so _id is 1 and
     * AAC_FILE_PATH is 21. clearBindings must come first because a statement may be reused.
     * Without it, an optional field that is null and skipped below would keep the previous
     * entity's value instead of NULL. A null id leaves position 1 NULL, so the insert takes an
     * AUTOINCREMENT key.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLive_id());
        // works_name is bound with no null check, matching its NOT NULL column, so it must be set
        // before the entity is saved.
        stmt.bindString(3, entity.getWorks_name());
        stmt.bindLong(4, entity.getCheck_status());
        // Stores the boolean as 1 or 0.
        stmt.bindLong(5, entity.getIs_accepted() ? 1L : 0L);
        stmt.bindLong(6, entity.getWorks_duration());
        stmt.bindLong(7, entity.getWorks_duration_in_ms());
        stmt.bindLong(8, entity.getWorks_listen_count());

        String works_rewards = entity.getWorks_rewards();
        if (works_rewards != null) {
            stmt.bindString(9, works_rewards);
        }
        stmt.bindLong(10, entity.getWorks_share_uid_count());
        // The float is widened to double here and narrowed back by getFloat when the row is read.
        stmt.bindDouble(11, entity.getWorks_size());
        stmt.bindLong(12, entity.getWorks_pub_time());
        stmt.bindLong(13, entity.getTopic_id());

        WorksCategory works_category = entity.getWorks_category();
        if (works_category != null) {
            // Only a non-null category goes through the converter; a null category leaves the
            // column NULL.
            stmt.bindString(14, works_categoryConverter.convertToDatabaseValue(works_category));
        }

        String works_material = entity.getWorks_material();
        if (works_material != null) {
            stmt.bindString(15, works_material);
        }

        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(16, media_url);
        }

        String square_material = entity.getSquare_material();
        if (square_material != null) {
            stmt.bindString(17, square_material);
        }

        ArrayList<String> tags = entity.getTags();
        if (tags != null) {
            // For example, tags [a, b] are stored as "a,b,", and an empty list is stored as an
            // empty string rather than NULL.
            stmt.bindString(18, tagsConverter.convertToDatabaseValue(tags));
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(19, filePath);
        }

        String recordInfoPath = entity.getRecordInfoPath();
        if (recordInfoPath != null) {
            stmt.bindString(20, recordInfoPath);
        }

        String aacFilePath = entity.getAacFilePath();
        if (aacFilePath != null) {
            stmt.bindString(21, aacFilePath);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement version, but to Android's SQLiteStatement.
     * Both methods must use the same positions and conversions, or rows written by the two paths
     * would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLive_id());
        stmt.bindString(3, entity.getWorks_name());
        stmt.bindLong(4, entity.getCheck_status());
        stmt.bindLong(5, entity.getIs_accepted() ? 1L : 0L);
        stmt.bindLong(6, entity.getWorks_duration());
        stmt.bindLong(7, entity.getWorks_duration_in_ms());
        stmt.bindLong(8, entity.getWorks_listen_count());

        String works_rewards = entity.getWorks_rewards();
        if (works_rewards != null) {
            stmt.bindString(9, works_rewards);
        }
        stmt.bindLong(10, entity.getWorks_share_uid_count());
        stmt.bindDouble(11, entity.getWorks_size());
        stmt.bindLong(12, entity.getWorks_pub_time());
        stmt.bindLong(13, entity.getTopic_id());


        WorksCategory works_category = entity.getWorks_category();
        if (works_category != null) {
            stmt.bindString(14, works_categoryConverter.convertToDatabaseValue(works_category));
        }

        String works_material = entity.getWorks_material();
        if (works_material != null) {
            stmt.bindString(15, works_material);
        }

        String media_url = entity.getMedia_url();
        if (media_url != null) {
            stmt.bindString(16, media_url);
        }

        String square_material = entity.getSquare_material();
        if (square_material != null) {
            stmt.bindString(17, square_material);
        }

        ArrayList<String> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(18, tagsConverter.convertToDatabaseValue(tags));
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(19, filePath);
        }

        String recordInfoPath = entity.getRecordInfoPath();
        if (recordInfoPath != null) {
            stmt.bindString(20, recordInfoPath);
        }

        String aacFilePath = entity.getAacFilePath();
        if (aacFilePath != null) {
            stmt.bindString(21, aacFilePath);
        }
    }

    /**
     * The key is the _id column at offset itself; a NULL there yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads the 21 columns starting at offset, in table order, into the full constructor. Nullable
     * columns are checked for NULL first, so they become null fields without reaching a converter,
     * while NOT NULL columns are read directly. IS_ACCEPTED reads as true for any nonzero value.
     * Fields without columns, such as the guest fields, keep their defaults.
     */
    @Override
    public LiveRecord readEntity(Cursor cursor, int offset) {
        LiveRecord entity = new LiveRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // live_id
                cursor.getString(offset + 2), // works_name
                cursor.getInt(offset + 3), // check_status
                cursor.getShort(offset + 4) != 0, // is_accepted
                cursor.getInt(offset + 5), // works_duration
                cursor.getLong(offset + 6), // works_duration_in_ms
                cursor.getInt(offset + 7), // works_listen_count
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // works_rewards
                cursor.getInt(offset + 9), // works_share_uid_count
                cursor.getFloat(offset + 10), // works_size
                cursor.getLong(offset + 11), // works_pub_time
                cursor.getLong(offset + 12), // topic_id
                cursor.isNull(offset + 13) ? null : works_categoryConverter.convertToEntityProperty(cursor.getString(offset + 13)), // works_category
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // works_material
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // media_url
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // square_material
                cursor.isNull(offset + 17) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 17)), // tags
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // filePath
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // recordInfoPath
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // aacFilePath
        );
        return entity;
    }

    /**
     * Overwrites an existing entity's stored fields from the row; fields with no column, such as
     * uploadTask, keep whatever they held.
     */
    @Override
    public void readEntity(Cursor cursor, LiveRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLive_id(cursor.getLong(offset + 1));
        entity.setWorks_name(cursor.getString(offset + 2));
        entity.setCheck_status(cursor.getInt(offset + 3));
        entity.setIs_accepted(cursor.getShort(offset + 4) != 0);
        entity.setWorks_duration(cursor.getInt(offset + 5));
        // This call runs after setWorks_duration and recomputes the seconds from the milliseconds,
        // so WORKS_DURATION_IN_MS decides both fields. For example, a row holding 100 and 90500
        // leaves works_duration at 90.
        entity.setWorks_duration_in_ms(cursor.getLong(offset + 6));
        entity.setWorks_listen_count(cursor.getInt(offset + 7));
        entity.setWorks_rewards(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWorks_share_uid_count(cursor.getInt(offset + 9));
        entity.setWorks_size(cursor.getFloat(offset + 10));
        entity.setWorks_pub_time(cursor.getLong(offset + 11));
        entity.setTopic_id(cursor.getLong(offset + 12));
        entity.setWorks_category(cursor.isNull(offset + 13) ? null : works_categoryConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setWorks_material(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMedia_url(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSquare_material(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTags(cursor.isNull(offset + 17) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setFilePath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRecordInfoPath(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAacFilePath(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    /**
     * Called after an insert with SQLite's row id, which for this table is the _id value; writing
     * it into the entity makes hasKey return true afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(LiveRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key.
     */
    @Override
    public Long getKey(LiveRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LiveRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Query handles for each column: the first number is the column index that readEntity uses,
     * and the last string is the column name. Works_category and Tags are typed String because
     * they hold the converted text. A condition on Tags must therefore match the stored form, e.g.
     * "a,b,".
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Live_id = new Property(1, long.class, "live_id", false, "LIVE_ID");
        public final static Property Works_name = new Property(2, String.class, "works_name", false, "WORKS_NAME");
        public final static Property Check_status = new Property(3, int.class, "check_status", false, "CHECK_STATUS");
        public final static Property Is_accepted = new Property(4, boolean.class, "is_accepted", false, "IS_ACCEPTED");
        public final static Property Works_duration = new Property(5, int.class, "works_duration", false, "WORKS_DURATION");
        public final static Property Works_duration_in_ms = new Property(6, long.class, "works_duration_in_ms", false, "WORKS_DURATION_IN_MS");
        public final static Property Works_listen_count = new Property(7, int.class, "works_listen_count", false, "WORKS_LISTEN_COUNT");
        public final static Property Works_rewards = new Property(8, String.class, "works_rewards", false, "WORKS_REWARDS");
        public final static Property Works_share_uid_count = new Property(9, int.class, "works_share_uid_count", false, "WORKS_SHARE_UID_COUNT");
        public final static Property Works_size = new Property(10, float.class, "works_size", false, "WORKS_SIZE");
        public final static Property Works_pub_time = new Property(11, long.class, "works_pub_time", false, "WORKS_PUB_TIME");
        public final static Property Topic_id = new Property(12, long.class, "topic_id", false, "TOPIC_ID");
        public final static Property Works_category = new Property(13, String.class, "works_category", false, "WORKS_CATEGORY");
        public final static Property Works_material = new Property(14, String.class, "works_material", false, "WORKS_MATERIAL");
        public final static Property Media_url = new Property(15, String.class, "media_url", false, "MEDIA_URL");
        public final static Property Square_material = new Property(16, String.class, "square_material", false, "SQUARE_MATERIAL");
        public final static Property Tags = new Property(17, String.class, "tags", false, "TAGS");
        public final static Property FilePath = new Property(18, String.class, "filePath", false, "FILE_PATH");
        public final static Property RecordInfoPath = new Property(19, String.class, "recordInfoPath", false, "RECORD_INFO_PATH");
        public final static Property AacFilePath = new Property(20, String.class, "aacFilePath", false, "AAC_FILE_PATH");
    }

}
