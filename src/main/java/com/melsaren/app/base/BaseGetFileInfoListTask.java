package com.melsaren.app.base;

import android.content.Context;
import android.os.AsyncTask;

import com.melsaren.app.utils.FileInfo;
import com.melsaren.app.utils.FileUtils;

import java.util.List;

/**
 * Builds a file list for one category on a background thread. The result is also kept in
 * sFileInfoList.
 */
public class BaseGetFileInfoListTask extends AsyncTask<String, Integer, List<FileInfo>> {

    public Context	sContext	= null;
    public int		sType 		= -1;
    public List<FileInfo> sFileInfoList = null;

    public BaseGetFileInfoListTask(Context context, int Type) {
        this.sContext 	= context;
        this.sType		= Type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List doInBackground(String... strings) {
        // -1 lists .apk, 2 lists images, 3 lists .mp3 and 4 lists .mp4. Any other type leaves
        // sFileInfoList as it was, which is null unless set elsewhere.
        if (sType == -1) {
            sFileInfoList = FileUtils.getSpecificTypeFiles(sContext, new String[]{".apk"}, -1);
        } else if (sType == 2) {
            sFileInfoList = FileUtils.getSpecificTypeFiles(sContext, new String[]{".jpg", ".jpeg", ".png"}, 2);
        } else if (sType == 3) {
            sFileInfoList = FileUtils.getSpecificTypeFiles(sContext, new String[]{".mp3"}, 3);
        } else if (sType == 4) {
            sFileInfoList = FileUtils.getSpecificTypeFiles(sContext, new String[]{".mp4"}, 4);
        }
        return sFileInfoList;
    }
}
