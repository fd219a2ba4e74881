/*
 * One page of points records with a cursor and a next-page flag; each record has a time, a name
 * and a score as text.
 */
package com.ixratia.app.entity;

import java.util.List;

public class PointRecordInfo {

    public int hasNextPage;

    public String pageCallback;

    public List<RecordList> recordList;

    public class RecordList {

        public long recordTime;
        public String name;
        public String score;

    }

}
