/*
 * Collects the properties of one analytics event in a serializable object with public fields,
 * which callers fill by chaining setters. Instances come from ofBean or the deprecated factories,
 * and each factory starts from a fresh empty instance. Every setter changes that same object and
 * returns it, so ofBean().setMedia_source(a).setMedia_event_value(b) yields one populated
 * instance. Fields nobody sets stay null. Only the int index setter and the live status setter
 * change their input; the other setters store the value exactly as given.
 */
package com.ixratia.analytics;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Java serialization can write and restore a filled instance, so every field has to stay
 * serializable, as String and Long are.
 */
public class MediaEventBuilder implements Serializable {

  /**
   * Fixed version id; if it changes, instances serialized earlier fail to deserialize with an
   * InvalidClassException.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The fields are public and mutable, so code can read or overwrite them directly as well as
   * through the setters; none has an initializer, so each reads null until assigned.
   */
  public String promoteSource;
  public String operationList;
  public String mediaColumnNameType;
  public String mediaSource;
  public String mediaContentType;
  public String mediaEventValue;
  /**
   * Kept as a String even though an int overload exists; that overload converts with
   * String.valueOf.
   */
  public String mediaIndexNumber;
  public String mediaValueName;
  public String mediaEventName;
  public String mediaCommentId;
  public String mediaContentId;
  public String mediaEventView;
  public String mediaEventClick;
  public String mediaCommentType;
  public String columnStatus;
  public String mediaReadPercentage;
  public String mediaSourcePre;
  public String themeFeed;
  /**
   * The int setter writes one of four words here, but direct assignment can put any string.
   */
  public String liveStatus;
  public String mediaStatus;
  public String channelPosition;
  public String mediaContent;
  public String sharePlatform;
  public String appChannel;
  public String isLogin;
  public String informationUserFirstUseAppTime;
  public String deviceId;
  public String imei;
  public String pushStatus;
  public String mediaType;
  public String mediaId;
  public String countryCode;
  public String mediaContentShareto;
  public String mediaSubscribeLocation;
  public String bannerValue;
  public String bannerType;
  public String mediaSpecialcolumnId;
  public String kaikeTab;
  public String mediaFlashId;
  public String mediaColumnOrder;
  public String columnname;
  public String searchCompleteKeyword;
  public String searchResult;
  public String searchEmptyKeyword;
  public String mediaSourceName;
  public String mediaSourceContentId;
  /**
   * Boxed Long so that null can mean the value was not reported; unboxing an unset value throws
   * NullPointerException.
   */
  public Long mediaContentPlayTime;
  public Long mediaContentTotalTime;
  public String mediaPositionType;
  public String mediaContentUrl;
  public String mediaOperationPositionType;
  public String krDeviceId;
  public String getuiId;
  public String popupboxType;
  public String localUseAudioId;
  public String mediaPlayType;
  public String className;

  /**
   * Private, so code outside the class gets instances through ofBean or the static factories, all
   * of which call ofBean.
   */
  private MediaEventBuilder() {
  }

  /**
   * Returns a new, empty instance on every call; nothing is cached, so two calls never share
   * state.
   */
  public static MediaEventBuilder ofBean() {
    return new MediaEventBuilder();
  }

  /**
   * Shortcut for ofBean().setMedia_source(channel); the channel argument goes into mediaSource,
   * not appChannel.
   */
  @Deprecated
  public static MediaEventBuilder onlySource(String channel) {
    return MediaEventBuilder.ofBean().setMedia_source(channel);
  }

  /**
   * Sets content type, source and event value in one call. A null or empty content type becomes
   * "article" before the setters run: create(null, "feed", "42") gives mediaContentType "article",
   * mediaSource "feed" and mediaEventValue "42". Source and value are stored unchanged, even when
   * null.
   */
  @Deprecated
  public static MediaEventBuilder create(String mediaContentType, String mediaSource, String mediaEventValue) {
    if (TextUtils.isEmpty(mediaContentType)) {
      mediaContentType = "article";
    }
    return MediaEventBuilder.ofBean().setMedia_content_type(mediaContentType).setMedia_source(mediaSource)
        .setMedia_event_value(mediaEventValue);
  }

  /**
   * Unlike the three-argument form, this one applies no "article" default, so create(null, "feed")
   * leaves mediaContentType null.
   */
  @Deprecated
  public static MediaEventBuilder create(String mediaContentType, String mediaSource) {
    return MediaEventBuilder.ofBean().setMedia_content_type(mediaContentType).setMedia_source(mediaSource);
  }

  /**
   * Each setter overwrites its field and returns this, so within a chain the last call for a field
   * wins.
   */
  public MediaEventBuilder setOperation_list(String operationList) {
    this.operationList = operationList;
    return this;
  }

  public MediaEventBuilder setMedia_columnname_type(String mediaColumnNameType) {
    this.mediaColumnNameType = mediaColumnNameType;
    return this;
  }

  public MediaEventBuilder setMedia_content_type(String mediaContentType) {
    this.mediaContentType = mediaContentType;
    return this;
  }

  public MediaEventBuilder setMedia_source(String mediaSource) {
    this.mediaSource = mediaSource;
    return this;
  }

  public MediaEventBuilder setMedia_event_value(String mediaEventValue) {
    this.mediaEventValue = mediaEventValue;
    return this;
  }

  /**
   * A non-negative value is converted with String.valueOf, so 3 becomes "3". A negative value is
   * ignored and the previous index stays, so setMedia_index_number(-1) on a fresh instance leaves
   * the field null.
   */
  public MediaEventBuilder setMedia_index_number(int mediaIndexNumber) {
    if (mediaIndexNumber >= 0) {
      this.mediaIndexNumber = String.valueOf(mediaIndexNumber);
    }
    return this;
  }

  /**
   * The String overload stores its argument as is, with no sign check, and null clears an index
   * that was set earlier.
   */
  public MediaEventBuilder setMedia_index_number(String mediaIndexNumber) {
    this.mediaIndexNumber = mediaIndexNumber;
    return this;
  }

  public MediaEventBuilder setMedia_comment_id(String mediaCommentId) {
    this.mediaCommentId = mediaCommentId;
    return this;
  }

  public MediaEventBuilder setMedia_value_name(String mediaValueName) {
    this.mediaValueName = mediaValueName;
    return this;
  }

  public MediaEventBuilder setMedia_event_name(String mediaEventName) {
    this.mediaEventName = mediaEventName;
    return this;
  }

  public MediaEventBuilder setMedia_content_id(String mediaContentId) {
    this.mediaContentId = mediaContentId;
    return this;
  }

  public MediaEventBuilder setMedia_event_view(String mediaEventView) {
    this.mediaEventView = mediaEventView;
    return this;
  }

  public MediaEventBuilder setMedia_event_click(String mediaEventClick) {
    this.mediaEventClick = mediaEventClick;
    return this;
  }

  public MediaEventBuilder setMedia_comment_type(String mediaCommentType) {
    this.mediaCommentType = mediaCommentType;
    return this;
  }

  public MediaEventBuilder setTheme_feed(String themeFeed) {
    this.themeFeed = themeFeed;
    return this;
  }

  /**
   * Maps status codes to words: 1 to "pre", 2 to "on", 3 to "finished" and 4 to "replay". Any
   * other code, 0 included, matches no case and leaves the current value as it was rather than
   * clearing it.
   */
  public MediaEventBuilder setLive_status(int liveStatus) {
    switch (liveStatus) {
      case 1:
        this.liveStatus = "pre";
        break;
      case 2:
        this.liveStatus = "on";
        break;
      case 3:
        this.liveStatus = "finished";
        break;
      case 4:
        this.liveStatus = "replay";
        break;
    }
    return this;
  }

  public MediaEventBuilder setMedia_status(String mediaStatus) {
    this.mediaStatus = mediaStatus;
    return this;
  }

  public MediaEventBuilder setChannel_position(String channelPosition) {
    this.channelPosition = channelPosition;
    return this;
  }

  public MediaEventBuilder setMedia_content(String mediaContent) {
    this.mediaContent = mediaContent;
    return this;
  }

  public MediaEventBuilder setShare_platform(String sharePlatform) {
    this.sharePlatform = sharePlatform;
    return this;
  }

  public MediaEventBuilder setApp_channel(String appChannel) {
    this.appChannel = appChannel;
    return this;
  }

  public MediaEventBuilder setIs_login(String isLogin) {
    this.isLogin = isLogin;
    return this;
  }

  public MediaEventBuilder setInformation_user_first_use_app_time(String informationUserFirstUseAppTime) {
    this.informationUserFirstUseAppTime = informationUserFirstUseAppTime;
    return this;
  }

  public MediaEventBuilder setDevice_id(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

  public MediaEventBuilder setImei(String imei) {
    this.imei = imei;
    return this;
  }

  public MediaEventBuilder setPush_status(String pushStatus) {
    this.pushStatus = pushStatus;
    return this;
  }

  public MediaEventBuilder setPromote_source(String promoteSource) {
    this.promoteSource = promoteSource;
    return this;
  }

  public MediaEventBuilder setMedia_type(String mediaType) {
    this.mediaType = mediaType;
    return this;
  }

  public MediaEventBuilder setMedia_id(String mediaId) {
    this.mediaId = mediaId;
    return this;
  }

  public MediaEventBuilder setCountry_code(String countryCode) {
    this.countryCode = countryCode;
    return this;
  }

  public MediaEventBuilder setMedia_content_shareto(String mediaContentShareto) {
    this.mediaContentShareto = mediaContentShareto;
    return this;
  }

  public MediaEventBuilder setMedia_subscribe_location(String mediaSubscribeLocation) {
    this.mediaSubscribeLocation = mediaSubscribeLocation;
    return this;
  }

  public MediaEventBuilder setBanner_value(String bannerValue) {
    this.bannerValue = bannerValue;
    return this;
  }

  public MediaEventBuilder setBanner_type(String bannerType) {
    this.bannerType = bannerType;
    return this;
  }

  public MediaEventBuilder setMedia_specialcolumn_id(String mediaSpecialcolumnId) {
    this.mediaSpecialcolumnId = mediaSpecialcolumnId;
    return this;
  }

  public MediaEventBuilder setKaike_tab(String kaikeTab) {
    this.kaikeTab = kaikeTab;
    return this;
  }

  public MediaEventBuilder setMedia_flash_id(String mediaFlashId) {
    this.mediaFlashId = mediaFlashId;
    return this;
  }

  public MediaEventBuilder setMedia_column_order(String mediaColumnOrder) {
    this.mediaColumnOrder = mediaColumnOrder;
    return this;
  }

  public MediaEventBuilder setColumnname(String columnname) {
    this.columnname = columnname;
    return this;
  }

  public MediaEventBuilder setSearch_complete_keyword(String searchCompleteKeyword) {
    this.searchCompleteKeyword = searchCompleteKeyword;
    return this;
  }

  public MediaEventBuilder setSearch_result(String searchResult) {
    this.searchResult = searchResult;
    return this;
  }

  public MediaEventBuilder setSearch_empty_keyword(String searchEmptyKeyword) {
    this.searchEmptyKeyword = searchEmptyKeyword;
    return this;
  }

  public MediaEventBuilder setMedia_read_percentage(String mediaReadPercentage) {
    this.mediaReadPercentage = mediaReadPercentage;
    return this;
  }

  public MediaEventBuilder setMedia_source_name(String mediaSourceName) {
    this.mediaSourceName = mediaSourceName;
    return this;
  }

  public MediaEventBuilder setMedia_source_content_id(String mediaSourceContentId) {
    this.mediaSourceContentId = mediaSourceContentId;
    return this;
  }

  /**
   * Accepts null, which clears a play time set earlier; nothing checks play time against total
   * time.
   */
  public MediaEventBuilder setMedia_content_playtime(Long mediaContentPlayTime) {
    this.mediaContentPlayTime = mediaContentPlayTime;
    return this;
  }

  public MediaEventBuilder setMedia_content_totaltime(Long mediaContentTotalTime) {
    this.mediaContentTotalTime = mediaContentTotalTime;
    return this;
  }

  public MediaEventBuilder setMedia_source_pre(String mediaSourcePre) {
    this.mediaSourcePre = mediaSourcePre;
    return this;
  }

  public MediaEventBuilder setMedia_position_type(String mediaPositionType) {
    this.mediaPositionType = mediaPositionType;
    return this;
  }

  public MediaEventBuilder setMedia_content_url(String mediaContentUrl) {
    this.mediaContentUrl = mediaContentUrl;
    return this;
  }

  public MediaEventBuilder setMedia_operation_position_type(String mediaOperationPositionType) {
    this.mediaOperationPositionType = mediaOperationPositionType;
    return this;
  }

  public MediaEventBuilder setColumn_status(String columnStatus) {
    this.columnStatus = columnStatus;
    return this;
  }

  public MediaEventBuilder setKr_device_id(String krDeviceId) {
    this.krDeviceId = krDeviceId;
    return this;
  }

  public MediaEventBuilder setGetui_id(String getuiId) {
    this.getuiId = getuiId;
    return this;
  }

  public MediaEventBuilder setPopupbox_type(String popupboxType) {
    this.popupboxType = popupboxType;
    return this;
  }

  public MediaEventBuilder setLocal_use_audio_id(String localUseAudioId) {
    this.localUseAudioId = localUseAudioId;
    return this;
  }

  public MediaEventBuilder setMedia_play_type(String mediaPlayType) {
    this.mediaPlayType = mediaPlayType;
    return this;
  }

  public MediaEventBuilder setClass_name(String className) {
    this.className = className;
    return this;
  }

  /** Page name a screen sets before reporting its page view (e.g. "page_list_enterprise"). */
  public String page;

  /** Clicked element name, set by callers that report which list element was tapped. */
  public String elementContent;

  /** Kind of the container the reader came from ("topic", "album", ...) and its id; read by detail screens. */
  public String sourceType;
  public String sourceId;
}
