/*
 * Reads a whole asset into a string, using the Application stored by AppUtil.initApp.
 */
package com.pi.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** assets 读取工具 */
public final class AssetsUtils
{
    
    /** The asset's text as UTF-8, or null when it cannot be read. */
    public static String getStringContent(String assetName)
    {
        try (InputStream in = AppUtil.getApp().getAssets().open(assetName))
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies at most 4096 bytes per read until read returns -1 at the end of the stream.
            // For example, a 10000-byte asset may take reads of 4096, 4096 and 1808 bytes.
            while ((n = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            LogUtils.e("AssetsUtils: " + assetName + " not read", e);
            return null;
        }
    }
}
