/*
 * Collects everything a share action may need into one Parcelable value: text (title, description,
 * content), links and images, numeric type codes, WeChat message types, and optional nested mini
 * program, poster and news flash objects. Callers usually fill a ShareBuilder, or its empty
 * subclass Builder, and call build(). After that, many fields can still be changed through
 * setters, and most of those return this for chaining. The entity is moved between components as a
 * Parcel. The Parcel constructor and writeToParcel must list every field in the same order,
 * because each read takes whatever comes next in the stream.
 */
package com.ixratia.app.module.common.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixratia.app.entity.NewsFlashInfo;
import com.ixratia.app.entity.shortContent.ShortContentItemList;

public class ShareEntity implements Parcelable {
    /**
     * THREEKRTYPE
     */
    private int krContentType;

    /**
     * ENTITYTYPE
     */
    private int entityType;

    /**
     * 同EntityType
     *
     * @deprecated
     */
    @Deprecated
    private String type = "";
    /**
     * 相应的id
     */
    private String id = "";

    /**
     * 标题
     */
    private String title = "";
    /**
     * 原始标题
     */
    private String rawTitle = "";
    /**
     * Both constructors overwrite every field, so these empty-string initializers never survive.
     * The actual starting values come from ShareBuilder's defaults or from the Parcel.
     */
    private String description = "";
    /**
     * 短内容
     */
    private String content = "";

    /**
     * This is the last value in the Parcel stream, after newsFlashInfo. It is null unless the
     * builder's annualReport was called.
     */
    private String annualReport;

    /**
     * 地址
     */
    private String url = "";
    /**
     * 图片地址
     */
    private String imgPath = "";
    /**
     * 图片的资源地址
     */
    private String imgUrl = "";

    /**
     * Set by the builder or afterwards through setItemName. That setter returns void, unlike most
     * setters here, so it cannot be chained.
     */
    private String itemName;
    /**
     * 文章是来自哪个渠道的
     */
    private int from;
    /**
     * 是否是图片
     */
    private Boolean img;
    /**
     * 是否置顶，1 为置顶
     */
    private int top;
    /**
     * Despite the initializer, ShareBuilder.mediaUrl has no default, so an entity built without
     * calling mediaUrl(...) holds null here.
     */
    private String mediaUrl = "";
    /**
     * 微信消息分享类型
     */
    private String shareWXMessageType = "";
    /**
     * 朋友圈分享类型
     */
    private String wxTimeLineType = "";
    /**
     * May be null. writeParcelable then writes a null marker and readParcelable returns null, so
     * getMiniProgram can return null after a round trip.
     */
    private MiniProgramEntity miniProgram;

    /**
     * May be null, handled the same way as miniProgram.
     */
    private PosterEntity poster;

    private String reportId;

    private int reportType;

    private String mediaEventValue;

    private String mediaEventName;

    /**
     * The builder's videoChannel has no default, so this is null unless setVideoChannel was called
     * on the builder or on the entity.
     */
    private String videoChannel = "";

    /**
     * May be null. It is read back with NewsFlashInfo's class loader so the nested type can be
     * found.
     */
    private NewsFlashInfo newsFlashInfo;

    /**
     * Reads the fields in the exact sequence writeToParcel writes them. Adding a field means
     * inserting it at the same position on both sides; otherwise every value after it is shifted.
     */
    private ShareEntity(Parcel in) {
        krContentType = in.readInt();
        entityType = in.readInt();
        title = in.readString();
        rawTitle = in.readString();
        description = in.readString();
        content = in.readString();
        url = in.readString();
        imgPath = in.readString();
        imgUrl = in.readString();
        // Turns the byte back into a boolean; any nonzero byte counts as true.
        img = in.readByte() != 0;
        type = in.readString();
        itemName = in.readString();
        from = in.readInt();
        mediaUrl = in.readString();
        id = in.readString();
        top = in.readInt();
        shareWXMessageType = in.readString();
        wxTimeLineType = in.readString();
        // Passing each nested class's own loader lets the Parcel find the CREATOR for that nested
        // type.
        miniProgram = in.readParcelable(MiniProgramEntity.class.getClassLoader());
        poster = in.readParcelable(PosterEntity.class.getClassLoader());
        reportId = in.readString();
        reportType = in.readInt();
        mediaEventValue = in.readString();
        mediaEventName = in.readString();
        videoChannel = in.readString();
        newsFlashInfo = in.readParcelable(NewsFlashInfo.class.getClassLoader());
        annualReport = in.readString();
    }

    /**
     * Copies builder values one by one, so the builder's defaults become the entity's values. For
     * example, unset type codes arrive as -1, type arrives as "webpage", and unset top arrives as
     * 0.
     */
    private ShareEntity(ShareBuilder builder) {
        this.krContentType = builder.krContentType;
        this.entityType = builder.entityType;
        this.title = builder.title;
        this.rawTitle = builder.rawTitle;
        this.description = builder.description;
        this.content = builder.content;
        this.url = builder.url;
        this.imgPath = builder.imgPath;
        this.imgUrl = builder.imgUrl;
        this.img = builder.img;
        this.type = builder.type;
        this.from = builder.from;
        this.itemName = builder.itemName;
        this.mediaUrl = builder.mediaUrl;
        this.id = builder.id;
        this.top = builder.top;
        this.shareWXMessageType = builder.shareWXMessageType;
        this.wxTimeLineType = builder.wxTimeLineType;
        this.miniProgram = builder.miniProgram;
        this.poster = builder.poster;
        this.reportId = builder.reportId;
        this.reportType = builder.reportType;
        this.mediaEventValue = builder.mediaEventValue;
        this.mediaEventName = builder.mediaEventName;
        this.videoChannel = builder.videoChannel;
        this.newsFlashInfo = builder.newsFlashInfo;
        this.annualReport = builder.annualReport;
    }

    /**
     * Like most setters here, this returns the same entity so adjustments can chain after build().
     */
    public ShareEntity setId(String id) {
        this.id = id;
        return this;
    }

    public PosterEntity getPoster() {
        return poster;
    }

    /**
     * Stores the reference without copying, so later edits to the PosterEntity are seen here.
     */
    public void setPoster(PosterEntity poster) {
        this.poster = poster;
    }

    public String getTitle() {
        return title;
    }

    public String getRawTitle() {
        return rawTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getAnnualReport() {
        return annualReport;
    }

    public String getUrl() {
        return url;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Unboxes img. If setImg was given null, this call throws a NullPointerException.
     */
    public boolean isImg() {
        return img;
    }

    /**
     * Takes a boxed Boolean. It must not be null, because isImg and writeToParcel both unbox it.
     */
    public void setImg(Boolean img) {
        this.img = img;
    }

    /**
     * Only the exact value 1 counts as pinned. The builder's isTop stores 1 or 0, so a built
     * entity is never in between.
     */
    public boolean isTop() {
        return top == 1;
    }

    @Deprecated
    public String getType() {
        return type;
    }

    public String getShareWXMessageType() {
        return shareWXMessageType;
    }

    /**
     * Returns wxTimeLineType, which the builder sets through setWXTimeLineType.
     */
    public String getmWXTimeLineType() {
        return wxTimeLineType;
    }

    public MiniProgramEntity getMiniProgram() {
        return miniProgram;
    }

    public NewsFlashInfo getNewsFlashInfo() {
        return newsFlashInfo;
    }

    public int getFrom() {
        return from;
    }

    public String getItemName() {
        return itemName;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getId() {
        return id;
    }

    public int getKrContentType() {
        return krContentType;
    }

    public int getEntityType() {
        return entityType;
    }

    public ShareEntity setKrContentType(int krContentType) {
        this.krContentType = krContentType;
        return this;
    }

    public ShareEntity setEntityType(int entityType) {
        this.entityType = entityType;
        return this;
    }

    public ShareEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareEntity setRawTitle(String rawTitle) {
        this.rawTitle = rawTitle;
        return this;
    }

    public ShareEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareEntity setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public ShareEntity setDescription(String description) {
        this.description = description;
        return this;
    }

    public ShareEntity setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareEntity setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
        return this;
    }

    public ShareEntity setImgPath(String imgPath) {
        this.imgPath = imgPath;
        return this;
    }

    public String getReportId() {
        return reportId;
    }

    public ShareEntity setReportId(String reportId) {
        this.reportId = reportId;
        return this;
    }

    public int getReportType() {
        return reportType;
    }

    public ShareEntity setReportType(int reportType) {
        this.reportType = reportType;
        return this;
    }

    public String getMediaEventValue() {
        return mediaEventValue;
    }

    public String getMediaEventName() {
        return mediaEventName;
    }

    public ShareEntity setMediaEventValue(String mediaEventValue) {
        this.mediaEventValue = mediaEventValue;
        return this;
    }

    public ShareEntity setMediaEventName(String mediaEventName) {
        this.mediaEventName = mediaEventName;
        return this;
    }

    public ShareEntity setVideoChannel(String videoChannel) {
        this.videoChannel = videoChannel;
        return this;
    }

    public String getVideoChannel() {
        return videoChannel;
    }

    /**
     * Returns void, so unlike the chaining setters it ends a call chain.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * The write order defines the Parcel layout that the private Parcel constructor reads back.
     * Both methods must be changed together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(krContentType);
        dest.writeInt(entityType);
        dest.writeString(title);
        dest.writeString(rawTitle);
        dest.writeString(description);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(imgPath);
        dest.writeString(imgUrl);
        // Unboxes img, so a null value here throws a NullPointerException during parcelling.
        dest.writeByte((byte) (img ? 1 : 0));
        dest.writeString(type);
        dest.writeString(itemName);
        dest.writeInt(from);
        dest.writeString(mediaUrl);
        dest.writeString(id);
        dest.writeInt(top);
        dest.writeString(shareWXMessageType);
        dest.writeString(wxTimeLineType);
        // miniProgram and newsFlashInfo are written with flags 0, while poster receives the
        // caller's flags. MiniProgramEntity and PosterEntity both ignore the flags argument.
        dest.writeParcelable(miniProgram, 0);
        dest.writeParcelable(poster, flags);
        dest.writeString(reportId);
        dest.writeInt(reportType);
        dest.writeString(mediaEventValue);
        dest.writeString(mediaEventName);
        dest.writeString(videoChannel);
        dest.writeParcelable(newsFlashInfo, 0);
        dest.writeString(annualReport);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    /**
     * Looked up by name whenever Android rebuilds a ShareEntity, for example from an Intent extra.
     */
    public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {
        @Override
        public ShareEntity createFromParcel(Parcel in) {
            return new ShareEntity(in);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };

    /**
     * Its fields are package-private and carry the defaults that a bare build() produces: -1 for
     * both type codes, empty strings for the main text and image fields, "webpage" for type, and
     * null for the rest.
     */
    public static class ShareBuilder {

        /**
         * -1 stays in place until krContentType(...) is called, so callers can tell that no code
         * was set. entityType uses the same default.
         */
        int krContentType = -1;

        int entityType = -1;

        String title = "";

        String rawTitle = "";

        String description = "";

        String content = "";

        String annualReport;

        String url = "";

        String imgPath = "";

        String imgUrl = "";
        /**
         * 是否是图片
         */
        boolean img;

        /**
         * An entity built without calling type(...) reports "webpage" from getType.
         */
        String type = "webpage";

        String itemName;

        int from;

        /**
         * Unlike title or url, this has no initializer, so it stays null when not set.
         */
        String mediaUrl;

        String id = "";
        /**
         * 是否置顶，1 为置顶
         */
        int top;

        String shareWXMessageType;

        String wxTimeLineType;

        MiniProgramEntity miniProgram;

        PosterEntity poster;

        String reportId;

        int reportType;

        String mediaEventValue;

        String mediaEventName;

        String videoChannel;
        /**
         * 对应文字快讯
         */
        NewsFlashInfo newsFlashInfo;
        /**
         * 短内容
         */
        ShortContentItemList shortContent;

        public ShareBuilder krContentType(int krContentType) {
            this.krContentType = krContentType;
            return this;
        }

        public ShareBuilder entityType(int entityType) {
            this.entityType = entityType;
            return this;
        }

        public ShareBuilder title(String title) {
            this.title = title;
            return this;
        }

        public ShareBuilder rawTitle(String rawTitle) {
            this.rawTitle = rawTitle;
            return this;
        }

        public ShareBuilder description(String description) {
            this.description = description;
            return this;
        }

        public ShareBuilder content(String content) {
            this.content = content;
            return this;
        }

        public ShareBuilder annualReport(String content) {
            this.annualReport = content;
            return this;
        }

        public ShareBuilder url(String url) {
            this.url = url;
            return this;
        }

        public ShareBuilder imgPath(String imgPath) {
            this.imgPath = imgPath;
            return this;
        }

        public ShareBuilder imgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public ShareBuilder reportId(String reportId) {
            this.reportId = reportId;
            return this;
        }

        public ShareBuilder reportType(int reportType) {
            this.reportType = reportType;
            return this;
        }

        public ShareBuilder mediaEventValue(String mediaEventValue) {
            this.mediaEventValue = mediaEventValue;
            return this;
        }

        public ShareBuilder mediaEventName(String mediaEventName) {
            this.mediaEventName = mediaEventName;
            return this;
        }

        // 是否是图片
        public ShareBuilder isImg(boolean img) {
            this.img = img;
            return this;
        }

        public ShareBuilder type(String type) {
            this.type = type;
            return this;
        }

        public ShareBuilder from(int from) {
            this.from = from;
            return this;
        }

        public ShareBuilder itemName(String itemName) {
            this.itemName = itemName;
            return this;
        }

        public ShareBuilder mediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        public ShareBuilder id(String id) {
            this.id = id;
            return this;
        }

        /**
         * Converts the flag into the 1 or 0 that the entity's isTop compares against.
         */
        public ShareBuilder isTop(boolean top) {
            this.top = top ? 1 : 0;
            return this;
        }

        public ShareBuilder shareWXMessageType(String shareWXMessageType) {
            this.shareWXMessageType = shareWXMessageType;
            return this;
        }

        public ShareBuilder miniProgram(MiniProgramEntity miniProgram) {
            this.miniProgram = miniProgram;
            return this;
        }

        public ShareBuilder poster(PosterEntity poster) {
            this.poster = poster;
            return this;
        }

        /**
         * wx朋友圈类型
         */
        public ShareBuilder setWXTimeLineType(String wxTimeLineType) {
            this.wxTimeLineType = wxTimeLineType;
            return this;
        }

        public ShareBuilder setVideoChannel(String channel) {
            this.videoChannel = channel;
            return this;
        }

        /**
         * Stores the reference as given. The built entity shares the same NewsFlashInfo object.
         */
        public ShareBuilder setNesFlashInfo(NewsFlashInfo newsFlashInfo) {
            this.newsFlashInfo = newsFlashInfo;
            return this;
        }

        public ShareBuilder setShortContent(ShortContentItemList shortContentItemList) {
            this.shortContent = shortContentItemList;
            return this;
        }

        /**
         * Each call makes a new entity. Nested objects are passed by reference and shared with
         * every entity built from this builder. Builder inherits this method, so it also returns
         * ShareEntity.
         */
        public ShareEntity build() {

            return new ShareEntity(this);
        }
    }

    /**
     * Same builder under the shorter name that older callers use.
     */
    public static class Builder extends ShareBuilder {
    }
}
