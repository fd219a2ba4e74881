/*
 * Wraps a list of AudioFlowInfo2.AudioInfo entries as a hot play list.
 */
package com.ixratia.app.entity;

import java.util.List;

public class HotPlayList {
    public List<AudioFlowInfo2.AudioInfo> audioList;
}
