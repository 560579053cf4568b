package com.syrovex.fastaward.entity;

/**
 * A folder of pictures on the phone: its path, name, first picture and the picture files.
 */
public class ImageFolderEntity {
    private String dir;
    private String firstImagePath;
    private String name;
    private int count;
    private String[] imgeList;

    public String getDir() {
        return dir;
    }

    /**
     * The name is the last part of the path.
     */
    public void setDir(String dir) {
        this.dir = dir;
        // dir must not be null. "/sdcard/DCIM" gives "DCIM", a path with no '/' is its own name,
        // and a trailing '/' gives an empty name.
        this.name = dir.substring(dir.lastIndexOf('/') + 1);
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    /**
     * count is set on its own and is not derived from imgeList.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String[] getImgeList() {
        return imgeList;
    }

    public void setImgeList(String[] imgeList) {
        this.imgeList = imgeList;
    }
}
