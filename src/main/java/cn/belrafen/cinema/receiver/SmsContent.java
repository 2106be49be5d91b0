/*
 * Watches for content changes and, on each one, reads the newest inbox SMS dated after
 * LoginActivity.currentTime. When that message mentions the app name, it copies the extracted
 * four-character code into LoginActivity.identifyCodeEt.
 */
package cn.belrafen.cinema.receiver;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.login.LoginActivity;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsContent extends ContentObserver {
	
	
	private Context context;
	private Cursor cursor = null;

	public SmsContent(Handler handler, Context context) {
		super(handler);
		this.context = context;
	}

	// Returns the last run of exactly four digits/dots found in the text
	public static String getDynamicPassword(String smsBody) {
		// Example: "12.5 and 9876" gives runs "12.5" and "9876", both four long, so "9876" is
		// returned; no such run returns "".
		Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+");
		Matcher m = continuousNumberPattern.matcher(smsBody);
		String dynamicPassword = "";
		while (m.find()) {
			if (m.group().length() == 4) {
				dynamicPassword = m.group();
			}
		}
		return dynamicPassword;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		PkLog.i("SMSTest", "Begin");
		String[] projection  = new String[] { "body" };
		// Only messages newer than the timestamp LoginActivity recorded are considered.
		String where = " date >  " + LoginActivity.currentTime;
		// Sorted newest first, so moveToFirst below reads the latest matching message.
		cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), projection, where, null, "date desc");
		if (null == cursor) {
			return;
		}
		PkLog.i("SMSTest", "cursor.isBeforeFirst(): "+cursor.isBeforeFirst()+" cursor.getCount():  "+cursor.getCount());
		if (cursor != null) {
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
					int smsbodyColumn = cursor.getColumnIndex("body");
					String smsBody = cursor.getString(smsbodyColumn);
					PkLog.i("SMSTest","smsBody received");
					// Only fill in the code for messages mentioning the app's name
					if(smsBody.contains(PumpkinGlobal.getInstance().mContext.getResources().getString(R.string.appName))){					
						LoginActivity.identifyCodeEt.setText(getDynamicPassword(smsBody));
					}
			}			
		}
		// Reached on every non-null cursor path, including an empty result.
		cursor.close();
	}

}
