/*
 * Holds a snapshot of one audio item and its playback state. It is sent to the player service as a
 * Parcelable and handed to local listeners, caches and statistics adapters. writeToParcel writes
 * the fields in a fixed order, and readFromParcel reads them back in that same order; both the
 * Parcel constructor and CREATOR go through readFromParcel. Builder gathers the descriptive fields
 * and passes them to the full constructor. clone gives each receiver its own copy with a separate
 * extras map, so one copy's fields or keys can change without touching the other.
 */
package com.prirovio.audio;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public class AudioStateInfo implements Parcelable,Cloneable,Serializable {

    private String audioUrl;
    private String audioCoverUrl;
    private String audioTitle;
    private String author;
    private String audioDesc;
    private int audioId;
    private long duration;
    private String tag;
    private long currentPosition;
    /**
     * Holds an AudioConstant play-state code, such as PLAY_STATE_IDLE or PLAY_STATE_COMPLETE,
     * which KSAudioManager compares against.
     */
    private int playState;
    private int bufferPercent;
    /**
     * Default speed; speed and bufferPercent are written to the parcel, so a parcelled copy
     * keeps both.
     */
    private int speed = 1;
    /**
     * Values must be Serializable so the whole object stays Serializable and can be written with
     * Parcel.writeMap. The map starts empty, so putExtra works on a fresh object. A null passed to
     * setExtras or to the full constructor makes putExtra and getExtra throw NullPointerException.
     */
    private HashMap<String, Serializable> extras = new HashMap<>();

    /**
     * Leaves strings null and numbers zero, except speed at 1, with an empty extras map.
     */
    public AudioStateInfo(){}

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel; CREATOR calls this.
     */
    public AudioStateInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Sets every field except speed and bufferPercent, which stay 1 and 0. The extras map is
     * stored by reference, so later changes the caller makes to it show up here.
     */
    public AudioStateInfo(String tag, String audioUrl, String audioCoverUrl, String audioTitle, String author, String audioDesc, int audioId, long duration, long currentPosition, int playState, HashMap<String, Serializable> extras) {
        this.tag = tag;
        this.audioUrl = audioUrl;
        this.audioCoverUrl = audioCoverUrl;
        this.audioTitle = audioTitle;
        this.author = author;
        this.audioDesc = audioDesc;
        this.audioId = audioId;
        this.duration = duration;
        this.currentPosition = currentPosition;
        this.playState = playState;
        this.extras = extras;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getBufferPercent() {
        return bufferPercent;
    }

    public void setBufferPercent(int bufferPercent) {
        this.bufferPercent = bufferPercent;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioCoverUrl() {
        return audioCoverUrl;
    }

    public void setAudioCoverUrl(String audioCoverUrl) {
        this.audioCoverUrl = audioCoverUrl;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public void setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAudioDesc() {
        return audioDesc;
    }

    public void setAudioDesc(String audioDesc) {
        this.audioDesc = audioDesc;
    }

    public int getAudioId() {
        return audioId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    /**
     * Returns the live map, so a caller's puts or removes change this object's extras.
     */
    public HashMap<String, Serializable> getExtras() {
        return extras;
    }

    /**
     * Returns null when the key is absent.
     */
    public Serializable getExtra(String key) {
        return extras.get(key);
    }

    public void setExtras(HashMap<String, Serializable> extras) {
        this.extras = extras;
    }

    public void putExtra(String key, Serializable value) {
        this.extras.put(key,value);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(audioUrl);
        dest.writeString(audioCoverUrl);
        dest.writeString(audioTitle);
        dest.writeString(author);
        dest.writeString(audioDesc);
        dest.writeInt(audioId);
        dest.writeLong(duration);
        dest.writeLong(currentPosition);
        dest.writeInt(playState);
        dest.writeString(tag);
        dest.writeInt(speed);
        dest.writeInt(bufferPercent);
        dest.writeMap(extras);
    }

    /**
     * Required by Parcelable so Android can rebuild single instances and arrays on the receiving
     * side.
     */
    public static final Parcelable.Creator<AudioStateInfo> CREATOR = new Parcelable.Creator<AudioStateInfo>() {
        @Override
        public AudioStateInfo createFromParcel(Parcel in) {
            return new AudioStateInfo(in);
        }

        @Override
        public AudioStateInfo[] newArray(int size) {
            return new AudioStateInfo[size];
        }
    };

    /**
     * Reads in writeToParcel's order and replaces extras with a freshly read map. It uses this
     * class's loader so that Serializable values of app classes can be resolved.
     */
    public void readFromParcel(Parcel in) {

        audioUrl = in.readString();
        audioCoverUrl = in.readString();
        audioTitle = in.readString();
        author = in.readString();
        audioDesc = in.readString();
        audioId =in.readInt();
        duration =in.readLong();
        currentPosition =in.readLong();
        playState =in.readInt();
        tag = in.readString();
        speed = in.readInt();
        bufferPercent = in.readInt();
        extras = in.readHashMap(getClass().getClassLoader());
    }

    @Override
    public String toString() {
        return "AudioStateInfo{" +
                " audioId=" + audioId +
                ", playState=" + playState +
                ", currentPosition=" + currentPosition +
                ", duration=" + duration +
                '\n'+
                ", audioTitle='" + audioTitle + '\'' +
                '\n' +
                "audioUrl='" + audioUrl + '\'' +
                '\n' +
                ", audioCoverUrl='" + audioCoverUrl + '\'' +
                ", author='" + author + '\'' +
                ", audioDesc='" + audioDesc + '\'' +
                ", extras=" + extras +
                '}';
    }

    @Override
    protected Object clone() {
        AudioStateInfo audioStateInfo = null;
        try {
            audioStateInfo = (AudioStateInfo)super.clone();
            if (extras != null) {
                HashMap<String,Serializable> hashmap = (HashMap<String, Serializable>) extras.clone();
                audioStateInfo.extras = hashmap;
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return audioStateInfo;
    }



    /**
     * Fluent builder for the fields of the full constructor. It has no speed or bufferPercent, so
     * built objects keep 1 and 0.
     */
    public static class Builder{
        private String audioUrl;
        private String audioCoverUrl;
        private String audioTitle;
        private String author;
        private String audioDesc;
        private int audioId;
        private long duration;
        private String tag;
        private long currentPosition;
        private int playState;
        private HashMap<String, Serializable> extras = new HashMap<>();

        public Builder() {
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public Builder setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
            return this;
        }

        public String getAudioCoverUrl() {
            return audioCoverUrl;
        }

        public Builder setAudioCoverUrl(String audioCoverUrl) {
            this.audioCoverUrl = audioCoverUrl;
            return this;
        }

        public String getAudioTitle() {
            return audioTitle;
        }

        public Builder setAudioTitle(String audioTitle) {
            this.audioTitle = audioTitle;
            return this;
        }

        public String getAuthor() {
            return author;
        }

        public Builder setAuthor(String author) {
            this.author = author;
            return this;
        }

        public String getAudioDesc() {
            return audioDesc;
        }

        public Builder setAudioDesc(String audioDesc) {
            this.audioDesc = audioDesc;
            return this;
        }

        public int getAudioId() {
            return audioId;
        }

        public Builder setAudioId(int audioId) {
            this.audioId = audioId;
            return this;
        }

        public long getDuration() {
            return duration;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public String getTag() {
            return tag;
        }

        public Builder setTag(String tag) {

            this.tag = tag;
            return this;
        }

        public long getCurrentPosition() {
            return currentPosition;
        }

        /**
         * Takes an int, which widens into the long field.
         */
        public Builder setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
            return this;
        }

        public int getPlayState() {
            return playState;
        }

        public Builder setPlayState(int playState) {
            this.playState = playState;
            return this;
        }

        public HashMap<String, Serializable> getExtras() {
            return extras;
        }

        public Builder setExtras(HashMap<String, Serializable> extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Adds to the map that build hands over by reference, so the builder and every object it
         * builds share one map; a put after build also changes those objects.
         */
        public Builder putExtra(String key ,Serializable value){
            this.extras.put(key,value);
            return this;
        }
        public AudioStateInfo build(){
            // Creates a new object on each call but reuses the builder's extras map.
            return new AudioStateInfo(tag,audioUrl,audioCoverUrl,audioTitle,author,audioDesc,audioId,duration,currentPosition,playState,extras);
        }

    }
}
