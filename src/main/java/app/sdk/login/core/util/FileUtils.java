/*
 * Manages an app folder on external storage and the files kept in it: a root directory with a
 * cache subdirectory, per-package directories for downloaded APK files, cache files for images,
 * and per-user text files that hold chat history as a JSON array. The static initializer prepares
 * the directories once on class load and stores the root in rootDir; each path getter re-runs
 * initDirectories while rootDir is still null and returns null when storage is unmounted or a
 * directory cannot be made. Chat history flows from loadMessages, which parses the file into
 * ChatMessage objects, through deleteOversizedFile, which removes a file of 1 MB or more, back to
 * saveMessages, which rewrites the kept list. The instance methods read a stream fully and save a
 * decoded image as PNG.
 */
package app.sdk.login.core.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.account.network.LogUtil;
import app.network.model.AppInfo;
import app.network.model.ChatMessage;

/**
 * 1、判断sdcard是否挂载<br>
 * 2、初始化目录<br>
 * 3、判断目录是否存在<br>
 * 4、创建目录<br>
 * 5、将图片转换成文件
 */
public class FileUtils {
    /** 日志标签 */
    private static String logTag = "\u3007o\u30070O\u30070O";

    /** 根目录 */
    public static final String ROOT_DIR_NAME = "xxwan";
    /** 根目录下的缓存目录 */
    public static final String CACHE_DIR_NAME = "cache";

    /** 根目录 */
    private static File rootDir;

    static {
        // Runs once when the class loads; if external storage is unmounted at that moment rootDir
        // stays null, and the getters below retry by calling initDirectories again.
        initDirectories();
    }

    /**
     * 阻止初始化
     */
    private FileUtils() {

    }

    /**
     * 获取文本文件路径，文件不存在则创建
     *@param path 根目录
     * @param userName 用户名
     * @return 文件路径
     */
    public static String getTextFilePath(String path, String userName) {
        // The directory named by path must already exist, because createNewFile does not create
        // parents; getPackageFilePath makes it first. Example: path "d" and userName "12" give
        // "d/12.txt" with the platform separator.
        String textPath = path + File.separator + userName + ".txt";
        File f = new File(textPath);
        // 文件不存在，则创建
        if (!f.exists()) {
            // A failed creation is only logged and the path is still returned, so callers cannot
            // tell from the result whether the file exists.
            try {
                f.createNewFile();
            } catch (IOException e) {
                if (LogUtil.enabled) {
                    e.printStackTrace();
                }
            }
        }

        return textPath;
    }

    /**
     * 初始化必要的文件
     */
    public static void initDirectories() {
        LogUtil.printObject(logTag, "init director");
        // Returns before touching rootDir, so it keeps its previous value, which is null on first
        // load.
        if (!android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            LogUtil.printObject(logTag, "sdcard not mounted---------------");
            Log.d("wy", "sdcard not mounted -----------");
            return;
        }
        // rootDir is set before any directory is made, so it is non-null even when the mkdir calls
        // below fail; only the unmounted case leaves it null. When a plain file already has this
        // name, mkdir fails and the method stops with the failure logged.
        rootDir = new File(Environment.getExternalStorageDirectory(), ROOT_DIR_NAME);
        // 创建根目录
        if (!rootDir.exists() || rootDir.isFile()) {
            // 尝试创建目录
            if (!rootDir.mkdir()) {
                LogUtil.printObject(logTag, "创建xxwan目录失败");
                return;
            }
        }
        // 创建子目录
        File cacheDir = new File(rootDir, CACHE_DIR_NAME);
        // The cache subdirectory is made the same way, one level below the root; getCacheFile
        // repeats this check on every call.
        if (!cacheDir.exists() || cacheDir.isFile()) {
            if (!cacheDir.mkdir()) {
                LogUtil.printObject(logTag, "创建cache目录失败");
                return;
            }
        }
    }

    /**
     * 检查sdcard是否已挂载
     *
     * @return 已挂载
     */
    public static boolean isSdCardMounted() {
        if (!android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        return true;
    }

    /**
     * 获得APK的Files文件
     *
     * @param appInfo  app对象信息
     * @param urlPath apk url路径
     * @return 文件路径
     */
    public static File getApkFile(AppInfo appInfo, String urlPath) {
        // sdcard 没有加载
        if (!android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        // Retries initialization for the case where storage was unmounted at class load.
        if (rootDir == null) {
            initDirectories();
            if (rootDir == null) {
                return null;
            }
        }
        if (appInfo == null || urlPath == null) {
            return null;
        }
        // 创建包名目录
        File apkDir = new File(rootDir, appInfo.packageName);
        // Each package gets its own directory under the root, made on demand; if it cannot be made
        // the method yields null.
        if (!apkDir.exists() || apkDir.isFile()) {
            if (!apkDir.mkdir()) {
                return null;
            }
        }
        // Only the last path segment is used; split drops trailing empty strings, so a URL made
        // only of slashes gives an empty array and null, while one ending in "/" uses the segment
        // before it.
        String[] strs = urlPath.split("/");
        if (strs == null || strs.length == 0) {
            return null;
        }
        String apkName = strs[strs.length - 1];
        // 去掉扩展名
        if (apkName.lastIndexOf(".") >= 0) {
            apkName = apkName.substring(0, apkName.lastIndexOf("."));
        }
        // Only the last extension is stripped. Example: packageName "com.a", versionCode 7 and a
        // URL ending "/game.v2.apk" give apkName "game.v2" and the file "com.a_7_game.v2.apk", so
        // each version code maps to a separate file.
        String fileName = appInfo.packageName + "_" + appInfo.versionCode + "_" + apkName + ".apk";
        return new File(apkDir, fileName);
    }

    /**
     * 检查文件是否存在
     *
     * @param file 文件
     * @return 文件存在
     */
    public static boolean fileExists(File file) {
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    /**
     * 从sq卡中读取聊天记录
     *
     * @param userId 用户id
     *
     * @param path 文件路径
     * @return 聊天记录
     */
    public static List<ChatMessage> loadMessages(int userId, String path, Activity activity) {
        // The list is returned empty, never null, for a null path, a missing file, or any read
        // error.
        List<ChatMessage> messageList = new ArrayList<ChatMessage>();
        if (path == null) {
            return messageList;
        }

        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            return messageList;
        }

        FileInputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            // The whole file is read into memory in 1024-byte chunks before decoding it as UTF-8.
            byte[] b = new byte[1024];
            int len;
            is = new FileInputStream(path);
            baos = new ByteArrayOutputStream();
            while ((len = is.read(b)) != -1) {
                baos.write(b, 0, len);
            }
            String text = new String(baos.toByteArray(), "UTF-8");

            JSONArray jsonArray;
            // Empty or unparsable content is treated as an empty array, so a corrupt history file
            // yields no messages instead of an exception.
            if (TextUtils.isEmpty(text)) {
                jsonArray = new JSONArray();
            } else {
                try {
                    jsonArray = new JSONArray(text);
                } catch (JSONException e) {
                    if (LogUtil.enabled) {
                        e.printStackTrace();
                    }
                    jsonArray = new JSONArray();
                }
            }
            int length = jsonArray.length();
            // 只读取最近30条信息
            if (length > 30) {
                // With more than 30 entries only the newest are kept, oldest first: for length 45
                // the indices read are 15 through 44.
                for (int i = 30; i >= 0; i--) {
                    JSONObject js;
                    try {
                        // An entry that is not an object with all five keys readable is skipped,
                        // and reading continues with the next one.
                        js = jsonArray.getJSONObject(length - i);
                        ChatMessage message = new ChatMessage();
                        message.setDirection(js.getInt("direction"));
                        message.setUserName(js.getString("userName"));
                        message.setTime(js.getString("time"));
                        message.setContent(js.getString("content"));
                        message.setFlag(js.getInt("flag"));
                        messageList.add(message);
                    } catch (JSONException e) {
                        if (LogUtil.enabled) {
                            e.printStackTrace();
                        }
                    }

                }
            } else {
                for (int i = 0; i < length; i++) {
                    JSONObject js;
                    try {
                        js = jsonArray.getJSONObject(i);
                        ChatMessage message = new ChatMessage();
                        message.setDirection(js.getInt("direction"));
                        message.setUserName(js.getString("userName"));
                        message.setTime(js.getString("time"));
                        message.setContent(js.getString("content"));
                        message.setFlag(js.getInt("flag"));
                        messageList.add(message);
                    } catch (JSONException e) {
                        if (LogUtil.enabled) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            // 删除文件
            if (deleteOversizedFile(userId, file, activity)) {
                // When the file had reached 1 MB it has just been deleted, so the list parsed
                // above is written back to path and the history shrinks to the messages kept
                // instead of being lost.
                saveMessages(messageList, path);
            }

        } catch (FileNotFoundException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                if (LogUtil.enabled) {
                    e.printStackTrace();
                }
            }
        }

        return messageList;
    }

    /**
     * 将聊天记录保存到sq卡
     *
     * @param messageList 聊天记录
     *
     * @param file 文件路径
     */
    public static void saveMessages(List<ChatMessage> messageList, String file) {

        FileOutputStream out = null;
        try {
            // FileOutputStream without append truncates the file, so on success it holds only the
            // JSON array of messageList; every failure is only logged.
            out = new FileOutputStream(file);
            String text = messagesToJson(messageList);
            out.write(text.getBytes("UTF-8"));
        } catch (FileNotFoundException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                if (LogUtil.enabled) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断文件是否是apk文件
     *
     * @param file 文件
     * @return 是apk文件
     */
    public static boolean isApkFile(File file) {
        if (file == null) {
            return false;
        }
        // Only the case-sensitive name suffix of an existing regular file is checked; the contents
        // are not inspected.
        if (file.exists() && file.isFile() && file.getName().endsWith(".apk")) {
            return true;
        }
        return false;
    }

    /**
     * 删除大于1M的文件
     *
     * @param userId 用户id
     * @param file 文件
     * @param activity 当前Activity
     * @return 是否已删除
     */
    public static boolean deleteOversizedFile(int userId, File file, Activity activity) {

        // The limit is 1024 * 1024 = 1,048,576 bytes, and a file of exactly that size counts as
        // oversized. A missing file reports length 0 and is left alone.
        if (file.length() >= 1024 *1024) {
            //大于1M则删除
            boolean b= file.delete();
            // The returned path is not used; the call serves to create the user's directory and an
            // empty "<userId>.txt" file there.
            getPackageFilePath(String.valueOf(userId),  activity);
            return b;
        }

        return false;
    }

    /**
     * 获取包名和apk的路径获取保存的Files文件
     *
     * @param packageName 包名
     * @param apkUrl      apk路径
     * @return 文件路径
     */
    public static File getPackageApkFile(String packageName, String apkUrl) {
        // 检查参数
        if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(packageName) || !apkUrl.endsWith(".apk")) {
            // Only URLs ending in ".apk" are accepted, so a URL with anything after the extension
            // yields null.
            return null;
        }
        // sdcard 没有加载
        if (!android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        if (rootDir == null) {
            initDirectories();
            if (rootDir == null) {
                return null;
            }
        }
        // 创建包名目录
        File apkDir = new File(rootDir, packageName);
        if (!apkDir.exists() || apkDir.isFile()) {
            if (!apkDir.mkdir()) {
                LogUtil.printObject(logTag, "创建apk目录失败------------" + packageName + "|");
                return null;
            }
        }
        String[] strs = apkUrl.split("/");
        if (strs == null || strs.length == 0) {
            return null;
        }
        String apkName = strs[strs.length - 1];
        apkName = apkName.trim();

        // Unlike getApkFile, the name keeps its extension and gets no version prefix. Example:
        // "com.a" and a URL ending "/game.apk" give the file game.apk inside the root's com.a
        // directory.
        return new File(apkDir, apkName);
    }

    /**
     * 获取缓存文件（如果此文件获取没有准备，则尝试准备）
     *
     * @param urlPath 缓存小图片的url路径
     * @return 缓存文件路径
     */
    public static File getCacheFile(String urlPath) {
        if (!isSdCardMounted() || urlPath == null) {
            return null;
        }
        if (rootDir == null) {
            initDirectories();
            if (rootDir == null) {
                return null;
            }
        }
        File cacheDir = new File(rootDir, CACHE_DIR_NAME);
        if (!cacheDir.exists() || cacheDir.isFile()) {
            if (!cacheDir.mkdir()) {
                return null;
            }
        }
        String[] strs = urlPath.split("/");
        if (strs == null || strs.length == 0) {
            return null;
        }
        // Files are named by the URL's last segment alone, so two URLs ending in the same name
        // share one cache file.
        String fileName = "" + strs[strs.length - 1];

        return new File(cacheDir, fileName);
    }

    public static void doNothing() {

    }

    /**
     * 根据用户名找到文件
     *
     * @param userName 用户名
     *
     * @param activity 当前Activity
     * @return 文件路径
     */
    public static String getPackageFilePath(String userName, Activity activity) {

        // The default for unmounted storage is the app's private data directory, built from the
        // package name.
        String path = "/data/data/" + activity.getPackageName();

        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // With storage mounted, the directory lies under the root's cache subdirectory and is
            // named after the package.
            path = Environment.getExternalStorageDirectory().getPath() + File.separator + ROOT_DIR_NAME + File.separator
                    + CACHE_DIR_NAME + File.separator + activity.getPackageName();
        }

        File d = new File(path);
        // 创建包名目录
        if (!d.exists()) {
            // mkdirs also creates missing parents; its result is not checked, and the isDirectory
            // test below decides instead.
            d.mkdirs();
        }

        // Returns null only when the path exists as a non-directory or could not be made.
        if (d.isDirectory()) {
            return getTextFilePath(path, userName);
        }
        return null;
    }

    /**
     * 获取缓存文件（如果此文件获取没有准备，则尝试准备）
     *
     * @param id      缓存小图片的url路径的编号
     * @param urlPath 缓存小图片的url路径
     * @return 缓存文件路径
     */
    public static File getCacheFileForId(int id, String urlPath) {
        if (!isSdCardMounted() || urlPath == null) {
            return null;
        }
        if (rootDir == null) {
            initDirectories();
            if (rootDir == null) {
                return null;
            }
        }
        // Unlike getCacheFile, the cache directory is not created here.
        File cacheDir = new File(rootDir, CACHE_DIR_NAME);
        // The id prefix separates URLs that share a last segment. Example: id 5 and a URL ending
        // "/img/a.png" give "_5_a.png"; a URL without "/" is used whole, since lastIndexOf returns
        // -1 and the substring starts at 0.
        String fileName = "_" + id + "_" + urlPath.substring(urlPath.lastIndexOf("/") + 1);

        return new File(cacheDir, fileName);
    }

    /**
     * May still return null when storage is unmounted.
     */
    public static File getRootDir() {
        if (rootDir == null) {
            initDirectories();
        }
        return rootDir;
    }

    /**
     * 写入一条消息到文件
     *
     * @param messageItem 聊天记录
     *
     * @param file 文件路径
     */
    public static void saveMessage(ChatMessage messageItem, String file) {
        FileOutputStream out = null;

        try {
            // Overwrites the file with a one-element array, replacing any history stored there;
            // every exception, including one from a null message, is only logged.
            out = new FileOutputStream(file);
            String text = messageToJson(messageItem);
            out.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                if (LogUtil.enabled) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 新消息序列化到string(json格式)
     *
     * @param m 消息
     * @return 序列化的string
     */
    public static String messageToJson(ChatMessage m) {
        // The output is always an array, even for one message, so loadMessages can read it back;
        // if a put fails, the partly filled object is still added.
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            obj.put("direction", m.getDirection());
            obj.put("userName", m.getUserName());
            obj.put("time", m.getTime());
            obj.put("content", m.getContent());
            obj.put("flag", m.getFlag());
        } catch (JSONException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }
        array.put(obj);
        return array.toString();
    }

    /**
     * 消息序列化到string(json格式)
     *
     * @param messages 消息
     * @return 序列化的string
     */
    public static String messagesToJson(List<ChatMessage> messages) {
        JSONArray array = new JSONArray();
        // A message whose fields fail to serialize is left out entirely, because array.put sits
        // inside the try.
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage m = messages.get(i);
            JSONObject obj = new JSONObject();
            try {
                obj.put("direction", m.getDirection());
                obj.put("userName", m.getUserName());
                obj.put("time", m.getTime());
                obj.put("content", m.getContent());
                obj.put("flag", m.getFlag());
                array.put(obj);
            } catch (JSONException e) {
                if (LogUtil.enabled) {
                    e.printStackTrace();
                }
            }
        }
        return array.toString();
    }

    /**
     * 读取流
     *
     * @param inStream 输入流
     * @return 字节数组
     * @throws Exception 读取失败
     */
    public byte[] readStream(InputStream inStream) throws Exception {
        // Reads to the end of the stream and closes both streams, including the caller's input
        // stream.
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    /**
     * 保存图片
     *
     * @param bm 图片
     * @param file 目标文件
     * @throws IOException 写入失败
     */
    public void saveBitmap(Bitmap bm, File file) throws IOException {
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        // PNG is lossless, so compress ignores the quality value 80.
        bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
        bos.flush();
        bos.close();
    }

    /***
     * 保存图片
     *
     * @param inputStream 图片输入流
     * @param file 目标文件
     */
    public void saveBitmapFromStream(InputStream inputStream, File file) {
        try {
            // The whole image is buffered in memory before decoding; an undecodable stream or a
            // write error is printed and swallowed, so callers get no failure signal.
            byte[] btp = readStream(inputStream);
            Bitmap bm = BitmapFactory.decodeByteArray(btp, 0, btp.length);
            saveBitmap(bm, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
