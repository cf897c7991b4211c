/*
 * Covers signing in with a password or a texted code, the "my" tab before and after sign-in, the
 * settings screen and the personal profile editor. Tests find views and click them, and the click
 * helper idles the main looper so each tap's effects are in place before the next assert. Waits
 * cover answers from the stub server, whose Users class exposes the last code texted to a number.
 * Tests that need a signed-in user go through the login screen with signInWithPassword, either
 * directly or after an entry redirects there, and the profile test reads saved changes back from
 * UserMMKV.
 */
package com.calberel.smy_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.mmkv.UserMMKV;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.calberel.project.AppTestSupport;
import com.calberel.project.ui.activity.MainActivity;
import com.calberel.smy_basemodule.dto.UserCenterDto;
import com.calberel.smy_comlibrary.arouter.AppRouter;
import com.calberel.smy_user.ui.activity.login.CodeLoginActivity;
import com.calberel.smy_user.ui.activity.login.LoginNewActivity;
import com.calberel.smy_user.ui.activity.mine.AboutNorritecActivity;
import com.calberel.smy_user.ui.activity.mine.PersonalSettingsActivity;
import com.calberel.smy_user.ui.activity.mine.SettingActivity;
import com.calberel.smy_user.ui.fragment.MyFragment;
import com.calberel.smy_user.viewmodel.UserViewModel;
import com.calberel.stubserver.Users;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Signing in and out, the "my" tab, settings and the user's own profile. */
public class UserTest extends AppTestSupport {

    /** The phone permission the login screen asks for is granted, so no permission screen comes between. */
    @Before
    public void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Idles after the tap so that posted work, such as a toast or a started screen, is in place
     * when the caller checks.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** The text of the last toast, whether plain or drawn in its own view. */
    private static String lastToast() {
        // Idles first so that a toast posted by the last action is shown. A toast drawn in its own
        // view is read through its message TextView; when there is no toast, or it has no view,
        // ShadowToast's text for the latest toast is returned.
        idle();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void signIn() throws Exception {
        // Launches the login screen on its own and signs in with the password helper.
        signInWithPassword(launch(LoginNewActivity.class));
    }

    @Test
    public void myTabOffersSignInAndThePasswordLoginChecksItsInputsThenShowsTheUser() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // Waiting for the home fragment makes sure the tab host is set up before switching to the
        // mine tab.
        waitFor("the tabs", () -> main.getSupportFragmentManager().findFragmentByTag("home") != null);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        idle();
        MyFragment mine = (MyFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
        TextView name = mine.requireView().findViewById(R.id.tvName);
        // While signed out, the name line shows the sign-in/register label.
        assertEquals("登录/注册", name.getText().toString());

        mine.requireView().findViewById(R.id.cltHead).performClick();
        LoginNewActivity login = open(nextStarted());
        // The login screen opens on code login, and this link switches it to password login, as
        // the title shows.
        click(login, R.id.tv_verifycode_login);
        assertEquals("账号密码登录", text(login, R.id.tvLoginTitle));
        // Ten digits is one short of a valid number, so the phone check fails first.
        type(login, R.id.et_phone_number, "1380000000");
        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        assertEquals("请输入正确的手机号", lastToast());
        // With no password the login button is disabled, yet performClick still runs its listener,
        // which asks for a password. Once both fields are filled, it asks for the terms to be
        // accepted.
        type(login, R.id.et_password, "");
        type(login, R.id.et_phone_number, "13800000000");
        assertFalse("no password, no login button", login.findViewById(R.id.tv_login).isEnabled());
        click(login, R.id.tv_login);
        assertEquals("请输入密码", lastToast());
        type(login, R.id.et_password, "654321");
        click(login, R.id.tv_login);
        assertEquals("请同意服务条款", lastToast());
        click(login, R.id.checkboxIv);
        click(login, R.id.tv_login);
        // The server refuses 654321 and the user stays signed out; 123456 then signs in.
        waitFor("the refusal", () -> "手机号或密码错误".equals(lastToast()));
        assertFalse(SmuserManager.isLogin());

        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        waitFor("the sign-in", SmuserManager::isLogin);
        // Sign-in closes the login screen, sets the router's login flag and saves the login answer
        // under the app's internal files, not under external storage.
        assertTrue(login.isFinishing());
        assertTrue(AppRouter.isLogin);
        assertTrue(new File(login.getFilesDir(), "json/loginok_info.json").isFile());
        assertFalse("the sign-in stays off shared storage", new File(login.getExternalFilesDir("scenics"), "json/loginok_info.json").exists());
        // The my tab then shows the user's name, a 0.00 balance and the message red dot.
        waitFor("the user's page", () -> name.getText().toString().equals("海边旅人"));
        assertEquals("0.00", ((TextView) mine.requireView().findViewById(R.id.tvCoin)).getText().toString());
        assertEquals(View.VISIBLE, mine.requireView().findViewById(R.id.msgRedPointView).getVisibility());
    }

    @Test
    public void codeLoginPassesTheSliderThenSignsInANewNumberWithTheTextedCode() throws Exception {
        LoginNewActivity login = launch(LoginNewActivity.class);
        // Asking for a code also requires the terms first, and then a slider captcha dialog
        // appears.
        type(login, R.id.et_phone_number_code, "13900000001");
        click(login, R.id.tvGetCode);
        assertEquals("请同意服务条款", lastToast());
        click(login, R.id.checkboxIv);
        click(login, R.id.tvGetCode);
        AlertDialog captcha = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar slider = findSeekBar(captcha.getWindow().getDecorView());
        // Releasing the slider at 60 starts nothing and snaps it back to 0; releasing at 100
        // passes the check and opens the code screen.
        slider.setProgress(60);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertNull("half way is not enough", nextStarted());
        assertEquals(0, slider.getProgress());
        slider.setProgress(100);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);

        CodeLoginActivity codeScreen = open(nextStarted());
        // The stub server keeps the code it texted, so waiting until the code exists means the
        // request reached the server.
        waitFor("the texted code", () -> Users.lastCode("13900000001") != null);
        String code = Users.lastCode("13900000001");
        int[] boxes = {R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6};
        // The wrong code always differs from the real one: 111111, or 222222 when the real code is
        // 111111.
        String wrong = code.equals("111111") ? "222222" : "111111";
        // No button is pressed: filling the six boxes, one digit each, is enough for the code to
        // be checked.
        for (int i = 0; i < 6; i++) {
            type(codeScreen, boxes[i], wrong.substring(i, i + 1));
        }
        waitFor("the refusal", () -> "验证码错误".equals(lastToast()));
        // After the refusal, the last box is empty again.
        assertEquals("", text(codeScreen, R.id.code6));
        for (int i = 0; i < 6; i++) {
            type(codeScreen, boxes[i], code.substring(i, i + 1));
        }
        // The right code signs in a new account for that number, with a uid other than the demo
        // account's 1001.
        waitFor("the sign-in", SmuserManager::isLogin);
        assertEquals("13900000001", SharedPreference.getUserInfo().telephone);
        assertNotEquals("not the demo account", "1001", SharedPreference.getUserInfo().uid);
        assertTrue(codeScreen.isFinishing());
    }

    /**
     * Searches the view tree depth-first and returns the first SeekBar found in child order, or
     * null when there is none.
     */
    private static SeekBar findSeekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SeekBar found = findSeekBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void settingsFromTheMyTabOpenPagesClearTheCacheOfferTheNewVersionAndSignOut() throws Exception {
        signIn();
        MainActivity main = launch(MainActivity.class);
        waitFor("the tabs", () -> main.getSupportFragmentManager().findFragmentByTag("home") != null);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        idle();
        // The settings icon on the my tab opens SettingActivity.
        main.findViewById(R.id.ivSetting).performClick();
        SettingActivity settings = open(nextStarted());
        // The user agreement row opens a web page whose url extra ends in /h5/user_agreement,
        // while the password change row starts nothing.
        click(settings, R.id.ll_yhxy);
        assertTrue(nextStarted().getStringExtra("url").endsWith("/h5/user_agreement"));
        click(settings, R.id.ll_mmxg);
        assertNull("a screen of the larger app: its route is lost, nothing opens", nextStarted());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tvLoginOut).getVisibility());
        // The clear-cache row removes a 2048-byte file written to the cache dir, then toasts that
        // the cache is cleared.
        File cached = new File(settings.getCacheDir(), "page.json");
        Files.write(cached.toPath(), new byte[2048]);
        click(settings, R.id.ll_qlhc);
        assertFalse(cached.exists());
        assertEquals("缓存已清除", lastToast());

        // Checking for updates shows a dialog whose title offers version 1.1.0.
        click(settings, R.id.ll_jcgx);
        waitFor("the update offer", () -> "发现新版本 1.1.0".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        click(settings, R.id.ll_gysmy);
        assertEquals(AboutNorritecActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Signing out ends the session and closes settings.
        click(settings, R.id.tvLoginOut);
        assertFalse(SmuserManager.isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void personalSettingsAskForSignInThenChangeSexBirthdayNationalityAndAvatar() throws Exception {
        SettingActivity settings = launch(SettingActivity.class);
        // While signed out, the personal settings row goes to the login screen and passes the
        // profile's route in the path extra, so the profile page is the next screen started once
        // sign-in finishes.
        click(settings, R.id.ll_grsz_view);
        Intent toLogin = nextStarted();
        assertEquals(LoginNewActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("/User/path/PersonalSettingsActivity", toLogin.getStringExtra("path"));
        signInWithPassword(open(toLogin));

        PersonalSettingsActivity profile = open(nextStarted());
        // Sex starts as female; choosing tvOne sets it to male, which is stored as gender "1".
        waitFor("the profile", () -> text(profile, R.id.tv_nick_name).equals("海边旅人"));
        assertEquals("女", text(profile, R.id.tv_sex));
        click(profile, R.id.ll_sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOne).performClick();
        assertEquals("男", text(profile, R.id.tv_sex));
        waitFor("the change kept", () -> "1".equals(((UserCenterDto) UserMMKV.get().getObject("UserCenterDto")).member_data.gender));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(profile, R.id.ll_birthday);
        android.app.DatePickerDialog birthday = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so month 2 is March, and the date is shown and
        // stored as 2001-3-7, without zero padding.
        birthday.updateDate(2001, 2, 7);
        birthday.onClick(birthday, Dialog.BUTTON_POSITIVE);
        assertEquals("2001-3-7", text(profile, R.id.tv_birthday));
        waitFor("the birthday kept", () -> "2001-3-7".equals(((UserCenterDto) UserMMKV.get().getObject("UserCenterDto")).member_data.birthday));
        click(profile, R.id.ll_country);
        AlertDialog countries = ShadowAlertDialog.getLatestAlertDialog();
        // The third item in the nationality list, 法国, is chosen and then confirmed.
        shadowOf(countries).clickOnItem(2);
        countries.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor("the new nationality kept", () -> "法国".equals(((UserCenterDto) UserMMKV.get().getObject("UserCenterDto")).member_data.nationality));

        // With read permission granted, the dialog's tvTwo choice starts an ACTION_PICK for a
        // result.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(profile, R.id.ll_head_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTwo).performClick();
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The picked image is a small file on external storage, and returning its uri makes the
        // screen start a crop request.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // crop_photo.jpg is written to the external storage root before the crop result is
        // delivered, so the later upload has a file there.
        Files.write(new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg").toPath(), new byte[]{4, 5, 6});
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // getViewModel is not public, so it is reached by reflection; the test then watches its
        // user_center data until the avatar path contains /uploads/.
        java.lang.reflect.Method viewModel = PersonalSettingsActivity.class.getDeclaredMethod("getViewModel");
        viewModel.setAccessible(true);
        UserViewModel model = (UserViewModel) viewModel.invoke(profile);
        waitFor("the profile shown again with the new avatar", () -> model.user_center.getValue().data != null
                && model.user_center.getValue().data.member_data.head_img.contains("/uploads/"));
    }
}
