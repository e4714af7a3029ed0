/*
 * Turns files into URIs other apps can open: from API 24 a content URI from the nested
 * FileProvider subclass under the app's authority, below that a plain file URI.
 * setIntentDataAndType also grants the receiver read access, and optionally write access, on the
 * newer path.
 */
package com.pi.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

import androidx.core.content.FileProvider;

/* FileProvider */
public final class FileProvider7
{
	// AndroidManifest.xml的provider name
	public static class PiFileProvider extends FileProvider
	{
	}

	/**
	 * Appended to the package name, so com.example.app becomes
	 * com.example.app.android7.pi_file_provider, which must match the provider's declared
	 * authority.
	 */
	private final static String PART_AUTHORITIES = ".android7.pi_file_provider";
	
	public static String getAuthorities()
	{
		return AppUtil.getApp() .getPackageName() + PART_AUTHORITIES;
	}

	public static Uri getUriByFile(File file)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			return getUriForFile24(file);
		}
		else
		{
			return Uri.fromFile(file);
		}
	}

	private static Uri getUriForFile24(File file)
	{
		return FileProvider.getUriForFile(AppUtil.getApp(), getAuthorities(), file);
	}

	public static void setIntentDataAndType(Intent intent, String type, File file, boolean grantWrite)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			intent.setDataAndType(getUriByFile(file), type);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			if (grantWrite)
			{
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
		}
		else
		{
			intent.setDataAndType(Uri.fromFile(file), type);
		}
	}
}
