/*
 * Covers four utilities: JsonUtils, CodeUtils, FileProvider7 and ImageUtils. jsonToMap turns every
 * leaf into text and every array into a map keyed by index. jsonToObj and objToJson round-trip a
 * platform list. CodeUtils scans package classes while ShadowDexFile is installed. FileProvider7
 * builds a content URI that the app's own resolver can open, and ImageUtils shows either a decoded
 * image file or a red error image.
 */
package com.pi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.pi.plugin.interfaces.base.ISdkInstance;
import com.pi.plugin.interfaces.bean.SdkPlatformListBean;
import com.pi.plugin_quicksdk.QuickSplashActivity;
import com.pi.plugin_quicksdk.SdkInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HostUtilitiesTest {

    @Test
    public void jsonUtilsMapsJsonWithTextLeavesAndRoundTripsObjects() {
        // The leading space is accepted; 1 becomes "1", and the array b becomes a map keyed "0"
        // and "1".
        Map<String, Object> map = JsonUtils.jsonToMap(" {\"a\":1,\"b\":[true,{\"c\":\"x\"}]}");
        assertEquals("1", map.get("a"));
        Map<?, ?> b = (Map<?, ?>) map.get("b");
        assertEquals("true", b.get("0"));
        assertEquals("x", ((Map<?, ?>) b.get("1")).get("c"));
        // Input that does not parse yields an empty map rather than an exception.
        assertTrue(JsonUtils.jsonToMap("not json").isEmpty());

        String json = "{\"list\":[{\"name\":\"quicksdk\",\"init_config\":[{\"key\":\"product_code\",\"value\":\"c\"}]}]}";
        SdkPlatformListBean bean = JsonUtils.jsonToObj(json, new TypeToken<SdkPlatformListBean>() {
        });
        assertEquals("c", bean.getSdkPlatformBean("quicksdk").getInitConfig("product_code").value);
        // Serializing the parsed bean gives back the exact input string, so field names and order
        // survive the round trip.
        assertEquals(json, JsonUtils.objToJson(bean));
    }

    @Test
    @Config(shadows = ShadowDexFile.class)
    public void codeUtilsListsEachScansOwnClassesWithTheirMethods() {
        // With a null second argument, the scan returns classes under sPackageNameM that include
        // both plug-in classes.
        List<Class> plugins = new ArrayList<>(CodeUtils.getClassByPackageNameOrParentClass(CodeUtils.sPackageNameM, null));
        assertTrue(plugins.contains(QuickSplashActivity.class));
        assertTrue(plugins.contains(SdkInstance.class));

        // With ISdkInstance given, SdkInstance is listed with its methods, using simple type names
        // such as String, while QuickSplashActivity is left out.
        String json = CodeUtils.getJsonByClassAndMethod(CodeUtils.sPackageNameM, ISdkInstance.class);
        assertTrue(json, json.startsWith("[{\"className\":\"com.pi.plugin_quicksdk.SdkInstance\",\"methods\":["));
        assertTrue(json, json.contains("{\"methodName\":\"getName\",\"returnType\":\"String\",\"params\":[]}"));
        assertFalse(json, json.contains("QuickSplashActivity"));
    }

    @Test
    public void fileProvider7GivesContentUrisThatServeTheFile() throws IOException {
        File file = new File(AppUtil.getApp().getFilesDir(), "logs/crash 1.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "log".getBytes(StandardCharsets.UTF_8));

        Uri uri = FileProvider7.getUriByFile(file);
        // The space in the file name is percent-encoded, and the path sits under the files root.
        assertEquals("content://com.tencent.tmgp.sample.game.android7.pi_file_provider/files/logs/crash%201.txt", uri.toString());
        try (InputStream in = AppUtil.getApp().getContentResolver().openInputStream(uri)) {
            assertEquals("log", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        FileProvider7.setIntentDataAndType(intent, "text/plain", file, false);
        assertEquals(uri, intent.getData());
        // With false as the last argument, only the read-permission grant flag is set on the
        // intent.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageUtilsShowsTheImageOrTheErrorImage() throws IOException {
        File file = new File(AppUtil.getApp().getFilesDir(), "blue.png");
        // A 4x4 solid blue bitmap saved as PNG, so any pixel read back from it is expected to be
        // blue.
        Bitmap blue = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(AppUtil.getApp());

        ImageUtils.showImage(view, -1, file);
        assertEquals(Color.BLUE, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1));
        // A missing file gives the error image, whose centre pixel is rgb(211, 47, 47).
        ImageUtils.showImage(view, -1, new File(file.getParent(), "missing.png"));
        Bitmap error = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(Color.rgb(211, 47, 47), error.getPixel(error.getWidth() / 2, error.getHeight() / 2));
    }
}
