/*
 * Static helpers for null-tolerant emptiness checks, string and number conversion, and date work
 * built on Calendar and SimpleDateFormat. Every date helper creates a fresh SimpleDateFormat per
 * call and uses the default time zone. parseDate, formatDate and reformatDate fall back to the
 * "yyyy-MM-dd HH:mm:ss" pattern when no pattern is given. The month and week helpers read the
 * current clock and return "yyyy-MM-dd" strings. generateRandomIndexes draws distinct values
 * without repeats.
 */
package app.account.network;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommonUtil
{
    private CommonUtil()
    {
    }

    public static boolean isArrayEmpty(Object[] array)
    {
        return ((null == array) || (array.length < 1));
    }

    public static boolean isListEmpty(List<?> list)
    {
        return ((null == list) || (list.size() < 1));
    }

    public static boolean isStringEmpty(String source)
    {
        // Whitespace-only strings count as empty here, unlike getNonEmptyString, which treats only
        // null or "" as empty.
        return ((null == source) || ("".equals(source.trim())));
    }

    public static String getNonEmptyString(String first, String second)
    {
        // A first value of "   " is kept, and the final toSafeString also turns a first value of
        // "null" into "".
        String result = first;
        
        if (first == null || "".equals(first))
        {
            result = toSafeString(second);
        }
        
        result = toSafeString(result);
        
        return result;
    }
    
    public static String toSafeString(Object value)
    {
        if (value == null)
        {
            return "";
        }
        
        // The text "null", whether a literal string or an object whose toString gives it, is
        // mapped to "" as well.
        if (String.valueOf(value).equals("null"))
        {
            return "";
        }
        
        return String.valueOf(value);
    }
    
    public static float toFloat(Object value)
    {
        if (value == null)
        {
            return 0f;
        }
        
        // A non-null value must be a String holding a float. Other types fail the cast, and bad
        // text throws NumberFormatException.
        return Float.parseFloat((String)value);
    }
    
    public static int toInt(Object value)
    {
        if (value == null)
        {
            return 0;
        }
        
        // Same rule as toFloat: "42" gives 42, while "4.2" or an Integer object throws.
        return Integer.parseInt((String)value);
    }
    
    public static String getNowTimestamp()
    {
        // Gives 17 digits with no separators: year, month, day, hour, minute, second and
        // millisecond.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return df.format(new Date());
    }
    
    public static String joinArray(Object[] strArray, String joiner)
    {
        StringBuilder sb = new StringBuilder();
        
        // A null array yields "", and null elements are appended as "null".
        final int count = strArray == null ? 0 : strArray.length;

        for (int i = 0; i < count; i++)
        {
            if (i > 0)
            {
                sb.append(joiner);
            }

            sb.append(strArray[i]);
        }

        return sb.toString();
    }

    public static String getMonthStartDate()
    {
        //获得当前日期对象
        Calendar cal = Calendar.getInstance();
        //设置当前时间天数为当月最小天数
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        //获得当月的DateFormat形式
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(cal.getTime());
    }

    public static String getMonthEndDate()
    {
        //获得当前日期对象
        Calendar cal = Calendar.getInstance();
        //设置当前时间天数为当月最大天数
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        //获得当月的DateFormat形式
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(cal.getTime());
    }
    
    /**
     * getActualMinimum(DAY_OF_WEEK) is Calendar.SUNDAY, so this returns the Sunday of the week the
     * calendar resolves for today. getWeekEndDate uses SATURDAY from getActualMaximum the same
     * way.
     */
    public static String getWeekStartDate()
    {
        // 获得当前日期对象
        Calendar cal = Calendar.getInstance();
        // 设置为本周第一天
        cal.set(Calendar.DAY_OF_WEEK, cal.getActualMinimum(Calendar.DAY_OF_WEEK));
        // 获得DateFormat形式
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(cal.getTime());
    }
    
    public static String getWeekEndDate()
    {
        //获得当前日期对象
        Calendar cal = Calendar.getInstance();
        //设置为本周最后一天
        cal.set(Calendar.DAY_OF_WEEK, cal.getActualMaximum(Calendar.DAY_OF_WEEK));
        //获得DateFormat形式
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(cal.getTime());
    }

    public static String reformatDate(String dateString, String format)
    {
        SimpleDateFormat df = new SimpleDateFormat(format);
        // Parsing uses the default "yyyy-MM-dd HH:mm:ss" pattern whatever format is given. A null
        // dateString gives the current time from parseDate, and an unparseable one such as "abc"
        // gives null, which also falls back to now in the requested format.
        Date d = parseDate(dateString, null);
        if (d == null)
        {
            return formatDate(new Date(), format);
        }
        else
        {
            return df.format(d);
        }
    }

    public static String formatDate(Date d, String format)
    {
        if (d == null)
        {
            d = new Date();
        }
        
        String formatString = format;
        
        if (formatString == null)
        {
            formatString = "yyyy-MM-dd HH:mm:ss";
        }
        
        SimpleDateFormat df = new SimpleDateFormat(formatString);
        return df.format(d);
    }

    public static Date parseDate(String dataStr, String formatStr)
    {
        // A null string yields the current time, whereas an unparseable one returns null after
        // printing the stack trace.
        if (dataStr == null)
        {
            return new Date();
        }
        
        String fmt = formatStr;
        
        if (fmt == null)
        {
            fmt = "yyyy-MM-dd HH:mm:ss";
        }
        
        DateFormat formatter = new SimpleDateFormat(fmt);   
        
        Date date = null;
        
        try
        {
            date = formatter.parse(dataStr);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return date;
    }

    public static Date addTime(Date c, char timeType, int t)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(c);  
        
        // 'h' adds hours and 'd' adds days, and a negative t moves back in time. Any other type
        // returns the same instant as c. c must not be null, since setTime needs it.
        switch (timeType)
        {
        case 'h': // 小时
            calendar.add(Calendar.HOUR_OF_DAY, t);
            break;
        case 'd': // 天
            calendar.add(Calendar.DATE, t);
            break;
        default:
            break;
        }
        
        return  calendar.getTime();   
    }
    
    public static long getTimeDiff(Date date1, Date date2, char timeType)
    {
        final int longInterval = 1000;
        
        long result = 0;
        
        try
        {
            long t1 = date1.getTime();
            long t2 = date2.getTime();
            
            long div = longInterval;
            
            switch (timeType)
            {
            case 's': // 秒
                div = longInterval;
                break;
            case 'm': // 1分钟
                div = longInterval * 60;
                break;
            case 'h': // 1小时
                div = longInterval * 3600;
                break;
            default:
                break;
            }

            // Division truncates toward zero. For example, if date1 is 90 s after date2, 'm' gives
            // 90000/60000 = 1. An earlier date1 gives a negative result, and unknown types count
            // seconds.
            result = (t1-t2)/div;
        }
        catch (Exception e)
        {
            result = System.currentTimeMillis();
        }

        return result;
    }


    public static int[] generateRandomIndexes(int count, int origCnt)
    {
        int[] srcValues = new int[origCnt];
        
        // m is the size of the still-undrawn prefix of srcValues.
        int m = origCnt;

        // candidate values are 1..origCnt
        for (int i = 0; i < srcValues.length; i++)
        {
            srcValues[i] = i + 1;
        }

        int[] result = new int[count];

        for (int i = 0; i < count; i++)
        {
            int index = 0;
            
            // index is uniform over 0..m-1, which is why count must not exceed origCnt.
            index = (int)(Math.random() * m);

            result[i] = srcValues[index];
            // Moving the last undrawn value into the drawn slot and shrinking m keeps results
            // distinct. For example, with origCnt 5 and index 3, the method returns 4, then
            // srcValues becomes [1,2,3,5,5] with m=4.
            srcValues[index] = srcValues[m - 1];
            m--;
        }

        return result;
    }
}
