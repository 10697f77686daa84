/*
 * Pulls a batch of files from a peer over TCP, one connection per file, and stores each one
 * according to its type. For each entry of the file list, run() connects to the sender's port 2425
 * and sends a request built by IpMessageProtocol that names the packet and the file index. It then
 * copies everything the sender writes until the sender closes the stream. getFileType maps the
 * name's extension to a type code, which picks the destination: an app cache folder, a public
 * folder, or, from Android 10, a new MediaStore entry. Per-file success and failure reach the UI
 * through BaseActivity.sendMessage, and the socket and streams are fields that are opened and
 * cleared within each pass.
 */
package com.melsaren.app.net;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import com.zenriro.codeutils.LogUtils;
import com.melsaren.app.App;
import com.melsaren.app.activity.BaseActivity;
import com.melsaren.app.protocol.SingleMediaScanner;
import com.melsaren.app.utils.FileInfo;
import com.melsaren.app.utils.IpMessageProtocol;
import com.melsaren.app.utils.UsedConst;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;

public class NetTcpFileReceiveThread implements Runnable {// 通过TCP接收文件的线程
    private Socket socket;
    private BufferedInputStream bis;
    private BufferedOutputStream bos;
    /**
     * Each entry needs its second colon-separated field to be the file name; the entry's position
     * in this array is the index sent to the sender and reported to the UI.
     */
    private String[] fileInfos;
    /**
     * Parsed from decimal in the constructor but sent in hex, so packet "255" goes out as "ff".
     */
    private long packetNo;
    private String senderIp;// *发送端的IP
    private String selfName;
    private String selfGroup;
    private static final String TAG = "NetTcpFileReceiveThread";
    /**
     * One chunk buffer reused for every read of every file; each read fills at most 1024 bytes.
     */
    private byte[] readBuffer = new byte[1024];
    private FileInfo[] filePathArray;
    /**
     * Computed once when the class is loaded and used only below Android 10, where files are
     * written directly; videos land here as well as images.
     */
    static String picPath = Environment.getExternalStorageDirectory()+"/DCIM/medias";
    static String musicPath = Environment.getExternalStorageDirectory()+"/DCIM/Music";
    /**
     * Contact and calendar files go to the app's external cache on every Android version, so
     * App.getApp() must be ready when this class loads.
     */
    static String contactPath = App.getApp().getExternalCacheDir().getAbsolutePath()+"/contact";
    static String calendarPath = App.getApp().getExternalCacheDir().getAbsolutePath()+"/calendar";
	/**
	 * Output for the current file: a file stream, a MediaStore stream, or null when the type has
	 * no destination; finally resets it to null after each file.
	 */
	BufferedOutputStream fbos;

    public NetTcpFileReceiveThread(String packetNo, String senderIp, String[] fileInfos) {
        // Long.valueOf throws NumberFormatException when packetNo is not a decimal number, so a
        // bad value fails here at construction, before run() starts.
        this.packetNo = Long.valueOf(packetNo);
        this.fileInfos = fileInfos;
        this.senderIp = senderIp;
        this.selfName = App.getDeviceName();
        this.selfGroup = App.getGroupName();
    }


    /**
     * Files are fetched one after another in list order; a failure skips only that file, except a
     * general I/O error, which stops the loop.
     */
    @Override
    public void run() {
        for (int i = 0; i < fileInfos.length; i++) {
            // Each entry needs at least two colon-separated fields; fileParam[1] is the name that
            // decides the type and the extension.
            String[] fileParam = fileInfos[i].split(":");
            //构造IPMessageProtocol
            IpMessageProtocol ipMessageProtocol = new IpMessageProtocol();
            ipMessageProtocol.setVersion("1");
            ipMessageProtocol.setCommandNo(96);
            ipMessageProtocol.setSenderName(selfName);
            ipMessageProtocol.setSenderHost(selfGroup);
            // Names the packet in hex, the file index and a trailing 0; with packetNo 255 and i =
            // 2 the section reads "ff:2:0:".
            ipMessageProtocol.setAdditionalSection(Long.toHexString(packetNo) + ":" + String.valueOf(i) + ":0:");
            int index = i;
            try {
                // A new connection for every file; the sender closing its end marks where this
                // file's bytes stop.
                socket = new Socket(senderIp, 2425);
                Log.d(TAG, "已连接上发送端");
                bos = new BufferedOutputStream(socket.getOutputStream());
                // Encoded as GBK; if the charset is unsupported, the first catch reports failure
                // and only this file is skipped.
                byte[] bytes = ipMessageProtocol.getProtocolString().getBytes("gbk");
                bos.write(bytes, 0, bytes.length);
                bos.flush();
                Log.d(TAG, "通过TCP发送接收指定文件命令。命令内容是：" + ipMessageProtocol.getProtocolString());
                // 接收文件


                LogUtils.e("test",  "fileType:"+getFileType(fileParam[1]));
                // A name without a dot has no extension.
                String extension  = fileParam[1].contains(".") ? fileParam[1].substring(fileParam[1].lastIndexOf(".")) : "";
                File file = null;
                // The type code decides the destination: 1 contact cache, 2 image, 3 audio, 4
                // video, 5 calendar cache; any other code, such as 6 for "com", leaves both file
                // and uri null.
                int fileType = getFileType(fileParam[1]);
                Uri uri = null;
				switch (fileType) {
                    case 1:
                        // Saved under the arrival time in milliseconds plus the original
                        // extension, so the sender's base name is dropped; a name already taken is
                        // deleted and replaced.
                        file = new File(contactPath, System.currentTimeMillis()+extension);
                        Log.d(TAG, "Save dir:" + file.getAbsolutePath());
                        if (file.exists()) {
                            file.delete();
                        }
                        File parentFile = file.getParentFile();
                        if (parentFile!=null){
                            if (!parentFile.exists()) {
                                parentFile.mkdirs();
                            }
                        }
                        try {
                            Log.e("淦","receiveFile是否创建成功==>"+file.createNewFile());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        fbos = new BufferedOutputStream(new FileOutputStream(file));

                        break;
                    case 2:
                        Log.e("淦", "收到==FileUtils.TYPE_PNG---是否大于10" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q));
                        // From Android 10 the image goes through MediaStore into DCIM/medias and
                        // only uri is set; file stays null, so no media scan is sent later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                            String fileName = System.currentTimeMillis() + extension;
                            String mimeType;
                            // The extension keeps its dot, so "x.png" gives "<millis>.png" and
                            // image/png; every other image name is stored as JPEG.
                            if (fileName.contains("png")) {
                                mimeType = "image/png";
                            } else {
                                mimeType = "image/jpeg";
                            }
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/medias");
                            //调用ContentResolver
                            uri = App.getApp().getContentResolver()
                                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            file = new File(picPath, System.currentTimeMillis()+extension);
                            LogUtils.e("文件接受路径为++",picPath);
                            Log.d(TAG, "Save dir:" + file.getAbsolutePath());
                            if (file.exists()) {
                                file.delete();
                            }
                            parentFile = file.getParentFile();
                            if (parentFile!=null){
                                if (!parentFile.exists()) {
                                    parentFile.mkdirs();
                                }
                            }
                            try {
                                Log.e("淦","receiveFile是否创建成功==>"+file.createNewFile());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            fbos = new BufferedOutputStream(new FileOutputStream(file));
                        }
                        break;
                    case 3:
                        LogUtils.e("test_", Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
                        // On Android 10 and later, audio goes into Music/music; only mp3 and m4a
                        // map to this type, and each gets its own MIME type.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            String fileName = System.currentTimeMillis() + extension;
                            String mimeType;
                            if (fileName.contains("mp3")) {
                                mimeType = "audio/x-mpeg";
                            } else if (fileName.contains("m4a")) {
                                mimeType = "audio/mp4";
                            } else {
                                mimeType = "audio/x-wav";
                            }
                            LogUtils.e("test_",mimeType);
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/music");
                            //调用ContentResolver
                            uri = App.getApp().getContentResolver()
                                    .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            file = new File(musicPath, System.currentTimeMillis()+extension);
                            Log.d(TAG, "Save dir:" + file.getAbsolutePath());
                            if (file.exists()) {
                                file.delete();
                            }
                            parentFile = file.getParentFile();
                            if (parentFile!=null){
                                if (!parentFile.exists()) {
                                    parentFile.mkdirs();
                                }
                            }
                            try {
                                Log.e("淦","receiveFile是否创建成功==>"+file.createNewFile());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            fbos = new BufferedOutputStream(new FileOutputStream(file));
                        }

                        break;
                    case 4:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            String fileName = System.currentTimeMillis() + extension;
                            String mimeType;
                            if (fileName.contains("mp4")) {
                                mimeType = "video/mp4";
                            } else {
                                mimeType = "video/3gpp";
                            }
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/video");
                            //调用ContentResolver
                            uri = App.getApp().getContentResolver()
                                    .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            // Below Android 10, videos share picPath with images.
                            file = new File(picPath, System.currentTimeMillis()+extension);
                            LogUtils.e("文件接受路径为++",picPath);
                            Log.d(TAG, "Save dir:" + file.getAbsolutePath());
                            if (file.exists()) {
                                file.delete();
                            }
                            parentFile = file.getParentFile();
                            if (parentFile!=null){
                                if (!parentFile.exists()) {
                                    parentFile.mkdirs();
                                }
                            }
                            try {
                                Log.e("淦","receiveFile是否创建成功==>"+file.createNewFile());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            fbos = new BufferedOutputStream(new FileOutputStream(file));

                        }
                        break;
                    case 5:
                        // Type 5 also takes every unknown extension, so such files end up in the
                        // calendar cache.
                        file = new File(calendarPath, System.currentTimeMillis()+extension);
                        Log.d(TAG, "Save dir:" + file.getAbsolutePath());
                        if (file.exists()) {
                            file.delete();
                        }
                        parentFile = file.getParentFile();
                        if (parentFile!=null){
                            if (!parentFile.exists()) {
                                parentFile.mkdirs();
                            }
                        }
                        try {
                            Log.e("淦","receiveFile是否创建成功==>"+file.createNewFile());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        fbos = new BufferedOutputStream(new FileOutputStream(file));
                        break;
                    default:
                        // Leaves no destination, so the read loop below fails this file as soon as
                        // the sender sends any byte.
                        file = null;
                        break;
                }
                // Repeats the delete and create done in the case, then replaces the stream opened
                // there with a fresh one on the same file, which starts empty.
                if (file != null) {
                    Log.d(TAG, "Save dir:" + file.getAbsolutePath());
                    if (file.exists()) {
                        file.delete();
                    }
                    File parentFile = file.getParentFile();
                    if (parentFile != null) {
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                    }
                    try {
                        Log.e("淦", "receiveFile是否创建成功==>" + file.createNewFile());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Every case that sets file has opened fbos on it already.
                    fbos.close();
                    fbos = new BufferedOutputStream(new FileOutputStream(file));
                }else{
                    if (uri != null) {
                        // For media types on Android 10 and later, the resolver supplies a stream
                        // that writes into the entry inserted above.
                        fbos = new BufferedOutputStream(App.getApp().getContentResolver().openOutputStream(uri));
                    }
                }

                Log.d(TAG, "准备开始接收文件....");
                // Reading starts only after the request has been flushed; it blocks until the
                // sender writes data or closes the connection.
                bis = new BufferedInputStream(socket.getInputStream());
                int readLength;
                // Copies chunk by chunk until read returns -1 at end of stream; each chunk is
                // flushed at once, so a partial file remains if the connection drops.
                while ((readLength = bis.read(readBuffer)) != -1) {
                    // Only the empty end marker (type 6) has no stream; data with nowhere to go,
                    // as when the media store refuses the entry, fails this file.
                    if (fbos == null) {
                        throw new FileNotFoundException(fileParam[1]);
                    }
                    fbos.write(readBuffer, 0, readLength);
                    fbos.flush();
                }
                Log.i(TAG, "第" + (index + 1) + "个文件接收成功，文件名为" + fileParam[1]);
                // The UI message holds the total count, the index, the type and the original name;
                // for the third of five files, "a.mp3", it reads "5:2:3:a.mp3".
                String fileInfo = fileInfos.length + ":" + index + ":" + getFileType(fileParam[1]) + ":" + fileParam[1];
                LogUtils.e("test_____",fileInfos.length + ":" + index + ":" + getFileType(fileParam[1]) + ":" + fileParam[1]);

                // Only directly written files are scanned, both through SingleMediaScanner and the
                // scan broadcast; MediaStore entries already got their row from the insert.
                if (file != null) {
                    new SingleMediaScanner(App.getApplication(),file);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri2 = Uri.fromFile(file);
                    LogUtils.e("test_____",uri2);
                    intent.setData(uri2);
                    App.getApplication().sendBroadcast(intent);
                }
                // Sent only after the whole stream has been stored.
                BaseActivity.sendMessage(UsedConst.FILERECEIVESUCCESS, fileInfo);

            } catch (UnsupportedEncodingException e) {
                // These three exceptions are subclasses of IOException, so they must be caught
                // before it; each one reports failure and lets the loop move on to the next file.
                e.printStackTrace();
                Log.e(TAG, "....系统不支持gbk编码");
                sendFailMsg();
            } catch (UnknownHostException e) {
                e.printStackTrace();
                Log.e(TAG, "远程IP地址错误");
                sendFailMsg();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                LogUtils.e("test___=", e);
                sendFailMsg();
            } catch (IOException e) {
                // Any other I/O error ends the whole batch after reporting it; finally still
                // closes this file's resources before the return takes effect.
                e.printStackTrace();
                Log.e(TAG, "发生IO错误");
                Log.e(TAG, e.getMessage());
                sendFailMsg();
                // 发生IO错误时不再接收剩余文件
                return;
            } finally {
                // Each resource is closed and then set to null so the next pass starts clean;
                // without this, the fbos null check in the read loop would see the previous file's
                // stream.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    bos = null;
                }
                if (fbos != null) {
                    try {
                        fbos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    fbos = null;
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    bis = null;
                }
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    socket = null;
                }
            }
        }
    }

    public static int getFileType(String fileName){
        // Takes the text after the last dot, lowercased; with no dot, lastIndexOf gives -1, so the
        // whole name is used: "Photo.JPG" gives "jpg" and type 2, and "readme" falls to the
        // default 5.
        String type = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();

        switch(type){
            case "jpg":
            case "jpeg":
            case "png":
                return 2;
            case "mp4":
                return 4;
            case "m4a":
            case "mp3":
                return 3;
            // "con" maps to the contact type 1; "com" maps to 6, which has no case in run().
            case "con":
                return 1;
            case "com":
                return 6;
            case "cal":

                return 5;
            // Unknown extensions fall back to 5, the same as "cal".
            default:
                return 5;
        }
    }

    /**
     * Sends FILERECEIVEFAIL with no payload, so the UI learns that a file failed but not which
     * one.
     */
    public void sendFailMsg() {// 通知接收失败
        Message msg = new Message();
        msg.what = UsedConst.FILERECEIVEFAIL;
        BaseActivity.sendMessage(msg);
    }
}
