/*
 * Robolectric tests of the narration tab's AI header and the AI screen. They cover picking and
 * searching venues on the code, picture and exhibit tabs, looking up exhibit codes first in a
 * downloaded package and then online, recognising camera and gallery photos, downloading and
 * deleting an AR package, and filing error reports. narrationTab clears the remembered venue (a
 * static field) and the AI flag before opening home, so no test inherits a venue from an earlier
 * one. The remaining helpers (openAi, pickOnCodeTab, enterCode, dialogText, button, find, texts)
 * are layered on it and on MediaTestSupport's waiting helpers, tapping views and reading dialogs
 * by their visible text.
 */
package com.bratetra.narration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.MediaTestSupport;
import com.bratetra.aimodule.TakePhotoActivity;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.narration.ui.activity.AiActivity;
import com.bratetra.narration.ui.activity.RecognizeActivity3;
import com.bratetra.narration.ui.activity.ScenicDetailActivity;
import com.calberel.smy_basemodule.ui.activity.ErrorCorrectionActivity;
import com.calberel.smy_homepage.ui.fragment.NarrationFragment;
import com.calberel.smy_user.ui.activity.login.LoginNewActivity;
import com.calberel.stubserver.NarrationEndpoints;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The narration tab's AI header and the AI screen: venues, codes, photos, AR packages, reports. */
public class AiTest extends MediaTestSupport {

    /** The AI screen as the narration tab's header opens it ("all venues"), with no venue remembered. */
    private AiActivity openAi() throws Exception {
        // The "all venues" link opens the AI screen, which first lists AR venues; the wait holds
        // until the single AR venue has loaded.
        narrationTab().requireView().findViewById(R.id.tv_all_zj).performClick();
        AiActivity ai = open(nextStarted(AiActivity.class));
        waitFor("the AR venues", () -> list(ai).getAdapter().getItemCount() == 1);
        return ai;
    }

    /** The narration tab with its AI header, no venue remembered. */
    private NarrationFragment narrationTab() throws Exception {
        // The remembered venue lives in a static field, so reflection clears it; set(null, null)
        // is enough because a static field needs no instance.
        java.lang.reflect.Field last = AiActivity.class.getDeclaredField("bean_exhibit_selected");
        last.setAccessible(true);
        last.set(null, null);
        com.bratetra.basecomponet.download.core.Constants.isInAIActiivty = false;
        // Both AI hint flags are saved as true before home opens, so each run starts from the same
        // saved hint state.
        SharedPreference.saveAIHint1(RuntimeEnvironment.getApplication(), true);
        SharedPreference.saveAIHint2(RuntimeEnvironment.getApplication(), true);
        openHome();
        NarrationFragment tab = showPage(NarrationFragment.class, "讲解");
        // The header is ready once it names the stub's venue.
        waitFor("the AI header", () -> "故宫博物院".equals(text(tab.requireView(), R.id.tv_name)));
        return tab;
    }

    private static RecyclerView list(AiActivity ai) {
        return ai.findViewById(R.id.listview_museam_ocr_code);
    }

    /** The next screen started of that class, past the permission requests. */
    private static Intent started(Class<?> screen) throws InterruptedException {
        // Permission requests start UtilsTransActivity screens in between; the loop skips them and
        // stops at the first other intent, or at null when nothing else was started.
        Intent intent = nextStarted();
        while (intent != null && intent.getComponent().getClassName().contains("UtilsTransActivity")) {
            intent = nextStarted();
        }
        // Comparing class names, with null standing in for nothing started, makes a missing screen
        // fail with a readable message.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Code tab with the venue found by that keyword picked (from the chooser when one is picked already). */
    private static void pickOnCodeTab(AiActivity ai, String keyword) throws Exception {
        // Once a venue is picked, the selector bar is visible and the venue list opens from it;
        // before that, tapping the code tab opens the list directly.
        boolean picked = ai.findViewById(R.id.layout_exhibit_select).getVisibility() == View.VISIBLE;
        ai.findViewById(picked ? R.id.layout_exhibit_select_main : R.id.title_code_reco).performClick();
        // The stub offers three code venues, and a keyword search is expected to narrow them to
        // one row.
        waitFor("the code venues", () -> list(ai).getAdapter().getItemCount() == 3);
        View search = ai.findViewById(R.id.layout_museum_search_ocr_code);
        ((EditText) search.findViewById(R.id.et_exhibit_search)).setText(keyword);
        search.findViewById(R.id.iv_confirm).performClick();
        waitFor("the search", () -> list(ai).getAdapter().getItemCount() == 1);
        tapRow(list(ai), 0);
    }

    private static void enterCode(AiActivity ai, String code) {
        ((EditText) ai.findViewById(R.id.et_code_1)).setText(code);
        ai.findViewById(R.id.tv_confirm_code).performClick();
    }

    /** The texts of a dialog's views, joined. */
    private static String texts(View view) {
        // Walks the tree depth first, ending every TextView's text (buttons and edit fields
        // included) with "|"; a dialog titled 断桥 with the line 西湖景区 gives "断桥|西湖景区|".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static View button(Dialog dialog, String label) {
        return find(dialog.getWindow().getDecorView(), label);
    }

    /**
     * Returns the first view in depth-first order whose text equals the label exactly, or null
     * when none does.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String dialogText() throws InterruptedException {
        // Progress dialogs are skipped, so a loading spinner shown during a lookup does not count
        // as the answer.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void venuesOfEachKindArePickedSearchedAndRemembered() throws Exception {
        AiActivity ai = openAi();
        ai.findViewById(R.id.title_code_reco).performClick();
        // Searching with an empty keyword field only shows a toast.
        ai.findViewById(R.id.layout_museum_search_ocr_code).findViewById(R.id.iv_confirm).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        pickOnCodeTab(ai, "西湖");
        assertEquals("西湖景区", text(ai.getWindow().getDecorView(), R.id.tv_exhibit_name));
        ai.findViewById(R.id.tv_goto_scenic).performClick();
        ScenicDetailActivity venue = open(nextStarted(ScenicDetailActivity.class));
        waitFor("the venue's scenic", () -> "西湖景区".equals(text(venue.getWindow().getDecorView(), R.id.tv_title)));
        // With a code venue picked, the code entry row is shown.
        assertEquals(View.VISIBLE, ai.findViewById(R.id.et_code_layout_new).getVisibility());
        ai.findViewById(R.id.title_text_reco).performClick();
        // Switching to the picture tab loads its venues in the background, hence the idle of one
        // second.
        idleFor(1000);
        ai.findViewById(R.id.layout_exhibit_select_main).performClick();
        // The picture tab's chooser lists the same three venues.
        assertEquals(3, list(ai).getAdapter().getItemCount());
        ai.findViewById(R.id.title_exhibit_reco).performClick();
        ai.findViewById(R.id.layout_exhibit_select_main).performClick();
        // Row 0 on the exhibit tab is the venue named 故宫博物院, which the relaunched screen must
        // still show.
        tapRow(list(ai), 0);
        ai.finish();
        // The picked venue is remembered across screens, so a fresh launch opens with it selected.
        AiActivity again = launch(AiActivity.class);
        assertEquals("故宫博物院", text(again.getWindow().getDecorView(), R.id.tv_exhibit_name));
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_exhibit_select).getVisibility());
    }

    @Test
    public void codesAreLookedUpInThePackageFirstThenOnline() throws Exception {
        AiActivity ai = openAi();
        ai.findViewById(R.id.title_code_reco).performClick();
        enterCode(ai, "201");
        // Without a picked venue, entering a code brings up the venue list instead of a lookup.
        assertEquals(View.VISIBLE, ai.findViewById(R.id.layout_museam_ocr_code).getVisibility());
        pickOnCodeTab(ai, "西湖");
        enterCode(ai, "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        enterCode(ai, "201");
        // 201 at the West Lake venue resolves online to 断桥; its dialog can start the narration or
        // go back to recognising.
        String shown = dialogText();
        assertTrue(shown, shown.contains("断桥|西湖景区|"));
        button(ShadowDialog.getLatestDialog(), "播放").performClick();
        waitFor("the narration", () -> AudioService.mMediaPlayer != null && AudioService.mMediaPlayer.isPlaying());
        assertEquals(201, AudioService.mMediaPlayer.getAudioBean().getBroadcastId());
        button(ShadowDialog.getLatestDialog(), "继续识别").performClick();
        // Writes a data file into scenic 3002's package folder that names code 201 "断桥（离线）", so
        // the next lookup shows whether the package is searched before the network.
        FileUtil.writeFile(FileUtil.scenicData(3002).getParent(), "data.json", "{\"inside_scenics\":[{\"broadCastPointBeans_all\":"
                + "[{\"id\":7,\"name\":\"断桥（离线）\",\"code\":\"201\",\"audios\":[{\"audio_url\":\"x.mp3\"}]}]}]}");
        enterCode(ai, "201");
        assertTrue(dialogText().contains("断桥（离线）|"));
        button(ShadowDialog.getLatestDialog(), "继续识别").performClick();
        // A code found neither in the package nor online shows the advice row.
        enterCode(ai, "A9");
        waitFor("the advice", () -> ai.findViewById(R.id.ll_advice).isShown());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no network and the package file removed, the lookup has no source left and can only
        // toast.
        FileUtil.scenicData(3002).delete();
        enterCode(ai, "201");
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        // The network is restored so the remaining lookups go online.
        network(ConnectivityManager.TYPE_WIFI);
        pickOnCodeTab(ai, "远方");
        enterCode(ai, "401");
        // The venue found by 远方 answers code 401 with an out-of-range message.
        assertTrue(dialogText().contains("您不在该场馆范围内"));
    }

    @Test
    public void photosFromTheCameraOrGalleryAreRecognised() throws Exception {
        AiActivity ai = openAi();
        ai.findViewById(R.id.title_text_reco).performClick();
        idleFor(1000);
        waitFor("the picture venues", () -> list(ai).getAdapter().getItemCount() == 3);
        // This existing note explains the pause: the new rows are laid out on the next frame.
        idleFor(100); // the next frame lays the new rows out
        tapRow(list(ai), 0);
        ai.findViewById(R.id.iv_takephoto).performClick();
        // The camera button passes the picked venue's id (3001 for row 0) to the recognition
        // screen.
        assertEquals("3001", nextStarted(RecognizeActivity3.class).getStringExtra("scenic_id"));
        ai.findViewById(R.id.iv_seletePhoto).performClick();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The stub's exhibit picture is copied into the cache, so the gallery answer points at a
        // real file.
        Files.copy(new File("stubs/server/static/exhibit_b.png").toPath(), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(ai).receiveResult(shadowOf(ai).getNextStartedActivity(), AiActivity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked photo goes through TakePhotoActivity before the recognition result screen is
        // started.
        open(nextStarted(TakePhotoActivity.class));
        RecognizeActivity3 result = open(nextStarted(RecognizeActivity3.class));
        waitFor("the result", () -> texts(result.getWindow().getDecorView()).startsWith("玉琮 · 故宫博物院|"));
        find(result.getWindow().getDecorView(), "玉琮 · 故宫博物院").performClick();
        button(ShadowDialog.getLatestDialog(), "纠错").performClick();
        ErrorCorrectionActivity report = open(started(ErrorCorrectionActivity.class));
        ((EditText) report.findViewById(R.id.et_content)).setText("名称有误");
        report.findViewById(R.id.tv_summit).performClick();
        // The report is sent even though no user is signed in, and it arrives as type "1".
        waitFor("the report of a signed-out user", () -> NarrationEndpoints.REPORTS.size() == 1);
        assertEquals("1", NarrationEndpoints.REPORTS.get(0).get("type").getAsString());
    }

    @Test
    public void theArPackageIsDownloadedLoadedAndDeleted() throws Exception {
        AiActivity ai = openAi();
        idle();
        // The third child of a venue row is its download or delete action, labelled by the package
        // state.
        TextView action = (TextView) ((ViewGroup) list(ai).getChildAt(0)).getChildAt(2);
        assertEquals("下载", action.getText().toString());
        action.performClick();
        // The venue list closes once the package has been downloaded and loaded, which is what the
        // wait relies on.
        waitFor("the package", () -> !ai.findViewById(R.id.layout_museam_ocr_code).isShown());
        File marker = new File(FileUtil.AR_FOLDER + "3001/kudan_3001.dat");
        assertTrue(marker.isFile());
        assertEquals("故宫博物院", text(ai.getWindow().getDecorView(), R.id.tv_exhibit_name));
        ai.findViewById(R.id.layout_exhibit_select_main).performClick();
        idle();
        action = (TextView) ((ViewGroup) list(ai).getChildAt(0)).getChildAt(2);
        assertEquals("删除", action.getText().toString());
        action.performClick();
        // Deleting asks for confirmation, and only the positive button removes the package.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(marker.exists());
        // Both the unpacked marker file and the package's database record must be gone.
        assertNull(ScenicZipDao.getInstance().queryByFileIdPrivate("kudan", 3001));
    }

    @Test
    public void aWrongCodeIsReportedOnceSignedIn() throws Exception {
        AiActivity ai = openAi();
        pickOnCodeTab(ai, "西湖");
        enterCode(ai, "999");
        waitFor("the advice", () -> ai.findViewById(R.id.ll_advice).isShown());
        ai.findViewById(R.id.tv_goadvice).performClick();
        // A signed-out user is sent to the login screen, past any permission screens, instead of
        // the report form.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(LoginNewActivity.class);
        login("1001");
        // After signing in, the code is entered again so the advice row, and the code it carries,
        // belong to this user.
        enterCode(ai, "999");
        waitFor("the advice", () -> ai.findViewById(R.id.ll_advice).isShown());
        ai.findViewById(R.id.tv_goadvice).performClick();
        ErrorCorrectionActivity report = open(started(ErrorCorrectionActivity.class));
        // The report form is prefilled with the code that failed.
        assertEquals("999", text(report.getWindow().getDecorView(), R.id.et_zpbh));
        ((EditText) report.findViewById(R.id.et_content)).setText("编号牌上是999");
        View record = report.findViewById(R.id.btn_audio_recorder);
        long now = SystemClock.uptimeMillis();
        // Down at now and up at now + 2000 holds the record button for two seconds, which should
        // leave a finished recording.
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(report.findViewById(R.id.ll_endofrecording).isShown());
        RecyclerView pictures = report.findViewById(R.id.rv_piclist);
        // The first picture cell opens the picker; one picture gives the count "1/4".
        tapRow(pictures, 0);
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), ErrorCorrectionActivity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/static/exhibit_a.png"))));
        assertEquals("1/4", text(report.getWindow().getDecorView(), R.id.tv_shuliang));
        report.findViewById(R.id.tv_summit).performClick();
        waitFor("the report", () -> NarrationEndpoints.REPORTS.size() == 1);
        JsonObject sent = NarrationEndpoints.REPORTS.get(0);
        // One joined string checks four fields at once, for example "3|999|1001|1": report type 3,
        // the code, the signed-in uid and one picture.
        assertEquals("3|999|1001|1", sent.get("type").getAsString() + "|" + sent.get("code").getAsString() + "|"
                + sent.get("uid").getAsString() + "|" + sent.get("pictures").getAsInt());
        assertTrue(sent.get("voice_bytes").getAsInt() >= 0);
    }

    @Test
    public void theHeadersArVenueDownloadsItsPackageAndLoadsIt() throws Exception {
        // The header's AR item opens the AI screen with its download hint showing and fetches that
        // venue's package without a tap.
        narrationTab().requireView().findViewById(R.id.ai_item).performClick();
        AiActivity ai = open(nextStarted(AiActivity.class));
        assertTrue(ai.findViewById(R.id.tv_hint_download_ai).isShown());
        idleFor(1000);
        // arMap gains the venue id once the package has been loaded.
        waitFor("the package", () -> ai.arMap.containsKey("3001"));
        assertTrue(new File(FileUtil.AR_FOLDER + "3001/kudan_3001.dat").isFile());
        assertEquals("故宫博物院", text(ai.getWindow().getDecorView(), R.id.tv_exhibit_name));
    }
}
