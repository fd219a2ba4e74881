/*
 * Database row for audio saved to play later, with url, id, title, route, cover, duration, source
 * and a type from the AUDIO_TYPE constants.
 */
package com.ixratia.app.entity;

import com.ixratia.app.db.OrmEntity;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("LaterOnSeeAudio")
public class LaterOnSeeAudio extends OrmEntity implements Serializable {
    /**
     * audioType takes one of these four codes, 1 to 4; the int column itself accepts any value.
     */
    public static final int AUDIO_TYPE_ARTICLE = 1;

    public static final int AUDIO_TYPE_ARTICLE_AUDIO = 2;

    public static final int AUDIO_TYPE_AUDIO = 3;

    public static final int AUDIO_TYPE_FLASH = 4;

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int _id;

    public static final String COLUMN_NAME_AUDIO_URL = "audioUrl";

    /**
     * No column here is unique, so the same audioUrl can be stored twice unless callers check
     * first.
     */
    @Column(COLUMN_NAME_AUDIO_URL)
    public String audioUrl;

    @Column("audioId")
    public String audioId;

    @Column("audioTitle")
    public String audioTitle;

    @Column("audioRoute")
    public String audioRoute;

    @Column("audioType")
    public int audioType;

    @Column("fromSource")
    //从哪里进来的音频
    public String fromSource;

    @Column("audioDuration")
    public long audioDuration;

    @Column("flashTabId")
    public int flashTabId;

    @Column("audioCover")
    public String audioCover;

    @Column("fromArtcleId")
    public String fromArtcleId;
}
