/*
 * Holds the signed-in user's profile for the personal centre, mostly in private fields behind
 * getters and setters, and is Serializable so it can be passed or stored whole. Several getters
 * turn null into an empty string, and getBirthday normalises the stored birth text through a
 * yyyy-MM-dd parse and format. Flags are ints where 1 means set, read through methods such as
 * hasToVCRights and isAuthor. setBasicInfo updates the editable basic fields in one call.
 */
package com.ixratia.app.entity;

import android.text.TextUtils;

import com.ixratia.app.widget.Logger;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserBaseInfo implements Serializable {


    // 给个人中心使用
    private int userType;
    private String title;
    private String id;
    private String nickName;
    private String realName;
    private String familyName;
    private String faceUrl;
    private String sex;
    private String birth;
    private String briefIntro;
    private String institutionName;
    private int hasReport;
    private int hasAuthor;
    private int hasCompanyRights;
    private String job;
    private String industry;
    private String bpRecieveEmail; //email
    private int bindType;//绑定的第三方id
    private String mobileNo;
    public String companyAndTitle;//工作经历
    private String integeal; //积分


    public UserEditInfo.Company company;
    public String address;
    public MyProject project;
    public String registerFormat;//注册时间

    public String authIntro; //艺术家专属 方便判断是否申请过艺术家
    public String industry2;//服务公司，自行添加的行业
    public String jobTitle;//服务公司，自行添加的职位
    public Achievement achievement;// 服务公司，获奖信息（文章，自行添加）
    private String originBind;
    private String krCode;
    private String nowBind; //当前绑定的账号
    private String krBind;
    private String krtoken;
    private int score;
    public String constellation;
    public int getScore() {
        return score;
    }
    private int bindResult;

    private boolean hasNewUser;

    public boolean isHasNewUser() {
        return hasNewUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBriefIntro(String briefIntro) {
        this.briefIntro = briefIntro;
    }

    /**
     * Writes the field that getIntegral reads back, so the two must stay paired.
     */
    public void setIntegral(String integral) {
        integeal = integral;
    }

    public String getKrCode() {
        return krCode;
    }

    public int getBindType() {
        return bindType;
    }

    public String getKrtoken() {
        return krtoken;
    }

    public String getMobileNo() {
        return mobileNo;
    }


    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * True for every userType except 1, including the default 0 of an unset value.
     */
    public boolean isAuthor() {
        return 1 != userType;
    }

    public String getName() {
        return nickName;
    }
    public void setName(String nickName){
        this.nickName = nickName;
    }

    public String getRealname() {
        return realName;
    }

    public String getBpReceiveEmail() {
        return bpRecieveEmail;
    }

    public int getHasReport() {
        return hasReport;
    }

    public void setHasReport(int hasReport) {
        this.hasReport = hasReport;
    }

    /**
     * True only when hasCompanyRights is exactly 1.
     */
    public boolean hasToVCRights() {
        //是机构成员 是机构创始人
        return 1 == hasCompanyRights;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    /**
     * Returns an empty string for a null or empty birth, and also when parsing fails, after
     * logging the error. A parsable value comes back zero-padded; for example, "1990-1-5" becomes
     * "1990-01-05".
     */
    public String getBirthday() {
        if (TextUtils.isEmpty(birth)) {
            return "";
        }
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // parse reads from the start of the text and ignores anything after the date, so
            // "1990-01-05 10:00:00" also yields "1990-01-05".
            Date date = sdf.parse(birth);
            return sdf.format(date.getTime());
        } catch (ParseException e) {
            Logger.e(e.toString());
            e.printStackTrace();
        }
        return "";
    }

    public String getIntroduction() {
        return briefIntro == null ? "" : briefIntro;
    }

    public String getIntegral() {
        return integeal;
    }

    public String getJob() {
        return job == null ? "" : job;
    }

    public String getIndustry() {
        return industry == null ? "" : industry;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getAvatar() {
        return faceUrl;
    }

    public void setAvatar(String avatar) {
        this.faceUrl = avatar;
    }


    public String getUserId() {
        return id;
    }

    /**
     * The parameter order (sex, birthday, introduction, job, industry) differs from the order of
     * the assignments. The birthday is stored raw and only normalised when getBirthday reads it.
     */
    public void setBasicInfo(String sex, String birthday, String introduction, String job, String industry) {
        this.sex = sex;
        this.briefIntro = introduction;
        this.birth = birthday;
        this.job = job;
        this.industry = industry;
    }

    public String getOriginBind() {
        return originBind;
    }

    public String getNowBind() {
        return nowBind;
    }

    public String getKrBind() {
        return krBind;
    }

    public int getBindResult() {
        return bindResult;
    }

    /**
     * Non-static inner class, so serialising it also serialises its enclosing UserBaseInfo, which
     * is why both implement Serializable.
     */
    public class MyProject implements Serializable{
        public String itemName;
        public String route;
        public String logo;
    }
}
