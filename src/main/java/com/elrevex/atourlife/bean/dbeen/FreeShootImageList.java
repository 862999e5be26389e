/*
 * Carries one image as a full-size URL with its width and height plus a thumbnail URL with its own
 * width and height, and implements Parcelable so Android can flatten it into a Parcel and rebuild
 * it. writeToParcel and CREATOR.createFromParcel form a matched pair that share one field order,
 * and the getters and setters copy values in and out without checks.
 */
package com.elrevex.atourlife.bean.dbeen;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeShootImageList implements Parcelable {
    private String imageUrl;
    private int width;
    private int height;

    private String imageUrlThumb;
    private int widthThumb;
    private int heightThumb;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public String getImageUrlThumb() {
        return imageUrlThumb;
    }

    public void setImageUrlThumb(String imageUrlThumb) {
        this.imageUrlThumb = imageUrlThumb;
    }

    public int getWidthThumb() {
        return widthThumb;
    }

    public void setWidthThumb(int widthThumb) {
        this.widthThumb = widthThumb;
    }

    public int getHeightThumb() {
        return heightThumb;
    }

    public void setHeightThumb(int heightThumb) {
        this.heightThumb = heightThumb;
    }

    @Override
    public String toString() {
        return "FreeShootImageList{" +
                "imageUrl='" + imageUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", imageUrlThumb='" + imageUrlThumb + '\'' +
                ", widthThumb=" + widthThumb +
                ", heightThumb=" + heightThumb +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and ints are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the two URL strings first, then the four ints as
        // width, height, widthThumb and heightThumb. createFromParcel reads in exactly this order,
        // so adding or moving a field needs the same change in both places, or values land in the
        // wrong fields.
        dest.writeString(this.imageUrl);
        dest.writeString(this.imageUrlThumb);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.widthThumb);
        dest.writeInt(this.heightThumb);
    }

    public static final Creator<FreeShootImageList> CREATOR = new Creator<FreeShootImageList>() {
        @Override
        public FreeShootImageList createFromParcel(Parcel source) {
            // Builds the object with the default constructor and sets the private fields directly,
            // which the anonymous Creator can do because it is nested inside FreeShootImageList.
            FreeShootImageList info = new FreeShootImageList();
            info.imageUrl = source.readString();
            info.imageUrlThumb = source.readString();
            info.width = source.readInt();
            info.height = source.readInt();
            info.widthThumb = source.readInt();
            info.heightThumb = source.readInt();
            return info;
        }

        @Override
        public FreeShootImageList[] newArray(int size) {
            // Only allocates the array; every slot stays null until filled by the caller.
            return new FreeShootImageList[size];
        }
    };
}
