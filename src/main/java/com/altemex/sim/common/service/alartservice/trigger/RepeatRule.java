/*
 * Parses a repeat specification of the form rule;initTime[;OPTION=value...] and works out from it
 * the next firing time, in epoch milliseconds, for an alarm trigger. The constructor fills all
 * state in one pass. The leading name selects an RRule, the second field sets initTime, and the
 * BYTIMES, TLIST and INTERV options fill the clock-time list, the absolute time list and the
 * interval fields. getNextTime uses an interval if one is set; otherwise it takes the calendar
 * rule, refined by BYTIMES on days the rule fires, compares it with the next TLIST entry, and
 * returns the earlier one. toString writes the parsed state back in the same option syntax.
 */
package com.altemex.sim.common.service.alartservice.trigger;

import android.annotation.SuppressLint;
import android.text.format.Time;

import com.altemex.sim.userinfo.LocationHelper;
import com.altemex.sim.util.Logger2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class RepeatRule {
	/**
	 * Sorted weekday numbers, 1 for Monday through 7 for Sunday, filled when the rule name is a D
	 * list such as d1,d3,d5.
	 */
	private int[] weekDays = null;

	/**
	 * Epoch milliseconds from the second field of the spec. Its clock time is the firing time for
	 * the calendar rules, and its day or month/day anchors Month and Year. It stays -1 when that
	 * field is missing or not numeric.
	 */
	private long initTime = -1L;
	private long maxTime = Long.MAX_VALUE;

	/**
	 * Any value above zero makes getNextTime use interval stepping and skip the calendar rule and
	 * TLIST.
	 */
	private long interval = -1L;// millisecond
	/**
	 * Start of the interval grid; when it is not above zero, the grid starts at initTime instead.
	 */
	private long intervalStart = -1L;

	/**
	 * Every value except NoRepeat and WeekDay is chosen by a rule name compared without case;
	 * WeekDay comes from a D list.
	 */
	public enum RRule {
		NoRepeat, Day, Week, WorkDay, WeekEnd, WeekDay, Month, Year,
	}

	private RRule rule = RRule.NoRepeat;
	/**
	 * BYTIMES clock times, parsed with HH:mm:ss so they all fall on the epoch day and compare by
	 * clock time alone.
	 */
	private ArrayList<Date> dateTimes = null;
	/**
	 * TLIST entries holding absolute epoch-millisecond times and optional tips text; the last
	 * entry is treated as the end of the list.
	 */
	private ArrayList<TListUnit> timeList = null;

	/**
	 * format: rule;initTime[;OPTION=value...]
	 */
	public RepeatRule(String ruleWithParam) {
		Logger2.verbose("RepeatRule", "RepeatRule constructor rule =" + ruleWithParam);
		// Parsing stores initTime, weekDays and the option fields as side effects, and an
		// unparsable spec leaves the rule at NoRepeat. A non-numeric TLIST or INTERV value, or a
		// bad element in a D list, throws NumberFormatException out of the constructor.
		rule = parseRRule(ruleWithParam);
	}

	/**
	 *
	 * @param currentTime
	 * @return
	 */
	public boolean needsRepeat(long currentTime) {
		// Any calendar rule repeats without end; without one, repetition depends on TLIST or
		// INTERV.
		if (rule != RRule.NoRepeat) {
			return true;
		}

		return matchesSchedule(currentTime);
	}

	/**
	 * True when time is not past the last TLIST entry or when an interval is set; the time
	 * argument matters only for the TLIST check.
	 */
	private boolean matchesSchedule(long time) {
		boolean ret = false;

		ret = isBeforeLastTimeListEntry(time);
		if (ret == true)
			return ret;

		ret = hasInterval(time);
		if (ret == true)
			return ret;

		return ret;
	}

	private boolean hasInterval(long time) {
		if (interval > 0)
			return true;
		else
			return false;
	}

	private boolean isBeforeLastTimeListEntry(long time) {
		if (timeList == null)
			return false;

		if (timeList.size() == 0)
			return false;

		int pos = timeList.size() - 1;
		// The comparison is inclusive. At exactly the last entry, getNextTimeByTimeList finds
		// nothing later and hands back currentTime, which getNextTime then ignores.
		if (time <= timeList.get(pos).time)
			return true;

		return false;
	}

	/**
	 * Leading field of the spec as written, kept so toString can reproduce it; null when the spec
	 * was not parsed.
	 */
	private String ruleName = null;

	/*
	 * init time in milliseconds, eg: day;1418383320000
	 */
	private RRule parseRRule(String ruleWithParam) {
		RRule rr = RRule.NoRepeat;

		if (ruleWithParam == null)
			return rr;

		if (ruleWithParam.equalsIgnoreCase(""))
			return rr;

		// This sets initTime and every option before the name is matched, so those fields are
		// filled even when the name maps to no rule.
		ruleName = parseRuleParams(ruleWithParam);

		if (ruleName == null) {
			Logger2.error("RepeatRule", "repeat rule is invalid, not include init time" + ruleWithParam);
			return rr;
		}

		// Names such as day or WEEK match in any case. Anything else is tried as a D list, and a
		// name that fails that too gives NoRepeat.
		if (ruleName.equalsIgnoreCase("week")) {
			rr = RRule.Week;
		} else if (ruleName.equalsIgnoreCase("day")) {
			rr = RRule.Day;
		} else if (ruleName.equalsIgnoreCase("workday")) {
			rr = RRule.WorkDay;
		} else if (ruleName.equalsIgnoreCase("weekend")) {
			rr = RRule.WeekEnd;
		} else if (ruleName.equalsIgnoreCase("year")) {
			rr = RRule.Year;
		} else if (ruleName.equalsIgnoreCase("month")) {
			rr = RRule.Month;
		} else if (parseWeekDayList(ruleName) == true)
			rr = RRule.WeekDay;

		return rr;
	}

	@Override
	public String toString() {
		// Rebuilds the spec in the syntax the constructor reads; an unparsed spec yields null;-1.
		String str = ruleName + ";" + String.valueOf(initTime);
		if (dateTimes != null)
			str = str + ";" + "BYTIMES" + '='
					+ dateTimesToString();

		if (timeList != null)
			str = str + ";" + "TLIST" + '='
			+ timeListToString();

		if (interval > 0) {
			str = str + ";" + "INTERV" + '='
					+ intervalToString();
		}
		return str;
	}

	private String parseRuleParams(String ruleParam) {
		String[] array = null;
		array = ruleParam.split(";");
		Logger2.verbose("RepeatRule", "parseRuleParams ruleparam ==" + ruleParam);

		if (array == null) {
			Logger2.error("RepeatRule", "parseRuleParams array == null");
			return null;
		}

		// A bare name without ;initTime is rejected, so parseRRule sees null and keeps NoRepeat.
		if (array.length <= 1) {
			Logger2.error("RepeatRule", "parseRuleParams failed array.length <= 1");
			return null;
		}
		try {
			initTime = Long.parseLong(array[1].trim());
			Logger2.verbose("RepeatRule", "mInitRepeatTime =" + initTime);
		} catch (NumberFormatException e) {
			Logger2.error("RepeatRule", "parseRuleParams failed, time =" + array[1].trim());
			e.printStackTrace();
			return null;
		}

		// Fields from the third on are options. A later TLIST or BYTIMES replaces an earlier one
		// because those lists are cleared first, and a later INTERV overwrites the interval
		// fields.
		for (int pos = 2; pos < array.length; ++pos) {
			parseOptionRule(array[pos]);
		}

		return array[0];
	}

	/**
	 * OPTION=value, OPTION is one of BYTIMES, TLIST, INTERV, UNTIL
	 */
	@SuppressLint("DefaultLocale")
	private void parseOptionRule(String optionRule) {
		optionRule = optionRule.trim();
		String[] array = null;

		// A value that itself contains = is cut at the second =, since only array[1] is used.
		array = optionRule.split("=");

		if (array == null) {
			Logger2.error("RepeatRule", "paraseOptionRule array == null");
			return;
		}

		// An option with no = or with an empty value after it is ignored.
		if (array.length <= 1) {
			Logger2.error("RepeatRule", "paraseOptionRule faile array.length <= 1");
			return;
		}

		// Option names match in any case; the value keeps its own case.
		if (array[0].equalsIgnoreCase("BYTIMES")) {
			parseDateTimeListOption(array[1]);
		} else if (array[0].equalsIgnoreCase("TLIST")) {
			parseTimeListOption(array[1]);
		} else if (array[0].equalsIgnoreCase("INTERV")) {
			parseIntervalOption(array[1]);
		} else if (array[0].equalsIgnoreCase("UNTIL")) {
			parseUntilOption(array[1]);
		}
	}

	// TLIST=time[+tips][,time[+tips]...]
	private void parseTimeListOption(String outArgs) {
		String[] array = null;
		array = outArgs.split(",");

		if (array == null) {
			Logger2.error("RepeatRule", "paraseOptionRuleTimeList array == null");
			return;
		}

		if (array.length < 1) {
			Logger2.error("RepeatRule", "paraseOptionRuleTimeList faile array.length < 1");
			return;
		}

		if (timeList == null) {
			timeList = new ArrayList<TListUnit>();
		}

		// Clearing the reused list means a repeated TLIST option replaces the earlier entries.
		timeList.clear();
		for (int pos = 0; pos < array.length; ++pos) {
			TListUnit tlu = parseTimeListUnit(array[pos]);
			// One bad entry discards the whole list and leaves TLIST unset.
			if (tlu == null) {
				if (timeList != null)
					timeList.clear();

				timeList = null;

				return;
			} else
				timeList.add(tlu);
		}
	}

	// INTERV=interval[,start]
	private void parseIntervalOption(String outArgs) {
		String[] array = null;
		array = outArgs.split(",");

		if (array == null) {
			Logger2.error("RepeatRule", "paraseOptionRuleInterval array == null");
			return;
		}

		if (array.length < 1) {
			Logger2.error("RepeatRule", "paraseOptionRuleInterval faile array.length < 1");
			return;
		}

		// No range check is made here. getNextTime only uses the interval when it is positive, so
		// INTERV=0 leaves interval mode off.
		interval = Long.parseLong(array[0]);
		if (array.length > 1)
			intervalStart = Long.parseLong(array[1]);
	}

	private TListUnit parseTimeListUnit(String timeStr) {
		String[] array = null;
		// The + is escaped because split takes a regex. For 5000+wake the time is 5000 and tips is
		// wake; text after a second + is dropped.
		array = timeStr.split("\\+");
		if (array == null) {
			Logger2.error("RepeatRule", "parseTListUnit array == null");
			return null;
		}

		TListUnit tlu = new TListUnit();
		if (array.length > 1)
			tlu.tips = array[1];

		tlu.time = Long.parseLong(array[0]);
		return tlu;
	}

	private void parseDateTimeListOption(String outArgs) {
		String[] array = null;
		array = outArgs.split(",");

		if (array == null) {
			Logger2.error("RepeatRule", "paraseOptionRuleDTList array == null");
			return;
		}

		if (array.length < 1) {
			Logger2.error("RepeatRule", "paraseOptionRuleDTList faile array.length < 1");
			return;
		}

		if (dateTimes == null) {
			dateTimes = new ArrayList<Date>();
		}

		dateTimes.clear();
		for (int pos = 0; pos < array.length; ++pos) {
			Date date = parseTime(array[pos]);
			// An unparsable clock time drops the whole BYTIMES list.
			if (date == null) {
				if (dateTimes != null)
					dateTimes.clear();

				dateTimes = null;

				return;
			} else
				dateTimes.add(date);
		}
	}

	private Date parseTime(String timeString) {
		Date time = new Date(0);
		// HH:mm:ss leaves the date fields unset, so each parsed Date lands on the epoch day in the
		// default time zone, matching the Date built in nextTimeFromDateList.
		SimpleDateFormat df1 = (SimpleDateFormat) DateFormat.getDateInstance();
		df1.applyPattern("HH:mm:ss");
		try {
			time = df1.parse(timeString);
		} catch (ParseException e) {
			Logger2.error("RepeatRule", "ParseTimeUnit error string=" + timeString);
			e.printStackTrace();
			time = null;
		}

		return time;
	}

	private String dateTimesToString() {
		if (dateTimes == null)
			return "";

		// Fewer than two times serialise as an empty value, in line with nextTimeFromDateList,
		// which drops such lists.
		if (dateTimes.size() < 2)
			return "";

		String timeStr1 = "";
		int len = dateTimes.size();
		int pos = len - 1;
		SimpleDateFormat df1 = (SimpleDateFormat) DateFormat.getDateInstance();
		for (int i = 0; i < len; ++i) {
			df1.applyPattern("HH:mm:ss");
			timeStr1 = timeStr1 + df1.format(dateTimes.get(i));
			if (i != pos)
				timeStr1 += ",";
		}

		return timeStr1;
	}

	private String timeListToString() {
		if (timeList == null)
			return "";

		if (timeList.size() < 1)
			return "";

		String timeStr = "";
		int len = timeList.size();
		int pos = len - 1;

		for (int i = 0; i < len; ++i) {
			// Written as time[+tips], the same form parseTimeListUnit reads.
			timeStr = timeStr + String.valueOf(timeList.get(i).time);
			if (timeList.get(i).tips != null)
				timeStr += "+" + timeList.get(i).tips;

			if (i != pos)
				timeStr += ",";
		}

		return timeStr;
	}

	private String intervalToString() {
		String timeStr = "";
		timeStr = String.valueOf(interval);
		// The start is written only when positive, matching its default of -1.
		if (intervalStart > 0)
			timeStr += ("," + String.valueOf(intervalStart));

		return timeStr;
	}

	/**
	 * Returns today's first BYTIMES clock time strictly after the current clock time, or -1 so the
	 * caller falls back to the plain rule. For BYTIMES=08:00:00,20:00:00, 12:30 gives today 20:00
	 * and 21:00 gives -1.
	 */
	private long nextTimeFromDateList(long currentTime) {
		if (dateTimes == null)
			return -1;

		// A list of fewer than two times is dropped for good, so later calls return -1 at the null
		// check.
		if (dateTimes.size() < 2) {
			dateTimes.clear();
			dateTimes = null;
			return -1;
		}

		// BYTIMES applies only on days the calendar rule fires. The rule is evaluated from
		// midnight and must land on the same date.
		if (-1 == getStartOfSameDay(currentTime))
			return -1;

		Time curTime = new Time();
		curTime.set(currentTime);

		// Rebuilds the current clock time on the epoch day so it compares directly with the parsed
		// entries; the first later entry in list order is taken.
		Date cur = new Date(70, 0, 1);
		cur.setHours(curTime.hour);
		cur.setMinutes(curTime.minute);
		cur.setSeconds(curTime.second);

		int pos = 0;
		while (pos < dateTimes.size()) {
			if (true == cur.before(dateTimes.get(pos))) {
				break;
			}
			pos++;
		}

		if (pos == dateTimes.size())
			return -1;

		// Keeps today's date from currentTime and swaps in the chosen clock time.
		curTime.hour = dateTimes.get(pos).getHours();
		curTime.minute = dateTimes.get(pos).getMinutes();
		curTime.second = dateTimes.get(pos).getSeconds();
		return curTime.toMillis(true);
	}

	/**
	 * Returns the rule's firing time counted from midnight of currentTime's day when it falls on
	 * that same calendar day, or -1 otherwise.
	 */
	private long getStartOfSameDay(long currentTime) {
		Time curTime1 = new Time();
		curTime1.set(currentTime);

		curTime1.hour = 0;
		curTime1.minute = 0;
		curTime1.second = 0;

		long nextTime = getNextTimeDirectly(curTime1.toMillis(true));

		Time curTime2 = new Time();
		curTime2.set(nextTime);

		if (curTime2.year == curTime1.year && curTime2.month == curTime1.month && curTime2.monthDay == curTime1.monthDay)
			return nextTime;

		return -1;
	}

	private void parseUntilOption(String outArgs) {
	}

	// return next time, return currentTime if repeat rule is wrong
	public long getNextTime(long currentTime) {
		// With no calendar rule, no pending TLIST entry and no interval, the input time comes back
		// unchanged.
		if (needsRepeat(currentTime) == false)
			return currentTime;

		long t1 = Long.MAX_VALUE;
		long time = currentTime;

		// Interval mode short-circuits, so BYTIMES, TLIST and the calendar rule are not consulted.
		if (interval > 0) {
			time = getNextTimeByInterval(currentTime);
			return time;
		}

		if (rule != RRule.NoRepeat) {
			time = getNextTimeByInitTime(currentTime);
			t1 = time;
		}

		// With only TLIST=1000,2000 and currentTime 1500, t1 stays MAX_VALUE, the list gives 2000,
		// and 2000 is returned. With a calendar rule as well, the earlier of the two wins.
		if (true == isBeforeLastTimeListEntry(currentTime)) {
			time = getNextTimeByTimeList(currentTime);
		}

		if (time != currentTime && time < t1) {
			t1 = time;
		}

		// Nothing later was found, so the input time is returned to signal that there is no next
		// time.
		if (t1 == Long.MAX_VALUE)
			t1 = currentTime;

		return t1;
	}

	private long getNextTimeByTimeList(long currentTime) {
		long endTime = currentTime;

		// Takes the first entry strictly after currentTime in list order, or currentTime itself
		// when there is none.
		for (int i = 0; i < timeList.size(); ++i) {
			if (currentTime < timeList.get(i).time) {
				endTime = timeList.get(i).time;
				Logger2.verbose("RepeatRule", "getNextTimeByTLIST return" + endTime);
				break;
			}
		}
		return endTime;
	}

	// init start
	private long getNextTimeByInterval(long currentTime) {
		long startTime = initTime;
		if (intervalStart > 0)
			startTime = intervalStart;

		// Neither intervalStart nor initTime is positive, so there is no grid to step on.
		if (startTime <= 0) {
			Logger2.error("RepeatRule", "getNextTimeByIntervalRule startTime <=0");
			return currentTime;
		}

		// Steps until it reaches or passes currentTime, and a time exactly on the grid is returned
		// as is. With start 1000, interval 300 and currentTime 1650, the steps are 1300, 1600 and
		// 1900, so 1900 is returned. The loop runs once per elapsed interval.
		while (startTime < currentTime) {
			startTime = startTime + interval;
		}

		return startTime;
	}

	private long getNextTimeByInitTime(long currentTime) {
		long endTime = currentTime;

		Logger2.verbose("RepeatRule", "getNextTimeByInitTime mRrule =" + rule);
		Logger2.verbose("RepeatRule", "getNextTimeByInitTime currentTime=" + currentTime);
		if (rule == RRule.NoRepeat) {
			Logger2.error("RepeatRule", "getNextTimeDirectly No repeat rule");
			return currentTime;
		}

		// first of all, try use date list
		endTime = nextTimeFromDateList(currentTime);

		if (endTime != -1)
			return endTime;

		// Before the first occurrence, initTime itself is the next firing.
		if (currentTime < initTime) {
			return initTime;
		}

		return getNextTimeDirectly(currentTime);

	}

	/**
	 * 1. use time filed of initTime to set time; 2. use data field of
	 * currentTime to set date; 3. use following rule to get d/w/m/y.
	 */
	private long getNextTimeDirectly(long currentTime) {
		long endTime = currentTime;

		switch (rule) {
		case Day:
			endTime = getNextDayByInitTime(currentTime);
			break;
		case Week:
			endTime = getNextWeekByInitTime(currentTime);
			break;
		case WorkDay:
			endTime = getNextWorkDayByInitTime(currentTime);
			break;
		case WeekEnd:
			endTime = getNextWeekendByInitTime(currentTime);
			break;
		case WeekDay:
			endTime = getNextWeekDayByInitTime(currentTime);
			break;
		case Month:
			endTime = getNextMonthByInitTime(currentTime);
			break;
		case Year:
			endTime = getNextYearByInitTime(currentTime);
			break;
		default:
			Logger2.error("RepeatRule", "getNextTimeDirectly No repeat rule");
			break;
		}
		Logger2.verbose("RepeatRule", "getNextTimeDirectly =" + endTime);

		return endTime;
	}

	/**
	 * Converts Calendar's Sunday-first numbering to the Monday-first 1 to 7 used by weekDays, so
	 * Monday (2) becomes 1 and Sunday (1) becomes 7.
	 */
	private int getDayOfWeekIndex(long currentTime) {
		Calendar c = Calendar.getInstance();

		c.setTimeZone(LocationHelper.getTimeZone());

		c.setTimeInMillis(currentTime);
		int day = c.get(Calendar.DAY_OF_WEEK);
		Logger2.verbose("RepeatRule", "Calendar day of week is " + day);
		if (day == Calendar.SUNDAY)
			day = 7;
		else
			day = day - 1;

		Logger2.verbose("RepeatRule", "current day of week is " + day);
		return day;
	}

	// 第1 到 第7天 表示星期一，二，三，四，五，六，和日
	@SuppressLint("DefaultLocale")
	private boolean parseWeekDayList(String optionRule) {
		String[] array = null;
		// Upper-casing lets d and D both work. Every D is then removed, so d1,d3,d5 becomes 1,3,5.
		optionRule = optionRule.toUpperCase();
		if (!optionRule.contains("D")) {
			Logger2.info("RepeatRule", "parseWeekDayList not include d rule=" + optionRule);
			return false;
		}

		String replace = optionRule.trim().replace("D", "");
		Logger2.verbose("RepeatRule", "replace res=" + replace);
		// A single value is checked here first, and a failed parse leaves 0, which fails the 1 to
		// 7 range check. A valid single value then also goes through the split below.
		if (!optionRule.contains(",")) {
			weekDays = new int[1];

			try {
				weekDays[0] = Integer.parseInt(replace);
			} catch (NumberFormatException e) {
				Logger2.error("RepeatRule", "NumberFormatException:" + replace);
				e.printStackTrace();
			}

			if ((weekDays[0] < 1) || (weekDays[0] > 7)) {
				Logger2.error("RepeatRule", "The rule is invalid =" + optionRule);
				return false;
			}

		}

		array = replace.split(",");

		if (array.length == 0)
			return false;

		weekDays = new int[array.length];

		// A non-numeric element throws here because this loop has no catch. A value outside 1 to 7
		// rejects the rule but leaves weekDays partly filled.
		for (int i = 0; i < array.length; ++i) {
			weekDays[i] = Integer.parseInt(array[i]);

			if ((weekDays[i] < 1) || (weekDays[i] > 7)) {
				Logger2.error("RepeatRule", "The rule is invalid =" + optionRule);
				return false;
			}
		}

		// Sorting lets both weekday methods take the next larger entry and wrap to the first.
		Arrays.sort(weekDays);

		Logger2.verbose("RepeatRule", "parseWeedDayList result");

		for (int i = 0; i < weekDays.length; ++i) {
			Logger2.verbose("RepeatRule", String.valueOf(weekDays[i]));
		}
		return true;
	}

	/**
	 * Moves currentTime to the next listed weekday at the same clock time, and currentTime must
	 * itself fall on a listed day or it is returned unchanged. With 1,3,5, Wednesday moves 2 days
	 * to Friday and Friday wraps 7-5+1 = 3 days to Monday; a single-day list always moves 7 days.
	 */
	private long getNextWeekDay(long currentTime) {
		boolean find = false;
		int currentWeek = 1;
		int dayDiff = 1;

		currentWeek = getDayOfWeekIndex(currentTime);
		int len1 = weekDays.length;
		if (len1 == 1) {
			dayDiff = 7;
			find = true;
		} else {
			for (int i = 0; i < len1; ++i) {
				if (weekDays[i] == currentWeek) {
					find = true;
					if (i == (len1 - 1))
						dayDiff = 7 - currentWeek + weekDays[0];
					else
						dayDiff = weekDays[i + 1] - currentWeek;
				}
			}
		}

		if (find == false) {
			Logger2.error("RepeatRule", "getRRuleWeekDayNext fail");
			return currentTime;
		} else {
			Logger2.verbose("RepeatRule", "getRRuleWeekDayNext daydiff=" + dayDiff);
		}

		// Calendar days are added, so the wall-clock time of currentTime is kept across a DST change.
		Calendar c = Calendar.getInstance();
		c.setTimeZone(LocationHelper.getTimeZone());
		c.setTimeInMillis(currentTime);
		c.add(Calendar.DAY_OF_MONTH, dayDiff);
		return c.getTimeInMillis();
	}

	/**
	 * Moves the time to the next month's occurrence of initTime's day, clamped to that month's
	 * length. The days added are the days left in this month plus the target day. From the 31st
	 * with init day 31 and a 28-day next month, that is 0 + 28, landing on the 28th.
	 */
	private long getNextMonthDay(long currentTime) {
		int initHour = 0;
		int initMinute = 0;
		int initSecond = 0;
		int hours = 0;
		int minutes = 0;
		int second = 0;
		Calendar c = Calendar.getInstance();
		c.setTimeZone(LocationHelper.getTimeZone());

		c.setTimeInMillis(currentTime);
		int currentMonth = c.get(Calendar.MONTH) + 1;
		Logger2.verbose("RepeatRule", "current month =" + currentMonth);
		int month = currentMonth == 12 ? 1 : (currentMonth + 1);
		int day = c.get(Calendar.DAY_OF_MONTH);

		Logger2.verbose("RepeatRule", "current day =" + day);
		int daysInCurrentMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		Logger2.verbose("RepeatRule", "current days in month =" + daysInCurrentMonth);
		int dayDiffThisMonth = daysInCurrentMonth - day;
		// Day 5 is set before the month so a day such as 31 cannot roll a shorter month into the
		// one after. December maps to January of the same year, which has the same 31 days.
		c.set(Calendar.DAY_OF_MONTH, 5);
		c.set(Calendar.MONTH, month - 1);

		int daysInNextMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		Logger2.verbose("RepeatRule", "day in nextmonth =" + month + "days=" + daysInNextMonth);
		// The calendar is reused to read initTime's day in the same time zone.
		c.setTimeInMillis(initTime);
		int initDay = c.get(Calendar.DAY_OF_MONTH);
		int initMonth = c.get(Calendar.MONTH)+ 1;

		Logger2.verbose("RepeatRule", "init RRULE date month=" + initMonth + " day=" + initDay);
		int daydiff = initDay > daysInNextMonth ? daysInNextMonth
				+ dayDiffThisMonth : initDay + dayDiffThisMonth;

		c.setTimeInMillis(currentTime);
		c.add(Calendar.DAY_OF_MONTH, daydiff);
		return c.getTimeInMillis();
	}

	/**
	 * Moves the time to the same date one year later. Dates on 28 or 29 February are rebuilt from
	 * initTime, including its clock time, and clamped to February's length in the next year. An
	 * init day of 29 therefore gives the 28th in common years and the 29th in leap years.
	 */
	private long getNextYearDay(long currentTime) {
		Calendar c = Calendar.getInstance();
		c.setTimeZone(LocationHelper.getTimeZone());
		c.setTimeInMillis(currentTime);
		int currentYear = c.get(Calendar.YEAR);
		Logger2.verbose("RepeatRule", "current year is year=" + currentYear);
		int currentMonth = c.get(Calendar.MONTH) + 1;
		Logger2.verbose("RepeatRule", "current year is month=" + currentMonth);
		int currentDay = c.get(Calendar.DAY_OF_MONTH);
		if (currentMonth == 2 && (currentDay == 29 || currentDay == 28)) {
			Logger2.verbose("RepeatRule", "Need get init day of year month=2 day=" + currentDay);
			c.setTimeInMillis(initTime);
			int initDay = c.get(Calendar.DAY_OF_MONTH);
			Logger2.verbose("RepeatRule", "init date of February = " + currentDay);
			c.set(Calendar.YEAR, currentYear + 1);
			c.set(Calendar.MONTH, 1);
			// Same day-5 guard as getNextMonthDay, so selecting February cannot overflow into
			// March before the maximum is read.
			c.set(Calendar.DAY_OF_MONTH, 5);
			int getActualMaximum = c
					.getActualMaximum(Calendar.DAY_OF_MONTH);
			if (getActualMaximum < initDay) {
				c.set(Calendar.DAY_OF_MONTH, getActualMaximum);
			} else {
				c.set(Calendar.DAY_OF_MONTH, initDay);
			}
		} else {
			c.set(Calendar.YEAR, currentYear + 1);
		}

		return c.getTimeInMillis();
	}

	/**
	 * Returns this month's occurrence of initTime's day and clock time if it is still ahead; the
	 * day is clamped to the month's end, so init day 31 gives the 30th in a 30-day month.
	 * Otherwise that occurrence goes to getNextMonthDay for the following month.
	 */
	private long getNextMonthByInitTime(long currentTime) {
		int day = 0;
		Time initT = new Time();
		initT.set(initTime);
		Time curT = new Time();
		curT.set(currentTime);
		Calendar c = Calendar.getInstance();
		c.setTimeZone(LocationHelper.getTimeZone());
		c.setTimeInMillis(currentTime);
		day = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		Time t1 = new Time();
		t1.set(curT.second, curT.minute, curT.hour, curT.monthDay, curT.month,
				curT.year);

		Time t2 = new Time();

		if (day > initT.monthDay) {
			t2.set(initT.second, initT.minute, initT.hour, initT.monthDay,
					curT.month, curT.year);
			if (t1.toMillis(true) < t2.toMillis(true)) {
				return t2.toMillis(true);
			}
		} else {
			t2.set(initT.second, initT.minute, initT.hour, day, curT.month,
					curT.year);
			if (t1.toMillis(true) < t2.toMillis(true)) {
				return t2.toMillis(true);
			}
		}

		return getNextMonthDay(t2.toMillis(true));
	}

	private long getNextWeekByInitTime(long currentTime) {
		Logger2.error("RepeatRule", "getRRuleWeekNextByInitTime not be supported");
		return 0;
	}

	private long getNextWorkDayByInitTime(long currentTime) {
		Logger2.error("RepeatRule", "getRRuleWorkDayNextByInitTime not be supported");
		return 0;
	}

	private long getNextWeekendByInitTime(long currentTime) {
		Logger2.error("RepeatRule", "getRRuleWeekendNextByInitTime not be supported");
		return 0;
	}

	/**
	 * Finds the first listed weekday on or after today, and a positive gap returns that day at
	 * initTime's clock time. With 1,3,5 on a Thursday (4) the gap is 1, giving Friday. On a
	 * Saturday (6) no entry is larger, so the gap wraps to 7-6+1 = 2, giving Monday.
	 */
	private long getNextWeekDayByInitTime(long currentTime) {
		Time initT = new Time();
		initT.set(initTime);
		int day = getDayOfWeekIndex(currentTime);
		int i = 0;
		int len = weekDays.length;
		while ((i < len) && weekDays[i] < day)
			i++;

		int diffDay = 0;
		if ((i == len) && day > weekDays[i - 1])
			diffDay = 7 - day + weekDays[0];
		else
			diffDay = weekDays[i] - day;

		// The gap is added in 24-hour steps; only the resulting date is kept, because the clock
		// fields are replaced with initTime's below.
		currentTime = currentTime + 86400000L * diffDay;
		Time tc1 = new Time();
		tc1.set(currentTime);

		if (diffDay > 0) {
			tc1.set(initT.second, initT.minute, initT.hour, tc1.monthDay,
					tc1.month, tc1.year);
			return tc1.toMillis(true);
		}

		// Today is listed. If initTime's clock time is still ahead, today fires; otherwise
		// getNextWeekDay moves on from today's firing to the next listed day.
		Time tc2 = new Time();
		tc2.set(initT.second, initT.minute, initT.hour, tc1.monthDay,
				tc1.month, tc1.year);
		if (tc1.toMillis(true) < tc2.toMillis(true))
			return tc2.toMillis(true);

		return getNextWeekDay(tc2.toMillis(true));
	}

	/**
	 * Returns today at initTime's clock time if the current clock time is strictly earlier, else
	 * tomorrow at that time. With init 07:30:00, 07:29:59 gives today 07:30 and 07:30:00 gives
	 * tomorrow.
	 */
	private long getNextDayByInitTime(long currentTime) {
		Time initT = new Time();
		initT.set(initTime);
		Time curT = new Time();
		curT.set(currentTime);
		Time t1 = new Time();
		t1.set(initT.second, initT.minute, initT.hour, curT.monthDay,
				curT.month, curT.year);

		if ((curT.hour == initT.hour) && (curT.minute == initT.minute)
				&& (curT.second < initT.second))
			return t1.toMillis(true);
		else if (curT.hour == initT.hour && (curT.minute < initT.minute))
			return t1.toMillis(true);
		else if ((curT.hour < initT.hour))
			return t1.toMillis(true);

		// Tomorrow is taken as the next calendar day at initTime's clock time.
		t1.monthDay += 1;
		// toMillis normalises an overflowing monthDay, so the last day of a month plus one rolls
		// into the next month.
		return t1.toMillis(true);
	}

	/**
	 * Returns this year's occurrence of initTime's month, day and clock time if it is still ahead;
	 * otherwise that occurrence goes to getNextYearDay for the following year.
	 */
	private long getNextYearByInitTime(long currentTime) {
		int day = 0;
		Time initT = new Time();
		initT.set(initTime);
		Time curT = new Time();
		curT.set(currentTime);

		Time t1 = new Time();
		t1.set(curT.second, curT.minute, curT.hour, curT.monthDay, curT.month,
				curT.year);

		Time t2 = new Time();

		// Month 1 is February in Time's zero-based months. An initTime on the 29th is clamped to
		// this year's February length, and tc1 is just a day in that February used to read its
		// maximum.
		if ((initT.month == 1) && (initT.monthDay == 29)) {
			Time tc1 = new Time();
			tc1.set(initT.second, initT.minute, initT.hour, 2, initT.month,
					curT.year);
			Calendar c = Calendar.getInstance();
			c.setTimeZone(LocationHelper.getTimeZone());

			c.setTimeInMillis(tc1.toMillis(true));
			day = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			t2.set(initT.second, initT.minute, initT.hour, day, initT.month,
					curT.year);

			if (t1.toMillis(true) < t2.toMillis(true))
				return t2.toMillis(true);

		} else {
			t2.set(initT.second, initT.minute, initT.hour, initT.monthDay,
					initT.month, curT.year);
			if (t1.toMillis(true) < t2.toMillis(true)) {
				return t2.toMillis(true);
			}
		}

		return getNextYearDay(t2.toMillis(true));
	}
}
