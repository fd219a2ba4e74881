/*
 * Holds the recommended live page: a list of modules, each with a name, route, position and a
 * detail object holding a list of selected themes and a weekly hot entry. One recommended audio
 * item uses the general feed type.
 */
package com.ixratia.app.entity.live;

import com.ixratia.app.entity.FeedFlowInfo;

import java.util.List;

/**
 * 推荐直播聚合页，包含专题和周热门模块的数据
 */
public class ListLiveRecomModule {
    public List<LiveRecomModule> moduleList;
    public FeedFlowInfo recomAudio; // 推荐音频

    public static class LiveRecomModule {
        public String moduleName;
        public String allRoute;
        public int index_position;
        public String nickName;
        /**
         * Groups the theme list and the weekly hot entry under one object, so a module reaches
         * both through moduleDetail.
         */
        public ModuleDetail moduleDetail;

        public static class ModuleDetail {
            public List<SelectedTheme> selecedtThemeList;
            public WeekHot weekHot;//周热门
        }

        public static class SelectedTheme {
            public String themeTitle;
            public String widgetImage;
            public long widgetId;
            public long widgetCount;
            public String labelFormat;
            public long latestUpdateTime;
            public String route;
            public int index_position;
        }

        public static class WeekHot {
            public long widgetId;
            public String widgetTitle;
            public String route;
        }
    }

}
