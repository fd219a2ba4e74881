/*
 * Converts one AudioDetailInfos response into the RawAudio model used by the audio detail screen.
 * It is an Rx Func1, so it can be passed straight to map in a stream. Fields are copied one by
 * one, and publishTime is copied in its string form.
 */
package com.ixratia.app.module.flashaudio

import com.ixratia.app.entity.AudioDetailInfos
import com.ixratia.app.module.tabHome.listAudio.detail.RawAudio
import rx.functions.Func1

object AudioDetailMapper : Func1<AudioDetailInfos, RawAudio> {
    override fun call(audioDetail: AudioDetailInfos): RawAudio {
        val audio = RawAudio()
        audio.url = audioDetail.url
        audio.url64 = audioDetail.url64
        audio.url128 = audioDetail.url128
        audio.title = audioDetail.widgetTitle
        audio.columnName = audioDetail.categoryTitle
        audio.time = audioDetail.publishTime.toString()
        audio.fileSize = audioDetail.filesize
        audio.duration = audioDetail.duration
        audio.cover = audioDetail.widgetImage
        audio.categoryId = audioDetail.categoryId
        audio.widgetContent = audioDetail.widgetContent
        audio.widgetImage = audioDetail.widgetImage
        audio.route = audioDetail.route
        audio.id = audioDetail.widgetId
        // The linked article and its id are copied only when an article is present. Otherwise
        // RawAudio keeps whatever defaults it sets for both.
        audioDetail.article?.let {
            audio.articleId = it.widgetId.toLong()
            audio.article = it
        }

        return audio
    }
}
