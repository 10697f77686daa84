/*
 * Runs the device-to-device file transfer flow and keeps a stack of live activities for it. A
 * single static Handler takes events from network threads and from activities, then acts on them.
 * It shows or updates one shared progress dialog, shows a throttled connection-error dialog, and
 * asks the user about incoming offers. It also sends the checked files one type group at a time,
 * ending with an end-marker file. Received contacts and calendar events are written to the system,
 * and received media bytes are saved through MediaStore or a plain file write. All of this shares
 * static state: the activity queue, the two dialogs and the "AutoReceive" preference. Handler
 * cases call queue.getLast(), so at least one BaseActivity must have passed onCreate before those
 * messages arrive.
 */
package com.melsaren.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zenriro.codeutils.LogUtils;
import com.melsaren.app.App;
import com.melsaren.app.R;
import com.melsaren.app.dialog.ReviewDialog;
import com.melsaren.app.glide.utils.ToastUtils;
import com.melsaren.app.net.NetTcpFileReceiveThread;
import com.melsaren.app.net.NetTcpFileSendThread;
import com.melsaren.app.net.NetThreadHelper;
import com.melsaren.app.utils.Base64Utils;
import com.melsaren.app.utils.CalendarUtils;
import com.melsaren.app.utils.FileInfo;
import com.melsaren.app.utils.IpMessageProtocol;
import com.melsaren.app.utils.PhoneUtil;
import com.melsaren.app.utils.StatusBarUtil;
import com.melsaren.app.utils.TextUtils;
import com.melsaren.app.widget.CustomCircleProgressBar;
import com.melsaren.app.utils.UsedConst;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement processMessage, which receives every handler message that none of the
 * cases here consumes.
 */
public abstract class BaseActivity extends AppCompatActivity
{

    /**
     * Ordered stack of live activities. onCreate appends each instance, and finish and onDestroy
     * remove it. The last element is treated as the front activity that dialogs attach to.
     * getLast() throws NoSuchElementException while the stack is empty.
     */
    protected static LinkedList<BaseActivity> queue = new LinkedList<>();

    /**
     * Called only on the last activity in the queue, and only for message codes that match no case
     * in the handler's switch.
     */
    public abstract void processMessage(Message msg);


    /**
     * Set to the most recently created instance in onCreate.
     */
    private static BaseActivity mActivity;

    /**
     * Built once, during class initialization, from the external storage root. onCreate creates
     * the picPath and musicPath folders if they are missing.
     */
    static String picPath = Environment.getExternalStorageDirectory() + "/DCIM/medias";
    static String cachePath = Environment.getExternalStorageDirectory() + "/DCIM/cache";
    static String musicPath = Environment.getExternalStorageDirectory() + "/DCIM/music";
    /**
     * The contact and calendar folders live in the app's external cache. Because these fields are
     * evaluated at class initialization, App.getApp() must already return the application by then.
     */
    static String contactPath = App.getApp().getExternalCacheDir().getAbsolutePath()+"/contact";
    static String calendarPath = App.getApp().getExternalCacheDir().getAbsolutePath()+"/calendar";

    /**
     * Captured once at class load. Its "AutoReceive" flag decides whether an incoming offer is
     * accepted without asking.
     */
    private static SharedPreferences pref = App.getPref();

    /**
     * Static helper for UDP sends. It has to be assigned before a transfer starts, because
     * sendFileByPaths and the refuse button call it directly.
     */
    protected static NetThreadHelper netThreadHelper;

    //视频路径
    private static final String VIDEO_BASE_URI = "content://media/external/video/media";
    /**
     * Time in milliseconds when the error dialog was last built or shown. showErrorDialog uses it
     * to show the dialog again at most once every ten seconds.
     */
    private static long lastErrorDialogTime;

    /**
     * Returns false at the first unchecked entry. An empty list therefore yields true.
     */
    public boolean isAllCheccked(List<FileInfo> paths) {

        for (FileInfo path : paths) {
            if (!path.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false at the first checked entry. An empty list also yields true, so it counts as
     * both all-checked and none-checked.
     */
    public boolean isNoCheccked(List<FileInfo> paths) {

        for (FileInfo path : paths) {
            if (path.isChecked()) {
                return false;
            }
        }
        return true;
    }



    /**
     * One connection-error dialog shared by all activities. It is rebuilt whenever its owner is no
     * longer the front activity.
     */
    private static AlertDialog errorDialog;


    /**
     * Registers this activity as the front one and prepares the folders the transfer code relies
     * on. Sending writes placeholder files into the contact and calendar folders, and receiving
     * deletes them from there. The result of mkdirs is not checked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mActivity = this;
        //设置状态栏颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main), 0);
        //设置不会熄屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //创建存放目录

        File contactPathFile = new File(contactPath);
        if (!contactPathFile.exists()) {
            contactPathFile.mkdirs();
        }
        File calendarPathFile = new File(calendarPath);
        if (!calendarPathFile.exists()) {
            calendarPathFile.mkdirs();
        }
        File picPathFile = new File(picPath);
        if (!picPathFile.exists()) {
            picPathFile.mkdirs();
        }
        File musicPathFile = new File(musicPath);
        if (!musicPathFile.exists()) {
            musicPathFile.mkdirs();
        }

        // The contains check keeps a single entry per instance, so exit() and getLast() never see
        // the same activity twice.
        if (!queue.contains(this))
        {
            queue.add(this);
        }

    }

    /**
     * Index 0 is the oldest activity still in the queue. Out-of-range indexes throw
     * IllegalArgumentException instead of the list's own index exception.
     */
    public static BaseActivity getActivity(int index)
    {
        if (index < 0 || index >= queue.size())
        {
            throw new IllegalArgumentException("out of queue");
        }
        return queue.get(index);
    }

    /**
     * Returns the most recently added activity that has not finished. It throws
     * NoSuchElementException when the queue is empty.
     */
    public static BaseActivity getCurrentActivity()
    {
        return queue.getLast();
    }
    /**
     * 获取本机的IP地址
     *
     * @return 本机的IP地址
     */
    public static String getLocalIpAddress()
    {
        // Walks the network interfaces, and each interface's addresses, in the order the system
        // lists them. It returns the first IPv4 address that is not loopback. IPv6 addresses are
        // skipped. The result is null when no such address exists or when enumeration throws
        // SocketException.
        try
        {
            // 遍历网络接口
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements())
            {
                NetworkInterface intf = interfaces.nextElement();
                // 遍历网络地址
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements())
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address)
                    {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e)
        {
            Log.e("Utils", "获取本地IP地址失败");
        }
        return null;
    }


    /**
     * Wraps a code and a payload in a Message. The handler processes it later on its looper's
     * thread, so any thread can call this.
     */
    public static void sendMessage(int cmd, Object object) {
        Message message=new Message();
        message.obj=object;
        message.what=cmd;
        sendMessage(message);
    }
    public static void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    /**
     * Leaves obj null. Use it only for codes whose case does not cast msg.obj.
     */
    public static void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
        LogUtils.e("test_",what);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
    }

    /**
     * Created during class initialization with the no-argument Handler constructor, so it binds to
     * the looper of the thread that first loads this class. Every case below runs on that thread.
     */
    private static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Only logs whether external read permission is missing. The outcome does not change
            // which case runs.
            LogUtils.e("test_", "权限情况==》" + (ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED));

            switch (msg.what) {
                case 97: // the peer refused: the sending progress (not cancelable) closes
                    // Clearing AutoReceive makes the next incoming offer prompt again. The
                    // "enable" broadcast goes out through the application so that registered
                    // receivers can react.
                    App.getPref().edit().putBoolean("AutoReceive",false).apply();
                    if (progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    App.getApplication().sendBroadcast(new Intent("enable"));
                    break;
                // A failed receive resets auto-accept, closes any progress dialog and shows the
                // throttled error dialog.
                case UsedConst.FILERECEIVEFAIL:
                    LogUtils.e("test_","这是接受失败");
                    App.getPref().edit().putBoolean("AutoReceive",false).apply();
                    if (progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    showErrorDialog();
                    break;
                // Only broadcasts "enable". The auto-accept flag and the progress dialog are left
                // as they are.
                case UsedConst.UDPPORTFAIL:
                    App.getApplication().sendBroadcast(new Intent("enable"));
                    break;
                case UsedConst.FILESENDFAIL:
                    LogUtils.e("test_","这是文件发送失败");
                    App.getPref().edit().putBoolean("AutoReceive",false).apply();
                    if (progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    showErrorDialog();
                    break;

                // msg.obj must be an Integer file type. Type 6 opens no dialog, and other types
                // open the progress dialog in send mode 0.
                case UsedConst.FILESENDINFO: {

                    int fileType = (int) msg.obj;
                    if (fileType != 6) {
                        showDialogs(0,fileType);
                    }

                    break;
                }
                case UsedConst.FILERECEIVEINFO: {
                    int fileType = (int) msg.obj;
                    // Type 6 only resets auto-accept. Every other type opens the progress dialog
                    // in receive mode 1.
                    if (fileType==6){
                        pref.edit().putBoolean("AutoReceive",false).apply();
                    }else {
                        showDialogs(1,fileType);
                    }

                    break;
                }
                // The payload is "total:index:type:name", split on colons. For example,
                // "3:2:1:Ann=123.con" gives total 3, index 2, type 1 and a contact file name. Only
                // the part of the name before any further colon reaches info[3].
                case UsedConst.FILERECEIVESUCCESS: { // 传输进度
                    String result = (String) msg.obj;
                    if (result != null) {
                        String info[] = result.split(":");
                        Log.d("infos_", result);
                        int fileType = Integer.valueOf(info[2]);
                        // Type 6 marks the end of a whole receive. Auto-accept is reset, the
                        // dialog closes, the review dialog appears unless the "review" preference
                        // is true, a toast is shown, and updateStatus(1) runs on the front
                        // activity.
                        if (fileType == 6) {
                            pref.edit().putBoolean("AutoReceive",false).apply();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (!App.getPref().getBoolean("review", false)) {
                                ReviewDialog dialog = ReviewDialog.newInstance(queue.getLast());
                                dialog.show(queue.getLast().getSupportFragmentManager(), "review");
                            }
                            ToastUtils.toast(App.getApplication().getResources().getString(R.string.received));
                            queue.getLast().updateStatus(1);
                        } else {
                            updatePro(1, info);
                            if (fileType == 1) {
                                // The contact file name is "name=number.con", as built by case
                                // 789. Stripping ".con" leaves "name=number" for insertContact.
                                // The placeholder file is then deleted, but only if its canonical
                                // path lies inside contactPath.
                                insertContact(info[3].replace(".con", ""));
                                File file = new File(contactPath, info[3]);
                                if (isInsideFolder(new File(contactPath), file) && file.exists()) {
                                    file.delete();
                                }
                            }else if (fileType==5){
                                try {
                                    // The sender replaced '/' with '-' in the Base64 text so it
                                    // could serve as a file name. Undoing that gives back the
                                    // Base64 text, which is decoded into the event JSON.
                                    String s = Base64Utils.decode(info[3].replace(".cal", "").replace("-", "/"));
                                    insertCalendar(s);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // The delete runs only if the name resolves inside calendarPath. A
                                // name whose ".." parts lead elsewhere leaves that file untouched.
                                File file = new File(calendarPath, info[3]);
                                if (isInsideFolder(new File(calendarPath), file) && file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }

                    break;
                }
                // Progress for the sending side. Type 6 is the end marker sent after all groups,
                // so it closes the dialog and offers the review dialog instead of advancing
                // progress.
                case UsedConst.FILESENDSUCCESS: { // 传输进度
                    String result = (String) msg.obj;
                    if (result != null) {
                        String info[] = result.split(":");
                        int fileType = Integer.valueOf(info[2]);
                        if (fileType != 6) {
                            updatePro(0, info);
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (!App.getPref().getBoolean("review", false)) {
                                ReviewDialog dialog = ReviewDialog.newInstance(queue.getLast());
                                dialog.show(queue.getLast().getSupportFragmentManager(), "review");
                            }
                        }
                    }

                    break;
                }
                // The offer array carries the sender's address at [0], the packed file list at [1]
                // and the sender name shown in the prompt at [2]. Entry [3] goes to the receive
                // thread and is echoed back when the user refuses.
                case 2097184: { // 收到文件传输请求
                    String offer[] = (String[]) msg.obj;
                    Log.d("receive file....", "receive file from :" + offer[2] + "("
                            + offer[0] + ")");
                    Log.d("receive file....", "receive file info:" + offer[1]);
                    // A one-character string of byte 7. It matches the separator that
                    // sendFileByPaths appends after each "0:name:" entry, so splitting on it
                    // yields one element per file.
                    String fileCode = new String(new byte[]{0x07});
                    String[] fileLists = offer[1].split(fileCode);
                    Log.e("收到文件传输请求,共有", fileLists.length + "个文件");

                    String filePort = offer[1].split(":")[1];


                    // With auto-accept on, the receive thread starts without asking. Accepting
                    // once sets the flag, so the later offers of the same session arrive one per
                    // type group and are taken silently. A failure or a type 6 receive turns the
                    // flag off again.
                    if (pref.getBoolean("AutoReceive", false)) {
                        new Thread(new NetTcpFileReceiveThread(offer[3], offer[0], fileLists))
                                .start();
                    } else {
                        // The prompt is attached to the front activity and cannot be cancelled, so
                        // the user must accept or refuse.
                        new AlertDialog.Builder(queue.getLast())
                                .setTitle(App.getApplication().getString(R.string.warn))
                                .setMessage(App.getApp().getResources().getString(R.string.request_info, offer[2]))
                                .setCancelable(false)
                                .setPositiveButton(App.getApp().getResources().getString(R.string.accept), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        pref.edit().putBoolean("AutoReceive", true).apply();
                                        new Thread(new NetTcpFileReceiveThread(offer[3], offer[0], fileLists))
                                                .start();

                                    }
                                })
                                .setNegativeButton(App.getApp().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // 拒绝接收，通知对方释放文件
                                        IpMessageProtocol ipMsgSend = new IpMessageProtocol();
                                        // The refusal goes back over UDP to port 2425 with command
                                        // 97, the same number case 97 above handles. The
                                        // additional section is offer[3] followed by a NUL.
                                        ipMsgSend.setVersion("1");
                                        ipMsgSend.setCommandNo(97);
                                        ipMsgSend.setSenderName(App.getDeviceName());
                                        ipMsgSend.setSenderHost("127.0.0.1");
                                        ipMsgSend.setAdditionalSection(offer[3] + "\0");
                                        InetAddress target = null;
                                        try {
                                            target = InetAddress.getByName(offer[0]);
                                        } catch (UnknownHostException e1) {
                                            e1.printStackTrace();
                                        }
                                        netThreadHelper.sendUdpData(
                                                ipMsgSend.getProtocolString(), target,
                                                2425);
                                    }
                                })
                                .show();

                    }

                    break;
                }
                // Collects checked entries for types 2, 4, 1, 3 and 5 into App's selection map.
                // Contacts and calendar events have no file of their own, so each gets an empty
                // placeholder file whose name carries its data. Only the first non-empty group is
                // offered here. updatePro offers each later group once the previous one reports
                // its last item.
                case 789: { // 收集选中的文件并开始发送
                    LogUtils.e("test_", "你来没来这里");
                    List<FileInfo> all_pic = App.getTypeFile(2);
                    List<FileInfo> all_video = App.getTypeFile(4);
                    List<FileInfo> all_contact = App.getTypeFile(1);
                    List<FileInfo> all_music = App.getTypeFile(3);
                    List<FileInfo> all_calendar = App.getTypeFile(5);

                    List<FileInfo> selected = new ArrayList<>();
                    for (FileInfo fileInfo : all_pic) {
                        if (fileInfo.isChecked()) {
                            selected.add(fileInfo);
                        }
                    }
                    LogUtils.e("test_发送的文件", all_pic);
                    App.addSelectTypeFile(2, selected);

                    List<FileInfo> video_selected = new ArrayList<>();
                    for (FileInfo fileInfo : all_video) {
                        LogUtils.e("test__", "===>" + fileInfo.getFilePath());
                        if (fileInfo.isChecked()) {
                            video_selected.add(fileInfo);
                        }
                    }
                    App.addSelectTypeFile(4, video_selected);


                    List<FileInfo> contact_selected = new ArrayList<>();
                    for (FileInfo fileInfo : all_contact) {
                        if (fileInfo.isChecked()) {
                            // For example, name "Ann Lee" and number "12 34" give
                            // "AnnLee=1234.con". Any old file is deleted first so that
                            // createNewFile can create it fresh. On IOException the entry is still
                            // added, keeping whatever path it had.
                            File contact = new File(contactPath, fileInfo.getName().replace(" ", "") + "=" + fileInfo.getNumber().replace(" ", "") + ".con");
                            try {
                                if (contact.exists()) {
                                    contact.delete();
                                }
                                contact.createNewFile();
                                fileInfo.setFilePath(contact.getAbsolutePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            contact_selected.add(fileInfo);
                        }
                    }
                    App.addSelectTypeFile(1, contact_selected);

                    List<FileInfo> music_selected = new ArrayList<>();
                    for (FileInfo fileInfo : all_music) {
                        if (fileInfo.isChecked()) {
                            music_selected.add(fileInfo);
                        }
                    }
                    App.addSelectTypeFile(3, music_selected);

                    List<FileInfo> calendar_selected = new ArrayList<>();
                    for (FileInfo fileInfo : all_calendar) {
                        if (fileInfo.isChecked()) {
                            // The event's extra text is Base64-encoded, and '/' becomes '-' so it
                            // is legal in a file name. The receive case reverses both steps.
                            File calendar = new File(calendarPath, Base64Utils.encode(fileInfo.getExtra()).replace("/", "-") + ".cal");
                            try {
                                if (calendar.exists()) {
                                    calendar.delete();
                                }
                                calendar.createNewFile();
                                fileInfo.setFilePath(calendar.getAbsolutePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            calendar_selected.add(fileInfo);
                        }
                    }
                    App.addSelectTypeFile(5, calendar_selected);

                    // The map's iteration order decides which group goes first. If every group is
                    // empty, nothing is sent.
                    for (Map.Entry<Integer, List<FileInfo>> entry : App.getSelect().entrySet()) {
                        if (entry.getValue().size() > 0) {
                            sendFileByPaths(toArray(entry.getValue()), App.getDeviceName(), App.getGroupName(), App.getUser_2().getIp());
                            break;
                        }
                    }
                    break;
                }
                default:
                    if (queue.size() > 0) {
                        queue.getLast().processMessage(msg);
                    }
                    break;
            }

        }
    };

    /**
     * Keeps one error dialog for the front activity and limits how often it reappears. For
     * example, a failure at t=0 shows it. If the user closes it, a failure at t=4000 does nothing,
     * and one at t=12000 shows it again, since more than 10000 ms have passed.
     */
    private static void showErrorDialog() {
        long time=System.currentTimeMillis();

        // The dialog is built again for the activity now in front, once its own one is gone or covered.
        if (errorDialog==null || errorDialog.getOwnerActivity()!=queue.getLast()){
            errorDialog=new AlertDialog.Builder(queue.getLast())
                    .setTitle(App.getApplication().getResources().getString(R.string.warn))
                    .setMessage(App.getApplication().getResources().getString(R.string.connecterror))
                    .setCancelable(false)
                    .setPositiveButton(App.getApplication().getResources().getString(R.string.know),null)
                    .show();
            errorDialog.setOwnerActivity(queue.getLast());
            lastErrorDialogTime=System.currentTimeMillis();
        }
        // The 10-second window is measured against the last build or show, not the last failure.
        if (!errorDialog.isShowing()){
            if (time-lastErrorDialogTime>10000){
                errorDialog.show();
                lastErrorDialogTime=System.currentTimeMillis();
            }
        }
    }

    /**
     * Expects exactly one '='. For example, "Ann=123" adds name Ann with number 123. A string with
     * no '=' or with two or more is ignored.
     */
    public static void insertContact(String info) {
        String[] split = info.split("=");
        if (split.length == 2) {
            PhoneUtil.addContact(App.getApplication(), split[0], split[1]);
        }
    }
    /**
     * The opt getters turn missing keys into an empty string or 0. Text that is not valid JSON is
     * logged, and no event is added.
     */
    public static void insertCalendar(String json){
        try {
            JSONObject jsonObject=new JSONObject(json);
            CalendarUtils.addCalendarEvent(App.getApplication(),jsonObject.optString("eventTitle"),jsonObject.optString("description"),jsonObject.optLong("startTime"),jsonObject.optLong("endTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * One progress dialog shared by sending and receiving. Only one transfer's progress is shown
     * at a time.
     */
    private static Dialog progressDialog;


    /**
     * Builds a dialog only when none is showing, so repeated info messages keep the current one
     * and its progress. A type of 0 selects the sending label, and any other type the receiving
     * label. A fileType outside 1 to 5 leaves the layout's default text.
     */
    private static void showDialogs(int type, int fileType) {

        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new Dialog(queue.getLast());
            progressDialog.setContentView(R.layout.progress_view);
            CustomCircleProgressBar bar = progressDialog.findViewById(R.id.am_progressbar_three);
            TextView tv_info = progressDialog.findViewById(R.id.tv_info);
            bar.setProgress(0);
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_progress);
            switch (fileType) {
                case 1:// 联系人
                    tv_info.setText((type == 0 ? App.getApplication().getString(R.string.sending) : App.getApplication().getResources().getString(R.string.receiving)) + " " + App.getApplication().getString(R.string.contacts));
                    break;
                case 2:// 照片
                    tv_info.setText((type == 0 ? App.getApplication().getString(R.string.sending) : App.getApplication().getResources().getString(R.string.receiving)) + " " + App.getApplication().getString(R.string.gallery));
                    break;
                case 3:// 音乐
                    tv_info.setText((type == 0 ? App.getApplication().getString(R.string.sending) : App.getApplication().getResources().getString(R.string.receiving)) + " " + App.getApplication().getString(R.string.music));
                    break;
                case 4:// 视频
                    tv_info.setText((type == 0 ? App.getApplication().getString(R.string.sending) : App.getApplication().getResources().getString(R.string.receiving)) + " " + App.getApplication().getString(R.string.video));
                    break;
                case 5:// 日程
                    tv_info.setText((type == 0 ? App.getApplication().getString(R.string.sending) : App.getApplication().getResources().getString(R.string.receiving)) + " " + App.getApplication().getString(R.string.calendar));
                    break;
            }
        }
    }


    /**
     * info[0] is the number of files in the group and info[1] the zero-based index of the current
     * one. The group is finished when the index equals total minus one. For example, "3:2:4:x.mp4"
     * sets max 3 and progress 2, and since 3 == 2 + 1 the dialog closes. On the sending side, type
     * 4 then leaves the selection and the next group or the end marker is offered.
     */
    private static void updatePro(int type, String[] info) {
        Integer length = Integer.valueOf(info[0]);
        Integer position = Integer.valueOf(info[1]);
        Integer fileType = Integer.valueOf(info[2]);

        if (progressDialog != null && progressDialog.isShowing()) {
            CustomCircleProgressBar bar = progressDialog.findViewById(R.id.am_progressbar_three);
            TextView tv_info = progressDialog.findViewById(R.id.tv_info);
            switch (fileType) {
                case 1:// 联系人
                    tv_info.setText((type == 0 ? App.getApplication().getString(R.string.sending) : App.getApplication().getResources().getString(R.string.receiving)) + " " + App.getApplication().getString(R.string.contacts));
                    break;
                case 2:// 照片
                    tv_info.setText((type == 0 ? App.getApplication().getString(R.string.sending) : App.getApplication().getResources().getString(R.string.receiving)) + " " + App.getApplication().getString(R.string.gallery));
                    break;
                case 3:// 音乐
                    tv_info.setText((type == 0 ? App.getApplication().getString(R.string.sending) : App.getApplication().getResources().getString(R.string.receiving)) + " " + App.getApplication().getString(R.string.music));
                    break;
                case 4:// 视频
                    tv_info.setText((type == 0 ? App.getApplication().getString(R.string.sending) : App.getApplication().getResources().getString(R.string.receiving)) + " " + App.getApplication().getString(R.string.video));
                    break;
                case 5:// 日程
                    tv_info.setText((type == 0 ? App.getApplication().getString(R.string.sending) : App.getApplication().getResources().getString(R.string.receiving)) + " " + App.getApplication().getString(R.string.calendar));
                    break;
            }
            LogUtils.e("test_length", length);
            bar.setMaxProgress(length);
            bar.setProgress(position);
            if (length == position + 1) {
                progressDialog.dismiss();
                if (type == 0) {
                    // Removing the finished type before scanning makes the loop pick another
                    // group. Returning after one send keeps a single group in flight.
                    App.getSelect().remove(fileType);
                    for (Map.Entry<Integer, List<FileInfo>> entry : App.getSelect().entrySet()) {
                        LogUtils.e("test_", entry.getValue().size());
                        if (entry.getValue().size() > 0) {
                            sendFileByPaths(toArray(entry.getValue()), App.getDeviceName(), App.getGroupName(), App.getUser_2().getIp());
                            return;
                        }
                    }
                    LogUtils.e("test_length", length);
                    // Once no group is left, the selection is cleared and a lone end.com file is
                    // offered, which ends the chain.
                    App.getSelect().clear();
                    sendFileByPaths(toArray(endTrans()), App.getDeviceName(), App.getGroupName(), App.getUser_2().getIp());
                }

            }

        } else {
            // With no dialog showing, the last item still advances the chain. Earlier items reopen
            // the dialog, and the next progress message fills in its bar.
            if (length == position + 1) {
                if (type == 0) {
                    App.getSelect().remove(fileType);
                    for (Map.Entry<Integer, List<FileInfo>> entry : App.getSelect().entrySet()) {
                        if (entry.getValue().size() > 0) {
                            sendFileByPaths(toArray(entry.getValue()), App.getDeviceName(), App.getGroupName(), App.getUser_2().getIp());
                            return;
                        }
                    }
                    App.getSelect().clear();
                    sendFileByPaths(toArray(endTrans()), App.getDeviceName(), App.getGroupName(), App.getUser_2().getIp());
                }
            } else {
                showDialogs(type, fileType);
            }
        }


    }


    /**
     * Makes sure an empty "end.com" exists in the external cache and returns it as a one-entry
     * list. createNewFile leaves an existing file as it is.
     */
    public static List<FileInfo> endTrans() {
        List<FileInfo> list = new ArrayList<>();
        File cacheDir = App.getApp().getExternalCacheDir();
        File file = new File(cacheDir, "end.com");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFilePath(file.getAbsolutePath());
        list.add(fileInfo);
        return list;
    }

    /**
     * Canonical paths resolve ".." and links before the prefix test. Appending the separator keeps
     * "/x/contact2/a" from matching base "/x/contact". The base folder itself does not count as
     * inside it. An IOException gives false.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the list's references into an array of the same length, in list order.
     */
    private static FileInfo[] toArray(List<FileInfo> paths) {
        FileInfo[] array = new FileInfo[paths.size()];
        for (int j = 0; j < paths.size(); j++) {
            array[j] = paths.get(j);
        }
        return array;
    }


    /**
     * 通过UDP通知对方发送文件，并启动TCP文件发送线程
     */
    public static void sendFileByPaths(FileInfo[] files, String sendName, String groupName, String ip) {
        // Command 2097184 is the same number the handler treats as an incoming offer.
        IpMessageProtocol ipMessageProtocol = new IpMessageProtocol();
        ipMessageProtocol.setVersion("1");
        ipMessageProtocol.setCommandNo(2097184);
        ipMessageProtocol.setSenderName(sendName);
        ipMessageProtocol.setSenderHost(groupName);

        StringBuilder buff = new StringBuilder("");
        File file;
        for (FileInfo fileInfo : files) {
            String filePath = fileInfo.getFilePath();
            // Entries with an empty path are left out of the offer text but still passed to the
            // send thread.
            if (!TextUtils.isNullOrEmpty(filePath)) {
                file = new File(filePath);
                // Each file contributes "0:" followed by its name, a colon and a byte-7 separator,
                // and the whole list is wrapped in NULs. For example, a.jpg and b.jpg give NUL,
                // "0:a.jpg:", sep, "0:b.jpg:", sep, NUL.
                buff.append("0:");
                buff.append(file.getName() + ":");
                byte[] b = new byte[1];
                b[0] = 7;
                buff.append(new String(b));
            }
        }
        String sendAdditional = "\0"
                + buff.toString() + "\0";
        ipMessageProtocol.setAdditionalSection(sendAdditional);

        // If the address cannot be resolved, "enable" is broadcast and the UDP offer is skipped,
        // yet the TCP send thread below still starts.
        InetAddress target = null;
        try {
            target = InetAddress.getByName(ip);
        } catch (UnknownHostException e1) {
            Log.e("ChatActivity", "发送地址有误");
            App.getApplication().sendBroadcast(new Intent("enable"));
        }
        if (target != null) {
            netThreadHelper.sendUdpData(ipMessageProtocol.getProtocolString(),
                    target, 2425);
        }
        // Starts right after the UDP offer is queued, without waiting for the peer's answer.
        new Thread(new NetTcpFileSendThread(files)).start(); // 启动TCP文件发送线程
    }


    /**
     * Each finish() call removes the activity from the queue, so the loop shrinks the queue on
     * every pass until it ends.
     */
    public void exit()
    {
        while (queue.size() > 0)
        {
            queue.getLast().finish();
        }
    }

    /**
     * Leaves the queue at once rather than at onDestroy, so getLast() sees the next activity
     * immediately.
     */
    @Override
    public void finish()
    {
        super.finish();
        queue.remove(this);
    }

    /**
     * Removing again after finish has no effect, because LinkedList.remove simply returns false.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // An activity destroyed without finish, as on rotation, leaves the queue too.
        queue.remove(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }


    /**
     * On Android Q and later, the bytes go through MediaStore into Music/music. The MIME type is
     * chosen by whether "mp3" appears anywhere in the name, and every other name is typed as wav.
     * Older versions write to path through saveFileByBytes.
     */
    public void saveMusic(byte[] data, String path, String fileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // 选用适配android q的版本
            String mimeType = null;
            if (fileName.contains("mp3")) {
                mimeType = "audio/x-mpeg";
            } else {
                mimeType = "audio/x-wav";
            }
            LogUtils.e("test_",mimeType);
            ContentValues audioContents = new ContentValues();
            audioContents.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName);
            audioContents.put(MediaStore.Audio.Media.MIME_TYPE, mimeType);
            audioContents.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_MUSIC+"/"+"music");

            ContentResolver resolver = getContentResolver();
            // The new MediaStore row's URI is the target that the stream writes into.
            Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioContents);
            BufferedOutputStream bos = null;
            OutputStream outputStream = null;
            try {
                outputStream = resolver.openOutputStream(uri);
                bos = new BufferedOutputStream(outputStream);
                bos.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the buffered stream first flushes its data into the underlying stream.
                if (bos != null) {
                    try {
                        bos.close();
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
            saveFileByBytes(data, path, fileName);
        }
    }
    /**
     * Same scheme as saveMusic, targeting Movies/video and using the application's content
     * resolver. "mp4" anywhere in the name selects video/mp4, and anything else is typed as 3gpp.
     */
    public void saveVideo(byte[] data, String path, String fileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // 选用适配android q的版本

            String mimeType = null;
            if (fileName.contains("mp4")) {
                mimeType = "video/mp4";
            } else {
                mimeType = "video/3gpp";
            }
            ContentValues videoContentValues = new ContentValues();
            videoContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            videoContentValues.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
            videoContentValues.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES+"/"+"video");


            ContentResolver localContentResolver = App.getApp().getContentResolver();
            Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoContentValues);
            BufferedOutputStream bos = null;
            OutputStream outputStream = null;
            try {
                outputStream = localContentResolver.openOutputStream(localUri);
                bos = new BufferedOutputStream(outputStream);
                bos.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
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
            saveFileByBytes(data, path, fileName);
        }
    }


    /**
     * Writes bytes to path/fileName, creating the folder if needed, and then asks the media
     * scanner to index the file. The scan broadcast is sent even when the write fails.
     */
    public void saveFileByBytes(byte[] data, String path, String fileName){
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        File fileFolder = null; // 文件保存目录
        File file = null;

        // A name that resolves outside path, such as "../x", returns before any folder is created
        // or byte is written.
        if (!isInsideFolder(new File(path), new File(path, fileName))) {
            return;
        }

        try {
            fileFolder = new File(path);
            if (!fileFolder.exists()) {
                fileFolder.mkdirs();
            }
            file = new File(path,fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // The media scanner broadcast makes the saved file visible to gallery and media apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * Does nothing by default. The handler calls it with 1 on the front activity after a complete
     * receive, so subclasses override it to react.
     */
    public void updateStatus(int status) {}
}
