package com.ixratia.app.login.thirdparty;

/**
 * 第三方绑定和第三方登录错误码，用于标记统计
 */
@SuppressWarnings("PointlessBooleanExpression")
public class LoginCodes {

    /** 用户通过点击取消操作，关闭授权页面。*/
    public static final int CODE_7001 = 7001;

    /** 用户第三方token登录传参不够，请带上第三方平台中的信（code、token、secret等）。*/
    public static final int CODE_7002 = 7002;

    /** 用户手机或邮箱或昵称格式错误，请确保满足特定的正则表达式。*/
    public static final int CODE_7003 = 7003;

    /** 用户手机号或邮箱已占用，不能提交绑定，请提示用户更换其它未被注册的手机号或邮箱（邮箱使用唯一性和是否经过验证暂均不做校验）*/
    public static final int CODE_7004 = 7004;

    /** 用户昵称太长,长度为 1~40 字符，这里是一个中文字符算是两个字符。*/
    public static final int CODE_7005 = 7005;

    /** 客户端user-Agent少传，请检查是否正常构造，必传字段*/
    public static final int CODE_7006 = 7006;

    /** 绑定手机号,当前手机号已经绑定过其他第三方了，请更换其它**/
    public static final int CODE_7007 = 7007;

    /** 无法通过unionid、openid获取userid**/
    public static final int CODE_7008 = 7008;

    /** 拉取用户信息失败，或用户授权信息完整性被篡改**/
    public static final int CODE_7009 = 7009;

    /** 用户授权信息完整性被篡改**/
    public static final int CODE_7010 = 7010;

    /** 获取微信AccessToken失败code 无效**/
    public static final int CODE_7011 = 7011;

    /** 用户拉取信息与绑定ID不匹配**/
    public static final int CODE_7012 = 7012;

    /** 被绑定的微信主体，此次登录的微信主体不一致**/
    public static final int CODE_7013 = 7013;

    /** 被绑定的微信主体，此次登录的微信主体不一致**/
    public static final int CODE_7014 = 7014;

    /** 用户未登录**/
    public static final int CODE_7015 = 7015;

    /** 登陆的 notifyUI 已经不存在**/
    public static final int CODE_7016 = 7016;

    /** 微信通知前端登陆结果时超时**/
    public static final int CODE_7017 = 7017;

    /** 微博用户第三方信息更新错误**/
    public static final int CODE_7018 = 7018;

    /** 微博用户第三方信息更新异常**/
    public static final int CODE_7019 = 7019;

    /** 微信通知前端登陆结果时超时**/
    public static final int CODE_7020 = 7020;

    /** 用户登陆第三方校验数据解析错误**/
    public static final int CODE_7021 = 7021;

    /** 用户换绑手机号错误**/
    public static final int CODE_7022 = 7022;

    /** 用户取消了绑定手机号页面**/
    public static final int CODE_7023 = 7023;

    /** 微信或者微博操作太频繁，点击间隔需3秒**/
    public static final int CODE_7024 = 7024;

    /** 微信或者微博配置问题,请到厂商官网检查配置,请确保签名/包名与配置一致**/
    public static final int CODE_7025 = 7025;



}
