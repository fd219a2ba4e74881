/*
 * Points overview: a total, a rules route and a list of daily tasks. Each task has a title,
 * content, icon, score cap, completion flag, and today and limit counts. Every field is private,
 * with a plain getter and setter and no checks.
 */
package com.ixratia.app.entity;

import java.util.List;

public class ScoreTaskInfo {

    /**
     * Boxed Long, so it can be null, and unboxing it to long then throws NullPointerException.
     */
    private Long totalPoint;
    private String ruleRoute;
    private List<EveryDayTask> everyDayTaskList;

    public Long getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(Long totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getRuleRoute() {
        return ruleRoute;
    }

    public void setRuleRoute(String ruleRoute) {
        this.ruleRoute = ruleRoute;
    }

    public List<EveryDayTask> getEveryDayTaskList() {
        return everyDayTaskList;
    }

    public void setEveryDayTaskList(List<EveryDayTask> everyDayTaskList) {
        this.everyDayTaskList = everyDayTaskList;
    }

    /**
     * Non-static inner class that holds a hidden reference to its ScoreTaskInfo, so code outside
     * the class needs outer.new EveryDayTask() to create one.
     */
    public class EveryDayTask {
        private String nick;
        private String title;
        private String content;
        /**
         * Also a boxed Long that may be null, unlike the primitive counts below.
         */
        private Long mostGetScore;
        private boolean hasComplete;
        /**
         * todayNum and limitNum are plain ints, and nothing here keeps todayNum at or below
         * limitNum; for example, 3 and 2 are both accepted.
         */
        private int todayNum;
        private int limitNum;
        private String taskIcon;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Long getMostGetScore() {
            return mostGetScore;
        }

        public void setMostGetScore(Long mostGetScore) {
            this.mostGetScore = mostGetScore;
        }

        public boolean isHasComplete() {
            return hasComplete;
        }

        public void setHasComplete(boolean hasComplete) {
            this.hasComplete = hasComplete;
        }

        public int getTodayNum() {
            return todayNum;
        }

        public void setTodayNum(int todayNum) {
            this.todayNum = todayNum;
        }

        public int getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(int limitNum) {
            this.limitNum = limitNum;
        }

        public String getTaskIcon() {
            return taskIcon;
        }

        public void setTaskIcon(String taskIcon) {
            this.taskIcon = taskIcon;
        }
    }
}
