/*
 * Builds date and number picker dialogs and writes dates, payment terms, room layouts and products
 * into TextViews. updateProductText reads back the "押X付Y" text written by setPaymentText, parses
 * it with parsePaymentPair and writes the price multiplied by X through computeProduct. The
 * dateFormat field is shared by every date written here.
 */
package com.telvono.util;

import com.telvono.R;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;

import com.telvono.widget.DateRangeListener;
import com.telvono.widget.DateRangePicker;
import com.telvono.widget.DatePickListener;
import com.telvono.widget.DatePickerView;
import com.telvono.widget.DatePickerListener;
import com.telvono.widget.NumberPickerCallback;
import com.telvono.widget.NumberPickerDialog;
import com.telvono.widget.WheelDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateViewUtils {

	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	/**
	 * visible is compared with 0, because product is still 0 at that point: a zero third argument
	 * returns 0, otherwise price times multiple. For price 2000, multiple 2 and visible 3, the
	 * result is 4000.0.
	 */
	public static float computeProduct(float price, int multiple, int visible) {
		float product = 0;
		if (visible != product) {
			product = multiple * price;
		}
		return product;
	}

	public static DatePickerDialog createDatePicker(Context context, DatePickerDialog.OnDateSetListener dateSetListener) {
		return createDatePicker(context, dateSetListener, System.currentTimeMillis());
	}

	public static DatePickerDialog createDatePicker(Context context, DatePickerDialog.OnDateSetListener dateSetListener, long date) {
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		cal.setTimeInMillis(date);
		// Calendar.MONTH is zero-based, which is the form DatePickerDialog expects.
		return new DatePickerDialog(context, dateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
	}

	public static DateRangePicker createNumberPicker(Context context, DateRangeListener numberPickListener, int position,
			int position2) {
		return new DateRangePicker(context, numberPickListener, position, 0, 12, position2, 1, 12,
				R.string.picker_title_number);
	}

	public static DatePickerView createYearPicker(Context context, DatePickListener datePickListener, int position) {
		return new DatePickerView(context, datePickListener, position, 2000, 3000, R.string.picker_title_year);
	}

	public static NumberPickerDialog createMonthPicker(Context context, NumberPickerCallback numberPickCallback, int position) {
		return new NumberPickerDialog(context, numberPickCallback, position, 1, 12, R.string.picker_title_month);
	}

	public static WheelDatePicker createDayPicker(Context context, DatePickerListener datePickListener, int position, int position2,
			int position3) {
		return new WheelDatePicker(context, datePickListener, position, 1, 30, position2, 0, 30, position3, 0, 30,
				R.string.picker_title_day);
	}

	public static void setNumberText(TextView textView, int number) {
		// Appending "" turns the int into its decimal text.
		textView.setText(number + "");
	}

	public static void setPaymentText(TextView textView, int mortgage, int pay) {
		textView.setText("押" + mortgage + "付" + pay);
	}

	public static void setDateText(TextView textView, int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// month is zero-based as in Calendar.set. The time of day is left at the current time,
		// which the date-only format does not show.
		cal.set(year, month, day);
		setDateFromMillis(textView, cal.getTimeInMillis());
	}

	public static void setDateFromMillis(TextView textView, long date) {
		textView.setText(dateFormat.format(new Date(date)));
	}

	public static void updateProductText(TextView priceValue, TextView paymentText, TextView productText) {
		String payment = paymentText.getText().toString().trim();

		// Text without both markers throws here, before the price is checked.
		int[] paymentDetail = parsePaymentPair(payment);
		int mortgage = paymentDetail[0], pay = paymentDetail[1];
			
		String priceStr = priceValue.getText().toString().trim();
		// Empty or non-numeric price text, such as a lone ".", leaves the product as it is.
		float price;
		try {
			price = Float.valueOf(priceStr);
		} catch (NumberFormatException e) {
			return;
		}
		float product = computeProduct(price, mortgage, pay);
		productText.setText(String.valueOf(product));
	}

	/**
	 * For "押2付3", the text between the markers is "2" and the text after "付" is "3", giving {2,
	 * 3}. If a marker is missing, Integer.valueOf(null) throws NumberFormatException, and if "付"
	 * comes before "押", substring throws.
	 */
	public static int[] parsePaymentPair(String payment) {
		String mortStr = null;
		String payStr = null;
		  
		if (payment.contains("押")&&payment.contains("付")) {
			int mortIndex = payment.indexOf("押");
			int paymentIndex = payment.indexOf("付");
			mortStr = payment.substring( mortIndex +1, paymentIndex);		
			payStr = payment.substring(paymentIndex+1);
		}
		int[] paymentDetail = { Integer.valueOf(mortStr), Integer.valueOf(payStr) };
		return paymentDetail;
	}

	public static void setRoomInfo(TextView paymentText, int room, int hall, int toilet) {
		// For 3, 2 and 1, this gives "3室2厅1卫".
		paymentText.setText(room + "室" + hall + "厅" + toilet + "卫");
	}

}
