package com.melsaren.app.base;

import android.content.Context;
import android.os.AsyncTask;

import com.melsaren.app.utils.FileInfo;
import com.melsaren.app.utils.FileUtils;

import java.util.List;

/**
 * Builds a file list for one category on a background thread. The result is also kept in
 * fileInfoList.
 */
public class BaseGetFileInfoListTask extends AsyncTask<String, Integer, List<FileInfo>> {

    public Context	context	= null;
    public int		type 		= -1;
    public List<FileInfo> fileInfoList = null;

    public BaseGetFileInfoListTask(Context context, int type) {
        this.context 	= context;
        this.type		= type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List doInBackground(String... strings) {
        // -1 lists .apk, 2 lists images, 3 lists .mp3 and 4 lists .mp4. Any other type leaves
        // fileInfoList as it was, which is null unless set elsewhere.
        if (type == -1) {
            fileInfoList = FileUtils.getSpecificTypeFiles(context, new String[]{".apk"}, -1);
        } else if (type == 2) {
            fileInfoList = FileUtils.getSpecificTypeFiles(context, new String[]{".jpg", ".jpeg", ".png"}, 2);
        } else if (type == 3) {
            fileInfoList = FileUtils.getSpecificTypeFiles(context, new String[]{".mp3"}, 3);
        } else if (type == 4) {
            fileInfoList = FileUtils.getSpecificTypeFiles(context, new String[]{".mp4"}, 4);
        }
        return fileInfoList;
    }
}
