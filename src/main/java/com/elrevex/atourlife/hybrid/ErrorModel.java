/*
 * Carries an error code and message across Parcel boundaries. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.elrevex.atourlife.hybrid;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorModel implements Parcelable {

    /**
     * Stays 0 when the no-arg constructor is used and no code is set.
     */
    private int errorCode = 0;
    private String errorMsg;

    public ErrorModel() {
    }

    /**
     * Reads the int first, then the string, matching writeToParcel. Changing the order on only one
     * side would misread the data.
     */
    protected ErrorModel(Parcel in) {
        errorCode = in.readInt();
        errorMsg = in.readString();
    }

    public static final Creator<ErrorModel> CREATOR = new Creator<ErrorModel>() {
        @Override
        public ErrorModel createFromParcel(Parcel in) {
            return new ErrorModel(in);
        }

        @Override
        public ErrorModel[] newArray(int size) {
            return new ErrorModel[size];
        }
    };

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
    }

}
