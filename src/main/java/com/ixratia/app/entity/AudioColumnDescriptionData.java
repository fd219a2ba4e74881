/*
 * Serializable cover, title and description triple that covertData fills from a share card's
 * cover, name and intro.
 */
package com.ixratia.app.entity;

import com.ixratia.app.module.common.view.sh.ShareCardInfo;

import java.io.Serializable;

public class AudioColumnDescriptionData implements Serializable {

    public String coverUrl;
    public String title;
    public String description;

    /**
     * A null card throws NullPointerException on the first getter call. Null cover, name or intro
     * values are copied as they are.
     */
    public static AudioColumnDescriptionData covertData(ShareCardInfo s) {
        AudioColumnDescriptionData data = new AudioColumnDescriptionData();
        data.coverUrl = s.getCover();//图片
        data.title = s.getName();
        data.description = s.getIntro();
        return data;
    }

}
