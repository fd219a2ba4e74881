/*
 * Wraps a list of article audio entries in one public field.
 */
package com.ixratia.app.entity;

import java.util.List;

public class ArticleContentAudioList {
    public List<ArticleAudio> audioList;
}
