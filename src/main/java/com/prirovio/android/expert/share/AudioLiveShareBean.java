/*
 * Carries the data needed to share an audio live room: its title, two image URLs, start time,
 * room, live and roomer ids, roomer name and title, a host flag and a room type. The fields are
 * set through the constructor, the setters, or the nested Builder, which collects values and
 * passes them all to the constructor in build(). QQShareLiveAction reads this bean when it
 * prepares a QQ share. It uses roomType and isAudioHost to pick the wording, the three ids to form
 * the link, and image_avatar to pick the picture.
 */
package com.prirovio.android.expert.share;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class AudioLiveShareBean extends BaseBean {
    /**
     * 录音
     */
    public static final int ROOM_TYPE_RECORD = 0;
    /**
     * 直播预告
     */
    public static final int ROOM_TYPE_LIVE_FORECAST = 1;
    /**
     * 直播中
     */
    public static final int ROOM_TYPE_LIVE_PODCASTING = 2;


    /**
     * QQShareLiveAction passes this as the format argument of every share description.
     */
    private String title;
    /**
     * For forecast rooms, QQShareLiveAction turns this into a 150x150 CDN thumbnail URL. For other
     * room types, it hands this to ShareUtil to build a cover image.
     */
    private String image_avatar;
    private String image_material;
    private long live_start_time;
    /**
     * room_id, live_id and roomer_uid are joined, in that order, into the query string of the
     * share link.
     */
    private int room_id;
    private int live_id;
    private int roomer_uid;
    /**
     * Filled into the audience versions of the share titles; the host versions do not use it.
     */
    private String roomerName;
    private String roomerTittle;
    /**
     * True selects the host wording in QQShareLiveAction, false selects the audience wording.
     */
    private boolean isAudioHost;
    /**
     * 语音直播间的类型 0 录音 1 语音直播预告 2 语音直播中
     */
    private int roomType;

    /**
     * Stores every argument as given, with no checks. A roomType outside 0 to 2 is accepted here,
     * and QQShareLiveAction then handles it as a forecast room.
     */
    public AudioLiveShareBean(String title, String image_avatar, String image_material, long live_start_time, int room_id, int live_id, int roomer_uid, String roomerName, String roomerTittle, boolean isAudioHost, int roomType) {
        this.title = title;
        this.image_avatar = image_avatar;
        this.image_material = image_material;
        this.live_start_time = live_start_time;
        this.room_id = room_id;
        this.live_id = live_id;
        this.roomer_uid = roomer_uid;
        this.roomerName = roomerName;
        this.roomerTittle = roomerTittle;
        this.isAudioHost = isAudioHost;
        this.roomType = roomType;
    }

    public String getImage_avatar() {
        return image_avatar;
    }

    public String getImage_material() {
        return image_material;
    }

    public int getLive_id() {
        return live_id;
    }

    public long getLive_start_time() {
        return live_start_time;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getRoom_id() {
        return room_id;
    }

    public String getRoomerName() {
        return roomerName;
    }

    public String getRoomerTittle() {
        return roomerTittle;
    }

    public int getRoomer_uid() {
        return roomer_uid;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAudioHost() {
        return isAudioHost;
    }

    /**
     * The bean stays mutable after construction. QQShareLiveAction keeps a reference and reads the
     * getters only when it prepares the share, so changes made before that point show up in the
     * shared content.
     */
    public void setAudioHost(boolean audioHost) {
        isAudioHost = audioHost;
    }

    public void setImage_avatar(String image_avatar) {
        this.image_avatar = image_avatar;
    }

    public void setImage_material(String image_material) {
        this.image_material = image_material;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setLive_start_time(long live_start_time) {
        this.live_start_time = live_start_time;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setRoomerName(String roomerName) {
        this.roomerName = roomerName;
    }

    public void setRoomerTittle(String roomerTittle) {
        this.roomerTittle = roomerTittle;
    }

    public void setRoomer_uid(int roomer_uid) {
        this.roomer_uid = roomer_uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Mirrors every bean field. Unset fields keep Java defaults: null strings, zero ids and time,
     * false for the host flag, and roomType 0, which is ROOM_TYPE_RECORD.
     */
    public static class Builder {
        private String title;
        private String image_avatar;
        private String image_material;
        private long live_start_time;
        private int room_id;
        private int live_id;
        private int roomer_uid;
        private String roomerName;
        private String roomerTittle;
        private boolean isAudioHost;
        private int roomType;

        /**
         * Equivalent to calling new Builder(); it exists only as a starting point for a chain of
         * setters.
         */
        public static Builder create() {
            return new Builder();
        }

        /**
         * Each call makes a new bean from the current values, so the builder can be reused, and
         * later setter calls do not change beans already built.
         */
        public AudioLiveShareBean build() {
            return new AudioLiveShareBean(title, image_avatar, image_material, live_start_time, room_id, live_id, roomer_uid, roomerName, roomerTittle, isAudioHost, roomType);
        }

        public String getImage_avatar() {
            return image_avatar;
        }

        public String getImage_material() {
            return image_material;
        }

        public int getLive_id() {
            return live_id;
        }

        public long getLive_start_time() {
            return live_start_time;
        }

        public int getRoomType() {
            return roomType;
        }

        public int getRoom_id() {
            return room_id;
        }

        public String getRoomerName() {
            return roomerName;
        }

        public String getRoomerTittle() {
            return roomerTittle;
        }

        public int getRoomer_uid() {
            return roomer_uid;
        }

        public String getTitle() {
            return title;
        }

        public boolean isAudioHost() {
            return isAudioHost;
        }

        /**
         * Each setter returns this for chaining, e.g.
         * Builder.create().setRoom_id(5).setRoomType(ROOM_TYPE_LIVE_PODCASTING).setAudioHost(true).build().
         */
        public Builder setAudioHost(boolean audioHost) {
            isAudioHost = audioHost;
            return this;
        }

        public Builder setImage_avatar(String image_avatar) {
            this.image_avatar = image_avatar;
            return this;
        }

        public Builder setImage_material(String image_material) {
            this.image_material = image_material;
            return this;
        }

        public Builder setLive_id(int live_id) {
            this.live_id = live_id;
            return this;
        }

        public Builder setLive_start_time(long live_start_time) {
            this.live_start_time = live_start_time;
            return this;
        }

        public Builder setRoomType(int roomType) {
            this.roomType = roomType;
            return this;
        }

        public Builder setRoom_id(int room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder setRoomerName(String roomerName) {
            this.roomerName = roomerName;
            return this;
        }

        public Builder setRoomerTittle(String roomerTittle) {
            this.roomerTittle = roomerTittle;
            return this;
        }

        public Builder setRoomer_uid(int roomer_uid) {
            this.roomer_uid = roomer_uid;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

}
