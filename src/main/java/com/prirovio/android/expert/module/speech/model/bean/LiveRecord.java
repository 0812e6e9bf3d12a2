/*
 * Describes one recorded work, whether kept only on the device or known to the server, and is the
 * entity that LiveRecordDao maps to the LIVE_RECORD table. Most fields are plain state, set
 * through the full constructor or through setters. The two duration setters keep seconds and
 * milliseconds in step. equals and getUploadId treat live_id as the server-side key and id as the
 * local row key. The guest fields, works_useful_count and uploadTask are not constructor
 * arguments, so a record loaded from the table leaves them at their defaults. StringConverter
 * turns the tags list into one comma-joined column value and back.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import android.util.Log;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import com.prirovio.android.expert.upload.UploadManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LiveRecord extends BaseBean {

    /**
     * Values held in check_status; the field is a plain int, so nothing here rejects other
     * numbers.
     */
    public static final int CHECK_STATUS_UNVERIFIED = 0; // 审核状况 - 未审核
    public static final int CHECK_STATUS_UNDER_VERIFICATION = 1; // 审核状况 - 审核中
    public static final int CHECK_STATUS_VERIFIED = 2; // 审核状况 - 审核通过
    public static final int CHECK_STATUS_VERIFY_FAILED = 3; // 审核状况 - 审核未通过

    /**
     * Local row key: null until LiveRecordDao inserts the record and writes the new row id back.
     */
    private Long id;
    /**
     * A nonzero value makes equals and getUploadId use it ahead of id.
     */
    private long live_id;                   // 本地回放-live_id等于0；为服务器保存的Id
    private String works_name;              // 作品标题
    private int check_status;               // 审核状况
    private boolean is_accepted;
    private int works_duration;             // 作品音频时长（秒)
    /**
     * Both duration setters keep this equal to works_duration * 1000; the constructor stores both
     * values as given, without checking them against each other.
     */
    private long works_duration_in_ms;      // 作品音频时长（毫秒)
    private int works_listen_count;         // 听讲额人数
    private String works_rewards;           // 专家作品奖励
    private int works_share_uid_count;      // 分享数量
    private float works_size;                // 作品音频大小（Byte）
    private long works_pub_time;            // 作品发表时间
    private long topic_id;
    private WorksCategory works_category;   // 作品所属分类
    private String works_material;          // 封面图片，用于列表
    private String media_url;               // 音频文件
    private String square_material;         // 封面图片，用于同城
    private ArrayList<String> tags;         // 作品标签
    private String filePath;                // 本地回放mp3文件(绝对路径)-直将路径保存在本地
    private String recordInfoPath;            // 本地回放_record_info.json文件（绝对路径)
    private String aacFilePath;               // 本地回放.aac文件（绝对路径)
    private String guest_name;              //专家名
    private String guest_title;             //专家头衔
    private int guest_uid;                  //专家Id
    private int works_useful_count;         //作品有用人数
    /**
     * transient keeps it out of Java serialization, and it has no column, so it exists only in
     * memory.
     */
    private transient UploadManager.UploadTask uploadTask;

    public long getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(long topic_id) {
        this.topic_id = topic_id;
    }

    /**
     * LiveRecordDao.readEntity calls this with the columns in table order; guest_name,
     * guest_title, guest_uid and works_useful_count are not parameters, so they stay null or 0.
     */
    public LiveRecord(Long id, long live_id, String works_name, int check_status, boolean is_accepted,
            int works_duration, long works_duration_in_ms, int works_listen_count, String works_rewards,
            int works_share_uid_count, float works_size, long works_pub_time, long topic_id,
            WorksCategory works_category, String works_material, String media_url, String square_material,
            ArrayList<String> tags, String filePath, String recordInfoPath, String aacFilePath) {
        this.id = id;
        this.live_id = live_id;
        this.works_name = works_name;
        this.check_status = check_status;
        this.is_accepted = is_accepted;
        this.works_duration = works_duration;
        this.works_duration_in_ms = works_duration_in_ms;
        this.works_listen_count = works_listen_count;
        this.works_rewards = works_rewards;
        this.works_share_uid_count = works_share_uid_count;
        this.works_size = works_size;
        this.works_pub_time = works_pub_time;
        this.topic_id = topic_id;
        this.works_category = works_category;
        this.works_material = works_material;
        this.media_url = media_url;
        this.square_material = square_material;
        this.tags = tags;
        this.filePath = filePath;
        this.recordInfoPath = recordInfoPath;
        this.aacFilePath = aacFilePath;
    }

    public LiveRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getLive_id() {
        return live_id;
    }

    public void setLive_id(long live_id) {
        this.live_id = live_id;
    }

    public String getWorks_name() {
        return works_name;
    }

    public void setWorks_name(String works_name) {
        this.works_name = works_name;
    }

    public WorksCategory getWorks_category() {
        return works_category;
    }

    public void setWorks_category(WorksCategory works_category) {
        this.works_category = works_category;
    }

    public String getWorks_material() {
        return works_material;
    }

    public void setWorks_material(String works_material) {
        this.works_material = works_material;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getRecordInfoPath() {
        return recordInfoPath;
    }

    public void setRecordInfoPath(String recordInfoPath) {
        this.recordInfoPath = recordInfoPath;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public int getWorks_duration() {
        return works_duration;
    }

    /**
     * Derives the milliseconds from the seconds, e.g. 90 gives 90000.
     */
    public void setWorks_duration(int works_duration) {
        this.works_duration = works_duration;
        this.works_duration_in_ms = works_duration * 1000;
    }

    public long getWorks_duration_in_ms() {
        return works_duration_in_ms;
    }

    /**
     * Integer division truncates: 90500 ms sets works_duration to 90, and 999 ms sets it to 0.
     */
    public void setWorks_duration_in_ms(long works_duration_in_ms) {
        this.works_duration = (int) (works_duration_in_ms / 1000L);
        this.works_duration_in_ms = works_duration_in_ms;
    }

    public int getWorks_listen_count() {
        return works_listen_count;
    }

    public void setWorks_listen_count(int works_listen_count) {
        this.works_listen_count = works_listen_count;
    }

    public String getWorks_rewards() {
        return works_rewards;
    }

    public void setWorks_rewards(String works_rewards) {
        this.works_rewards = works_rewards;
    }

    public int getWorks_share_uid_count() {
        return works_share_uid_count;
    }

    public void setWorks_share_uid_count(int works_share_uid_count) {
        this.works_share_uid_count = works_share_uid_count;
    }

    public float getWorks_size() {
        return works_size;
    }

    public void setWorks_size(float works_size) {
        this.works_size = works_size;
    }

    /**
     * Two records match if both ids are non-null, this id is nonzero and the two ids are equal, or
     * if the other record's live_id is nonzero and equals this live_id; otherwise the superclass
     * equals decides. For example, a local record with id 5 and live_id 0 matches another record
     * with id 5. Two records with null ids and live_id 123 match through the second rule. Each
     * path logs under the tag "equals".
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LiveRecord) {
            LiveRecord newLiveRecord = (LiveRecord) obj;
            if (newLiveRecord.getId() != null && this.id != null && this.id != 0 && newLiveRecord.getId().longValue() == this.id.longValue()) {
                Log.d("equals", "LiveRecord equals true");
                return true;
            }

            // Only the other record's live_id is tested against zero; a match also needs this
            // live_id to equal it, so this live_id is nonzero too.
            if (newLiveRecord.getLive_id() != 0 && newLiveRecord.getLive_id() == this.live_id) {
                Log.d("equals", "LiveRecord equals true");
                return true;
            }
        }
        Log.d("equals", "LiveRecord equals");
        return super.equals(obj);
    }

    /**
     * Returns live_id when it is nonzero, else the negated local id, else 0. live_id 123 gives
     * 123, live_id 0 with id 7 gives -7, and live_id 0 with a null id gives 0. Negating keeps a
     * device-only record's value apart from any positive live_id.
     */
    public long getUploadId() {

        return live_id != 0 ? live_id : id != null ? -id : 0;
    }

    /**
     * Returns the same value as getIs_accepted; LiveRecordDao reads the flag through
     * getIs_accepted when binding.
     */
    public boolean is_accepted() {
        return is_accepted;
    }

    public void setIs_accepted(boolean is_accepted) {
        this.is_accepted = is_accepted;
    }

    public String getSquare_material() {
        return square_material;
    }

    public void setSquare_material(String square_material) {
        this.square_material = square_material;
    }

    public long getWorks_pub_time() {
        return works_pub_time;
    }

    public void setWorks_pub_time(long works_pub_time) {
        this.works_pub_time = works_pub_time;
    }

    public String getAacFilePath() {
        return aacFilePath;
    }

    public void setAacFilePath(String aacFilePath) {
        this.aacFilePath = aacFilePath;
    }

    public UploadManager.UploadTask getUploadTask() {
        return uploadTask;
    }

    public void setUploadTask(UploadManager.UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    /**
     * Lists most fields for logging, including the unstored guest fields and uploadTask;
     * is_accepted, works_duration_in_ms and topic_id are left out.
     */
    @Override
    public String toString() {
        return "LiveRecord{" +
                "id=" + id +
                ", live_id=" + live_id +
                ", works_name='" + works_name + '\'' +
                ", check_status=" + check_status +
                ", works_duration=" + works_duration +
                ", works_listen_count=" + works_listen_count +
                ", works_rewards='" + works_rewards + '\'' +
                ", works_share_uid_count=" + works_share_uid_count +
                ", works_size=" + works_size +
                ", works_pub_time=" + works_pub_time +
                ", works_category=" + works_category +
                ", works_material='" + works_material + '\'' +
                ", media_url='" + media_url + '\'' +
                ", square_material='" + square_material + '\'' +
                ", tags=" + tags +
                ", filePath='" + filePath + '\'' +
                ", recordInfoPath='" + recordInfoPath + '\'' +
                ", aacFilePath='" + aacFilePath + '\'' +
                ", guest_name='" + guest_name + '\'' +
                ", guest_title='" + guest_title + '\'' +
                ", guest_uid=" + guest_uid +
                ", works_useful_count=" + works_useful_count +
                ", uploadTask=" + uploadTask +
                '}';
    }

    public boolean getIs_accepted() {
        return this.is_accepted;
    }

    public String getGuest_name() {
        return guest_name;
    }

    public void setGuest_name(String guest_name) {
        this.guest_name = guest_name;
    }

    public String getGuest_title() {
        return guest_title;
    }

    public void setGuest_title(String guest_title) {
        this.guest_title = guest_title;
    }

    public int getGuest_uid() {
        return guest_uid;
    }

    public void setGuest_uid(int guest_uid) {
        this.guest_uid = guest_uid;
    }

    public int getWorks_useful_count() {
        return works_useful_count;
    }

    public void setWorks_useful_count(int works_useful_count) {
        this.works_useful_count = works_useful_count;
    }

    /**
     * Stores the tags list in the single TAGS text column as each tag followed by a comma, and
     * splits it back on commas. LiveRecordDao calls it only for non-null values. A null list
     * therefore leaves the column NULL and reads back as null. An empty list is stored as "" and
     * reads back as an empty list.
     */
    public static class StringConverter implements PropertyConverter<ArrayList<String>, String> {
        @Override
        public ArrayList<String> convertToEntityProperty(String databaseValue) {
            Log.d("convertToEntityProperty", "convertToEntityProperty");
            // A null or empty column is read back as an empty list, not null.
            if (databaseValue == null || databaseValue.isEmpty()) {
                Log.d("convertToEntityProperty", "not null");
                return new ArrayList<String>();
            }
            // split drops the trailing empty piece left by the trailing comma, so "a,b," reads
            // back as [a, b].
            return new ArrayList<>(Arrays.asList(databaseValue.split(",")));
        }

        /**
         * Example: [a, b] becomes "a,b,". The null check returns null, although the DAO's bind
         * methods never pass null here.
         */
        @Override
        public String convertToDatabaseValue(ArrayList<String> entityProperty) {
            if (entityProperty == null) {
                return null;
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (String link : entityProperty) {
                stringBuilder.append(link);
                stringBuilder.append(",");
            }
            return stringBuilder.toString();
        }
    }

}
