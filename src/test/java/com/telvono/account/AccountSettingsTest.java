/*
 * Drives the left menu's account pages through the real screens against the test server. Each test
 * fills a page's fields, taps the main screen's drawer action button, waits for the toast, and
 * then checks the server store. Success cases wait for the toast because it appears only after a
 * reply; checks made before any request read lastToast directly.
 */
package com.telvono.account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import android.content.Intent;
import android.view.View;

import com.telvono.R;
import com.telvono.ui.LoginActivity;
import com.telvono.ui.MainActivity;

/** The left menu's account settings: passwords, company and contact, against the stand-in. */
public class AccountSettingsTest extends AccountScreens {

	@Test
	public void changedLoginPasswordSignsInAfterwards() {
		MainActivity main = openMain();
		View page = openItem(main, 1);
		fill(page, R.id.edt_old_pwd, PASSWORD);
		fill(page, R.id.edt_new_pwd, "newpass1");
		fill(page, R.id.edt_confirm_pwd, "newpass1");
		tap(main.drawerAction1);
		waitForToast("登录密码修改成功");
		assertEquals("newpass1", server.store.userByPhone(PHONE).passwd);
		// After a successful change, the old-password field is cleared.
		assertEquals("", text(page, R.id.edt_old_pwd));

		// Signing in again with the new password proves that the server accepts it; nextStarted
		// fails on timeout if the main screen never starts.
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.edt_username, PHONE);
		type(login, R.id.edt_password, "newpass1");
		tap(login.findViewById(R.id.btn_login));
		nextStarted(login, MainActivity.class);
	}

	@Test
	public void passwordChangesAreRefusedOnAWrongOldOrMismatchedConfirmation() {
		MainActivity main = openMain();
		View page = openItem(main, 1);
		fill(page, R.id.edt_old_pwd, PASSWORD);
		fill(page, R.id.edt_new_pwd, "newpass1");
		fill(page, R.id.edt_confirm_pwd, "newpass2");
		tap(main.drawerAction1);
		// A mismatch is caught before any request is sent, so the toast is already there and no
		// waiting is needed.
		assertEquals("两次输入的密码不一致", lastToast());
		fill(page, R.id.edt_old_pwd, "wrong");
		fill(page, R.id.edt_confirm_pwd, "newpass1");
		tap(main.drawerAction1);
		// A wrong old password is refused only by the server's reply, so the test waits.
		waitForToast("原密码错误");
		assertEquals(PASSWORD, server.store.userByPhone(PHONE).passwd);
	}

	@Test
	public void changedStrikeBalancePasswordIsStored() {
		MainActivity main = openMain();
		View page = openItem(main, 2);
		fill(page, R.id.edt_login_pwd, PASSWORD);
		fill(page, R.id.edt_new_pwd, "strike88");
		fill(page, R.id.edt_confirm_pwd, "strike88");
		tap(main.drawerAction2);
		waitForToast("冲账密码修改成功");
		assertEquals("strike88", server.store.userByPhone(PHONE).safePasswd);
		// Changing the strike-balance password must leave the login password as it was.
		assertEquals(PASSWORD, server.store.userByPhone(PHONE).passwd);
	}

	@Test
	public void companyContactAndPhoneAreStoredAndShownInTheMenu() {
		MainActivity main = openMain();
		fill(openItem(main, 4), R.id.company_name, "安居公寓管理");
		tap(main.drawerAction3);
		waitForToast("公司名修改成功");
		fill(openItem(main, 5), R.id.contact_name, "王小明");
		tap(main.drawerAction5);
		waitForToast("联系人修改成功");
		fill(openItem(main, 6), R.id.contact_phone, "13912345678");
		tap(main.drawerAction4);
		waitForToast("联系电话修改成功");
		assertEquals("安居公寓管理", server.store.userByPhone(PHONE).companyName);
		assertEquals("王小明", server.store.userByPhone(PHONE).name);
		assertEquals("13912345678", server.store.userByPhone(PHONE).contact);

		// the next sign-in fills the menu from the stored profile
		MainActivity again = openMain();
		// The menu texts are set when the profile reply arrives, so the test waits on the first
		// one before reading the others.
		waitFor("the menu texts", () -> "安居公寓管理".equals(again.menuTextOne.getText().toString()));
		assertEquals("王小明", again.menuTextTwo.getText().toString());
		assertEquals("13912345678", again.menuTextFour.getText().toString());
		assertEquals("13912345678", text(openItem(again, 6), R.id.contact_phone));
	}

	@Test
	public void anEmptyFieldOrABadPhoneIsRefused() {
		MainActivity main = openMain();
		// A single space is refused like an empty field, without a request.
		fill(openItem(main, 4), R.id.company_name, " ");
		tap(main.drawerAction3);
		assertEquals("请填写公司", lastToast());
		fill(openItem(main, 6), R.id.contact_phone, "1234567");
		tap(main.drawerAction4);
		assertEquals("请输入正确的联系电话", lastToast());
		// Both fields still hold empty strings in the store, so neither refused value reached the
		// server.
		assertEquals("", server.store.userByPhone(PHONE).companyName);
		assertEquals("", server.store.userByPhone(PHONE).contact);
	}
}
