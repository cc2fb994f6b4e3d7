/*
 * Wraps the GDT native express (feed) ad SDK in BaseAdModel's load, show and report flow. createAd
 * builds a NativeExpressAD for a placement id, with size and video options taken from
 * UnionAdParam. doLoadAd starts the request, and the SDK answers through the listener methods
 * here: they keep the first returned view and pass load, error, render, exposure, click and close
 * events to the base-class hooks. doShowAd attaches that view to the top activity and renders it,
 * so the calls must run in the order createAd, doLoadAd, a successful onADLoaded, then doShowAd.
 * For video ads the same object also gets the media callbacks, which log and mark playback
 * completion.
 */
package com.q1.sdk.ad.gdt;

import android.content.Context;
import android.view.ViewGroup;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.constants.AdProcess;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

/**
 * @describtion 信息流广告
 */
public class NativeExpressADModel extends BaseAdModel
		implements NativeExpressAD.NativeExpressADListener, NativeExpressMediaListener {

	/**
	 * Prefix for every log line from this class; getTagClass returns it to the base class.
	 */
	private static final String TAG_CLASS = "[union gdt 信息流广告]";
	/**
	 * Built by createAd; while it is null, doLoadAd does nothing.
	 */
	private NativeExpressAD mNativeExpressAD;

	/**
	 * The single ad view kept from the last onADLoaded; it stays null until then, and every getter
	 * below checks for that.
	 */
	private NativeExpressADView mNativeExpressADView;

	public NativeExpressADModel(Context context, AdTransInfo adTransInfo, UnionAdParam unionAdParam) {
		super(context, adTransInfo, unionAdParam);
	}

	/**
	 * A width or height of 0 in UnionAdParam falls back to -1 or -2, while other values pass
	 * through unchanged. For example, 0 x 250 becomes ADSize(-1, 250).
	 */
	private ADSize getMyADSize() {
		int widthDp = unionAdParam.getAdWidth() == 0 ? -1 : unionAdParam.getAdWidth();
		int heightDp = unionAdParam.getAdHeight() == 0 ? -2 : unionAdParam.getAdHeight();
		return new ADSize(widthDp, heightDp);
	}

	/**
	 * Video is muted unless UnionAdParam says the volume is on.
	 */
	private VideoOption getVideoOption() {
		VideoOption.Builder builder = new VideoOption.Builder();
		builder.setAutoPlayPolicy(1);
		builder.setAutoPlayMuted(!unionAdParam.isVolumeOn());
		return builder.build();
	}

	@Override
	public void createAd(AdTransInfo adTransInfo, String posid) {
		// Uses the activity on top at creation time, not the Context given to the constructor, and
		// registers this object as the load listener.
		mNativeExpressAD = new NativeExpressAD(Q1ContextWrapper.getTopActivity(), getMyADSize(), posid,
				this);
		mNativeExpressAD.setVideoOption(getVideoOption());

	}

	@Override
	public void doLoadAd() {
		if (null == mNativeExpressAD) {
			return;
		}
		// The SDK is asked with a count of 2, but onADLoaded keeps only the first view of the list
		// it returns.
		mNativeExpressAD.loadAD(2);
	}

	@Override
	public void doShowAd() {
		if (mNativeExpressADView == null) {
			return;
		}
		// Needs both the load state set in the base class and a view the SDK still reports as
		// valid. Otherwise only a log line is written and no error callback fires.
		if (AdProcess.AD_LOAD_SUC.equals(mAdProcess) && mNativeExpressADView.isValid()) {
			// Put on the screen in front; onADClosed takes it off.
			((ViewGroup) Q1ContextWrapper.getTopActivity().findViewById(android.R.id.content))
					.addView(mNativeExpressADView);
			mNativeExpressADView.render();
		} else {
			CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "视频未加载");
		}
	}

	/**
	 * False until a view has been loaded, then whatever the SDK says about its validity.
	 */
	@Override
	public boolean isValidAd() {
		if (mNativeExpressADView == null) {
			return false;
		}
		return mNativeExpressADView.isValid();
	}

	@Override
	public String getECPMLevel() {

		// Before any load, this returns an empty level, and getECPM below returns 0.
		if (mNativeExpressADView == null) {
			return "";
		}
		return mNativeExpressADView.getECPMLevel();
	}

	@Override
	public int getECPM() {
		if (mNativeExpressADView == null) {
			return 0;
		}
		return mNativeExpressADView.getECPM();
	}

	@Override
	public String getTagClass() {
		return TAG_CLASS;
	}

	/**
	 * An SDK load failure goes to the shared base-class error handling.
	 */
	@Override
	public void onNoAD(AdError adError) {
		onADErrorSuper(adError);
	}

	@Override
	public void onADLoaded(List<NativeExpressADView> adList) {
		// A null or empty list is handled as a load error rather than a success.
		if (adList == null || 0 == adList.size()) {
			CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "广告数据加载失败：" + adList);
			onLoadErrorCallback("广告数据加载失败");
			return;
		}
		mNativeExpressADView = adList.get(0);
		// A successful complaint through the SDK's feedback UI is forwarded to the base class.
		mNativeExpressADView.setNegativeFeedbackListener(new NegativeFeedbackListener() {
			@Override
			public void onComplainSuccess() {
				CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onComplainSuccess");
				onComplainSuccessSuper();
			}
		});
		// getAdInfo also logs the eCPM and extra info of the bound data.
		CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "onADLoaded, video info: " + getAdInfo(mNativeExpressADView)
				+ ", getAdNetWorkName: " + mNativeExpressAD.getAdNetWorkName());
		// pattern type 2 is a video ad
		if (mNativeExpressADView.getBoundData().getAdPatternType() == 2) {
			// Media callbacks are wired only for video views, and the video is fetched ahead of
			// doShowAd.
			mNativeExpressADView.setMediaListener(this);
			mNativeExpressADView.preloadVideo();
		}
		// Reported once the view is kept, so the load report and a load-and-show see it.
		onADLoadSuper();
	}

	/**
	 * A render failure after doShowAd is reported as a show error.
	 */
	@Override
	public void onRenderFail(NativeExpressADView adView) {
		CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "NativeExpressADView 渲染广告失败");

		onShowErrorCallback("渲染广告失败");
	}

	/**
	 * The base class counts the ad as shown only once rendering succeeds, not when the view is
	 * added.
	 */
	@Override
	public void onRenderSuccess(NativeExpressADView adView) {
		onADShowSuper();
	}

	@Override
	public void onADExposure(NativeExpressADView adView) {
		CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "广告曝光");
		onADExposeSuper();
	}

	@Override
	public void onADClicked(NativeExpressADView adView) {
		CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "广告点击");
		onADClickSuper();
	}

	/**
	 * Undoes the addView from doShowAd before the close is reported.
	 */
	@Override
	public void onADClosed(NativeExpressADView adView) {
		((ViewGroup) adView.getParent()).removeView(adView);
		onADCloseSuper();
	}

	@Override
	public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
		CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "因为广告点击等原因离开当前 app 时调用");
	}

	/**
	 * Builds a one-line summary of the bound ad data for the load log, or returns null when the
	 * view has no data.
	 */
	private String getAdInfo(NativeExpressADView nativeExpressADView) {
		AdData adData = nativeExpressADView.getBoundData();
		if (adData != null) {
			StringBuilder infoBuilder = new StringBuilder();
			infoBuilder.append("title:").append(adData.getTitle()).append(",");
			infoBuilder.append("desc:").append(adData.getDesc()).append(",");
			infoBuilder.append("patternType:").append(adData.getAdPatternType());
			// Player state is appended only for video pattern type 2.
			if (adData.getAdPatternType() == 2) {
				infoBuilder.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
			}
			CommLogUtils.d(Q1Tag.Q1_AD, TAG_CLASS + "eCPMLevel = " + adData.getECPMLevel() + ", ECPM: "
					+ adData.getECPM() + ", videoDuration = " + adData.getVideoDuration() + ", testExtraInfo:"
					+ adData.getExtraInfo().get("mp") + ", request_id:" + adData.getExtraInfo().get("request_id"));
			return infoBuilder.toString();
		}
		return null;
	}

	/**
	 * Returns null when no player is attached.
	 */
	private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
		if (videoPlayer != null) {
			return "{state:" + videoPlayer.getVideoState() + ",duration:" + videoPlayer.getDuration() + ",position:"
					+ videoPlayer.getCurrentPosition() + "}";
		}
		return null;
	}

	@Override
	public void onVideoInit(NativeExpressADView nativeExpressADView) {
		//视频初始化
		CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoInit");
	}

	@Override
	public void onVideoLoading(NativeExpressADView nativeExpressADView) {
		//视频加载中
		CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoLoading");
	}

	@Override
	public void onVideoCached(NativeExpressADView nativeExpressADView) {
		//视频缓存完成
		CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoCached");

	}

	@Override
	public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
		//视频加载完成
		CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoReady");

	}

	@Override
	public void onVideoStart(NativeExpressADView nativeExpressADView) {
		//视频开始播放或恢复播放
		CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoStart");

	}

	@Override
	public void onVideoPause(NativeExpressADView nativeExpressADView) {
		//视频暂停
		CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoPause");

	}

	@Override
	public void onVideoComplete(NativeExpressADView nativeExpressADView) {
		CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "nativeExpressADView");
		// A base-class flag, set only here, that records that the video played to the end.
		isVideoComplete = true;
	}

	/**
	 * Video errors are only logged and do not change the load or show state.
	 */
	@Override
	public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
		//视频错误信息
		String errorMessage = String
				.format(Locale.getDefault(), "onError code: %d, error msg: %s", adError.getErrorCode(),
						adError.getErrorMsg());
		CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoError：" + errorMessage);
	}

	@Override
	public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
		CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoPageOpen");
	}

	@Override
	public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
		CommLogUtils.d(Q1Tag.Q1_AD, getTagClass() + "onVideoPageClose");
	}
}
