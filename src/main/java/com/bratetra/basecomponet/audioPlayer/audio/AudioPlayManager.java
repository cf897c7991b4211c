package com.bratetra.basecomponet.audioPlayer.audio;

import android.app.Activity;

import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.common.bean.AudioBean;
import com.bratetra.basecomponet.common.bean.BroadCastPointBean;
import com.bratetra.basecomponet.common.bean.ExplainAudioBean;
import com.bratetra.basecomponet.common.bean.FmAudioItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and controls playback for the screens, on the one player of AudioService, and keeps the
 * list that "next" and "previous" walk through.
 */
public class AudioPlayManager {
    /** 课程试听 */
    public static final int TYPE_COURSE_FREE_LISTEN = 4;
    /** 景区讲解点 */
    public static final int SCENIC_AUDIO_TYPE = 1;
    /** FM 节目 */
    public static final int FMAUDIO_TYPE = 3;
    /** The audio URL of an audio that has none. */
    public static final String AUDIO_URL_EMPTY = "audio_url_empty";

    private static final long SKIP_MS = 15_000;
    private static List<ExplainAudioBean> playList = new ArrayList<>();

    private static ExoAudioPlayer player() {
        if (AudioService.mMediaPlayer == null) {
            AudioService.mMediaPlayer = new ExoAudioPlayer();
        }
        return AudioService.mMediaPlayer;
    }

    /**
     * "play": plays the audio, or goes on with it when it is the one loaded; "stop": pauses it.
     */
    public static void play(Activity activity, String action, int position, int parentId, int buildingId, int albumId,
                            int broadcastId, String title, String subTitle, String extra, String iconUrl, String audioUrl, int type) {
        ExoAudioPlayer player = player();
        ExplainAudioBean loaded = player.getAudioBean();
        boolean same = loaded != null && loaded.getType() == type && loaded.getBroadcastId() == broadcastId;
        if ("stop".equals(action)) {
            if (same) {
                player.pause();
            }
        } else if ("play".equals(action)) {
            if (same) {
                player.resume();
            } else if (audioUrl != null && !audioUrl.isEmpty()) {
                player.play(new ExplainAudioBean(type, broadcastId, parentId, buildingId, audioUrl, iconUrl, title));
            }
        }
    }

    /**
     * A narration point of the scenic spot parentId: "play" as above; "toggle" pauses it while it
     * plays, else plays it.
     */
    public static void play(Activity activity, String action, int position, int parentId, int buildingId,
                            String scenicName, BroadCastPointBean bean) {
        ExplainAudioBean audio = scenicAudio(bean, parentId, buildingId, scenicName);
        if ("toggle".equals(action)) {
            ExplainAudioBean loaded = player().getAudioBean();
            boolean playing = loaded != null && loaded.getType() == SCENIC_AUDIO_TYPE
                    && loaded.getBroadcastId() == bean.getId() && player().isPlaying();
            action = playing ? "stop" : "play";
        }
        play(activity, action, position, parentId, buildingId, 0, bean.getId(), scenicName, null, null,
                audio.getIconUrl(), audio.getAudioUrl(), SCENIC_AUDIO_TYPE);
    }

    /** The same, within the scenic spot's play list (连续播放), which stays as it is. */
    public static void play(Activity activity, String action, int position, int parentId, int buildingId,
                            String scenicName, BroadCastPointBean bean, boolean inList) {
        play(activity, action, position, parentId, buildingId, scenicName, bean);
    }

    /** The points' audios as the player's entries, in order (points with no audio are left out). */
    public static List<ExplainAudioBean> getScenicAudioList(List<BroadCastPointBean> beans, int parentId, int buildingId,
                                                            String scenicName, int position) {
        List<ExplainAudioBean> list = new ArrayList<>();
        for (BroadCastPointBean bean : beans) {
            ExplainAudioBean audio = scenicAudio(bean, parentId, buildingId, scenicName);
            if (audio.getAudioUrl() != null) {
                list.add(audio);
            }
        }
        return list;
    }

    /** Plays the list from its first entry; "next" and "previous" walk it. */
    public static void playScenicAudioList(Activity activity, List<ExplainAudioBean> list) {
        setPlayList(activity, list);
        if (!list.isEmpty()) {
            player().play(list.get(0));
        }
    }

    /** The speed narration plays at (1 = normal). */
    public static void setSpeed(Activity activity, float speed, String scenicId) {
        player().setSpeed(speed);
    }

    private static ExplainAudioBean scenicAudio(BroadCastPointBean bean, int parentId, int buildingId, String scenicName) {
        List<?> audios = bean.getAudios();
        String url = audios == null || audios.isEmpty() ? null : ((AudioBean) audios.get(0)).getAudio_url();
        return new ExplainAudioBean(SCENIC_AUDIO_TYPE, bean.getId(), parentId, buildingId, url, bean.getIcon_url(), bean.getName());
    }

    /** "pre15s" / "next15s" skip 15 s back or ahead; "pre" / "next" play the neighbour in the play list. */
    public static void playAction(Activity activity, String action) {
        ExoAudioPlayer player = player();
        ExplainAudioBean loaded = player.getAudioBean();
        if (loaded == null) {
            return;
        }
        if ("pre15s".equals(action)) {
            player.seekTo(player.getCurrentPosition() - SKIP_MS);
        } else if ("next15s".equals(action)) {
            player.seekTo(player.getCurrentPosition() + SKIP_MS);
        } else if ("next".equals(action) || "pre".equals(action)) {
            for (int i = 0; i < playList.size(); i++) {
                ExplainAudioBean item = playList.get(i);
                if (item.getType() == loaded.getType() && item.getBroadcastId() == loaded.getBroadcastId()) {
                    int to = "next".equals(action) ? i + 1 : i - 1;
                    if (to >= 0 && to < playList.size()) {
                        player.play(playList.get(to));
                    }
                    return;
                }
            }
        }
    }

    public static void setPlayList(Activity activity, List<ExplainAudioBean> list) {
        playList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** An album's programmes as the player's list. */
    public static List<ExplainAudioBean> getPlayingAudioList(List<FmAudioItemBean> audios) {
        List<ExplainAudioBean> list = new ArrayList<>();
        if (audios != null) {
            for (FmAudioItemBean audio : audios) {
                list.add(new ExplainAudioBean(FMAUDIO_TYPE, audio.audio_id, audio.album_id, 0,
                        audio.audio_url, audio.img_url, audio.title));
            }
        }
        return list;
    }
}
