/*
 * Shows a full-screen, non-cancelable recording overlay that streams microphone audio to a
 * speech-recognition engine and passes the final recognised text to its parent fragment. onCreate
 * prepares the shared audio stream controller, then creates, configures and initialises the engine
 * and registers this dialog as its listener. initView builds the views and starts recognition 50
 * ms later. The caller switches between the recording and cancel views, with getOpViewRect giving
 * the cancel target's screen bounds; dismiss then finishes or cancels the session. Engine results
 * come back through onSpeechMessage, and onDestroy destroys the engine 2000 ms later on the same
 * handler.
 */
package com.ixratia.app.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.module.tabCustom.TabCustomSpecialWebFragment;
import com.ixratia.app.utils.AudioStreamController;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.lib.permissionhelper.PermissionHelper;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.ixratia.app.widget.Logger;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FunAudioRecordDialog extends BaseDialogFragment implements SpeechEngine.SpeechListener {

    // 录音相关
    private final String tag = "FunAudioRecordDialog";
    /**
     * Screen bounds of cancelView, filled once layout is done. getOpViewRect returns this same
     * object, so callers see later updates.
     */
    private final Rect opViewRect = new Rect();
    /**
     * These are the only two values that updateViewVisibility handles; any other value would leave
     * the views as they are.
     */
    private final int recordingState = 0;
    private final int cancelState = 1;
    private final static String BOTTOM_MARGIN_KEY = "bottomMargin";
    private View bottomLayout;
    // 录音元素
    private View recordLayout;
    private View cancelView;
    private View recordCancelLayout;
    private TextView sendTipsView;

    /**
     * Starts as recordingState (0), and both resetView and dismiss set it back to 0.
     */
    private int currentState = 0;

    // --------------------------------------------------------------------------------------------
    // 语音识别相关
    // --------------------------------------------------------------------------------------------
    private SpeechEngine speechEngine = null;
    /**
     * Static, so the first dialog creates it and every later dialog reuses it. configureEngine
     * reads its sample rate and channel count, so it must exist before initEngine runs.
     */
    private static AudioStreamController audioStreamController;
    /**
     * Created in scheduleStart, which initView calls. stopRecognition, cancelRecognition and
     * releaseEngineDelayed post to it or remove callbacks from it.
     */
    private Handler handler = null;
    private Runnable startRunnable = null;
    /**
     * True from the moment startRecognition runs until stop or cancel. It decides whether dismiss
     * sends engine directives or only removes the pending start.
     */
    private boolean asrActive = false;
    /**
     * Set by the engine's error callback and cleared in dismiss. It makes sure only one error
     * toast is shown, either by dismiss or by speechAsrResult.
     */
    private boolean speechErrorOccurred = false;



    /**
     * The margin is kept in the arguments so it survives recreation. initView applies it only when
     * it is positive, so 0 keeps the layout's own height for bottomLayout.
     */
    public static FunAudioRecordDialog newInstance(int bottomMargin) {
        FunAudioRecordDialog dialog = new FunAudioRecordDialog();
        Bundle args = new Bundle();
        args.putInt(BOTTOM_MARGIN_KEY, bottomMargin);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Both the dialog and the fragment are non-cancelable, so back and outside touches do
        // nothing. The dialog only closes through explicit dismiss calls, which stop the engine.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fun_chat_record_dialog;
    }

    @Override
    protected void applyDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent, match-parent window lets the layout's own views cover the whole screen.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller must be created before initEngine, because configureEngine queries its
        // stream format.
        if (audioStreamController == null) {
            audioStreamController = new AudioStreamController();
        }
        initEngine();
    }

    @Override
    public void onDestroy() {
        // Destruction is deferred through the handler that scheduleStart created.
        releaseEngineDelayed();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        bottomLayout = contentView.findViewById(R.id.bottomLayout);
        // For example, a margin of 240 sets bottomLayout's height to 240, while 0 or missing
        // arguments keep the XML height.
        if (getArguments() != null && getArguments().getInt(BOTTOM_MARGIN_KEY) > 0) {
            bottomLayout.getLayoutParams().height = getArguments().getInt(BOTTOM_MARGIN_KEY);
        }
        cancelView = contentView.findViewById(R.id.cancelView);
        recordLayout = contentView.findViewById(R.id.record_layout);
        recordCancelLayout = contentView.findViewById(R.id.record_cancel_layout);
        ImageView recordIv = recordLayout.findViewById(R.id.record_audio_iv);
        // Picks the animated GIF that matches the app's dark-mode setting.
        if (DarkModeUtils.isAppDarkMode()) {
            GlideHelper.with(this).asGif().load(R.drawable.fun_recode_audio_speed_dark).into(recordIv);
        } else {
            GlideHelper.with(this).asGif().load(R.drawable.fun_recode_audio_speed).into(recordIv);
        }

        sendTipsView = contentView.findViewById(R.id.sendTipsView);
        // Posted because the view's location and size are zero until the first layout pass.
        cancelView.post(() -> updateOpViewRect());
        // Ensures the recording view is visible before recognition is scheduled.
        resetView();
        // 自动开始录音识别
        scheduleStart();
    }


    /**
     * For example, if cancelView is at (100, 1800) with size 200x120, the rect becomes left 100,
     * top 1800, right 300, bottom 1920.
     */
    private void updateOpViewRect() {
        int[] location = new int[2];
        cancelView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + cancelView.getWidth();
        int bottom = top + cancelView.getHeight();
        opViewRect.left = left;
        opViewRect.top = top;
        opViewRect.right = right;
        opViewRect.bottom = bottom;
    }

    public void resetView() {
        currentState = 0;
        updateViewVisibility();
    }


    @Override
    public void dismiss() {
        // Recognition is finished when not in the cancel state, and the error toast is shown
        // only then. In the cancel state it is stopped without a result. The toast is posted so
        // that it appears after the dialog is gone.
        if (currentState != cancelState) {
            stopRecognition();
            if (speechErrorOccurred) {
                ResourceUtils.post(this::showErrorToast);
            }
        } else {
            cancelRecognition();
        }
        // Cleared before super.dismiss, so that showing the same instance again starts in the
        // recording state with no stale error flag.
        currentState = 0;
        speechErrorOccurred = false;
        super.dismiss();
    }

    private void showErrorToast() {
        ToastUtils.showCenterToast(getContext(), R.layout.speech_error_status_toast, Toast.LENGTH_SHORT);
    }


    /**
     * The early return skips redundant visibility work when this is called repeatedly with the
     * same state; showRecordingView does the same.
     */
    public void showCancelView() {
        if (currentState == cancelState) {
            return;
        }
        currentState = cancelState;
        updateViewVisibility();
    }

    public void showRecordingView() {
        if (currentState == recordingState) {
            return;
        }
        currentState = recordingState;
        updateViewVisibility();
    }

    /**
     * Recording shows the animation and the send tip; cancel hides both and shows the cancel
     * layout.
     */
    private void updateViewVisibility() {
        if (currentState == recordingState) {
            recordLayout.setVisibility(View.VISIBLE);
            recordCancelLayout.setVisibility(View.GONE);
            sendTipsView.setVisibility(View.VISIBLE);
        } else if (currentState == cancelState) {
            recordLayout.setVisibility(View.GONE);
            recordCancelLayout.setVisibility(View.VISIBLE);
            sendTipsView.setVisibility(View.GONE);
        }
    }

    public Rect getOpViewRect() {
        return opViewRect;
    }


    // --------------------------------------------------------------------------------------------
    /** 引擎初始化 */
    private void initEngine() {
        // The engine is created only once per instance, but configuration and initEngine run on
        // every call.
        if (speechEngine == null) {
            Logger.i(tag, "创建引擎.");
            speechEngine = SpeechEngineGenerator.getInstance();
            speechEngine.createEngine();
            speechEngine.setContext(ResourceUtils.getApplicationContext());
        }
        Logger.d(tag, "SDK 版本号: " + speechEngine.getVersion());
        Logger.i(tag, "配置初始化参数.");
        configureEngine();
        Logger.i(tag, "引擎初始化.");
        // 返回值不为 0 表示初始化失败
        int result = speechEngine.initEngine();
        // On failure the listener is never set and the engine is not handed to the audio
        // controller. The dialog logs, shows a toast and dismisses itself.
        if (result != 0)  {
            String message = "初始化失败，返回值: " + result;
            Logger.e(tag, message);
            speechEngineInitFailed(message);
            return;
        }

        Logger.i(tag, "设置消息监听");
        // 设置监听接口
        speechEngine.setListener(this);

        // Hands the engine to the controller under the "ASR" key, so that streamed audio reaches
        // it.
        speechEnginInitucceeded();
    }

    /** 引擎释放 */
    private void releaseEngineDelayed() {
        // The 2000 ms delay runs on the handler from scheduleStart. destroyEngine then sets
        // speechEngine to null.
        if (speechEngine != null) {
            // 延迟 2000ms 后析构引擎
            handler.postDelayed(this::destroyEngine, 2000);
        }
    }

    private void destroyEngine() {
        Logger.i(tag, "引擎析构.");
        speechEngine.destroyEngine();
        speechEngine = null;
        Logger.i(tag, "引擎析构完成!");
    }


    /** 引擎参数配置 */
    private void configureEngine() {
        // 设置调试等级
        speechEngine.setOptionString("log_level", "DEBUG");

        speechEngine.setOptionString("uid", UserManager.getInstance().getUserId());
        // 设置数据源类型
        // 不使用SDK内置录音机
        speechEngine.setOptionString("recorder_data_source_type", "Stream");
        // The resampler is enabled only when the stream is not 16000 Hz mono. For example, 44100
        // Hz stereo turns it on with custom_sample_rate 44100 and custom_channel 2, while 16000 Hz
        // mono sets none of these options.
        if (audioStreamController.GetStreamSampleRate() != 16000 || audioStreamController.GetStreamChannel() != 1) {
            speechEngine.setOptionBoolean("enable_resampler", true);
            speechEngine.setOptionInt("custom_sample_rate", audioStreamController.GetStreamSampleRate());
            speechEngine.setOptionInt("custom_channel", audioStreamController.GetStreamChannel());
        }
        // ASR
        speechEngine.setOptionString("engine_name", "asr");
        // The endpoint path and address are fixed here; the app id, token and resource id come
        // from AppSettings.
        speechEngine.setOptionString("asr_uri", "/api/v3/sauc/bigmodel_nostream");
        speechEngine.setOptionString("asr_address", "wss://openspeech.bytedance.com");
        speechEngine.setOptionString("appid", AppSettings.getOpenSpeechAppId());
        speechEngine.setOptionString("token", AppSettings.getOpenSpeechToken());
        speechEngine.setOptionString("resource_id", AppSettings.getOpenSpeechResourceId());

        // 协议类型
        speechEngine.setOptionInt("protocol_type", 1);

        //设置连接超时（ms）
        speechEngine.setOptionInt("asr_conn_timeout", 3000);
        //设置接收超时（ms）
        speechEngine.setOptionInt("asr_recv_timeout", 5000);
        // 重连次数
        speechEngine.setOptionInt("asr_max_retry_times", 0);

        speechEngine.setOptionBoolean("asr_enable_ddc", true);
        speechEngine.setOptionBoolean("asr_enable_itn", true);
        // 最终结果是否包含标点
        speechEngine.setOptionBoolean("asr_show_nlu_punctuation", true);

        // With auto stop off, recognition keeps running until dismiss sends the finish directive.
        speechEngine.setOptionBoolean("asr_auto_stop", false);

        speechEngine.setOptionInt("vad_max_speech_duration", 60000);

        // 是否返回分句具体信息
        speechEngine.setOptionBoolean("asr_show_utterances", true);
    }

    // Asr 录音启动调节器
    private void scheduleStart() {
        // asrActive stays false until the runnable fires, so a dismiss within these 50 ms only
        // removes the pending start.
        asrActive = false;
        handler = new Handler();
        startRunnable = this::startRecognition;
        // 延迟 50 毫秒再启动
        handler.postDelayed(startRunnable, 50);
    }

    /** 开始请求 */
    private void startRecognition() {
        // Set first, so that stop and cancel treat the session as started even if a directive
        // below fails.
        asrActive = true;

        // The audio stream is started before the engine is told to start.
        audioStreamController.Start();
        // 配置启动参数
        Logger.i(tag, "配置启动参数.");
        speechEngine.setOptionBoolean("asr_auto_stop", false);

        // 先同步关闭引擎，再启动
        Logger.i(tag, "关闭引擎（同步）");
        Logger.i(tag, "Directive: DIRECTIVE_SYNC_STOP_ENGINE");
        // A synchronous stop clears any earlier session. If it fails, the start directive is not
        // sent, but asrActive stays true.
        int ret = speechEngine.sendDirective(2001, "");
        if (ret != 0) {
            Logger.e(tag, "send directive syncstop failed, " + ret);
        } else {
            Logger.i(tag, "启动引擎");
            Logger.i(tag, "Directive: DIRECTIVE_START_ENGINE");
            ret = speechEngine.sendDirective(1000, "");
            // A return of -700 leads to a RECORD_AUDIO permission request; any other non-zero
            // value is only logged.
            if (ret == -700) {
                // 缺少录音权限，申请权限
                requestRecordAudioPermission();
            } else if (ret != 0) {
                Logger.e(tag, "send directive start failed, " + ret);
            }
        }
    }

    /** 结束请求 */
    private void stopRecognition() {
        // The finish directive makes the engine deliver a final result later (type 1204), which
        // speechAsrResult handles.
        if (asrActive) {
            asrActive = false;
            Logger.i(tag, "AsrTouch: Finish");
            Logger.i(tag, "Directive: DIRECTIVE_FINISH_TALKING");
            speechEngine.sendDirective(1100, "");

            audioStreamController.Stop();
        } else {
            // startRunnable is set to null, so a second call does nothing.
            if (startRunnable != null) {
                // 尚未开始录音，取消延迟启动
                Logger.i(tag, "AsrTouch: Cancel");
                handler.removeCallbacks(startRunnable);
                startRunnable = null;
            }
        }
    }


    /**
     * Sends the synchronous stop instead of finish talking, and otherwise mirrors stopRecognition.
     */
    private void cancelRecognition() {
        if (asrActive) {
            asrActive = false;
            Logger.i(tag, "Directive: DIRECTIVE_SYNC_STOP_ENGINE");
            speechEngine.sendDirective(2001, "");
            audioStreamController.Stop();
        } else if (startRunnable != null) {
            handler.removeCallbacks(startRunnable);
            startRunnable = null;
        }
    }

    /**
     * 引擎初始化失败的回调
     */
    public void speechEngineInitFailed(String errorMessage) {
        Logger.e(tag, "引擎初始化失败: " + errorMessage);
        ToastUtils.showMessage("引擎初始化失败: " + errorMessage);
        dismiss();
    }

    /**
     * 引擎初始化成功的回调
     */
    public void speechEnginInitucceeded() {
        Logger.i(tag, "引擎初始化成功!");
        audioStreamController.SetSpeechEngine("ASR", speechEngine);
    }


    /** 录音权限申请 */
    private static void onPermissionResult(boolean allSuccessful, List<String> successList, List<String> failList) {
    }

    private void requestRecordAudioPermission() {
        PermissionHelper.with(this)
                .permission(Manifest.permission.RECORD_AUDIO)
                .deniedTipsText(ResourceUtils.userPermissionHit(Manifest.permission.RECORD_AUDIO))
                .neverAskDeniedTipsText(ResourceUtils.userPermissionDeniedHit(Manifest.permission.RECORD_AUDIO))
                .permissionCallback(FunAudioRecordDialog::onPermissionResult)
                .start();
    }


    /** SpeechEngine 消息回调 */
    @Override
    public void onSpeechMessage(int type, byte[] data, int len) {
        // The whole array is decoded with the platform default charset. Types 1001, 1002, 1003,
        // 1201 and 1204 are forwarded to handlers; 2301 and 1600 are only logged.
        String strData = new String(data);
        switch (type) {
            case 1001:
                // 引擎启动成功
                Logger.i(tag, "Callback: 引擎启动成功: data: " + strData);
                speechStart();
                break;
            case 1002:
                // 引擎关闭
                Logger.i(tag, "Callback: 引擎关闭: data: " + strData);
                speechStop();
                break;
            case 1003:
                // 错误信息
                Logger.e(tag, "Callback: 错误信息: " + strData);
                speechError();
                break;

            case 1201:
                // asr 请求返回的识别结果，中间结果
                Logger.d(tag, "Callback: ASR 当前请求的部分结果");
                speechAsrResult(strData, false);
                break;


            case 1204:
                // asr 请求返回的识别结果，最终结果
                Logger.i(tag, "Callback: ASR 当前请求最终结果->"  + strData);
                speechAsrResult(strData, true);
                break;


            case 2301:
                // 建连成功消息
                Logger.i(tag, "Callback: 建连成功: data: " + strData);
                break;

            case 1600:
                // 录音音量事件
                Logger.d(tag, "Callback: 录音音量");
                break;

            default:
                break;
        }
    }

    /** 引擎启动成功 */
    public void speechStart() {
        Logger.d(tag, "speechStart");
    }

    /** 引擎停止 */
    public void speechStop() {
        Logger.d(tag, "speechStop");
        // View.post runs stopAudioStream on the UI thread, whichever thread delivered the
        // callback.
        contentView.post(FunAudioRecordDialog::stopAudioStream);
    }

    private static void stopAudioStream() {
        audioStreamController.Stop();
    }


    /** ASR 识别结果 */
    public void speechAsrResult(String data, boolean isLast) {
        Logger.i(tag, "data: " + data);

        try {
            JSONObject jobj = new JSONObject(data);

            // Messages without a "result" object are ignored.
            if (!jobj.has("result"))
                return;

            JSONObject results = jobj.getJSONObject("result");
            String text = results.getString("text");
            // Only final results act; partial results are just logged. For example,
            // {"result":{"text":""}} with no earlier error shows the toast, while
            // {"result":{"text":"hi"}} passes "hi" to the parent. If an error already occurred,
            // dismiss shows the toast instead.
            if (isLast) {
                if (text.isEmpty() && !speechErrorOccurred) {
                    // 最终结果为空，提示识别失败
                    ResourceUtils.post(
                            FunAudioRecordDialog::showErrorToastDelayed);
                } else {
                    // The text is only passed on when the parent fragment is a
                    // TabCustomSpecialWebFragment; otherwise it is dropped.
                    if (getParentFragment() instanceof TabCustomSpecialWebFragment) {
                        ((TabCustomSpecialWebFragment) getParentFragment()).showKeyboardControl(text);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, or a result without "text", ends up here and is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Static and uses the application context, so it works after the dialog is gone.
     */
    private static void showErrorToastDelayed() {
        ToastUtils.showCenterToast(ResourceUtils.getApplicationContext(), R.layout.speech_error_status_toast,
                Toast.LENGTH_SHORT);
    }

    /**
     * Only records the error; dismiss or a final result decides whether to show the toast.
     */
    public void speechError() {
        speechErrorOccurred = true;
    }
}
