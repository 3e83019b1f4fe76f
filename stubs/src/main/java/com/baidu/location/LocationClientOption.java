// Stand-in for the Baidu location SDK's LocationClientOption: the client's settings.
package com.baidu.location;

public class LocationClientOption {
    private boolean mOpenGps;
    private String mCoorType;
    private int mScanSpan;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    /**
     * Ignored here; Baidu returns coordinates in this type.
     */
    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    /** Milliseconds between two reads. */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    int getScanSpan() {
        return mScanSpan;
    }
}
