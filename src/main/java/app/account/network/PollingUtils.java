/*
 * Starts and stops a service driven by a repeating alarm. Both methods build an Intent for the
 * same class with request code 0. That lets the PendingIntent built when stopping match the
 * scheduled one, so cancel removes it.
 */
package app.account.network;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class PollingUtils
{
	/**
	 * @param duration 触发的间隔时间,以秒计
	 */
	public static void startPollingService(Context context, int duration, Class<?> cls, String action)
	{
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		// FLAG_CANCEL_CURRENT replaces an earlier PendingIntent for the same service, so a repeat
		// call resets the schedule.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		long triggerAtTime = SystemClock.elapsedRealtime();

		LogUtil.printObject("PollingUtils", "startPollingService-------->");
		// The first run is immediate, and ELAPSED_REALTIME does not wake the device. duration is
		// in seconds, e.g. 60 gives 60000 ms.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, duration * 1000, pendingIntent);
	}

	public static void stopPollingService(Context context, Class<?> cls, String action)
	{
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		LogUtil.printObject("PollingUtils", "stopPollingService-------->");  
		// Stops any running instance in addition to cancelling future alarms.
		context.stopService(intent);
		manager.cancel(pendingIntent);
	}
}
