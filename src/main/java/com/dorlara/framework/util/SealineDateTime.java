/*
 * Wraps one java.util.Date and adds text parsing, formatting, calendar arithmetic and field reads.
 * Text goes through SimpleDateFormat, and arithmetic and field reads go through Calendar. Both are
 * built on each call with the default locale and time zone, so results follow the device settings.
 * The add methods never change the wrapped value; each returns a new instance, while set replaces
 * the value in place.
 */
package com.dorlara.framework.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
 * 系统专用时间类
 */
public class SealineDateTime {
    /**
     * Held by reference: the Date-taking constructor, set and get never copy it, so any change to
     * that Date object shows up through this instance.
     */
    private java.util.Date m_theDateTime = null;
    public SealineDateTime(){
        m_theDateTime = new Date();
    }
    public SealineDateTime(java.util.Date theDateTime){
        m_theDateTime = theDateTime;
    }

    /**
     * 获取表示当前时间的SealineDateTime
     * @return
     */
    public static SealineDateTime getNow(){
        return new SealineDateTime();
    }

    /**
     * 获取表示最小时间1970-1-1 0:0:0的SealineDateTime
     * @return
     */
    public static SealineDateTime getMin(){
        try {
            // Parsed in the default time zone, so this is local midnight of that day and equals
            // epoch zero only where the zone offset is zero; on a ParseException the caller gets
            // null, not an exception.
            return SealineDateTime.parse("1970-01-01");
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 获取表示最大时间2099-12-31 23:59:59的SealineDateTime
     * @return
     */
    public static SealineDateTime getMax(){
        try {
            // Takes the 19-character branch of parse, so the time of day is kept; like getMin it
            // returns null instead of throwing.
            return SealineDateTime.parse("2099-12-31 23:59:59");
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 设置SealineDateTime
     * @param theDateTime
     */
    public void set(java.util.Date theDateTime){
        m_theDateTime = theDateTime;
    }

    /**
     * 获得SealineDateTime关联的java.util.Date时间类
     * @return
     */
    public java.util.Date get(){
        return m_theDateTime;
    }

    /**
     * 通过文本解析SealineDateTime，仅能解析yyyy-MM-dd和yyyy-MM-dd HH:mm:ss两种格式
     * @param theText
     * @return
     */
    public static SealineDateTime parse(String theText) throws ParseException {
        // The format is chosen by trimmed length alone: 10 characters, as in 1970-01-01, takes the
        // date-only pattern at midnight; 19, as in 2099-12-31 23:59:59, takes the full pattern;
        // anything else, such as a 16-character value without seconds, throws ParseException at
        // offset 0.
        String tText = theText.trim();
        if (tText.length() == 10)
            return parse(tText, "yyyy-MM-dd");
        else if (tText.length() == 19)
            return parse(tText, "yyyy-MM-dd HH:mm:ss");
        else
            throw new ParseException("本函数仅能识别yyyy-MM-dd和yyyy-MM-dd HH:mm:ss两种格式!", 0);
    }

    /**
     * 通过文本和指定的模式解析SealineDateTime
     * @param theText
     * @return
     */
    @SuppressLint("simpledateformat")
    public static SealineDateTime parse(String theText, String theSdfPattern) throws ParseException {
        // Built per call, so no SimpleDateFormat instance, which is not thread-safe, is shared
        // between callers; parsing is lenient by default, so out-of-range fields roll over instead
        // of failing.
        SimpleDateFormat tSdf = new SimpleDateFormat(theSdfPattern);
        return new SealineDateTime(tSdf.parse(theText));
    }

    /**
     * 返回格式为yyyy-MM-dd HH:mm:ss的字符串
     * @return
     */
    @Override
    public String toString(){
        return toString("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 返回格式为yyyy-MM-dd的字符串
     * @return
     */
    public String toShortString(){
        return toString("yyyy-MM-dd");
    }

    /**
     * 返回格式为yyyy-MM-dd HH:mm:ss的字符串
     * @return
     */
    public String toLongString(){
        return toString("yyyy-MM-dd HH:mm:ss");
    }


    /**
     * 返回指定格式的字符串
     * @param theSdfPattern
     * @return
     */
    @SuppressLint("simpledateformat")
    public String toString(String theSdfPattern){
        SimpleDateFormat tSdf = new SimpleDateFormat(theSdfPattern);
        return tSdf.format(m_theDateTime);
    }

    /**
     * 加上指定毫秒数(减少为负数)
     * @param theAddMilliSeconds
     * @return
     */
    public SealineDateTime addMilliSeconds(int theAddMilliSeconds){
        // Every add method repeats these steps: load the wrapped time into a default-zone
        // Calendar, add the signed amount to one field, and wrap the result in a new instance,
        // leaving this one untouched.
        Calendar c = Calendar.getInstance();
        c.setTime(m_theDateTime);
        c.add(Calendar.MILLISECOND, theAddMilliSeconds);
        return new SealineDateTime(c.getTime());
    }

    /**
     * 加上指定秒数(减少为负数)
     * @param theAddSeconds
     * @return
     */
    public SealineDateTime addSeconds(int theAddSeconds){
        Calendar c = Calendar.getInstance();
        c.setTime(m_theDateTime);
        c.add(Calendar.SECOND, theAddSeconds);
        return new SealineDateTime(c.getTime());
    }

    /**
     * 加上指定分钟数(减少为负数)
     * @param theAddMinutes
     * @return
     */
    public SealineDateTime addMinutes(int theAddMinutes){
        Calendar c = Calendar.getInstance();
        c.setTime(m_theDateTime);
        c.add(Calendar.MINUTE, theAddMinutes);
        return new SealineDateTime(c.getTime());
    }

    /**
     * 加上指定小时数(减少为负数)
     * @param theAddHours
     * @return
     */
    public SealineDateTime addHours(int theAddHours){
        Calendar c = Calendar.getInstance();
        c.setTime(m_theDateTime);
        c.add(Calendar.HOUR, theAddHours);
        return new SealineDateTime(c.getTime());
    }

    /**
     * 加上指定天数(减少为负数)
     * @param theAddDays
     * @return
     */
    public SealineDateTime addDays(int theAddDays){
        Calendar c = Calendar.getInstance();
        c.setTime(m_theDateTime);
        c.add(Calendar.DATE, theAddDays);
        return new SealineDateTime(c.getTime());
    }

    /**
     * 加上指定月份(减少为负数)
     * @param theAddMonths
     * @return
     */
    public SealineDateTime addMonths(int theAddMonths){
        Calendar c = Calendar.getInstance();
        c.setTime(m_theDateTime);
        // Calendar.add keeps the day of month when it fits and clamps it otherwise, so day 31 plus
        // one month gives day 30 when the next month has 30 days.
        c.add(Calendar.MONTH, theAddMonths);
        return new SealineDateTime(c.getTime());
    }

    /**
     * 加上指定年份(减少为负数)
     * @param theAddYears
     * @return
     */
    public SealineDateTime addYears(int theAddYears){
        Calendar c = Calendar.getInstance();
        c.setTime(m_theDateTime);
        c.add(Calendar.YEAR, theAddYears);
        return new SealineDateTime(c.getTime());
    }

    /**
     * 获取年
     * @return
     */
    public int getYear(){
        Calendar c = Calendar.getInstance();
        c.setTime(m_theDateTime);
        return c.get(Calendar.YEAR);
    }

    /**
     * 获取月
     * 当前月居然是从0开始
     * @return
     */
    public int getMonth(){
        Calendar c = Calendar.getInstance();
        c.setTime(m_theDateTime);
        // Calendar.MONTH counts from 0: January gives 0 and December gives 11, so add 1 before
        // showing it.
        return c.get(Calendar.MONTH) ;
    }

    /**
     * 获取日
     * @return
     */
    public int getDay(){
        Calendar c = Calendar.getInstance();
        c.setTime(m_theDateTime);
        return c.get(Calendar.DATE);
    }

    /**
     * 获取时
     * @return
     */
    public int getHour(){
        Calendar c = Calendar.getInstance();
        c.setTime(m_theDateTime);
        // HOUR_OF_DAY uses the 24-hour clock, 0 to 23.
        return c.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取分
     * @return
     */
    public int getMinute(){
        Calendar c = Calendar.getInstance();
        c.setTime(m_theDateTime);
        return c.get(Calendar.MINUTE);
    }

    /**
     * 获取秒
     * @return
     */
    public int getSecond(){
        Calendar c = Calendar.getInstance();
        c.setTime(m_theDateTime);
        return c.get(Calendar.SECOND);
    }
}
