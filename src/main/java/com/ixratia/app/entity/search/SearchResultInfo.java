/*
 * Groups search results by content kind, with each kind in an EntityList holding its own items and
 * paging fields. Every getter returns a new empty EntityList or list when its field is null, so
 * chains like getArticle().getItemList() never hit null. Items added to such a fallback are not
 * kept. The small item classes carry the listed fields, and their helper methods turn int or
 * string flags into booleans or a type label. Header and Footer are static holders for a section
 * title, or for a keyword and type.
 */
package com.ixratia.app.entity.search;

import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.ContentHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchResultInfo {

  /**
   * recomArticleList sits both here and inside each EntityList, so the two are separate lists.
   */
  private List<RecomArticle> recomArticleList;
  private EntityList<Article> article;
  private EntityList<Newsflash> newsflash;
  private EntityList<Audio> audio;
  private EntityList<Author> author;
  private EntityList<Video> video;
  private EntityList<Vote> vote;
  private EntityList<Discussion> theme;
  private EntityList<Topic> topic;
  private EntityList<Live> live;
  private EntityList<MomentsItem> moments;
  private EntityList<ProjectItem> project;
  private EntityList<CompanyItem> company;
  /**
   * topAuthor reuses the Author item type, so both author lists share the same fields and follow
   * helper.
   */
  private EntityList<Author> topAuthor;


  public EntityList<Article> getArticle() {
    return article == null ? new EntityList<Article>() : article;
  }

  public EntityList<Newsflash> getNewsflash() {
    return newsflash == null ? new EntityList<Newsflash>() : newsflash;
  }

  public EntityList<Audio> getAudio() {
    return audio == null ? new EntityList<Audio>() : audio;
  }

  public EntityList<Author> getAuthor() {
    return author == null ? new EntityList<Author>() : author;
  }

  public EntityList<Video> getVideo() {
    return video == null ? new EntityList<Video>() : video;
  }

  public EntityList<Vote> getVote() {
    return vote == null ? new EntityList<Vote>() : vote;
  }

  public EntityList<Discussion> getTheme() {
    return theme == null ? new EntityList<Discussion>() : theme;
  }

  public EntityList<Topic> getTopic() {
    return topic == null ? new EntityList<Topic>() : topic;
  }

  public EntityList<Live> getLive() {
    return live == null ? new EntityList<Live>() : live;
  }

  public EntityList<MomentsItem> getMoments() {
    return moments == null ? new EntityList<MomentsItem>() : moments;
  }

  public EntityList<ProjectItem> getProject() {
    return project == null ? new EntityList<ProjectItem>() : project;
  }

  public List<RecomArticle> getRecomArticleList() {
    return recomArticleList == null ? new ArrayList<RecomArticle>() : recomArticleList;
  }

  public EntityList<CompanyItem> getCompany() {
    return company == null ? new EntityList<CompanyItem>() : company;
  }

  public EntityList<Author> getTopAuthor() {
    return topAuthor == null ? new EntityList<Author>() : topAuthor;
  }


  @Override public String toString() {
    // Lists only article, newsflash, audio, author and video, and prints the raw fields, so null
    // sections show as null.
    return "SearchResult{" + "article=" + article + ", newsflash=" + newsflash + ", audio=" + audio + ", author=" + author + ", video=" + video + '}';
  }

  /**
   * Static, so it can be built without a result object; isShow starts true, and title can only be
   * set through a constructor.
   */
  public static class Header {
    public boolean isShow = true;
    public String keyword, type;
    private String title;
    public String router;

    public Header(String title) {
      this.title = title;
    }

    /**
     * router stays null when the one-argument constructor is used.
     */
    public Header(String title, String router) {
      this.title = title;
      this.router = router;
    }

    public String getTitle() {
      return title;
    }
  }

  /**
   * Static and set only by its constructor, so keyword and type cannot change afterwards.
   */
  public static class Footer {
    private String keyword, type;

    public Footer(String keyword, String type) {
      this.keyword = keyword;
      this.type = type;
    }

    public String getKeyword() {
      return keyword;
    }

    public String getType() {
      return type;
    }
  }

  /**
   * Non-static inner class like the other item types, so each instance needs an enclosing
   * SearchResultInfo.
   */
  public class Article {
    public String itemId;
    public String widgetTitle;
    public String author;
    public String widgetImage;
    public String widgetContent;
    public String companyNick;
    public String goodsId;
    public String hasToVc;
    public String hasFree;
    public long publishTime;
    public String route;
    public int userType;
    public int index_position;
    public String entityFlag;

    public boolean isCompany() {
      // Only userType 4 counts as a company; any other value, including the default 0, gives
      // false.
      return userType == 4;
    }

    /**
     * Parses goodsId and hasToVc as integers and treats hasFree "1" as free before asking
     * ContentHelper. For example, goodsId "12", hasFree "1" and hasToVc "0" pass ("post", 12,
     * true, 0). A null or non-numeric goodsId or hasToVc throws; the exception is caught, printed
     * and turned into an empty string.
     */
    public String getType() {
      try {
        return ContentHelper.getType("post", Integer.valueOf(goodsId).intValue(), "1".equals(hasFree), Integer.valueOf(hasToVc));
      } catch (Exception e) {
        e.printStackTrace();
        return "";
      }
    }

    @Override public String toString() {
      return "Article{" + "itemId='" + itemId + '\'' + ", widgetTitle='" + widgetTitle + '\'' + ", author='" + author + '\'' + ", publishTime='" + publishTime + '\'' + ", widgetContent='" + widgetContent + '\'' + ", route='" + route + '\'' + '}';
    }
  }

  public class Newsflash {
    public int index_position;
    public String itemId;
    public String widgetTitle;
    public long publishTime;
    public String route;
  }

  public class Audio {
    public String itemId;
    public String widgetTitle;
    public long duration;
    public long publishTime;
    public String widgetImage;
    public String author;
    public String column;
    public String route;
  }

  public class Author {
    public String authorId;
    public String authorName;
    public String authorFace;
    public String authorTitle;
    private int hasFollow;
    public String route;
    public int userType;

    public boolean getHasFollow() {
      // True only when hasFollow is 1. The setter takes the raw int, so setHasFollow(1) makes this
      // true, while 0 or 2 make it false.
      return hasFollow == 1;
    }

    public void setHasFollow(int hasFollow) {
      this.hasFollow = hasFollow;
    }
  }

  public class Video {
    public String itemId;
    public String widgetTitle;
    public long duration;
    public long publishTime;
    public String widgetImage;
    public String author;
    public String route;
    public String vtype;
    public boolean isVerticalVideo() {
      // Needs an exact lowercase "vertical"; a null vtype gives false.
      return "vertical".equals(vtype);
    }
  }

  public class Vote {
    public String itemId;
    public String widgetTitle;
    public long publishTime;
    public String route;
  }

  public class Discussion {
    public String itemId;
    public String widgetTitle;
    public long publishTime;
    public String route;
  }

  public class Topic {
    public String itemId;
    public String widgetTitle;
    public long publishTime;
    public String route;
    public String entityFlag;
  }

  public class Live {
    public long liveTime;
    public String itemId;
    public String widgetImage;
    public String widgetTitle;
    public String route;

    public int widgetStatus;
  }

  public class MomentsItem {
    public String itemId;
    public String widgetTitle;
    public String authorIntro;
    public long publishTime;
    public String authorFaceUrl;
    public String authorName;
    public String authorRoute;
    public int userType;
    public String route;
  }

  public class ProjectItem {
    public String itemId;
    public String itemName;
    public String logo;
    public String briefIntro;
    public String route;
  }

  public class CompanyItem {
    public String companyId;
    public String companyLogo;
    public String companyNick;
    public String companyCertifyNick;
    public String userLabel;
    public String route;
    private int hasFollow;

    /**
     * Same rule as Author: only 1 means followed.
     */
    public boolean getHasFollow() {
      return hasFollow == 1;
    }

    public void setHasFollow(int hasFollow) {
      this.hasFollow = hasFollow;
    }
  }

  public class RecomArticle {
    public String itemId;
    public TemplateMaterialInfo templateMaterial;
    public String route;
  }

  /**
   * Static generic page of results. The count and paging fields are read as they arrive, and
   * getItemList swaps a null itemList for a new empty list that is not stored.
   */
  public static class EntityList<T> {

    public int totalCount;
    public String pageCallback;
    public int hasNextPage;
    public String route;
    public List<T> itemList;
    /**
     * columnList and recomArticleList have no null fallback, so callers must check them before
     * use.
     */
    public List<HomeVideoFlowInfo<FeedAudioInfo>> columnList;
    public List<RecomArticle> recomArticleList;

    public List<T> getItemList() {
      return itemList == null ? new ArrayList<T>() : itemList;
    }
  }
}
