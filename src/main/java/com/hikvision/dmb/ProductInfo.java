/*
 * Carries a product's number, MAC address, device type, model and check code across a binder as a
 * Parcelable. writeToParcel writes the five fields in declaration order. CREATOR reads them back
 * through the constructor, whose arguments Java evaluates left to right, so the reads happen in
 * that same order.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ClassName: ProductInfo
 * Description:produce information
 */

public class ProductInfo implements Parcelable {
    /**
     * Product number.
     */
    public String prodNo;
    public String macAddr;
    public int devType;
    public String devModel;
    public String checkCode;

    public ProductInfo() {
    }


    public ProductInfo(String prodNoStr, String mac, int type, String mdl,
                       String checkCodeStr) {
        this.prodNo = prodNoStr;
        this.macAddr = mac;
        this.devType = type;
        this.devModel = mdl;
        this.checkCode = checkCodeStr;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prodNo);
        dest.writeString(macAddr);
        dest.writeInt(devType);
        dest.writeString(devModel);
        dest.writeString(checkCode);
    }

    @SuppressWarnings("unused")
    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel in) {
            // Each read must line up with the write order above, four strings and one int with the
            // int third. Swapping or adding a field on one side only would shift every later read.
            return new ProductInfo(in.readString(), in.readString(), in.readInt(),
                    in.readString(), in.readString());
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };
}
