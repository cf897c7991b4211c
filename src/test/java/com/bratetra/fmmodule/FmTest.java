/*
 * Drives the FM screens end to end in Robolectric: the FM tab's entries and album list, the class
 * pages and their filters, album and programme pages, the culture and story lists, and batch
 * download. Playback goes through AudioService's shared ExoAudioPlayer, which the tests read for
 * playing state and position. Each media item lasts 60 000 ms unless a test swaps the media info
 * provider. Votes, favourites and likes are checked by querying the web API with api(). Taps that
 * need a user run signed out first, to see login asked for, and then again after login.
 */
package com.bratetra.fmmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.MediaTestSupport;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.audio.ExoAudioPlayer;
import com.bratetra.basecomponet.common.bean.FmAudioItemBean;
import com.bratetra.basecomponet.common.view.widget.CustomSeekBar;
import com.bratetra.fmmodule.ui.activity.AlbumDetailsActivity;
import com.bratetra.fmmodule.ui.activity.FMWHJDActivity;
import com.bratetra.fmmodule.ui.activity.FmClassActivity;
import com.bratetra.fmmodule.ui.activity.ProgramDetailsActivity;
import com.bratetra.fmmodule.ui.activity.ProgramDownloadActivity;
import com.bratetra.fmmodule.ui.fragment.FmClassFragment;
import com.calberel.smy_homepage.ui.fragment.FmFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/** The FM tab: classes with filters, albums, programmes, culture and story lists, downloads. */
public class FmTest extends MediaTestSupport {

    private FmFragment openFmTab() throws Exception {
        openHome();
        FmFragment tab = showPage(FmFragment.class, "FM");
        // Three album rows means the tab's list has loaded and its view holders can be tapped.
        waitFor("the albums", () -> rows(tab.requireView().findViewById(R.id.rv_list)) == 3);
        return tab;
    }

    /**
     * Child 0 of the entry row opens the class screen and child 1 opens the culture list.
     */
    private static void entry(FmFragment tab, int index) {
        ((ViewGroup) tab.requireView().findViewById(R.id.ll_entries)).getChildAt(index).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Looks up the class page by its type name among the fragments the activity has added. If none
     * matches, it fails the test with an AssertionError.
     */
    private static FmClassFragment page(FmClassActivity classes, String name) {
        for (androidx.fragment.app.Fragment page : classes.getSupportFragmentManager().getFragments()) {
            if (page instanceof FmClassFragment && name.equals(((FmClassFragment) page).getType_name())) {
                return (FmClassFragment) page;
            }
        }
        throw new AssertionError("no page " + name);
    }

    private static int shown(FmClassFragment page) {
        return page.getMAlbumRecAdapter().getData().size();
    }

    /** Where the player is, once a seek has settled. */
    private static int position() {
        // Runs pending work first so that a seek just requested is applied before the position is
        // read.
        idle();
        return AudioService.mMediaPlayer.getCurrentPosition();
    }

    private AlbumDetailsActivity openAlbum(int row) throws Exception {
        tapRow(openFmTab().requireView().findViewById(R.id.rv_list), row);
        AlbumDetailsActivity album = open(nextStarted(AlbumDetailsActivity.class));
        waitFor("the album", () -> rows(album.findViewById(R.id.recyclerView)) > 0);
        return album;
    }

    private ProgramDetailsActivity openProgramme() throws Exception {
        AlbumDetailsActivity album = openAlbum(0);
        tapRow(album.findViewById(R.id.recyclerView), 0);
        ProgramDetailsActivity programme = open(nextStarted(ProgramDetailsActivity.class));
        // Waits for both: the shared player exists and is playing, and the page shows the album
        // name. Either alone could be true before the page has finished loading.
        waitFor("the programme playing in its album", () -> AudioService.mMediaPlayer != null && AudioService.mMediaPlayer.isPlaying()
                && "北京城的故事".equals(text(programme, R.id.tvZjname)));
        return programme;
    }

    @Test
    public void classFiltersFromTheRowsAndTheDrawerReachTheRequest() throws Exception {
        entry(openFmTab(), 0);
        FmClassActivity classes = open(nextStarted(FmClassActivity.class));
        FmClassFragment albums = page(classes, "专辑");
        waitFor("the albums and the menu", () -> shown(albums) == 3 && rows(albums.requireView().findViewById(R.id.rc_des_gn)) == 2);
        // Menu row 1 narrows the three albums to the single one of 北京.
        tapRow(albums.requireView().findViewById(R.id.rc_des_gn), 1);
        waitFor("the albums of 北京", () -> shown(albums) == 1);

        albums.requireView().findViewById(R.id.tv_sx).performClick();
        idle();
        // Opens the filter drawer, picks row 0 of one list and row 2 of the other, and confirms.
        // The two albums that match reach the list.
        tapRow(classes.findViewById(R.id.rv_gnmdd), 0);
        tapRow(classes.findViewById(R.id.rv_syfl), 2);
        classes.findViewById(R.id.tv_qr).performClick();
        waitFor("the albums of 人文", () -> shown(albums) == 2);
    }

    @Test
    public void programmesComeByPagesUntilAShortOne() throws Exception {
        openHome();
        FmClassActivity classes = open(new Intent(main, FmClassActivity.class).putExtra("type", 1));
        FmClassFragment programmes = page(classes, "节目");
        // Pages hold 20 items, so a full first page shows 20.
        waitFor("page 1", () -> shown(programmes) == 20);
        SmartRefreshLayout refresh = programmes.requireView().findViewById(R.id.refreshLayout);
        // The refresh layout's load-more listener is private, so the test reads it by reflection
        // and calls it as a swipe at the list's end would.
        SimpleMultiPurposeListener listener = (SimpleMultiPurposeListener) field(refresh, SmartRefreshLayout.class, "listener");
        listener.onLoadMore(refresh);
        waitFor("page 2", () -> shown(programmes) == 22);
        // The second page brings only 2 items, 22 in all. A page shorter than 20 sets noMoreData,
        // which stops further loading.
        assertTrue("the last page ends loading", (Boolean) field(refresh, SmartRefreshLayout.class, "noMoreData"));
    }

    @Test
    public void aCityFromTheCallerReachesTheRequestEvenWhenTheMenuLacksIt() throws Exception {
        openHome();
        FmClassActivity classes = open(new Intent(main, FmClassActivity.class).putExtra("city_id", "310"));
        FmClassFragment albums = page(classes, "专辑");
        // The menu is waited for first. City 310 is not in it, yet the request must still carry
        // the city, giving the one album with id 202.
        waitFor("the menu", () -> classes.getMFmFlDto() != null);
        waitFor("the albums of 上海", () -> shown(albums) == 1 && albums.getMAlbumRecAdapter().getData().get(0).id == 202);
    }

    @Test
    public void albumFromTheFmTabListsItsProgrammesAndOpensOne() throws Exception {
        AlbumDetailsActivity album = openAlbum(0);
        assertEquals("北京城的故事", text(album, R.id.tv_title));
        assertEquals("10", text(album, R.id.tv_count));
        assertEquals("声音：小林", text(album, R.id.tv_sy));
        album.findViewById(R.id.imgShare).performClick();
        // The share button opens a dialog.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        tapRow(album.findViewById(R.id.recyclerView), 1);
        Intent programme = nextStarted(ProgramDetailsActivity.class);
        // Row 1 of album 201 is programme 302, and both ids go out as int extras.
        assertEquals(302, programme.getIntExtra("audio_id", 0));
        assertEquals(201, programme.getIntExtra("album_id", 0));
    }

    @Test
    public void aProgrammeThatFailedToLoadLoadsAgainOnPlay() throws Exception {
        // A null media info makes the shadow player fail to load, so the programme opens without
        // playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        AlbumDetailsActivity album = openAlbum(0);
        tapRow(album.findViewById(R.id.recyclerView), 0);
        ProgramDetailsActivity programme = open(nextStarted(ProgramDetailsActivity.class));
        waitFor("the programme", () -> "北京城的故事".equals(text(programme, R.id.tvZjname)));
        assertFalse(AudioService.mMediaPlayer.isPlaying());
        // Restores the normal 60 000 ms media before the play taps, so loading again can succeed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        programme.findViewById(R.id.imgPlay).performClick();
        programme.findViewById(R.id.imgPlay).performClick();
        waitFor("the programme playing", () -> AudioService.mMediaPlayer.isPlaying());
    }

    @Test
    public void programmePlaysOnOpenAndIsControlledFromItsPage() throws Exception {
        ProgramDetailsActivity programme = openProgramme();
        ExoAudioPlayer player = AudioService.mMediaPlayer;
        // The programme that plays on open is 301, the first of its album.
        assertEquals(301, player.getAudioBean().getBroadcastId());
        assertEquals(3, rows(programme.findViewById(R.id.rvTj)));
        programme.findViewById(R.id.cltTozj).performClick();
        assertEquals(201, nextStarted(AlbumDetailsActivity.class).getIntExtra("id", 0));
        // imgPlay toggles: the first tap pauses the shared player and the second resumes it.
        programme.findViewById(R.id.imgPlay).performClick();
        assertFalse(player.isPlaying());
        programme.findViewById(R.id.imgPlay).performClick();
        assertTrue(player.isPlaying());

        int start = position();
        programme.findViewById(R.id.imgAdd).performClick();
        // imgAdd skips 15 000 ms ahead and imgRed goes back the same amount. The 100 ms tolerance
        // allows for playback that moves on between the two reads.
        assertEquals(start + 15_000, position(), 100);
        programme.findViewById(R.id.imgRed).performClick();
        assertEquals(start, position(), 100);

        programme.findViewById(R.id.imgNext).performClick();
        // Next and previous walk the programmes on the album page, and the shared player switches
        // to 302 and back.
        waitFor("the next programme on the page", () -> "北京城的故事 第2集".equals(text(programme, R.id.tvTitle)));
        assertEquals(302, player.getAudioBean().getBroadcastId());
        programme.findViewById(R.id.imgLast).performClick();
        waitFor("the previous programme on the page", () -> "北京城的故事 第1集".equals(text(programme, R.id.tvTitle)));

        android.view.View floating = main.findViewById(R.id.iv_play_green);
        // The main screen's floating play button shows while a programme plays, and tapping it
        // pauses the same player.
        assertEquals("the main screen's floating button follows", android.view.View.VISIBLE, floating.getVisibility());
        floating.performClick();
        assertFalse(player.isPlaying());
    }

    @Test
    public void seekBarAndPlayerShareOneUnit() throws Exception {
        ProgramDetailsActivity programme = openProgramme();
        CustomSeekBar bar = programme.findViewById(R.id.sb_seekbar);
        // Plays 5 s and then pauses, so the bar has a position that is not zero and that stays
        // still while it is compared.
        idleFor(5_000);
        programme.findViewById(R.id.imgPlay).performClick();
        // The bar's max equals the 60 000 ms media length, so progress and player position are
        // both in milliseconds.
        assertEquals(60_000, bar.getMax());
        assertEquals(position(), bar.getProgress());
        bar.setProgress(30_000);
        // setProgress does not call onStopTrackingTouch, so the test calls the listener directly,
        // as a finger lifting off would. The player must then seek to exactly 30 000.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(30_000, position());
    }

    @Test
    public void voteFavouriteAndCommentNeedLoginAndCommentsTakeLikes() throws Exception {
        standIn("/User/path/LoginNewActivity", Login.class);
        ProgramDetailsActivity programme = openProgramme();
        waitFor("the counts", () -> "7".equals(text(programme, R.id.tvDzcount)));
        // Signed out, each of vote, favourite and comment input asks for login.
        for (int id : new int[]{R.id.imgDz, R.id.imgSc, R.id.tvInput}) {
            programme.findViewById(id).performClick();
            nextStarted(Login.class);
        }
        login("3001");
        programme.findViewById(R.id.imgDz).performClick();
        programme.findViewById(R.id.imgSc).performClick();
        // Signed in, the counts go up at once (vote 7 to 8, favourite to 4), and both records for
        // programme 301 reach the user's data.
        assertEquals("8", text(programme, R.id.tvDzcount));
        assertEquals("4", text(programme, R.id.tvSccount));
        waitFor("the vote and favourite kept", () -> api("user/my_data?type=fm_vote&uid=3001").toString().contains("301")
                && api("user/my_data?type=fm_favorite&uid=3001").toString().contains("301"));

        RecyclerView comments = programme.findViewById(R.id.recyclerView);
        waitFor("the comments", () -> rows(comments) == 1);
        // Lets layout settle so the comment row's view holder exists.
        idle();
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_like).performClick();
        // The like is checked in the web API's comment list, where the comment's like count must
        // read 3.
        waitFor("the like kept", () -> api("comment/list?relation_id=301&type=3").toString().contains("\"like_num\":3"));
    }

    @Test
    public void cultureListFromTheFmTabOpensItsAlbums() throws Exception {
        entry(openFmTab(), 1);
        FMWHJDActivity culture = open(nextStarted(FMWHJDActivity.class));
        assertEquals("文化锦囊列表", text(culture, R.id.tv_title));
        // The culture list shows two albums, and its first row opens album 201.
        waitFor("the culture albums", () -> culture.getMAlbumRecAdapter().getData().size() == 2);
        tapRow(culture.findViewById(R.id.recyclerView), 0);
        assertEquals(201, nextStarted(AlbumDetailsActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void storyListLoadsItsNextPageAtTheEnd() throws Exception {
        openHome();
        // Type 2 with a scenic id turns the same screen into the story list.
        FMWHJDActivity stories = open(new Intent(main, FMWHJDActivity.class).putExtra("type", 2).putExtra("scenic_id", "1001"));
        assertEquals("景区故事列表", text(stories, R.id.tv_title));
        waitFor("page 1", () -> stories.getMAlbumRecAdapter().getData().size() == 20);
        SwipeRecyclerView list = stories.findViewById(R.id.recyclerView);
        View screen = stories.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        float x = screen.getWidth() / 2f;
        float y = screen.getHeight() * 0.8f;
        // Real touch events go to the decor view: a press at 80% of the height, then 60 moves of
        // 100 px each 20 ms apart (6 000 px over 1 200 ms), then a release at 1 300 ms. The list
        // is dragged past its end, as a finger would drag it.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 60; step++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, y - step * 100, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 1300, MotionEvent.ACTION_UP, x, y - 6000, 0));
        // The drag reaches the end of the list and loads the 2 items of page 2, 22 in all.
        waitFor("page 2 after a finger drag", () -> stories.getMAlbumRecAdapter().getData().size() == 22);
        // Scrolls the last row into view so its view holder exists for tapRow.
        list.scrollToPosition(21);
        tapRow(list, 21);
        assertEquals(322, nextStarted(ProgramDetailsActivity.class).getIntExtra("audio_id", 0));
    }

    @Test
    public void batchDownloadFetchesTheChosenProgrammes() throws Exception {
        // Album row 1 has 8 programmes, and each counts as 1.00 M in the total.
        AlbumDetailsActivity album = openAlbum(1);
        album.findViewById(R.id.tv_plxz).performClick();
        ProgramDownloadActivity download = open(nextStarted(ProgramDownloadActivity.class));
        assertEquals("全部（8）", text(download, R.id.tv_count));
        tapRow(download.findViewById(R.id.recyclerView), 0);
        assertEquals("立即下载(1.00 M)", text(download, R.id.tv_ljxz));
        // Select-all picks all 8. Tapping row 0 afterwards drops it, giving 7.
        download.findViewById(R.id.clt_bott).performClick();
        assertEquals("立即下载(8.00 M)", text(download, R.id.tv_ljxz));
        tapRow(download.findViewById(R.id.recyclerView), 0);
        assertEquals("立即下载(7.00 M)", text(download, R.id.tv_ljxz));
        download.findViewById(R.id.clt_bott).performClick();
        // While only some programmes are chosen, select-all picks them all again rather than
        // clearing the choice.
        assertEquals("a part chosen, select-all chooses all", "立即下载(8.00 M)", text(download, R.id.tv_ljxz));
        download.findViewById(R.id.tv_ljxz).performClick();
        // Waits until each programme's downloadStatus reads 5. The file check then requires every
        // one of them under filesDir/fm/ named by its id.
        waitFor("every programme downloaded", () -> {
            for (FmAudioItemBean audio : download.getAudio_list()) {
                if (audio.downloadStatus != 5) {
                    return false;
                }
            }
            return true;
        });
        for (FmAudioItemBean audio : download.getAudio_list()) {
            assertTrue(new File(download.getFilesDir(), "fm/" + audio.id).isFile());
        }
    }
}
