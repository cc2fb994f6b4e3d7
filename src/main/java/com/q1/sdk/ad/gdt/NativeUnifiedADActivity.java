/*
 * Shows one already-loaded native ad in a full screen built from a fixed layout. A caller hands
 * the ad and a mute flag to the static startActivity, which parks them in static fields and
 * launches the screen. onCreate then looks up the views and passes the parked values to showAd.
 * showAd fills text and images by the ad's pattern type and registers clickable, image, video and
 * call-to-action views with the ad object. It also attaches ad event listeners whose callbacks
 * only write log lines. Pattern type 2 also gets a media view plus play, pause and stop buttons.
 */
package com.q1.sdk.ad.gdt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.q1.common.image.ImageLoaderManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.ad.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADActivity extends AppCompatActivity {
    /**
     * Prefixed to every log message written by this screen's callbacks.
     */
    private static final String TAG_CLASS = "[union gdt 自渲染广告]";

    protected LinearLayout mRoot;
    private MediaView mMediaView;
    private ImageView mImagePoster;
    private Button mDownloadButton;
    private Button mCTAButton;
    private CheckBox mMuteButton;
    private View mButtonsContainer;
    private Button mPlayButton;
    private Button mPauseButton;
    private Button mStopButton;
    private NativeAdContainer mContainer;
    private FrameLayout mCustomContainer;
    private Button mAppStatusButton;
    private TextView text_title;
    private TextView text_desc;

    private TextView native_3img_title;
    private TextView native_3img_desc;
    private ImageView img_logo;
    private ImageView img_1, img_2, img_3;

    /**
     * Set by startActivity before the activity is launched, and bound in onCreate.
     */
    private static NativeUnifiedADData sAdData;
    /**
     * Companion to sAdData: true mutes video autoplay through VideoOption and also mutes the bound
     * ad video. Both fields keep the values of the latest startActivity call until the next call
     * overwrites them.
     */
    private static boolean sMuteAutoPlay;

    /**
     * Stores the ad before starting the activity because onCreate reads these statics rather than
     * Intent extras. Calling it again before the first screen is created replaces the ad that
     * screen will show.
     */
    public static void startActivity(Activity activity, NativeUnifiedADData adData, boolean muteAutoPlay) {
        sAdData = adData;
        sMuteAutoPlay = muteAutoPlay;
        activity.startActivity(new Intent(activity, NativeUnifiedADActivity.class));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be inflated first, because initView looks up every view with
        // findViewById, which returns null for views not yet in the content view.
        setContentView(R.layout.activity_native_unified_ad);
        initView();
        showAd(sAdData, sMuteAutoPlay);
    }

    /**
     * Caches each view reference once; renderAdUi and showAd write to these fields and assume they
     * are non-null.
     */
    private void initView(){
        mRoot = findViewById(R.id.root);
        mMediaView = findViewById(R.id.gdt_media_view);
        mImagePoster = findViewById(R.id.img_poster);
        mDownloadButton = findViewById(R.id.btn_download);
        mCTAButton = findViewById(R.id.btn_cta);
        mAppStatusButton = findViewById(R.id.btn_app_status);
        mButtonsContainer = findViewById(R.id.video_btns_container);
        mPlayButton = findViewById(R.id.btn_play);
        mPauseButton = findViewById(R.id.btn_pause);
        mStopButton = findViewById(R.id.btn_stop);

        mContainer = findViewById(R.id.native_ad_container);
        mCustomContainer = findViewById(R.id.custom_container);

        text_title = findViewById(R.id.text_title);
        text_desc = findViewById(R.id.text_desc);

        native_3img_title = findViewById(R.id.native_3img_title);
        native_3img_desc = findViewById(R.id.native_3img_desc);
        img_logo = findViewById(R.id.img_logo);
        img_1 = findViewById(R.id.img_1);
        img_2 = findViewById(R.id.img_2);
        img_3 = findViewById(R.id.img_3);
    }

    /**
     * 根据广告的类型渲染视图
     */
    private void renderAdUi(NativeUnifiedADData data) {
        // Pattern 3 fills only the three-image title and description. Patterns 1 and 2 show the
        // poster, load the icon URL into img_logo and fill the shared title and description.
        // Pattern 4 hides the poster but fills the same texts. Any other value changes nothing.
        int patternType = data.getAdPatternType();
        switch (patternType){
            case 3: // 三图
                native_3img_title.setText(data.getTitle());
                native_3img_desc.setText(data.getDesc());
                break;
            case 1:
            case 2: // 视频
                mImagePoster.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().displayImageForView(img_logo, data.getIconUrl());

                text_title.setText(data.getTitle());
                text_desc.setText(data.getDesc());
                break;
            case 4:
                mImagePoster.setVisibility(View.INVISIBLE);
                text_title.setText(data.getTitle());
                text_desc.setText(data.getDesc());
                break;
        }
    }


    /**
     * 重置广告视图的可见性和文本
     */
    private void resetAdViews(NativeUnifiedADData data) {
        if (data == null) {
            return;
        }

        switch (data.getAdPatternType()) {
            case 3: // 三小图样式，包含了三个ImageView
                img_1.setVisibility(View.INVISIBLE);
                img_2.setVisibility(View.INVISIBLE);
                img_3.setVisibility(View.INVISIBLE);
                native_3img_title.setText("");
                native_3img_desc.setText("");
                break;
            case 1:
            case 2:
            case 4:
                mImagePoster.setVisibility(View.INVISIBLE);
                img_logo.setVisibility(View.INVISIBLE);
                text_title.setText("");
                text_desc.setText("");
                break;
        }

        mButtonsContainer.setVisibility(View.GONE);
        mAppStatusButton.setVisibility(View.GONE);
    }


    /**
     * Must run after initView, since every branch writes to cached views. For example, an ad of
     * pattern 3 makes the three-image container and img_logo clickable, binds img_1 to img_3 as
     * image targets and skips the media view. Pattern 2 leaves imageViews empty, so it goes to the
     * video branch.
     */
    private void showAd(final NativeUnifiedADData ad, boolean muteAutoPlay) {
        renderAdUi(ad);
        List<View> clickableViews = new ArrayList<>();
        // customViews is passed to bindAdToView empty.
        ArrayList<View> customViews = new ArrayList<>();
        List<ImageView> imageViews = new ArrayList<>();
        // Patterns 1 and 4 use the poster as both click target and image target. Pattern 3 uses
        // the three-image container for clicks and its three ImageViews for images.
        if (ad.getAdPatternType() == 1
                || ad.getAdPatternType() == 4) {
            clickableViews.add(mImagePoster);
            imageViews.add(mImagePoster);
        }else if (ad.getAdPatternType() == 3) {
            clickableViews.add(findViewById(R.id.native_3img_ad_container));
            imageViews.add(findViewById(R.id.img_1));
            imageViews.add(findViewById(R.id.img_2));
            imageViews.add(findViewById(R.id.img_3));
        }
        // The logo is clickable for every pattern type, so this list never reaches bindAdToView
        // empty.
        clickableViews.add(findViewById(R.id.img_logo));
        // Registers the collected click targets with the ad inside mContainer. The media, image
        // and call-to-action bindings below all come after this call.
        ad.bindAdToView(this, mContainer, null,clickableViews, customViews);
        // imageViews stays empty only for pattern types other than 1, 3 and 4; of those, type 2
        // binds the media view and shows the custom playback controls.
        if (imageViews.isEmpty()) {
            if (ad.getAdPatternType() == 2) {
                bindMediaView(ad, muteAutoPlay);
                // 视频广告添加自定义的视频控制
                mButtonsContainer.setVisibility(View.VISIBLE);
                // One listener serves all three buttons and picks the video action by comparing
                // the clicked view's identity.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v == mPlayButton) {
                            ad.startVideo();
                        } else if (v == mPauseButton) {
                            ad.pauseVideo();
                        } else if (v == mStopButton) {
                            ad.stopVideo();
                        }
                    }
                };
                mPlayButton.setOnClickListener(clickListener);
                mPauseButton.setOnClickListener(clickListener);
                mStopButton.setOnClickListener(clickListener);
                // 设置视频是否静音
                ad.setVideoMute(muteAutoPlay);
            }else if(ad.getAdPatternType() == 1
                    || ad.getAdPatternType() == 4) {
                clickableViews.add(mImagePoster);
            }else {
                clickableViews.add(findViewById(R.id.native_3img_ad_container));
            }
        } else {
            // Reached for patterns 1, 3 and 4, handing their collected ImageViews to the ad to
            // fill.
            ad.bindImageViews(imageViews, 0);
        }
        // Ad events are only logged; nothing here changes the views.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onADExposed: ");
            }

            @Override
            public void onADClicked() {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onADClicked: ");
            }

            @Override
            public void onADError(AdError error) {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onADError error code :"
                        + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onADStatusChanged: ");
            }
        });
        // Status 4 pauses the app download and status 32 resumes it; for any other status the
        // click does nothing.
        mAppStatusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ad.getAppStatus() == 4) {
                    ad.pauseAppDownload();
                } else if (ad.getAppStatus() == 32) {
                    ad.resumeAppDownload();
                }
            }
        });
        // mCTAButton is registered as the call-to-action view whatever the outcome below, even
        // when it ends up invisible.
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(mCTAButton);
        ad.bindCTAViews(ctaViews);
        //  优先显示广告的下载引导
        String ctaStr = ad.getCTAText();
        // Non-empty CTA text wins: the CTA button shows that text, and the download button is
        // hidden but keeps its space (INVISIBLE, not GONE). With null or empty text the two
        // buttons swap.
        if (!TextUtils.isEmpty(ctaStr)) {
            mCTAButton.setText(ctaStr);
            mCTAButton.setVisibility(View.VISIBLE);
            mDownloadButton.setVisibility(View.INVISIBLE);
        } else {
            mCTAButton.setVisibility(View.INVISIBLE);
            mDownloadButton.setVisibility(View.VISIBLE);
        }
        // Negative feedback only logs a successful complaint.
        ad.setNegativeFeedbackListener(new NegativeFeedbackListener() {

            @Override
            public void onComplainSuccess() {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onComplainSuccess ");
            }

        });
    }

    /**
     * Binds the video to mMediaView using getVideoOption, so muteAutoPlay controls autoplay muting
     * here, while showAd separately applies it through setVideoMute. The media listener only logs;
     * onVideoStart also logs the current playback position.
     */
    private void bindMediaView(NativeUnifiedADData nativeUnifiedADData, boolean muteAutoPlay) {
        VideoOption option = getVideoOption(muteAutoPlay);
        nativeUnifiedADData.bindMediaView(mMediaView, option, new NativeADMediaListener() {
            @Override
            public void onVideoInit() {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoInit: ");
            }

            @Override
            public void onVideoLoading() {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoLoading: ");
            }

            @Override
            public void onVideoReady() {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoReady");
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoLoaded: ");
            }

            @Override
            public void onVideoStart() {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoStart:" + nativeUnifiedADData.getVideoCurrentPosition());
            }

            @Override
            public void onVideoPause() {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoPause: ");
            }

            @Override
            public void onVideoResume() {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoResume: ");
            }

            @Override
            public void onVideoCompleted() {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoCompleted: ");
            }

            @Override
            public void onVideoError(AdError error) {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoError: ");
            }

            @Override
            public void onVideoStop() {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoStop");
            }

            @Override
            public void onVideoClicked() {
                CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onVideoClicked");
            }
        });
    }

    /**
     * Static, so it needs no activity instance. The autoplay policy is always 1 and only muting
     * varies: getVideoOption(true) yields a muted-autoplay option, and getVideoOption(false)
     * yields an unmuted one.
     */
    public static VideoOption getVideoOption(boolean muteAutoPlay) {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1).setAutoPlayMuted(muteAutoPlay);
        return builder.build();
    }
}
