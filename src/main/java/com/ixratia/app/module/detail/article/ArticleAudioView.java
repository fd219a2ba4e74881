/*
 * View contract through which ArticleAudioPresenter delivers an article's converted audio list.
 */
package com.ixratia.app.module.detail.article;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.player.model.Audio;

import java.util.List;

public interface ArticleAudioView extends AliveView {

    void onLoadArticleContentAudioList(List<Audio> audioList);

}
