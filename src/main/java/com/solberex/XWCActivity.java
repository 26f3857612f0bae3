/*
 * Runs the game as a fullscreen, portrait-only activity. onCreate initializes the billing SDK,
 * sets the canvas to 480 by 800, prepares a full wake lock and shows a GameView. The public
 * handler takes message 1 to open the SDK exit dialog and message 2 to start billing for an index
 * string, whose outcome CmccPayListener credits. onResume acquires the wake lock and resumes game
 * audio, and onPause releases the lock and pauses audio, so the screen is held on only while the
 * activity is in the foreground.
 */
package com.solberex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import com.game.GameCanvas;
import com.game.GameContext;
import com.game.GameView;

import app.common.Tools;

import java.util.Date;

public class XWCActivity extends Activity {

    /**
     * Opened in onCreate as the private "guid" preferences file, and null until then.
     */
    public static SharedPreferences share;

    private GameView view;

    public static XWCActivity instance;

    private String guidRun = "guid";

    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Appends six padding characters to the epoch milliseconds and keeps the first 16, so a
     * 13-digit time becomes those digits plus three padding characters.
     */
    private String getPaySerialNo() {
        String curMillis = String.valueOf(new Date().getTime());
        String addStr = "aaaaaa";
        String finalStr = curMillis + addStr;
        finalStr = finalStr.substring(0, 16);

        System.out.println("pay serial no=" + finalStr);
        return finalStr;
    }

    private void initSDK() {
        GameInterface.initializeApp(this);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                showExitDialog();
                break;
            case 2:
                // The message object must be the billing index String, and its last two digits
                // choose the item that CmccPayListener credits.
                String index = (String) msg.obj;
                GameInterface.doBilling(instance, true, true,
                        index, null, new CmccPayListener());
                break;
            }

            super.handleMessage(msg);
        }
    };

    public void showExitDialog() {
        GameInterface.exit(this, new GameInterface.GameExitCallback() {

            @Override
            public void onConfirmExit() {
                GameContext.instance.music.stop();
                GameContext.instance.music.release();
                Tools.writeSaveData(GameContext.instance.progress);
                instance.finish();
                System.exit(0);
            }

            @Override
            public void onCancelExit() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        initSDK();

        super.onCreate(savedInstanceState);
        share = getSharedPreferences(guidRun, 0);
        instance = this;

        // 设置Activity没有标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 设置Activity为全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 设置屏幕尺寸宽度和高度
        GameCanvas.width = 480;
        GameCanvas.height = 800;

        // A new activity instance always has a null view, so this block runs on every onCreate.
        if (view == null) {

            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                    "My Lock");

            view = new GameView(this);
            setContentView(view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press opens the exit dialog, and auto-repeats from a held key go to
        // the default handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            showExitDialog();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balances the acquire in onResume, which the lifecycle runs before every onPause.
        wakeLock.release();
        // These guards skip the audio calls when the game context or its music is not set.
        if (GameContext.instance != null
                && GameContext.instance.music != null) {
            GameContext.instance.music.pauseMusic();
            GameContext.instance.music.pauseEffects();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
        if (GameContext.instance != null
                && GameContext.instance.music != null) {
            GameContext.instance.music.resumeMusic();
            GameContext.instance.music.resumeEffects();
        }

    }

}
