/*
 * Collects an error report about a narration and posts it to the server as one form. initView sets
 * up the screen for the report type from the intent extras and wires the recorder, playback,
 * picture grid and submit button. The recorder's finish callback, the picker result and the grid's
 * tap-to-remove all write into voicePath and pictures, which submit reads. submit Base64-encodes
 * the voice note and pictures on the main thread, sends the request on a background thread, then
 * returns to the UI thread to report the result.
 */
package com.calberel.smy_basemodule.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.imageload.GlideWrapper;
import com.calberel.smy_basemodule.R;
import com.calberel.smy_basemodule.base.BaseActivityEx;
import com.calberel.smy_basemodule.base.BaseViewModel;
import com.calberel.smy_basemodule.databinding.ActivityErrorCorrectionBinding;
import com.calberel.smy_basemodule.widght.sound.AudioRecorderButton;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports a wrong narration: type "1" a wrong recognition result (the point is named), "3" an
 * exhibit code that found nothing (the code is filled in). The report takes a text, the exhibit
 * number and name, a phone number, a voice note and up to 4 pictures, and is posted to the server.
 */
public class ErrorCorrectionActivity extends BaseActivityEx<ActivityErrorCorrectionBinding, BaseViewModel> {
    /**
     * Also used as the grid's column count, so all picture tiles and the add tile fit on one row.
     */
    private static final int MAX_PICTURES = 4;
    /**
     * Request code that ties the picker's result in onActivityResult to the add tile.
     */
    private static final int PICK_PICTURE = 1;
    /**
     * Content URIs of the chosen pictures in order; they are read only when the report is sent.
     */
    private final List<Uri> pictures = new ArrayList<>();
    /**
     * File of the last finished recording. It is null when there is none or the recording was
     * deleted, which keeps it out of playback and out of the form.
     */
    private String voicePath;
    private MediaPlayer player;

    /**
     * All values travel as string extras; type "1" selects the wrong-result layout and any other
     * value the number layout.
     */
    public static void open(Activity activity, String id, String name, String type, String bpoiId, String code) {
        Intent intent = new Intent(activity, ErrorCorrectionActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        intent.putExtra("bpoi_id", bpoiId);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }

    @Override
    protected ActivityErrorCorrectionBinding getBinding() {
        return ActivityErrorCorrectionBinding.inflate(getLayoutInflater());
    }

    @Override
    protected BaseViewModel getViewModel() {
        return new BaseViewModel(this);
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initView() {
        String type = getIntent().getStringExtra("type");
        String name = getIntent().getStringExtra("name");
        boolean wrongResult = "1".equals(type);
        // For type "1" the name is split at the first "-": "Hall-Bell" shows "Hall" here and
        // "Bell" as the point. A name without "-" shows in full in both places, because indexOf
        // gives -1 and the cut starts at 0.
        binding.tvScenicName.setText(wrongResult && name != null && name.contains("-") ? name.substring(0, name.indexOf("-")) : name);
        binding.llSpot.setVisibility(wrongResult ? View.VISIBLE : View.GONE);
        binding.tvExplanationpoint.setText(wrongResult && name != null ? name.substring(name.indexOf("-") + 1) : "");
        binding.tvErrorFunction.setText(wrongResult ? "识别结果有误" : "输入编号无结果");
        binding.llNumberingsupplement.setVisibility(wrongResult ? View.GONE : View.VISIBLE);
        // The code extra pre-fills the exhibit number field, which is sent as "code".
        binding.etZpbh.setText(getIntent().getStringExtra("code"));
        binding.btnAudioRecorder.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onStart() {
                binding.tvRecording.setText("录音中...");
            }

            @Override
            public void onFinish(float seconds, String filePath) {
                // A new recording replaces the path of any earlier one.
                voicePath = filePath;
                binding.tvRecording.setText("语音补充");
                binding.llRecording.setVisibility(View.GONE);
                binding.llEndofrecording.setVisibility(View.VISIBLE);
                // The length is shown rounded to whole seconds; for example, 4.6 becomes 5.
                binding.tvEndofrecording.setText(Math.round(seconds) + "''");
            }
        });
        binding.llPlay.setOnClickListener(v -> playVoice());
        // Only forgets the path; the recorded file itself stays on disk.
        binding.tvDeletesound.setOnClickListener(v -> {
            voicePath = null;
            binding.llEndofrecording.setVisibility(View.GONE);
            binding.llRecording.setVisibility(View.VISIBLE);
        });
        binding.rvPiclist.setLayoutManager(new GridLayoutManager(this, MAX_PICTURES));
        binding.rvPiclist.setAdapter(new PictureAdapter());
        showCount();
        binding.tvSummit.setOnClickListener(v -> submit());
    }

    private void playVoice() {
        if (voicePath == null) {
            return;
        }
        try {
            if (player != null) {
                // Releases the previous player first, so tapping again restarts playback instead
                // of stacking players.
                player.release();
            }
            player = new MediaPlayer();
            player.setDataSource(voicePath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            ToastUtil.showLongToast(this, "无法播放");
        }
    }

    private void showCount() {
        binding.tvShuliang.setText(pictures.size() + "/" + MAX_PICTURES);
        binding.layoutPicGuide.setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
        // Rebuilds the whole grid, so the add tile appears or vanishes as the count changes.
        binding.rvPiclist.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a result with no URI, or a pick when four pictures are already chosen
        // is ignored.
        if (requestCode == PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null
                && pictures.size() < MAX_PICTURES) {
            pictures.add(data.getData());
            showCount();
        }
    }

    private void submit() {
        String content = binding.etContent.getText().toString().trim();
        // Either a text or a voice note is required; pictures alone are not enough.
        if (content.isEmpty() && voicePath == null) {
            ToastUtil.showLongToast(this, "请描述问题或录一段语音");
            return;
        }
        // Intent extras pass through String.valueOf, so a missing extra is sent as the text
        // "null".
        FormBody.Builder form = new FormBody.Builder()
                .add("uid", String.valueOf(SharedPreference.getUserInfo().uid))
                .add("scenic_id", String.valueOf(getIntent().getStringExtra("id")))
                .add("name", String.valueOf(getIntent().getStringExtra("name")))
                .add("type", String.valueOf(getIntent().getStringExtra("type")))
                .add("code", binding.etZpbh.getText().toString().trim())
                .add("supplement", binding.etPhonenumBhbc.getText().toString().trim())
                .add("content", content)
                .add("phone", binding.etPhonenum.getText().toString().trim());
        try {
            if (voicePath != null) {
                File voice = new File(voicePath);
                // A recording whose file has gone is sent as an empty voice field instead of
                // stopping the report.
                form.add("voice", voice.exists() ? Base64.encodeToString(Files.readAllBytes(voice.toPath()), Base64.NO_WRAP) : "");
            }
            List<String> encoded = new ArrayList<>();
            for (Uri picture : pictures) {
                try (InputStream in = getContentResolver().openInputStream(picture)) {
                    // Each picture is read whole into memory; Base64 output holds no commas, so
                    // the comma join below keeps the pictures apart.
                    encoded.add(Base64.encodeToString(in.readAllBytes(), Base64.NO_WRAP));
                }
            }
            // With no pictures this sends an empty pics field.
            form.add("pics", String.join(",", encoded));
        } catch (Exception e) {
            ToastUtil.showLongToast(this, "读取文件失败");
            return;
        }
        // Stays disabled until the answer comes back, so a second tap cannot send the report
        // twice.
        binding.tvSummit.setEnabled(false);
        Request request = new Request.Builder().url(APIURL.host + "correction/add").post(form.build()).build();
        new Thread(() -> {
            boolean ok;
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                // The report counts as sent only with an HTTP success status and a body containing
                // "code":0; network errors count as failure.
                ok = response.isSuccessful() && response.body().string().contains("\"code\":0");
            } catch (Exception e) {
                ok = false;
            }
            boolean sent = ok;
            // Returns to the UI thread to touch views; only a successful report closes the screen,
            // so a failed one keeps what the user entered.
            runOnUiThread(() -> {
                binding.tvSummit.setEnabled(true);
                ToastUtil.showLongToast(this, sent ? "提交成功，感谢您的反馈" : "提交失败，请稍后再试");
                if (sent) {
                    finish();
                }
            });
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the playback player if one was ever created.
        if (player != null) {
            player.release();
        }
    }

    /** The pictures chosen, then an add tile while there is room. */
    private class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(150, 150));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView view = (ImageView) holder.itemView;
            // The item after the last picture is the add tile, which opens the system image
            // picker.
            if (position == pictures.size()) {
                view.setImageResource(R.mipmap.icon_add_picture);
                view.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PICTURE));
            } else {
                GlideWrapper.loadImage(pictures.get(position).toString(), view);
                view.setOnClickListener(v -> {
                    // Removes the picture at the holder's position at the time of the tap.
                    pictures.remove(holder.getAdapterPosition());
                    showCount();
                });
            }
        }

        @Override
        public int getItemCount() {
            // Adds the add tile only while there are fewer than four pictures: two pictures give
            // three items, and four give four.
            return pictures.size() < MAX_PICTURES ? pictures.size() + 1 : pictures.size();
        }
    }
}
