/*
 * Declares the Retrofit service for account work: login by account, mobile code, mobile password,
 * WeChat or Weibo code and identity token; binding, rebinding and unbinding phone, mail, WeChat
 * and Weibo; password reset and change; profile reads and edits; account cancellation; and
 * verification codes. Each method maps to a relative POST path resolved against the base URL of
 * whichever Retrofit instance creates the proxy, and every argument travels as a URL query
 * parameter, not a form body. Calls return RxJava 1 Observables, so nothing is sent until a
 * subscriber attaches, and each new subscription sends its own request. Most replies are
 * ApiResponse with a typed payload, the raw ApiResponse methods leave the payload untyped, and
 * logout reads no body at all.
 */
package com.ixratia.api;

import com.ixratia.app.entity.CheckAccount;
import com.ixratia.app.entity.CheckInfo;
import com.ixratia.app.entity.CityList;
import com.ixratia.app.entity.CompanyListBean;
import com.ixratia.app.entity.ModifyNew;
import com.ixratia.app.entity.OnlyUserIdInfo;
import com.ixratia.app.entity.RedMessageInfo;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.entity.UserBindInfo;
import com.ixratia.app.entity.UserEditInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.login.VerifyCode;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/*
 * 账户系统
 */
public interface AccountApi {
    //模块：个人绑定三方账号
    //模块描述：个人绑定手机号,绑定微信号, 绑定微博号
    @POST("mus/bind/mobile/do")
    Observable<ApiResponse<UserBindInfo>> accountBindPhone(@Query("userId") String userId,
                                                           @Query("countryCode") String countryCode,
                                                           @Query("mobileNo") String mobileNo,
                                                           @Query("verifyCode") String verifyCode,
                                                           @Query("verifyCodeCallback") String verifyCodeCallback);


    //模块：个人绑定三方账号
    //模块描述：个人绑定手机号,绑定微信号, 绑定微博号
    @POST("mus/bind/wechat/do")
    Observable<ApiResponse<UserBindInfo>> bindWeChat(@Query("userId") String userId,
                                                     @Query("appId") String AppId,
                                                     @Query("wechatCode") String wechatCode);

    //解绑微信
    @POST("mus/bind/wechat/undo")
    Observable<ApiResponse> unBindWeChat(@Query("userId") String userId);


    //模块：个人绑定三方账号
    //模块描述：个人绑定手机号,绑定微信号, 绑定微博号
    @POST("mus/bind/weibo/do")
    Observable<ApiResponse<UserBindInfo>> bindWeibo(@Query("userId") String userId,
                                                    @Query("uid") String uid,
                                                    @Query("appId") String AppId,
                                                    @Query("weiboCode") String weiboCode);

    //解绑微博
    @POST("mus/bind/weibo/undo")
    Observable<ApiResponse> unBindWeibo(@Query("userId") String userId);


    //模块：krcode绑定
    @POST("mus/krcode/bind/byAccount")
    Observable<ApiResponse<UserBaseInfo>> bindAccount(@Query("krCode") String krCode,
                                                      @Query("account") String account,
                                                      @Query("password") String password);

    //模块：通过邮箱发送验证码
    @POST("mus/verifycode/app/mail")
    Observable<ApiResponse<VerifyCode>> sendCodeByEmail(@Query("mail") String mail);


    //模块：绑定邮箱修改：验证账号
    @POST("mus/bind/mail/modify")
    Observable<ApiResponse<UserBindInfo>> modifyEmail(@Query("userId") String userId,
                                                      @Query("mail") String mail,
                                                      @Query("verifyCode") String verifyCode,
                                                      @Query("verifyCodeCallback") String verifyCodeCallback,
                                                      @Query("checkCode") String checkCode);


    //模块：绑定邮箱修改：检查新邮箱是否绑定
    @POST("mus/bind/mail/modify/new")
    Observable<ApiResponse<ModifyNew>> modifyMail(@Query("userId") String userId,
                                                  @Query("oldMail") String oldMail,
                                                  @Query("newMail") String newMail,
                                                  @Query("verifyCode") String verifyCode,
                                                  @Query("verifyCodeCallback") String verifyCodeCallback);


    //模块：绑定手机修改:更换手机验证账号
    @POST("mus/bind/mobile/modify")
    Observable<ApiResponse<UserBindInfo>> modifyPhone(@Query("userId") String userId,
                                                      @Query("countryCode") String countryCode,
                                                      @Query("mobileNo") String mobileNo,
                                                      @Query("verifyCode") String verifyCode,
                                                      @Query("verifyCodeCallback") String verifyCodeCallback,
                                                      @Query("checkCode") String checkCode);

    //模块：绑定手机修改:更换手机验证账号
    @POST("mus/bind/mobile/modify/new")
    Observable<ApiResponse<ModifyNew>> modifyMobile(@Query("userId") String userId,
                                                    @Query("oldCountryCode") String OldcountryCode,
                                                    @Query("oldMobileNo") String oldMobileNo,
                                                    @Query("newCountryCode") String newCountryCode,
                                                    @Query("newMobileNo") String newMobyleNo,
                                                    @Query("verifyCode") String verifyCode,
                                                    @Query("verifyCodeCallback") String verifyCodeCallback);


    //模块：通过 userId 发送验证码
    @POST("mus/verifycode/app/userid")
    Observable<ApiResponse<VerifyCode>> sendCodeByUid(@Query("userId") String userId,
                                                      @Query("verifyCodeType") String verifyCodeType,
                                                      @Query("accountType") String accountType);

    //模块：验证账号接口
    @POST("mus/bind/checkVerify")
    Observable<ApiResponse<VerifyCode>> checkVerifyCode(@Query("userId") String userId,
                                                        @Query("type") String type,
                                                        @Query("verifyCode") String verifyCode,
                                                        @Query("verifyCodeCallback") String verifyCodeCallback);
    //模块：修改密码（通过手机号）功能描述：根据手机号修改登录密码

    @POST("mus/user/resetPassword/byMobile")
    Observable<ApiResponse> resetPasswordByMobile(@Query("password") String password,
                                                  @Query("verifyCode") String verifyCode,
                                                  @Query("verifyCodeCallback") String verifyCodeCallback,
                                                  @Query("countryCode") String countryCode,
                                                  @Query("mobileNo") String mobileNo);


    //模块：修改密码（通过账号）功能描述：根据账号修改登录密码

    @POST("mus/user/resetPassword/byAccount")
    Observable<ApiResponse> resetPasswordByAccount(@Query("account") String account,
                                                   @Query("password") String password,
                                                   @Query("verifyCode") String verifyCode,
                                                   @Query("verifyCodeCallback") String verifyCodeCallback);


    //模块：修改密码
    //模块描述：修改密码
    @POST("mus/user/modPassword")
    Observable<ApiResponse> changePassword(@Query("userId") String userId,
                                           @Query("password") String password,
                                           @Query("verifyCode") String verifyCode,
                                           @Query("verifyCodeCallback") String verifyCodeCallback,
                                           @Query("accountType") String accountType);


    /**
     * Declared as Observable<Void>, so the reply body is not converted into ApiResponse.
     * Subscribers learn only whether the HTTP call itself succeeded or failed, and any error code
     * carried inside a 2xx body is not seen by the caller.
     */
    @POST("mus/logout")
    Observable<Void> logout(@Query("userId") String userId);

    /**
     * Pairs a krCode with a krBind value and returns UserBaseInfo, the same payload the login
     * endpoints return. This differs from the mus/bind calls, which reply with UserBindInfo.
     */
    @POST("mus/krcode/bind/byKrBind")
    Observable<ApiResponse<UserBaseInfo>> changePhoneBind(@Query("krCode") String krCode,
                                                          @Query("krBind") String krBind);

    /**
     * Unlike the mus account calls, this one uses the assist prefix. range is a primitive int, so
     * it is always sent and a caller with nothing to pass still sends 0; a null id is left out of
     * the query by Retrofit.
     */
    @POST("assist/city/list")
    Observable<ApiResponse<CityList>> getCityList(@Query("id") String id,
                                                  @Query("range") int range);

    /**
     * Differs from accountBindPhone in two ways: it keys the request on krCode instead of userId,
     * and it returns UserBaseInfo rather than UserBindInfo. It takes the same verifyCode and
     * verifyCodeCallback pair as the other code-checked calls.
     */
    @POST("mus/krcode/bind/byMobile")
    Observable<ApiResponse<UserBaseInfo>> bindPhone(@Query("krCode") String krCode,
                                                    @Query("countryCode") String countryCode,
                                                    @Query("mobileNo") String mobileNo,
                                                    @Query("verifyCode") String verifyCode,
                                                    @Query("verifyCodeCallback") String verifyCodeCallback);

    //修改用户信息
    @POST("mus/user/mod")
    Observable<ApiResponse> updateUserInfo(@Query("userId") String userId,
                                           @Query("nickName") String nickName,
                                           @Query("faceUrl") String faceUrl,
                                           @Query("sex") String sex,
                                           @Query("job") String job,
                                           @Query("birthday") String birthday,
                                           @Query("briefIntro") String briefIntro,
                                           @Query("industry2") String industry2,
                                           @Query("company") String company,
                                           @Query("postTitle") String postTitle,
                                           @Query("provinceId") String provinceId,
                                           @Query("provinceName") String provinceName,
                                           @Query("cityId") String cityId,
                                           @Query("cityName") String cityName,
                                           @Query("overseasAddress") String overseasAddress);

    /**
     * Shares the mus/cancel/account prefix and the CheckInfo payload with annulAccount below. This
     * call takes only userId, while annulAccount also needs a checkCode.
     */
    @POST("mus/cancel/account/check")
    Observable<ApiResponse<CheckInfo>> check(@Query("userId") String userId);

    /**
     * Sends checkCode beside userId as a query value. Retrofit omits the parameter entirely when
     * checkCode is null rather than sending it empty.
     */
    @POST("mus/cancel/account/do")
    Observable<ApiResponse<CheckInfo>> annulAccount(@Query("userId") String userId,
                                                    @Query("checkCode") String checkCode);


    //单独的邮箱check
    @POST("mus/bind/mail/check")
    Observable<ApiResponse<CheckAccount>> checkMail(@Query("userId") String userId,
                                                    @Query("oldMail") String oldMail,
                                                    @Query("newMail") String newMail);

    /**
     * Mobile counterpart of checkMail. It sends the old and new numbers, each split into country
     * code and number, and returns CheckAccount. modifyMobile takes the same four values plus a
     * verification pair and returns ModifyNew instead.
     */
    @POST("mus/bind/mobile/check")
    Observable<ApiResponse<CheckAccount>> checkMobile(@Query("userId") String userId,
                                                      @Query("oldCountryCode") String oldCountryCode,
                                                      @Query("oldMobileNo") String oldMobileNo,
                                                      @Query("newCountryCode") String newCountryCode,
                                                      @Query("newMobileNo") String newMobileNo);


    //邮箱登录
    @POST("mus/login/byAccount")
    Observable<ApiResponse<UserBaseInfo>> loginByAccounte(@Query("account") String account,
                                                          @Query("password") String password);


    //模块：微信登录
    @POST("mus/login/byWechatCode")
    Observable<ApiResponse<UserBaseInfo>> loginbyWechatCode(@Query("wechatCode") String wechatCode,
                                                            @Query("appId") String appId);


    //模块：微博登录
    @POST("mus/login/byWeiboCode")
    Observable<ApiResponse<UserBaseInfo>> loginbyWeiboCode(@Query("weiboCode") String wechatCode,
                                                           @Query("appId") String appId,
                                                           @Query("uid") String uid);

    /**
     * Takes only userId and returns UserBaseInfo, the same payload as the login calls.
     * getUserBindInfo and getUserEdit below follow the same shape with different paths and payload
     * types.
     */
    @POST("mus/user/base")
    Observable<ApiResponse<UserBaseInfo>> getUserBaseInfo(@Query("userId") String userId);

    /**
     * Returns UserBindInfo, the type that the mus/bind do and modify calls also reply with.
     */
    @POST("mus/user/bind")
    Observable<ApiResponse<UserBindInfo>> getUserBindInfo(@Query("userId") String userId);

    /**
     * Reads UserEditInfo. Writes to the same fields go through updateUserInfo at mus/user/mod,
     * which returns a raw ApiResponse with no typed payload.
     */
    @POST("mus/user/edit")
    Observable<ApiResponse<UserEditInfo>> getUserEdit(@Query("userId") String userId);

    /**
     * Only the name string is sent. A null name is dropped from the query, while an empty string
     * is sent as an empty name parameter.
     */
    @POST("mus/user/organization/search")
    Observable<ApiResponse<CompanyListBean>> searchCompany(@Query("name") String name);


    //模块：授权登录
    @POST("mus/login/byMobileCode")
    Observable<ApiResponse<UserBaseInfo>> loginMobileCode(@Query("countryCode") String countryCode,
                                                          @Query("mobileNo") String mobileNo,
                                                          @Query("verifyCode") String verifyCode,
                                                          @Query("verifyCodeCallback") String verifyCodeCallback);

    //手机号密码登录
    @POST("mus/login/byMobilePassword")
    Observable<ApiResponse<UserBaseInfo>> loginMobilePassword(@Query("countryCode") String countryCode,
                                                              @Query("mobileNo") String mobileNo,
                                                              @Query("password") String password);

    /**
     * One of four code senders under mus/verifycode/app, along with sendCodeByEmail, sendCodeByUid
     * and onlyUserId. This one keys on countryCode plus mobileNo, takes a caller-chosen
     * verifyCodeType string and returns VerifyCode.
     */
    @POST("mus/verifycode/app/mobile")
    Observable<ApiResponse<VerifyCode>> sendCodeByPhone(@Query("countryCode") String countryCode,
                                                        @Query("mobileNo") String mobileNo,
                                                        @Query("verifyCodeType") String verifyCodeType);

    /**
     * Unlike the other account calls, this one targets the mis prefix and takes userId as a long.
     * Because it is a primitive, userId is always sent, and an absent id has to be passed as a
     * number rather than null.
     */
    @POST("mis/me/message/clean/unread")
    Observable<ApiResponse> clearAllMsg(@Query("siteId") int siteId,
                                        @Query("platformId") int platformId,
                                        @Query("userId") long userId);

    /**
     * Binds a phone to an existing userId from an identityToken alone, with no verifyCode pair. It
     * returns UserBindInfo like the other mus/bind calls.
     */
    @POST("mus/bind/mobileByCMCC/do")
    Observable<ApiResponse<UserBindInfo>> loginAuthBindPhone(@Query("userId") String userId,
                                                             @Query("identityToken") String identityToken);

    /**
     * Uses the same identityToken input as oneClickLogin, but pairs it with krCode and returns
     * UserBaseInfo. protocolTypeList is a single String, so any list is passed already joined into
     * one value.
     */
    @POST("mus/krcode/bind/byCMCC")
    Observable<ApiResponse<UserBaseInfo>> loginAuthThirdBindPhone(@Query("identityToken") String identityToken,
                                                                  @Query("krCode") String krCode,
                                                                  @Query("protocolTypeList") String protocolTypeList);

    //模块：（三方登录）通过移动运营商一键登录
    @POST("mus/login/byCMCC")
    Observable<ApiResponse<UserBaseInfo>> oneClickLogin(@Query("identityToken") String identityToken,
                                                        @Query("protocolTypeList") String protocolTypeList);

    // 通过userid注册发送验证码
    @POST("mus/verifycode/app/onlyUserid")
    Observable<ApiResponse<OnlyUserIdInfo>> onlyUserId(@Query("userId") String userId);

    //模块：获取消息
    @POST("mis/sys/trackPoint")
    Observable<ApiResponse<RedMessageInfo>> redMessage(@Query("siteId") int siteId,
                                                       @Query("platformId") int platformId);
}
