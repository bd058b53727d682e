/*
 * Collects the device facts one setter at a time and turns them into the upload's request
 * parameters. toParams builds all eleven upper-case keys on every call. A field that was never set
 * goes into the map as a null value rather than being left out.
 */
package com.quarilia.mit_atrade.trapattern.common.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机信息: the device facts sent with TradeClient.uploadPhoneInfo.
 */
public final class EntyPhoneInfo {

    /**
     * Every field starts null and is written only by its setter; nothing else in this class reads
     * the fields except toParams.
     */
    private String mBrand;
    private String mModel;
    private String mOs;
    private String mOsVersion;
    private String mResolution;
    private String mMidu;
    private String mUqid;
    private String mOsid;
    private String mScreen;
    private String mTversion;
    private String mType;

    public void setmBrand(String mBrand) {
        this.mBrand = mBrand;
    }

    public void setmModel(String mModel) {
        this.mModel = mModel;
    }

    public void setmOs(String mOs) {
        this.mOs = mOs;
    }

    public void setmOsVersion(String mOsVersion) {
        this.mOsVersion = mOsVersion;
    }

    public void setmResolution(String mResolution) {
        this.mResolution = mResolution;
    }

    public void setmMidu(String mMidu) {
        this.mMidu = mMidu;
    }

    public void setmUqid(String mUqid) {
        this.mUqid = mUqid;
    }

    public void setmOsid(String mOsid) {
        this.mOsid = mOsid;
    }

    public void setmScreen(String mScreen) {
        this.mScreen = mScreen;
    }

    public void setmTversion(String mTversion) {
        this.mTversion = mTversion;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    /** The request parameters of the upload. */
    public Map<String, String> toParams() {
        // The map is new on each call, so changing it leaves this entity unchanged. After
        // setmBrand("X") alone, the map holds BRAND→"X" and ten null values.
        Map<String, String> params = new HashMap<String, String>();
        params.put("BRAND", mBrand);
        params.put("MODEL", mModel);
        params.put("OS", mOs);
        params.put("OSVERSION", mOsVersion);
        params.put("RESOLUTION", mResolution);
        params.put("MIDU", mMidu);
        params.put("UQID", mUqid);
        params.put("OSID", mOsid);
        params.put("SCREEN", mScreen);
        params.put("TVERSION", mTversion);
        params.put("TYPE", mType);
        return params;
    }
}
