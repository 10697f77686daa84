package com.melsaren.app.utils;

import android.net.Uri;

/**
 * One item to send: a file (filePath, name, uri), a contact (name, number) or a calendar event
 * (extra holds the event's JSON). fileType is 1 contacts, 2 images, 3 music, 4 videos, 5 events.
 * Ordered by the name's first letter, so contacts group under their letter headers.
 */
public class FileInfo implements Comparable<FileInfo> {
    private String name;
    private String number;
    private String filePath;
    private String extra;
    private Uri uri;
    private int fileType;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int compareTo(FileInfo o) {
        return DigitUtil.getPinYinFirst(name).compareTo(DigitUtil.getPinYinFirst(o.name));
    }
}
