/*
 * Renders a poster view from a PosterEntity, captures it as a bitmap, saves it to storage and
 * reports the saved path through a PosterListener. The instance path runs through share: doShare
 * copies the entity's URL into url before createImage, so the poster's code uses that link. The
 * static path builds a mini-program variant without a code URL. Both paths report an empty string
 * when loading fails.
 */
package com.ixratia.app.module.common.share.channel;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixratia.app.module.common.share.ShareLivePosterView;
import com.ixratia.app.module.common.share.bean.PosterEntity;
import com.ixratia.app.module.common.share.PosterListener;
import com.ixratia.app.module.common.share.factory.BitmapUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;

public class PosterShare extends BaseShareChannel {
  private PosterListener posterListener;
  private Context posterContext;
  private String url;

  public PosterShare(Context context, PosterListener posterListener) {
    super(context);
    this.posterContext = context;
    this.posterListener = posterListener;
  }
  @Override void doShare() {
    url = shareEntity.getUrl();
    createImage(shareEntity.getPoster());
  }
  /**
   * Returns silently on a null entity, so posterListener hears nothing in that case. When called
   * directly, url holds whatever the last doShare stored, or null.
   */
  public void createImage(PosterEntity entity) {
    if (entity == null) return;
    ShareLivePosterView poster = new ShareLivePosterView.Builder(posterContext)
        .setCodeUrl(url)
        .setPosterUrl(entity.getPosterImage())
        .setTime(entity.getPosterTime())
        .setTitle(entity.getPosterTitle())
        .setImageType(entity.getImageType())
        .build();
    poster.setContent(new ShareLivePosterView.PosterLoadCallback() {
      @Override
      public void finish() {
        // Capture happens only after the view reports its content loaded, and it uses the margin
        // variant rather than the plain capture of the static path.
        Bitmap bitmap = ScreenUtils.createViewBitmapMargin20(poster);
        String posterImgPath = BitmapUtils.saveBitmapToSDCard(ResourceUtils.getApplicationContext(), bitmap);
        posterListener.onPoster(posterImgPath, entity.getImageType());
      }
      @Override
      public void fail() {
        posterListener.onPoster("", entity.getImageType());
      }
    },false);
  }

  /**
   * Uses no instance state. Results go to the listener passed in, and it passes true to setContent
   * where createImage passes false.
   */
  public static void createMiniProgramImage(Context context, PosterEntity entity,PosterListener listener) {
    if (entity == null) return;
    ShareLivePosterView poster = new ShareLivePosterView.Builder(context)
        .setPosterUrl(entity.getPosterImage())
        .setTime(entity.getPosterTime())
        .setTitle(entity.getPosterTitle())
        .setImageType(entity.getImageType())
        .setPosterMiniProgramImage(entity.getPosterMiniProgramImage())
        .build();
    poster.setContent(new ShareLivePosterView.PosterLoadCallback() {
      @Override
      public void finish() {
        Bitmap bitmap = ScreenUtils.createViewBitmap(poster);
        String posterImgPath = BitmapUtils.saveBitmapToSDCard(ResourceUtils.getApplicationContext(), bitmap);
        listener.onPosterImg(posterImgPath);
      }
      @Override
      public void fail() {
        listener.onPosterImg("");
      }
    },true);
  }
}
