package com.melsaren.app.data;

/**
 * One received item's header from an iPhone sender: option, the item type (0 image, 1 video,
 * 2 contact, 3 music, 4 calendar), the item count, this item's 0-based index and its name.
 */
public class ReceiveFileBean {
    private int type;
    private int fileCount;
    private int currentIndex;

    public ReceiveFileBean(int option, int type, int fileCount, int currentIndex, String fileName) {
        this.type = type;
        this.fileCount = fileCount;
        this.currentIndex = currentIndex;
    }

    public int getType() {
        return type;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
