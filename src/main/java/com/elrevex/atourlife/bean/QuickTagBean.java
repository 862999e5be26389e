/*
 * Links one score level to the tags offered for it. Each Tag has an id and a display name.
 * Everything is read-only, and the list is null when never filled.
 */
package com.elrevex.atourlife.bean;

import java.util.List;

/**
 * 某一评分下可选的快捷点评标签。
 */
public class QuickTagBean {
    private int level;//评分
    private List<Tag> scoreTags;

    public int getLevel() {
        return level;
    }

    public List<Tag> getScoreTags() {
        return scoreTags;
    }

    /**
     * 一个快捷标签（问题）。
     */
    public static class Tag {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
