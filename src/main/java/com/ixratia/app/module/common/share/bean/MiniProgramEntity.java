/*
 * Holds the settings for sharing a mini program card as an immutable Parcelable value: a name,
 * title, path, type, cover image and a share-ticket flag. Callers fill a MiniProgramBuilder with
 * chained setters and call build(), and the constructor copies the builder's values into the
 * entity. Once the entity is built, only getters exist, so it cannot be changed afterwards. The
 * same six values cross process or component boundaries through a Parcel, written and read back in
 * one fixed order.
 */
package com.ixratia.app.module.common.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MiniProgramEntity implements Parcelable {

    private String miniprogramName;
    /**
     * 小程序分享标题
     */
    private String miniprogramTitle;
    /**
     * 分享链接
     */
    private String miniprogramPath;
    private String miniprogramType;
    /**
     * 小程序封面 URL
     */
    private String miniProgramImage;
    private boolean shareTicket;

    /**
     * Copies each builder value as it stands. Strings the builder never set stay null, and
     * shareTicket stays false.
     */
    public MiniProgramEntity(MiniProgramBuilder miniProgramBuilder) {
        this.shareTicket = miniProgramBuilder.shareTicket;
        this.miniprogramName = miniProgramBuilder.miniprogramName;
        this.miniprogramTitle = miniProgramBuilder.miniprogramTitle;
        this.miniprogramPath = miniProgramBuilder.miniprogramPath;
        this.miniprogramType = miniProgramBuilder.miniprogramType;
        this.miniProgramImage = miniProgramBuilder.miniProgramImage;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the flag byte, then name, title, path, type
     * and image. Changing the order on one side only shifts every later string into the wrong
     * field.
     */
    protected MiniProgramEntity(Parcel in) {
        shareTicket = in.readByte() != 0;
        miniprogramName = in.readString();
        miniprogramTitle = in.readString();
        miniprogramPath = in.readString();
        miniprogramType = in.readString();
        miniProgramImage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is packed into one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (shareTicket ? 1 : 0));
        dest.writeString(miniprogramName);
        dest.writeString(miniprogramTitle);
        dest.writeString(miniprogramPath);
        dest.writeString(miniprogramType);
        dest.writeString(miniProgramImage);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    /**
     * Android rebuilds Parcelable objects by looking up this public static field named CREATOR.
     * Renaming it or making it non-public breaks unparcelling.
     */
    public static final Creator<MiniProgramEntity> CREATOR = new Creator<MiniProgramEntity>() {
        @Override
        public MiniProgramEntity createFromParcel(Parcel in) {
            return new MiniProgramEntity(in);
        }

        @Override
        public MiniProgramEntity[] newArray(int size) {
            return new MiniProgramEntity[size];
        }
    };

    public boolean isMiniprogramShareTicket() {
        return shareTicket;
    }

    public String getMiniprogramName() {
        return miniprogramName;
    }

    public String getMiniprogramTitle() {
        return miniprogramTitle;
    }

    public String getMiniprogramPath() {
        return miniprogramPath;
    }

    public String getMiniprogramType() {
        return miniprogramType;
    }

    public String getMiniProgramImage() {
        return miniProgramImage;
    }

    /**
     * Each setter returns the same builder so that calls can chain. The builder can be reused, and
     * later calls overwrite earlier values.
     */
    public static class MiniProgramBuilder {
        private boolean shareTicket;
        private String miniprogramName;
        private String miniprogramTitle;
        private String miniprogramPath;
        private String miniprogramType;
        private String miniProgramImage;

        public MiniProgramBuilder shareTicket(boolean shareTicket) {
            this.shareTicket = shareTicket;
            return this;
        }

        public MiniProgramBuilder miniprogramName(String miniprogramName) {
            this.miniprogramName = miniprogramName;
            return this;
        }

        public MiniProgramBuilder miniprogramTitle(String miniprogramTitle) {
            this.miniprogramTitle = miniprogramTitle;
            return this;
        }

        public MiniProgramBuilder miniprogramPath(String miniprogramPath) {
            this.miniprogramPath = miniprogramPath;
            return this;
        }

        public MiniProgramBuilder miniprogramType(String miniprogramType) {
            this.miniprogramType = miniprogramType;
            return this;
        }

        public MiniProgramBuilder miniProgramImage(String miniProgramImage) {
            this.miniProgramImage = miniProgramImage;
            return this;
        }

        /**
         * Each call creates a new entity from the builder's current values. Changing the builder
         * afterwards does not affect entities that were already built.
         */
        public MiniProgramEntity build(){
            return new MiniProgramEntity(this);
        }
    }

}
