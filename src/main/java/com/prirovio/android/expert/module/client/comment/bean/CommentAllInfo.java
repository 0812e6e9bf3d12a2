/*
 * Holds a page of comment cards with a total count and a server message. Each setter returns this,
 * so values can be set in one chained call.
 */
package com.prirovio.android.expert.module.client.comment.bean;

import java.util.ArrayList;
import java.util.List;

public class CommentAllInfo {
    private int count;
    private String message;
    /**
     * Starts as an empty list, so a fresh instance can be iterated. setList can still replace it
     * with null.
     */
    private List<CommentCard> list = new ArrayList<>();

    @Override
    public String toString() {
        return "CommentAllInfo{" +
                "count=" + count +
                ", message='" + message + '\'' +
                ", list=" + list +
                '}';
    }

    public int getCount() {
        return count;
    }

    public List<CommentCard> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public CommentAllInfo setCount(int count) {
        this.count = count;
        return this;
    }

    public CommentAllInfo setList(List<CommentCard> list) {
        this.list = list;
        return this;
    }

    public CommentAllInfo setMessage(String message) {
        this.message = message;
        return this;
    }
}
