/*
 * Collects the values shown on a share card and hands them out through getters, built with the
 * nested ShareCardInfoBuilder. Callers chain the builder's setters, each of which stores one value
 * and returns the same builder, and then call build(). build() passes the builder to the private
 * constructor, which copies the builder's values into the new card one field at a time. Boolean
 * flags mark what kind of subject the card describes and which content sections it has. String
 * fields carry display text, counts, image addresses and format strings. The card stays changeable
 * after build: several fields are public, and the stat formats have setters.
 */
package com.ixratia.app.module.common.view.sh;

import android.text.TextUtils;

import com.ixratia.app.entity.AchieveBarInfo;
import com.ixratia.app.entity.ProjectInfo;
import com.ixratia.app.entity.ProjectItemInfo;
import com.ixratia.app.entity.base.ShareData;

import java.util.List;

/**
 * Value object for one share card. The only constructor is private and takes a builder, so outside
 * code creates instances only through ShareCardInfoBuilder.build(). Most fields are read through
 * getters. A few are public and can be read or overwritten directly.
 */
public class ShareCardInfo {
    /**
     * Kind-of-subject flags: user, author, video author, me, column, subject, album, audio column,
     * audio album and tag. Each one defaults to false unless the matching builder setter was
     * called with true.
     */
    private boolean user; // 用户
    private boolean author; // 作者
    private boolean videoAuthor; // 视频作者
    private boolean me;
    private boolean column; // 专栏
    private boolean subject; // 话题
    private boolean album; // 专辑
    private boolean audioColumn; // 讲师
    private boolean audioAlbum; // 音频专辑
    private boolean tag;  // 标签
    /**
     * True when the card's subject is followed. It comes from the builder's isFollow(boolean) and
     * is read back through isFollow().
     */
    private boolean follow; // 是否关注
    /**
     * Section flags saying which content tabs or blocks the card has. Each one is copied from the
     * matching builder setter, so any flag never set on the builder stays false.
     */
    private boolean hasArticle;
    private boolean hasVideo;
    private boolean hasLive;
    private boolean hasInvest;
    /**
     * Public, and also readable through the hasMoments() method, which returns this same field.
     * Writing the field directly changes what that method reports.
     */
    public boolean hasMoments;
    private boolean hasShare;
    private boolean hasProject;
    private boolean hasDynamic;
    private boolean hasAudio;
    /**
     * Numeric user category, taken from the builder's setUserType and 0 when that was never
     * called.
     */
    private int userType;

    private String id;
    private String name;
    private String avatar;
    private String label;
    private String title;
    private String intro;
    /**
     * Counts are kept as strings, so they can be preformatted text. getContentCount,
     * getAudioCount, getVideoCount and getLiveCount turn a null or empty value into "0".
     * getFollowCount and getFansCount return the stored value unchanged.
     */
    private String contentCount;
    private String audioCount;
    private String followCount;
    private String fansCount;
    private String cover;
    private String weiboUID;
    private String videoCount;
    private String liveCount;
    private String cityLabel;
    private String landPage;
    private String registerFormat;
    /**
     * Public text fields. projectBrief is copied from the builder's setProjectBrief. profileTag
     * and extraTag are not assigned by the constructor, so they are null until someone writes them
     * directly.
     */
    public String projectBrief;
    public String profileTag; // 个人资料标签
    public String extraTag; // 附加标签
    private String statReadFormat;

    /**
     * Share payload passed through from the builder by reference and returned as-is by
     * getShareData().
     */
    private ShareData shareData;
    private ProjectInfo projectInfo;
    /**
     * Read back through getLiveNumberInfo(), whose name differs from this field's.
     */
    private String liveNumber;
    private String statFollowFormat;

    /**
     * The builder's list reference is stored directly, so later changes to that list also show
     * through getIndustryLabels(). It is null if the builder was never given a list.
     */
    private List<String> industryLabels;
    private AchieveBarInfo achieveBarInfo;

    /**
     * Public fields filled from the builder, which callers may also overwrite after build.
     */
    public String companyCertifyNick;
    public int rssFlag;
    public String authorName;
    public String copyright;
    public String sourceUrl;
    public String sourceName;
    public String categoryTitle;
    public String authIntro;


    /**
     * Follow-statistics format string. Unlike most fields it can be replaced after construction
     * through the setter below.
     */
    public String getStatFollowFormat() {
        return statFollowFormat;
    }

    public void setStatFollowFormat(String statFollowFormat) {
        this.statFollowFormat = statFollowFormat;
    }

    /**
     * Copies each builder value onto the new card, including the builder's private fields, which
     * the outer class can read because the builder is a nested class. Builder defaults carry over.
     * For example, a builder whose name(...) was never called yields name "", and one whose
     * companyCertifyNick(...) was never called yields null. Object and list values are shared
     * references, not copies.
     */
    private ShareCardInfo(ShareCardInfoBuilder builder) {
        this.user = builder.user;
        this.author = builder.author;
        this.userType = builder.userType;
        this.videoAuthor = builder.videoAuthor;
        this.me = builder.me;
        this.column = builder.column;
        this.audioColumn = builder.audioColumn;
        this.tag = builder.tag;
        this.id = builder.id;
        this.name = builder.name;
        this.avatar = builder.avatar;
        this.title = builder.title;
        this.intro = builder.intro;
        this.contentCount = builder.contentCount;
        this.audioCount = builder.audioCount;
        this.followCount = builder.followCount;
        this.fansCount = builder.fansCount;
        this.cover = builder.cover;
        this.weiboUID = builder.weiboUID;
        this.follow = builder.follow;
        this.shareData = builder.shareData;
        this.album = builder.album;
        this.audioAlbum = builder.audioAlbum;
        this.subject = builder.subject;
        this.label = builder.label;
        this.videoCount = builder.videoCount;
        this.hasVideo = builder.hasVideo;
        this.hasLive = builder.hasLive;
        this.hasArticle = builder.hasArticle;
        this.hasShare = builder.hasShare;
        this.hasInvest = builder.hasInvest;
        this.hasProject = builder.hasProject;
        this.projectInfo = builder.projectInfo;
        this.companyCertifyNick = builder.companyCertifyNick;
        this.projectBrief = builder.projectBrief;
        this.liveCount = builder.liveCount;
        this.liveNumber = builder.liveNumber;
        this.statReadFormat = builder.statReadFormat;
        this.statFollowFormat = builder.statFollowFormat;
        this.hasDynamic = builder.hasDynamic;
        this.hasAudio = builder.hasAudio;
        this.cityLabel = builder.cityLabel;
        this.landPage = builder.landPage;
        this.industryLabels = builder.industryLabels;
        this.achieveBarInfo = builder.achieveBarInfo;
        this.registerFormat = builder.registerFormat;
        this.itemId = builder.itemId;
        this.itemName = builder.itemName;
        this.headUrl = builder.headUrl;
        this.activeNum = builder.activeNum;
        this.detail = builder.detail;
        this.industry2 = builder.industry2;
        this.constellation = builder.constellation;
        this.company = builder.company;
        this.completeInfo = builder.completeInfo;
        this.status = builder.status;
        this.hasChoice = builder.hasChoice;
        this.sex = builder.sex;
        this.address = builder.address;
        this.job = builder.job;
        this.hasMoments = builder.hasMoments;
        this.project = builder.project;
        this.rssFlag = builder.rssFlag;
        this.authorName = builder.authorName;
        this.copyright = builder.copyright;
        this.sourceUrl = builder.sourceUrl;
        this.sourceName = builder.sourceName;
        this.categoryTitle = builder.categoryTitle;
        authIntro = builder.authIntro;
    }

    public String getStatReadFormat() {
        return statReadFormat;
    }

    /**
     * Replaces the read-statistics format after build. Later calls to getStatReadFormat() return
     * the new value.
     */
    public void setStatReadFormat(String statReadFormat) {
        this.statReadFormat = statReadFormat;
    }

    public boolean isHasDynamic() {
        return hasDynamic;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    /**
     * Named like the public field it reads and returns the same value.
     */
    public boolean hasMoments() {
        return hasMoments;
    }

    /**
     * Returns the ProjectItemInfo given to the builder's project(...), or null if none was set.
     */
    public ProjectItemInfo getProject() {
        return project;
    }

    public boolean isHasArticle() {
        return hasArticle;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public boolean isHasLive() {
        return hasLive;
    }

    public boolean isSubject() {
        return subject;
    }

    public boolean isUser() {
        return user;
    }

    public boolean isAuthor() {
        return author;
    }

    public boolean isVideoAuthor() {
        return videoAuthor;
    }

    public boolean isMe() {
        return me;
    }

    public boolean isColumn() {
        return column;
    }

    public boolean isTag() {
        return tag;
    }

    public boolean isAlbum() {
        return album;
    }

    public boolean isAudioColumn() {
        return audioColumn;
    }

    public boolean isHasProject() {
        return hasProject;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public AchieveBarInfo getAchieveBarInfo() {
        return achieveBarInfo;
    }

    public String getProjectBrief() {
        return projectBrief;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getLandPage() {
        return landPage;
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, so both become "0". For example,
     * contentCount(null) gives "0", contentCount("") gives "0" and contentCount("12") gives "12".
     * The builder also starts this value at "0".
     */
    public String getContentCount() {
        return TextUtils.isEmpty(contentCount) ? "0" : contentCount;
    }

    /**
     * Same fallback as getContentCount: null or empty becomes "0". Any other text, including "0",
     * is returned as stored.
     */
    public String getAudioCount() {
        return TextUtils.isEmpty(audioCount) ? "0" : audioCount;
    }

    /**
     * No fallback here. The builder's default is "0", but an explicit followCount(null) makes this
     * return null.
     */
    public String getFollowCount() {
        return followCount;
    }

    /**
     * Returns the stored value unchanged, "0" by builder default, or null if the builder was given
     * null.
     */
    public String getFansCount() {
        return fansCount;
    }

    public String getCover() {
        return cover;
    }

    public String getWeiboUID() {
        return weiboUID;
    }

    public boolean isAudioAlbum() {
        return audioAlbum;
    }

    public boolean isFollow() {
        return follow;
    }

    /**
     * The builder starts videoCount at "", so a card built without videoCount(...) reports "0"
     * here through the empty-string fallback.
     */
    public String getVideoCount() {
        return TextUtils.isEmpty(videoCount) ? "0" : videoCount;
    }

    /**
     * The builder leaves liveCount null by default. The isEmpty check turns that into "0", so
     * callers always get a non-null string.
     */
    public String getLiveCount() {
        return TextUtils.isEmpty(liveCount) ? "0" : liveCount;
    }

    public boolean isHasShare() {
        return hasShare;
    }

    public boolean isHasInvest() {
        return hasInvest;
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    /**
     * Returns the liveNumber field, set through the builder's liveNumber(...).
     */
    public String getLiveNumberInfo() {
        return liveNumber;
    }

    public int getUserType() {
        return userType;
    }

    public void setCompany(int userType) {
        this.userType = userType;
    }

    public String getCityLabel() {
        return cityLabel;
    }

    /**
     * Returns the shared list reference from the builder, or null when industryLabels(...) was
     * never called.
     */
    public List<String> getIndustryLabels() {
        return industryLabels;
    }

    public ShareData getShareData() {
        return shareData;
    }

    public String getRegisterFormat() {
        return registerFormat;
    }

    /**
     * Item and profile details, each copied from the builder setter of the same name. The String
     * ones are null unless set.
     */
    private String itemId;
    private String itemName;
    private String headUrl;
    private String activeNum;
    private String detail;
    private String industry2;
    private String constellation;
    private String company;
    /**
     * Integer codes that default to 0 when the builder's completeInfo, status or hasChoice setters
     * are not called.
     */
    private int completeInfo;
    private int status;
    private int hasChoice;
    private String sex;
    /**
     * Public and also set by the builder, so callers can read or replace them without a getter.
     */
    public String address;
    public String job;
    public ProjectItemInfo project;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getActiveNum() {
        return activeNum;
    }

    public String getDetail() {
        return detail;
    }

    public String getIndustry2() {
        return industry2;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCompany() {
        return company;
    }

    public int getCompleteInfo() {
        return completeInfo;
    }

    public int getStatus() {
        return status;
    }

    public int getHasChoice() {
        return hasChoice;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Fluent builder. Each setter assigns one field and returns this, so calls can be chained in
     * any order before build(). Setters named isXxx store a flag; they do not query it. Calling
     * build() again on the same builder creates another card from the current values, and the
     * cards share any list or object references.
     */
    public static class ShareCardInfoBuilder {

        private boolean user; // 用户
        private boolean author; // 作者
        private boolean videoAuthor; // 视频作者
        private boolean me;
        private boolean column; // 专栏
        private boolean tag;  // 标签
        private boolean audioColumn; // 讲师
        private boolean subject;
        private boolean hasDynamic;
        private boolean hasAudio;
        /**
         * Identity and text fields start as empty strings, not null. A card built without these
         * setters therefore returns "" from getId(), getName(), getAvatar() and the like.
         */
        private String id = "";
        private String name = "";
        private String avatar = "";
        private String label = "";
        private String title = "";
        private String intro = "";
        private String dynamicCount = "0";
        /**
         * Content, audio, follow and fans counts start at "0", so their getters return "0" unless
         * a setter overrides it.
         */
        private String contentCount = "0";
        private String audioCount = "0";
        private String followCount = "0";
        private String fansCount = "0";
        private String cover = "";
        private String weiboUID = "";
        private boolean follow;
        private boolean album;
        private boolean audioAlbum;
        private boolean hasVideo;
        private boolean hasLive;
        /**
         * Starts empty, not "0"; the outer getVideoCount() maps the empty string to "0".
         */
        private String videoCount = "";
        /**
         * No default, so it is null until liveCount(...) is called; getLiveCount() reports that as
         * "0".
         */
        private String liveCount;
        private boolean hasArticle;
        private boolean hasShare;
        private boolean hasInvest;
        private ProjectInfo projectInfo;
        private boolean hasProject;
        private String companyCertifyNick;
        /**
         * Defaults to 0. The public field and the fluent setter below write the same value.
         */
        public int rssFlag;
        public String authorName;

        public ShareCardInfoBuilder rssFlag(int rssFlag) {
            this.rssFlag = rssFlag;
            return this;
        }

        public ShareCardInfoBuilder authorName(String authorName) {
            this.authorName = authorName;
            return this;
        }

        public ShareCardInfoBuilder copyright(String copyright) {
            this.copyright = copyright;
            return this;
        }

        public ShareCardInfoBuilder sourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
            return this;
        }

        public ShareCardInfoBuilder sourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public ShareCardInfoBuilder categoryTitle(String categoryTitle) {
            this.categoryTitle = categoryTitle;
            return this;
        }

        public ShareCardInfoBuilder userAuthSummary(String userAuthSummary) {
            this.userAuthSummary = userAuthSummary;
            return this;
        }

        private String userAuthSummary;

        public ShareCardInfoBuilder companyCertifyNick(String companyCertifyNick) {
            this.companyCertifyNick = companyCertifyNick;
            return this;
        }

        /**
         * Sets the subject flag and returns the builder, so it can be chained like the other isXxx
         * setters.
         */
        public ShareCardInfoBuilder isSubject(boolean subject) {
            this.subject = subject;
            return this;
        }

        public ShareCardInfoBuilder isHasDynamic(boolean hasDynamic) {
            this.hasDynamic = hasDynamic;
            return this;
        }

        public ShareCardInfoBuilder isHasAudio(boolean hasAudio) {
            this.hasAudio = hasAudio;
            return this;
        }

        public ShareCardInfoBuilder isHasArticle(boolean hasArticle) {
            this.hasArticle = hasArticle;
            return this;
        }

        public ShareCardInfoBuilder isHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
            return this;
        }

        public ShareCardInfoBuilder isHasLive(boolean hasLive) {
            this.hasLive = hasLive;
            return this;
        }

        public ShareCardInfoBuilder isHasShare(boolean hasShare) {
            this.hasShare = hasShare;
            return this;
        }

        public ShareCardInfoBuilder isAlbum(boolean album) {
            this.album = album;
            return this;
        }

        public ShareCardInfoBuilder isUser(boolean user) {
            this.user = user;
            return this;
        }

        public ShareCardInfoBuilder isAuthor(boolean author) {
            this.author = author;
            return this;
        }

        /**
         * Stores the numeric user category that the constructor copies into userType.
         */
        public ShareCardInfoBuilder setUserType(int userType) {
            this.userType = userType;
            return this;
        }

        public ShareCardInfoBuilder isHasInvest(boolean hasInvest) {
            this.hasInvest = hasInvest;
            return this;
        }

        public ShareCardInfoBuilder isVideoAuthor(boolean videoAuthor) {
            this.videoAuthor = videoAuthor;
            return this;
        }

        public ShareCardInfoBuilder isMe(boolean me) {
            this.me = me;
            return this;
        }

        public ShareCardInfoBuilder isColumn(boolean column) {
            this.column = column;
            return this;
        }

        public ShareCardInfoBuilder isTag(boolean tag) {
            this.tag = tag;
            return this;
        }

        public ShareCardInfoBuilder isAudioColumn(boolean audioColumn) {
            this.audioColumn = audioColumn;
            return this;
        }

        public ShareCardInfoBuilder id(String id) {
            this.id = id;
            return this;
        }

        public ShareCardInfoBuilder name(String name) {
            this.name = name;
            return this;
        }

        public ShareCardInfoBuilder avatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public ShareCardInfoBuilder title(String title) {
            this.title = title;
            return this;
        }

        public ShareCardInfoBuilder label(String label) {
            this.label = label;
            return this;
        }

        public ShareCardInfoBuilder intro(String intro) {
            this.intro = intro;
            return this;
        }

        public ShareCardInfoBuilder weiboUID(String weiboUID) {
            this.weiboUID = weiboUID;
            return this;
        }

        public ShareCardInfoBuilder dynamicCount(String dynamicCount) {
            this.dynamicCount = dynamicCount;
            return this;
        }

        public ShareCardInfoBuilder contentCount(String contentCount) {
            this.contentCount = contentCount;
            return this;
        }

        public ShareCardInfoBuilder audioCount(String audioCount) {
            this.audioCount = audioCount;
            return this;
        }

        public ShareCardInfoBuilder followCount(String followCount) {
            this.followCount = followCount;
            return this;
        }

        public ShareCardInfoBuilder fansCount(String fansCount) {
            this.fansCount = fansCount;
            return this;
        }

        public ShareCardInfoBuilder cover(String cover) {
            this.cover = cover;
            return this;
        }

        public ShareCardInfoBuilder isFollow(boolean follow) {
            this.follow = follow;
            return this;
        }

        /**
         * The ShareData object is kept by reference and handed to the card unchanged.
         */
        public ShareCardInfoBuilder shareData(ShareData shareData) {
            this.shareData = shareData;
            return this;
        }

        public ShareCardInfoBuilder videoCount(String videoCount) {
            this.videoCount = videoCount;
            return this;
        }

        public ShareCardInfoBuilder isAudioAlbum(boolean audioAlbum) {
            this.audioAlbum = audioAlbum;
            return this;
        }

        public ShareCardInfoBuilder isHasProject(boolean hasProject) {
            this.hasProject = hasProject;
            return this;
        }

        public ShareCardInfoBuilder projectInfo(ProjectInfo projectInfo) {
            this.projectInfo = projectInfo;
            return this;
        }

        private String projectBriefUrl;
        private String projectBrief;

        public ShareCardInfoBuilder setProjectBriefUrl(String projectBriefUrl) {
            this.projectBriefUrl = projectBriefUrl;
            return this;
        }

        /**
         * Becomes the card's public projectBrief field.
         */
        public ShareCardInfoBuilder setProjectBrief(String projectBrief) {
            this.projectBrief = projectBrief;
            return this;
        }

        public ShareCardInfoBuilder liveCount(String liveCount) {
            this.liveCount = liveCount;
            return this;
        }

        /**
         * Copied to the card's liveNumber field, which is read back through getLiveNumberInfo().
         */
        public ShareCardInfoBuilder liveNumber(String liveNumber) {
            this.liveNumber = liveNumber;
            return this;
        }

        public ShareCardInfoBuilder statFollowFormat(String statFollowFormat) {
            this.statFollowFormat = statFollowFormat;
            return this;
        }

        public ShareCardInfoBuilder statReadFormat(String statReadFormat) {
            this.statReadFormat = statReadFormat;
            return this;
        }

        private String statReadFormat;
        private String statFollowFormat;

        public ShareCardInfoBuilder cityLabel(String cityLabel) {
            this.cityLabel = cityLabel;
            return this;
        }

        /**
         * The list is kept by reference. Changing it after build() also changes what the built
         * card returns.
         */
        public ShareCardInfoBuilder industryLabels(List<String> industryLabels) {
            this.industryLabels = industryLabels;
            return this;
        }

        public ShareCardInfoBuilder achieveBarInfo(AchieveBarInfo achieveBarInfo) {
            this.achieveBarInfo = achieveBarInfo;
            return this;
        }

        public ShareCardInfoBuilder itemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public ShareCardInfoBuilder itemName(String itemName) {
            this.itemName = itemName;
            return this;
        }

        public ShareCardInfoBuilder headUrl(String headUrl) {
            this.headUrl = headUrl;
            return this;
        }

        public ShareCardInfoBuilder activeNum(String activeNum) {
            this.activeNum = activeNum;
            return this;
        }

        public ShareCardInfoBuilder detail(String detail) {
            this.detail = detail;
            return this;
        }

        public ShareCardInfoBuilder industry2(String industry2) {
            this.industry2 = industry2;
            return this;
        }

        public ShareCardInfoBuilder constellation(String constellation) {
            this.constellation = constellation;
            return this;
        }

        public ShareCardInfoBuilder company(String company) {
            this.company = company;
            return this;
        }

        /**
         * Integer setters. Values are stored as given, and unset ones stay 0.
         */
        public ShareCardInfoBuilder completeInfo(int completeInfo) {
            this.completeInfo = completeInfo;
            return this;
        }

        public ShareCardInfoBuilder status(int status) {
            this.status = status;
            return this;
        }

        public ShareCardInfoBuilder hasChoice(int hasChoice) {
            this.hasChoice = hasChoice;
            return this;
        }

        public ShareCardInfoBuilder sex(String sex) {
            this.sex = sex;
            return this;
        }

        public ShareCardInfoBuilder address(String address) {
            this.address = address;
            return this;
        }

        public ShareCardInfoBuilder job(String job) {
            this.job = job;
            return this;
        }

        /**
         * Writes the public hasMoments field that the constructor copies to the card.
         */
        public ShareCardInfoBuilder hasMoments(boolean hasMoments) {
            this.hasMoments = hasMoments;
            return this;
        }

        public ShareCardInfoBuilder project(ProjectItemInfo project) {
            this.project = project;
            return this;
        }

        public ShareCardInfoBuilder landPage(String landPage) {
            this.landPage = landPage;
            return this;
        }

        public ShareCardInfoBuilder registerFormat(String registerFormat) {
            this.registerFormat = registerFormat;
            return this;
        }

        /**
         * Fields declared after the methods that use them; in Java the order of declarations
         * inside a class does not affect these assignments.
         */
        private String cityLabel;
        public String address;
        private String landPage;
        private String registerFormat;
        private List<String> industryLabels;
        private AchieveBarInfo achieveBarInfo;
        private String itemName;
        private String itemId;
        private String headUrl;
        private String activeNum;
        private String detail;
        private String industry2;
        private String constellation;
        private String company;
        private int completeInfo;
        private int status;
        private int hasChoice;
        private String sex;
        private String liveNumber;
        /**
         * Public builder fields can also be assigned directly instead of through their fluent
         * setters. Either way the constructor copies them.
         */
        public boolean hasMoments;
        public String job;

        public ProjectItemInfo project;
        public String copyright;
        public String sourceUrl;
        public String sourceName;
        public String categoryTitle;
        /**
         * Defaults to 0 until setUserType(...) is called.
         */
        private int userType;
        private ShareData shareData;
        public String authIntro;

        /**
         * Copied by the constructor into the card's public authIntro field.
         */
        public ShareCardInfoBuilder authIntro(String authIntro) {
            this.authIntro = authIntro;
            return this;
        }

        /**
         * Creates a new card from the builder's current values each time it is called. The builder
         * can be changed and built again without affecting cards already created, except through
         * shared list or object references.
         */
        public ShareCardInfo build() {
            return new ShareCardInfo(this);
        }
    }
}
