/*
 * Pairs an image string with its width and height. Only the two sizes have setters, so the
 * dimensions can change after creation while the image field stays as received.
 */
package com.elrevex.atourlife.bean;

import java.io.Serializable;

/**
 * 一张微旅记图片及其尺寸；列表以类的简单名作为 extra 交给看图页。
 */
public class ImageBean implements Serializable {
    private String image;
    private int width;
    private int height;

    public String getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
