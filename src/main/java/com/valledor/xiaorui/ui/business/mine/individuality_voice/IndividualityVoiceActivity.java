/*
 * Lets a logged-in user choose one of four speech voices for the text-to-speech engine and
 * remembers the choice. initData reads the stored "voice_type" number (1 to 4) and puts a check
 * icon on the matching row. onViewClicked, wired to the four rows, writes the new number back,
 * moves the icon and switches the TtsManager speaker. The voiceType field mirrors the stored
 * value, so a tap on the row already chosen does nothing.
 */
package com.valledor.xiaorui.ui.business.mine.individuality_voice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.ui.base.BaseActivity;
import com.valledor.xiaorui.ui.helpers.TitleBar;
import com.valledor.xiaorui.utils.sp.PreferenceStore;
import com.minerio.xiroruilib.speak.Speaker;
import com.minerio.xiroruilib.speak.TtsManager;

import java.lang.ref.WeakReference;

public class IndividualityVoiceActivity extends BaseActivity {

    @BindView(R.id.normal_man)
    TextView normalMan;
    @BindView(R.id.normal_woman)
    TextView normalWoman;
    @BindView(R.id.emotion_man)
    TextView emotionMan;
    @BindView(R.id.emotion_child)
    TextView emotionChild;

    /**
     * Voice number last read or written: 1 common man, 2 common woman, 3 emotion man, 4 emotion
     * child, matching the Speaker that onViewClicked sets for each.
     */
    private int voiceType;
    /**
     * One drawable instance shared by the rows; the code attaches it to a single row at a time.
     */
    private Drawable checkIcon;

    public static Intent newIntent(Context context) {
        return new Intent(context, IndividualityVoiceActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_individuality_voice;
    }

    @Override
    protected void initViews() {
        final TitleBar titleBar = new TitleBar(new WeakReference<>(this));
        titleBar.hideBottomLine();
        titleBar.setTitle("个性语音");
        titleBar.showBackButton();
    }

    @Override
    protected Boolean requiresLogin() {
        return true;
    }

    @Override
    protected void initData() {
        // Defaults to 1 when nothing is stored, so a first visit shows the common male row as
        // chosen. Only the check mark is restored here; the TTS speaker is not touched.
        voiceType = PreferenceStore.getInstance().getInt("voice_type", 1);
        checkIcon = getResources().getDrawable(R.mipmap.ico_check);
        // setCompoundDrawables draws with the drawable's own bounds, so without setting them to
        // the intrinsic size the icon would have zero size and not show.
        checkIcon.setBounds(0, 0, checkIcon.getIntrinsicWidth(), checkIcon.getIntrinsicHeight());
        switch (voiceType) {
            // Any value other than 2, 3 or 4 lands here. For example, a stored 7 checks the common
            // man row but leaves voiceType at 7, so tapping that row still passes the != 1 test,
            // stores 1 and sets the speaker.
            default:
                normalMan.setCompoundDrawables(null, null, checkIcon, null);
                break;
            case 2:
                normalWoman.setCompoundDrawables(null, null, checkIcon, null);
                break;
            case 3:
                emotionMan.setCompoundDrawables(null, null, checkIcon, null);
                break;
            case 4:
                emotionChild.setCompoundDrawables(null, null, checkIcon, null);
                break;
        }
    }

    @Override
    protected void onServerAddressChanged() {
    }

    @OnClick({R.id.normal_man, R.id.normal_woman, R.id.emotion_man, R.id.emotion_child})
    public void onViewClicked(View view) {
        // Each case follows the same steps: skip if already chosen, update the field and the
        // preference, check only the tapped row by clearing the other three, then switch the
        // speaker.
        switch (view.getId()) {
            case R.id.normal_man:
                if (voiceType != 1) {
                    voiceType = 1;
                    PreferenceStore.getInstance().put("voice_type", 1);
                    normalMan.setCompoundDrawables(null, null, checkIcon, null);
                    normalWoman.setCompoundDrawables(null, null, null, null);
                    emotionMan.setCompoundDrawables(null, null, null, null);
                    emotionChild.setCompoundDrawables(null, null, null, null);
                    TtsManager.getInstance().setSpeaker(Speaker.COMMON_MAN);
                }
                break;
            case R.id.normal_woman:
                if (voiceType != 2) {
                    voiceType = 2;
                    PreferenceStore.getInstance().put("voice_type", 2);
                    normalMan.setCompoundDrawables(null, null, null, null);
                    normalWoman.setCompoundDrawables(null, null, checkIcon, null);
                    emotionMan.setCompoundDrawables(null, null, null, null);
                    emotionChild.setCompoundDrawables(null, null, null, null);
                    TtsManager.getInstance().setSpeaker(Speaker.COMMON_WOMAN);
                }
                break;
            case R.id.emotion_man:
                if (voiceType != 3) {
                    voiceType = 3;
                    PreferenceStore.getInstance().put("voice_type", 3);
                    normalMan.setCompoundDrawables(null, null, null, null);
                    normalWoman.setCompoundDrawables(null, null, null, null);
                    emotionMan.setCompoundDrawables(null, null, checkIcon, null);
                    emotionChild.setCompoundDrawables(null, null, null, null);
                    TtsManager.getInstance().setSpeaker(Speaker.EMOTION_MAN);
                }
                break;
            case R.id.emotion_child:
                if (voiceType != 4) {
                    voiceType = 4;
                    PreferenceStore.getInstance().put("voice_type", 4);
                    normalMan.setCompoundDrawables(null, null, null, null);
                    normalWoman.setCompoundDrawables(null, null, null, null);
                    emotionMan.setCompoundDrawables(null, null, null, null);
                    emotionChild.setCompoundDrawables(null, null, checkIcon, null);
                    TtsManager.getInstance().setSpeaker(Speaker.EMOTION_CHILD);
                }
                break;
        }
    }
}
