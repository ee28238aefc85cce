/*
 * Pins down CommonUtils' mobile-number check and how buildQueryString flattens a list of maps into
 * form fields.
 */
package com.telvono.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The rules that registration and the form-encoded requests rest on. */
public class CommonUtilsTest {

	@Test
	public void mobileNumbersAreElevenDigitsWithAKnownPrefix() {
		assertTrue(CommonUtils.isMobileNumber("13812345678"));
		assertTrue(CommonUtils.isMobileNumber("17012345678"));
		// A second digit of 2 fails even at eleven digits, so the prefix is checked, not just the
		// length.
		assertFalse(CommonUtils.isMobileNumber("12812345678"));
		assertFalse(CommonUtils.isMobileNumber("1381234567"));
		assertFalse(CommonUtils.isMobileNumber("138123456789"));
	}

	@Test
	public void nestedValuesExpandToBracketedKeysWithEncodedValues() {
		Map<String, Object> fee = new LinkedHashMap<String, Object>();
		fee.put("name", "水费");
		fee.put("images", "skipped");
		fee.put("price", null);
		fee.put("ids", Arrays.asList("1", "2"));
		// Expected: the "images" key and the null "price" are dropped, list items are indexed
		// under their key, and only values are percent-encoded, not the brackets.
		assertEquals("fee_list[0][name]=%E6%B0%B4%E8%B4%B9&fee_list[0][ids][0]=1&fee_list[0][ids][1]=2",
				CommonUtils.buildQueryString("fee_list", Arrays.asList(fee)));
	}
}
