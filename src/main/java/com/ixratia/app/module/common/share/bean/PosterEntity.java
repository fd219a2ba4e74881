/*
 * Carries the data for a share poster: title, main image, mini program image, a time value, an
 * image type code and a code URL. It is built through PosterBuilder. Unlike MiniProgramEntity, it
 * also has setters, so a poster can be edited in place after it is built. It is Parcelable, so it
 * can ride inside a ShareEntity; the Parcel constructor and writeToParcel must agree on one field
 * order.
 */
package com.ixratia.app.module.common.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PosterEntity implements Parcelable {
    private String posterTitle;
    private String posterImage;
    private String posterCodeUrl;
    private String posterMiniProgramImage;
    private long posterTime;
    private int imageType;

    /**
     * Copies every builder value. Fields the builder never set come through as null strings, or as
     * 0 for posterTime and imageType.
     */
    public PosterEntity(PosterBuilder piemlePosterBuilder) {
        this.posterTitle = piemlePosterBuilder.posterTitle;
        this.posterImage = piemlePosterBuilder.posterImage;
        this.posterMiniProgramImage = piemlePosterBuilder.posterMiniProgramImage;
        this.posterTime = piemlePosterBuilder.posterTime;
        this.imageType = piemlePosterBuilder.imageType;
        this.posterCodeUrl = piemlePosterBuilder.posterCodeUrl;
    }

    public String getPosterTitle() {
        return posterTitle;
    }

    /**
     * The setters change this instance in place. ShareEntity keeps the poster it is given by
     * reference, so edits made here also show through a ShareEntity that holds this poster.
     */
    public void setPosterTitle(String posterTitle) {
        this.posterTitle = posterTitle;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }

    public String getPosterMiniProgramImage() {
        return posterMiniProgramImage;
    }

    public void setPosterMiniProgramImage(String posterMiniProgramImage) {
        this.posterMiniProgramImage = posterMiniProgramImage;
    }

    public long getPosterTime() {
        return posterTime;
    }

    public void setPosterTime(long posterTime) {
        this.posterTime = posterTime;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setPosterCodeUrl(String posterCodeUrl) {
        this.posterCodeUrl = posterCodeUrl;
    }

    public String getPosterCodeUrl() {
        return posterCodeUrl;
    }

    /**
     * Order is title, image, miniProgramImage, time, imageType, then posterCodeUrl last. This
     * differs from the order the fields are declared in. It must match writeToParcel exactly, or
     * the long and int reads pick up the wrong bytes and every later value is misread.
     */
    protected PosterEntity(Parcel in) {
        posterTitle = in.readString();
        posterImage = in.readString();
        posterMiniProgramImage = in.readString();
        posterTime = in.readLong();
        imageType = in.readInt();
        posterCodeUrl = in.readString();
    }

    /**
     * The flags argument is ignored, since the object holds only strings and primitives. For
     * example, if a caller never set posterCodeUrl, a null string is written and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(posterTitle);
        dest.writeString(posterImage);
        dest.writeString(posterMiniProgramImage);
        dest.writeLong(posterTime);
        dest.writeInt(imageType);
        dest.writeString(posterCodeUrl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    /**
     * Android's Parcelable machinery finds this field by its name, CREATOR, when it rebuilds
     * PosterEntity objects, including when ShareEntity reads its nested poster.
     */
    public static final Creator<PosterEntity> CREATOR = new Creator<PosterEntity>() {
        @Override
        public PosterEntity createFromParcel(Parcel in) {
            return new PosterEntity(in);
        }

        @Override
        public PosterEntity[] newArray(int size) {
            return new PosterEntity[size];
        }
    };

    /**
     * A builder that stays mutable; each setter returns this so calls can chain. It has no
     * required fields, so build() always succeeds even when nothing was set.
     */
    public static class PosterBuilder {
        private String posterTitle;
        private String posterImage;
        private String posterMiniProgramImage;
        private long posterTime;
        private int imageType;
        private String posterCodeUrl;

        public PosterBuilder posterTitle(String posterTitle) {
            this.posterTitle = posterTitle;
            return this;
        }

        public PosterBuilder posterImage(String posterImage) {
            this.posterImage = posterImage;
            return this;
        }

        public PosterBuilder posterMiniProgramImage(String posterMiniProgramImage) {
            this.posterMiniProgramImage = posterMiniProgramImage;
            return this;
        }

        public PosterBuilder posterTime(long posterTime) {
            this.posterTime = posterTime;
            return this;
        }

        public PosterBuilder imageType(int imageType) {
            this.imageType = imageType;
            return this;
        }

        public PosterBuilder posterCodeUrl(String posterCodeUrl) {
            this.posterCodeUrl = posterCodeUrl;
            return this;
        }

        /**
         * Each call returns a new PosterEntity. Setters called on that entity later do not reach
         * back into the builder.
         */
        public PosterEntity build() {
            return new PosterEntity(this);
        }
    }
}
