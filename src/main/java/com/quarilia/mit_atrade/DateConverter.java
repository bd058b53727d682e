package com.quarilia.mit_atrade;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateConverter {
	/**
	 * Null input, or a date that does not match oldPattern, returns an empty string; otherwise
	 * parses with oldPattern and reformats, e.g. "1305" from HHmm to HH:mm gives "13:05".
	 */
	public static String convert(String oldDate, String oldPattern, String newPattern){
		String newDate = "";
		if(oldDate != null){
			SimpleDateFormat old = new SimpleDateFormat(oldPattern);
			SimpleDateFormat cvt = new SimpleDateFormat(newPattern);
			try {
				newDate = cvt.format(old.parse(oldDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return newDate;
	}
}
