package com.huawei.hwmconf.presentation.model;

/**
 * One entry of the virtual background list: its type (VirtualBackgroundType), name, image path
 * (for image types), and the thumbnail resource (-1 when the image file is the thumbnail).
 * The id tells entries apart; stored entries with id 0 are rejected as invalid, so every new
 * entry gets a fresh id.
 */
public class VirtualBackgroundItem {

    private static int lastId = (int) (System.currentTimeMillis() / 1000L);

    private int id;

    private int type;

    private String name;

    private String path;

    private int resId = -1;

    public VirtualBackgroundItem() {
        this.id = nextId();
    }

    public VirtualBackgroundItem(int type, String name, String path, int resId) {
        this();
        this.type = type;
        this.name = name;
        this.path = path;
        this.resId = resId;
    }

    private static synchronized int nextId() {
        lastId++;
        return lastId;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VirtualBackgroundItem)) {
            return false;
        }
        return id == ((VirtualBackgroundItem) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
