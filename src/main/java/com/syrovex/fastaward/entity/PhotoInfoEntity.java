/*
 * One photo with its path, name and time, plus selection flags. Two instances count as equal when
 * both paths are set and match ignoring case; otherwise identity decides.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class PhotoInfoEntity implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized instances still load after field changes that stay
     * compatible.
     */
    private static final long serialVersionUID = -3258021073228693783L;
    public String mPath;
    public String mName;
    public long mTime;
    /**
     * New photos start selected, and mPosIndex starts at -1.
     */
    public boolean mChecked = true;
    public int mPosIndex = -1;
    public boolean mDefault;
    public boolean mCamera;

    public PhotoInfoEntity(String path, String name, long time) {
        mPath = path;
        mName = name;
        mTime = time;
    }

    /**
     * No-arg constructor that leaves path and name null, so equals and hashCode fall back to
     * identity.
     */
    public PhotoInfoEntity() {

    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PhotoInfoEntity) {
            PhotoInfoEntity p = (PhotoInfoEntity) o;
            // If either path is null, this branch is skipped and Object identity decides, so two
            // path-less photos are equal only when they are the same instance.
            if ((mPath != null) && (p.mPath != null)) {
                return mPath.equalsIgnoreCase(p.mPath);
            }
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Uses the path's hash, or the identity hash when the path is null.
        return (mPath != null) ? mPath.hashCode() : super.hashCode();
    }
}
