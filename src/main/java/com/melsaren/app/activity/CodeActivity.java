package com.melsaren.app.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.zenriro.codeutils.LogUtils;
import com.melsaren.app.App;
import com.melsaren.app.R;
import com.melsaren.app.data.MessageType;
import com.melsaren.app.data.ReceiveFileBean;
import com.melsaren.app.data.RequestSendBean;
import com.melsaren.app.glide.utils.ScreenUtils;
import com.melsaren.app.glide.utils.ToastUtils;
import com.melsaren.app.utils.Base64Utils;
import com.melsaren.app.utils.CalendarUtils;
import com.melsaren.app.utils.PhoneUtil;
import com.melsaren.app.utils.QRCodeUtil;
import com.melsaren.app.utils.StatusBarUtil;
import com.melsaren.app.widget.CustomCircleProgressBar;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClient;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientIOCallback;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientPool;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerShutdown;
import com.xuhao.didi.socket.server.action.ServerActionAdapter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance serves as the read callback for every connected client, so per-client
 * decisions rely on comparing the client's unique tag with acceptedClientTag.
 */
public class CodeActivity extends BaseToolBarActivity implements IClientIOCallback {
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    private String code;
    private IServerManager mServerManager;
    private Dialog progressDialog;
    private CustomCircleProgressBar customCircleProgressBar;
    private TextView tvInfo;
    /**
     * Unique tag of the one sender the user accepted, or null when none is. It is written on the
     * UI thread by the accept button and read and cleared in socket callbacks, which is why it is
     * volatile.
     */
    private volatile String acceptedClientTag;
    public static int headLength = 4;
    /**
     * Static, so it is shared by every instance; initServer reads it when it builds the server.
     */
    public static int mPort;

    static {
        mPort = 8080;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_layout);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        ButterKnife.bind(this);

        code = getIntent().getStringExtra("code");
        setTitle(R.string.receive, R.string.blank);
        // The localized label is optional; any failure is only printed and the screen still opens.
        try {
            if (App.isShowChinese()) {
                ((TextView) findViewById(R.id.tv_code_tag)).setText(getString(R.string.openapp, App.APP_NAME));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initServer has to run first because it assigns mServerManager. The isLive check prevents
        // a second listen call on a server that is already running.
        initServer();
        if (!mServerManager.isLive()) {
            mServerManager.listen();
        }
        appBar.setBackgroundColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        // The QR bitmap is 300 dp converted to pixels, with the app logo overlaid at a 0.2 ratio.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap("android://" + code, ScreenUtils.dp2px(this, 300), logo, 0.2f);
        ivCode.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        // Shuts the server down only if it is live. The disconnect and shutdown callbacks below
        // then close the progress dialog.
        if (mServerManager != null && mServerManager.isLive()) {
            mServerManager.shutdown();
        }
        disDialog();
        super.onDestroy();
    }

    private void initServer() {
        // The callbacks log the current thread name. All dialog work is routed through helpers
        // that post to the UI thread, so these callbacks never touch views directly.
        mServerManager = OkSocket.server(mPort).registerReceiver(new ServerActionAdapter() {
            @Override
            public void onServerListening(int serverPort) {
                Log.i("ServerCallback", Thread.currentThread().getName() + " onServerListening,serverPort:" + serverPort);
            }

            @Override
            public void onClientConnected(IClient client, int serverPort, IClientPool clientPool) {
                Log.i("ServerCallback", Thread.currentThread().getName() + " onClientConnected,serverPort:" + serverPort + "--ClientNums:" + clientPool.size() + "--ClientTag:" + client.getUniqueTag());
                //step:为每一条连接设置监听器
                client.addIOCallback(CodeActivity.this);
            }

            @Override
            public void onClientDisconnected(IClient client, int serverPort, IClientPool clientPool) {
                Log.i("ServerCallback", Thread.currentThread().getName() + " onClientDisconnected,serverPort:" + serverPort + "--ClientNums:" + clientPool.size() + "--ClientTag:" + client.getUniqueTag());
                //step:将对某一条连接的监听器移除
                client.removeIOCallback(CodeActivity.this);
                // Only a drop by the accepted sender ends the session. Other clients disconnecting
                // leave acceptedClientTag as it is.
                if (isAccepted(client)) {
                    acceptedClientTag = null;
                }
                // A visible progress dialog means a transfer was still running, so it is replaced
                // by the connection error dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    disDialog();
                    showErrorDialog();
                }
            }

            @Override
            public void onServerWillBeShutdown(int serverPort, IServerShutdown shutdown, IClientPool clientPool, Throwable throwable) {
                Log.i("ServerCallback", Thread.currentThread().getName() + " onServerWillBeShutdown,serverPort:" + serverPort + "--ClientNums:" + clientPool.size());
                // The dialog is dismissed, and then shutdown.shutdown() is called to let the
                // server finish closing.
                disDialog();
                shutdown.shutdown();
            }

            @Override
            public void onServerAlreadyShutdown(int serverPort) {
                Log.i("ServerCallback", Thread.currentThread().getName() + " onServerAlreadyShutdown,serverPort:" + serverPort);
            }
        });

    }

    /**
     * The body is decoded as UTF-8 and split on MessageType.blank. split[0] holds the JSON header
     * and split[1], when present, holds the payload. A JSONException is printed and the packet is
     * dropped.
     */
    @Override
    public void onClientRead(OriginalData originalData, IClient client, IClientPool<IClient, String> clientPool) {
        String message = new String(originalData.getBodyBytes(), Charset.forName("utf-8"));
        String[] split = message.split(MessageType.blank);
        // String.split returns an empty array for a body made only of separators, so this guard
        // skips such packets.
        if (split.length > 0) {
            try {
                JSONObject jsonObject = new JSONObject(split[0]);
                // optInt yields 0 when "option" is missing, so a header without it is handled as a
                // connection request.
                int option = jsonObject.optInt("option");
                switch (option) {
                    case 0:
                        // connection request from the sending device
                        int reqType = jsonObject.optInt("type");
                        // Any client may ask. Its "type" only chooses the label shown later in the
                        // progress dialog.
                        showDialog(reqType, jsonObject.optString("deviceName"), client, clientPool);
                        System.out.println("-----------------" + option);
                        break;
                    case 2:
                        // one item of the transfer: 0 image, 1 video, 2 contact, 3 music, 4 calendar
                        if (!isAccepted(client)) {
                            break;
                        }
                        int fileType = jsonObject.optInt("type");
                        int fileCount = jsonObject.optInt("fileCount");
                        int curIndex = jsonObject.optInt("curIndex");
                        String fileName = jsonObject.optString("fileName");
                        // Each item advances the progress ring. For example, curIndex 2 with
                        // fileCount 5 shows 3 of 5.
                        showProgressDialog(new ReceiveFileBean(option, fileType, fileCount, curIndex, fileName), 0);
                        if (fileType == 2) {
                            // The RequestSendBean(3) reply goes to every client in the pool before
                            // the payload is parsed, so it is sent even if parsing then throws.
                            clientPool.sendToAll(new RequestSendBean(3));
                            JSONObject contactJsonObject = new JSONObject(split[1]);
                            // The family and given names are joined with no space between them,
                            // and only the first phone number in the array is stored.
                            String familyName = contactJsonObject.optString("familyName");
                            String givenName = contactJsonObject.optString("givenName");
                            JSONArray jsonArray = contactJsonObject.optJSONArray("phones");
                            String phone = jsonArray.getString(0);
                            PhoneUtil.addContact(this, familyName + givenName, phone);
                        } else if (fileType == 4) {
                            clientPool.sendToAll(new RequestSendBean(3));
                            JSONObject calendarJsonObject = new JSONObject(split[1]);
                            String title = calendarJsonObject.optString("title");
                            String description = calendarJsonObject.optString("description");
                            // Missing dates become 0, because optLong defaults to 0.
                            long startTime = calendarJsonObject.optLong("startDate");
                            long endTime = calendarJsonObject.optLong("endDate");
                            CalendarUtils.addCalendarEvent(App.getApplication(), title, description, startTime, endTime);
                        } else if (fileType == 0 || fileType == 1 || fileType == 3) {
                            // A media item without a payload part still gets the reply, but
                            // nothing is saved.
                            if (split.length > 1) {
                                clientPool.sendToAll(new RequestSendBean(3));
                                // Keeps the extension with its dot, e.g. "a.b.jpg" gives ".jpg",
                                // and a name without a dot gives none. The stored name becomes the
                                // current millis plus it, such as "<millis>.jpg", so names from
                                // the sender never collide.
                                String format = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
                                try {
                                    if (fileType == 0) {
                                        // The payload is Base64-decoded in one piece. Images and
                                        // videos use picPath and music uses musicPath, but those
                                        // paths only matter below Android Q, where saveFileByBytes
                                        // writes to them.
                                        saveImage(Base64Utils.decodeToBytes(split[1]), picPath, System.currentTimeMillis() + format);
                                    } else if (fileType == 1) {
                                        saveVideo(Base64Utils.decodeToBytes(split[1]), picPath, System.currentTimeMillis() + format);
                                    } else {
                                        saveMusic(Base64Utils.decodeToBytes(split[1]), musicPath, System.currentTimeMillis() + format);
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                clientPool.sendToAll(new RequestSendBean(3));
                            }
                        }
                        break;
                    case 4:
                        // transfer finished
                        if (!isAccepted(client)) {
                            break;
                        }
                        // The finish packet dismisses the dialog, broadcasts "updateStatus" and
                        // shows a toast. acceptedClientTag is kept until that client disconnects.
                        runOnUiThread(() -> {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            sendBroadcast(new Intent("updateStatus"));
                            ToastUtils.toast(getResources().getString(R.string.received));
                        });
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog is posted to the UI thread, skipped if the activity is finishing, and not
     * cancellable, so the user must accept or cancel. Accept stores the tag before sending
     * RequestSendBean(1). If the order were reversed, items arriving right after the reply could
     * fail isAccepted and be dropped. Cancel disconnects the client, which runs
     * onClientDisconnected.
     */
    private void showDialog(int type, String deviceName, IClient client, IClientPool<IClient, String> clientPool) {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                new AlertDialog.Builder(CodeActivity.this)
                        .setTitle(App.getApplication().getString(R.string.warn))
                        .setMessage(App.getApp().getResources().getString(R.string.request_info, deviceName))
                        .setCancelable(false)
                        .setPositiveButton(App.getApp().getResources().getString(R.string.accept), (dialog, which) -> {
                            dialog.dismiss();
                            acceptedClientTag = client.getUniqueTag();
                            // sendToAll reaches every client in the pool, not only the one being
                            // accepted.
                            clientPool.sendToAll(new RequestSendBean(1));
                            showProgressDialog(null, type);
                        }).setNegativeButton(App.getApp().getResources().getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                    client.disconnect();
                }).show();
            }

        });
    }

    private boolean isAccepted(IClient client) {
        // The volatile field is read once into a local, so the null check and the comparison see
        // the same value even if another thread clears the field between them.
        String tag = acceptedClientTag;
        return tag != null && tag.equals(client.getUniqueTag());
    }

    @Override
    public void onClientWrite(ISendable iSendable, IClient client, IClientPool<IClient, String> iClientPool) {

    }

    /**
     * Posted to the UI thread because it is called from the socket disconnect callback.
     */
    private void showErrorDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(CodeActivity.this)
                        .setTitle(getResources().getString(R.string.warn))
                        .setMessage(getResources().getString(R.string.connecterror))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.know), null).show();
            }
        });
    }

    /**
     * Can be called from any thread and at any time. It does nothing when the dialog was never
     * created.
     */
    private void disDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * The dialog and its two views are built once and cached, and later calls only update them. A
     * null bean is the initial state after accepting: the ring shows 0 of 1 and the label comes
     * from the type argument. Otherwise the label comes from the bean's type. Types outside 0 to 4
     * leave the previous text in place.
     */
    private void showProgressDialog(ReceiveFileBean receiveBean, int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new Dialog(CodeActivity.this);
                    progressDialog.setContentView(R.layout.progress_view);
                    customCircleProgressBar = progressDialog.findViewById(R.id.am_progressbar_three);
                    tvInfo = progressDialog.findViewById(R.id.tv_info);
                    progressDialog.setCancelable(false);
                    progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_progress);
                }
                // Calling show again is avoided while the dialog is visible or the activity is
                // finishing.
                if (!progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.show();
                }

                customCircleProgressBar.setMaxProgress(receiveBean == null ? 1 : receiveBean.getFileCount());
                customCircleProgressBar.setProgress(receiveBean == null ? 0 : receiveBean.getCurrentIndex() + 1);
                if (receiveBean == null) {
                    switch (type) {
                        case 0:
                            tvInfo.setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.gallery));
                            break;
                        case 3:
                            tvInfo.setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.music));
                            break;
                        case 1:
                            tvInfo.setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.video));
                            break;
                        case 2:
                            tvInfo.setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.contacts));
                            break;
                        case 4:
                            tvInfo.setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.calendar));
                            break;
                    }
                } else {
                    switch (receiveBean.getType()) {
                        case 0:
                            tvInfo.setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.gallery));
                            break;
                        case 3:
                            tvInfo.setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.music));
                            break;
                        case 1:
                            tvInfo.setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.video));
                            break;
                        case 2:
                            tvInfo.setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.contacts));
                            break;
                        case 4:
                            tvInfo.setText(getResources().getString(R.string.receiving) + " " + getResources().getString(R.string.calendar));
                            break;
                    }
                }

            }
        });
    }

    /**
     * On Q and later, MediaStore inserts a row under Music/music and the bytes are written through
     * the returned Uri. Earlier versions write to filePath. The MIME type checks only for the
     * substring "mp3": "123.mp3" gives audio/x-mpeg, and any other name, such as "123.flac", is
     * labelled audio/x-wav.
     */
    @Override
    public void saveMusic(byte[] bytes, String filePath, String fileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String mimeType = fileName.contains("mp3") ? "audio/x-mpeg" : "audio/x-wav";
            LogUtils.e("test_", mimeType);
            ContentValues values = new ContentValues();
            values.put("_display_name", fileName);
            values.put("mime_type", mimeType);
            values.put("relative_path", "Music/music");
            ContentResolver contentResolver = getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                outputStream = contentResolver.openOutputStream(uri);
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                bufferedOutputStream.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The buffered stream is closed first so its buffer is flushed into outputStream
                // before that stream is closed.
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            saveFileByBytes(bytes, filePath, fileName);
        }
    }

    /**
     * Follows the same MediaStore or file path as saveMusic, under Movies/video. A name containing
     * "mp4" is labelled video/mp4 and any other name video/3gpp. It uses the application's
     * ContentResolver rather than the activity's.
     */
    @Override
    public void saveVideo(byte[] bytes, String filePath, String fileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String mimeType = fileName.contains("mp4") ? "video/mp4" : "video/3gpp";
            ContentValues values = new ContentValues();
            values.put("_display_name", fileName);
            values.put("mime_type", mimeType);
            values.put("relative_path", "Movies/video");
            ContentResolver contentResolver = App.getApp().getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                outputStream = contentResolver.openOutputStream(uri);
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                bufferedOutputStream.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            saveFileByBytes(bytes, filePath, fileName);
        }
    }

    /**
     * Follows the same MediaStore or file path as saveMusic, under DCIM/medias. A name containing
     * "png" is labelled image/png and any other name image/jpeg.
     */
    public void saveImage(byte[] bytes, String filePath, String fileName) {
        LogUtils.e("test_", fileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String mimeType = fileName.contains("png") ? "image/png" : "image/jpeg";
            ContentValues values = new ContentValues();
            values.put("_display_name", fileName);
            values.put("mime_type", mimeType);
            values.put("relative_path", "DCIM/medias");
            ContentResolver contentResolver = getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                outputStream = contentResolver.openOutputStream(uri);
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                bufferedOutputStream.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            saveFileByBytes(bytes, filePath, fileName);
        }
    }

    /**
     * Creates filePath with any missing parent directories, then writes the bytes to fileName
     * inside it. Write errors are only printed.
     */
    @Override
    public void saveFileByBytes(byte[] bytes, String filePath, String fileName) {
        File file = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(filePath, fileName);
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // let the media scanner pick up the new file
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        // The scan request is sent after the streams close, whether or not the write succeeded.
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }
}
