/*
 * Frames a whole file for the socket sender. parse builds a header JSON with the fixed option 2,
 * the mapped type, the count, the index and the file's name. It then reads the file fully into
 * memory, encodes its bytes with Base64Utils and sends the encoded text as the body. The layout
 * matches the other send beans: a big-endian length int, then a newline, the header,
 * MessageType.blank and the body.
 */
package com.melsaren.app.data;

import com.melsaren.app.activity.CodeActivity;
import com.melsaren.app.utils.Base64Utils;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class FileSendBean implements ISendable {

    private int type;
    private final int currentIndex;
    private final String filePath;
    private int currentLength;

    public FileSendBean(int fileType, String path, int index, int fileCount) {
        // fileType uses the same table as option in the other beans: 1 to 2, 2 to 0, 3 to 3, 4 to
        // 1, 5 to 4, and any other value to 0.
        switch (fileType) {
            case 1:
                this.type = 2;
                break;
            case 2:
                this.type = 0;
                break;
            case 3:
                this.type = 3;
                break;
            case 4:
                this.type = 1;
                break;
            case 5:
                this.type = 4;
                break;
            default:
                this.type = 0;
                break;
        }
        this.filePath = path;
        this.currentIndex = index;
        this.currentLength = fileCount;
    }

    @Override
    public final byte[] parse() {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("option", 2);
                jsonObject.put("type", type);
                jsonObject.put("fileCount", currentLength);
                jsonObject.put("curIndex", currentIndex);
                // Keeps the text after the last slash, so "/sdcard/Pictures/a.jpg" gives "a.jpg".
                // A path with no slash makes lastIndexOf return -1, so the whole path is used.
                jsonObject.put("fileName", filePath.substring(filePath.lastIndexOf("/") + 1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();
            String headerInfo = "\n" + jsonString + MessageType.blank;
            File file = new File(filePath);
            // A missing or unreadable file throws here, and the outer catch turns that into a null
            // result. The finally below closes the stream even if a read fails.
            FileInputStream fs = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1048576);
            // Reads in 1 MiB chunks; only amount bytes of each read are copied, since the last
            // chunk may be shorter.
            byte[] temp = new byte[1048576];
            int amount = 0;
            try {
                while ((amount = fs.read(temp)) != -1) {
                    bos.write(temp, 0, amount);
                }
            } finally {
                fs.close();
            }
            byte[] headerInfoBytes = headerInfo.getBytes();
            byte[] base64Bytes = Base64Utils.encode(bos.toByteArray()).getBytes();
            //base64文件byte完成
            //header内容byte已获得
            //基本数据准备完成，开始复制数据
            bos.close();
            byte[] data = new byte[headerInfoBytes.length + base64Bytes.length];
            System.arraycopy(headerInfoBytes, 0, data, 0, headerInfoBytes.length);
            System.arraycopy(base64Bytes, 0, data, headerInfoBytes.length, base64Bytes.length);

            ByteBuffer bb = ByteBuffer.allocate(
                    data.length +
                            CodeActivity.headLength);
            bb.order(ByteOrder.BIG_ENDIAN);
            bb.putInt(data.length);
            bb.put(data);
            return bb.array();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
