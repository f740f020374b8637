/*
 * Runs the LevelPlay plugin end to end from Lua inside a Robolectric activity. Each test resets
 * IronSource's static fields, builds the activity and registers a preload loader that keeps the
 * LuaLoader it creates. It also defines two Lua helpers: record installs a logging callback for
 * each setter named, and expect compares the log, joined with ", ", to a wanted string and then
 * empties it. Assertions read IronSource's and LevelPlay's fields or the activity's views.
 */
package plugin.tpnunitylevelplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ansca.corona.CoronaActivity;
import com.ironsource.mediationsdk.IronSource;
import com.naef.jnlua.LuaState;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import plugin.tpnlibrarybase.TPNEnvironmentBase;

/**
 * The plugin loaded as Solar2D loads it, driven from Lua as a game drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaLoaderTest {
	private ActivityController<CoronaActivity> activity;
	private LuaState L;
	private LuaLoader loader;

	@Before
	public void start() {
		// These fields are static and outlive a test, so each test starts from the same values.
		IronSource.metaData.clear();
		IronSource.consent = null;
		IronSource.impressionDataListeners.clear();
		IronSource.rewardedVideoAvailable = false;
		activity = Robolectric.buildActivity(CoronaActivity.class).setup();
		L = new LuaState();
		L.getGlobal("package");
		L.getField(-1, "preload");
		// The loader is kept so stop can remove it from the static listener list; otherwise later
		// pauses would still reach loaders from finished tests.
		L.pushJavaFunction(lua -> (loader = new LuaLoader()).invoke(lua));
		L.setField(-2, "plugin.tpnunitylevelplay");
		// record logs each call as the callback name followed by its arguments through tostring,
		// so booleans and nil appear as words, for example onIncentivizedClosed r true.
		lua("""
				ads = require 'plugin.tpnunitylevelplay'
				log = {}
				function record(...)
					for _, name in ipairs({...}) do
						ads[name](function(...)
							local entry = {name}
							for i = 1, select('#', ...) do entry[#entry + 1] = tostring((select(i, ...))) end
							log[#log + 1] = table.concat(entry, ' ')
						end)
					end
				end
				function expect(want)
					local got = table.concat(log, ', ')
					log = {}
					assert(got == want, 'got: ' .. got)
				end
				""");
	}

	@After
	public void stop() {
		TPNEnvironmentBase.unregisterActivityListeners(loader);
	}

	private void lua(String code) {
		L.load(new ByteArrayInputStream(code.getBytes()), "=test", "t");
		L.call(0, 0);
	}

	@Test
	public void requireReturnsTheModuleAndTakesSolar2DsActivity() {
		// Every value must be a function and the count must come back to zero, so an extra or a
		// missing function fails.
		lua("""
				local count = 0
				for name, value in pairs(ads) do count = count + 1; assert(type(value) == 'function', name) end
				for name in string.gmatch([[init onVideoStarted onVideoEnded
					cacheInterstitial showInterstitial hasInterstitialReady onInterstitialAvailabilityChanged onInterstitialClosed onInterstitialClicked
					cacheIncentivized showIncentivized onIncentivizedAvailabilityChanged onIncentivizedClosed onIncentivizedClicked
					cacheBanner showBanner destroyBanner onBannerAvailabilityChanged onBannerClosed onBannerClicked
					setInterstitialScreen setRewardedScreen showMediationDebugger setIsAgeRestrictUser onRevenueReport]], '%S+') do
					assert(ads[name], name)
					count = count - 1
				end
				assert(count == 0)
				""");
		// require linked the activity that CoronaActivity registered in onCreate.
		assertSame(activity.get(), TPNEnvironmentBase.getActivity().get());
	}

	@Test
	public void initHandsTheOptionsToTheSdk() {
		// The age flag is set before init, which reads it; hasUserConsent true gives consent TRUE
		// and do_not_sell false.
		lua("ads.setIsAgeRestrictUser(true); ads.init({appKey = 'key', firebaseUserId = 'user', hasUserConsent = true, hasDebugTools = true})");
		assertEquals(Boolean.TRUE, IronSource.consent);
		assertEquals("false", IronSource.metaData.get("do_not_sell"));
		assertEquals("true", IronSource.metaData.get("is_child_directed"));
		assertEquals("true", IronSource.metaData.get("is_deviceid_optout"));
		assertEquals("enable", IronSource.metaData.get("is_test_suite"));
		assertTrue(IronSource.adaptersDebug);
		assertEquals("key", LevelPlay.request.appKey);
		assertEquals("user", LevelPlay.request.userId);
		assertEquals(List.of(LevelPlay.AdFormat.REWARDED), LevelPlay.request.legacyAdFormats);

		// Where GDPR applies, no consent is set.
		IronSource.metaData.clear();
		IronSource.consent = null;
		lua("ads.init({appKey = 'key', hasUserConsent = false, isGDPRApplies = true})");
		assertNull(IronSource.consent);
		assertNull(IronSource.metaData.get("do_not_sell"));
	}

	@Test
	public void afterAFailedInitEveryCacheReportsUnavailable() {
		// An empty appKey makes init fail, and each cache then reports its unit unavailable, in
		// call order.
		lua("""
				record('onInterstitialAvailabilityChanged', 'onIncentivizedAvailabilityChanged', 'onBannerAvailabilityChanged')
				ads.init({appKey = ''})
				ads.cacheInterstitial('i'); ads.cacheIncentivized('r'); ads.cacheBanner('b')
				expect('onInterstitialAvailabilityChanged i false, onIncentivizedAvailabilityChanged r false, onBannerAvailabilityChanged b false')
				""");
	}

	@Test
	public void interstitialShowsOnceReadyAndClosesAtOnceWhenNot() {
		// The second show, with nothing ready, logs only a close: no video or click callbacks.
		lua("""
				record('onVideoStarted', 'onVideoEnded', 'onInterstitialAvailabilityChanged', 'onInterstitialClosed', 'onInterstitialClicked')
				ads.init({appKey = 'key'})
				ads.cacheInterstitial('i')
				assert(ads.hasInterstitialReady('i'))
				ads.showInterstitial('i')
				expect('onInterstitialAvailabilityChanged i true, onVideoStarted, onInterstitialClicked, onInterstitialClosed i, onVideoEnded')
				assert(not ads.hasInterstitialReady('i'))
				ads.showInterstitial('i')
				expect('onInterstitialClosed i')
				""");
	}

	@Test
	public void rewardedClosesWithTheRewardAndUnrewardedWhenNothingIsReady() {
		lua("""
				record('onVideoStarted', 'onVideoEnded', 'onIncentivizedAvailabilityChanged', 'onIncentivizedClosed', 'onIncentivizedClicked')
				ads.init({appKey = 'key'})
				ads.cacheIncentivized('r')
				ads.showIncentivized('r')
				expect('onIncentivizedAvailabilityChanged r true, onVideoStarted, onIncentivizedClicked r, onIncentivizedClosed r true, onVideoEnded')
				ads.showIncentivized('r')
				expect('onIncentivizedClosed r false')
				""");
		// A show that the SDK fails after a rewarded showing earns no reward.
		IronSource.showRewardedVideo();
		lua("expect('onIncentivizedClosed r false, onVideoEnded')");
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void bannerShowsOverTheContentAndIsDestroyedOnce() {
		ViewGroup content = activity.get().findViewById(android.R.id.content);
		lua("""
				record('onBannerAvailabilityChanged', 'onBannerClosed', 'onBannerClicked')
				ads.init({appKey = 'key'})
				ads.cacheBanner('b')
				ads.showBanner('b', -1)
				expect('onBannerAvailabilityChanged b true, onBannerClicked, onBannerAvailabilityChanged b true')
				""");
		// The banner sits inside a container that is the content view's first child.
		View banner = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		// xhdpi scales by 2, so a height of 100 pixels is 50dp; position -1 sets the bottom rule,
		// position 0 below leaves it unset.
		assertEquals(100, layout.height);
		assertEquals(RelativeLayout.TRUE, layout.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

		// A reload of the same banner reports no availability: that comes once per caching.
		((LevelPlayBannerAdView) banner).loadAd();
		banner.performClick();
		// The second destroyBanner adds nothing: one close is logged and the content view ends up
		// empty.
		lua("expect('onBannerClicked'); ads.destroyBanner(); ads.destroyBanner(); expect('onBannerClosed b')");
		assertEquals(0, content.getChildCount());

		lua("ads.cacheBanner('b'); ads.showBanner('b', 0)");
		layout = (RelativeLayout.LayoutParams) ((ViewGroup) content.getChildAt(0)).getChildAt(0).getLayoutParams();
		assertEquals(0, layout.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}

	@Test
	public void revenueIsReportedWithTheScreenOfTheFormatShown() {
		// The report's last field is the default locale's country, so the wanted text is built
		// from it.
		String country = Locale.getDefault().getCountry();
		// Each format reports the screen set for it, and the rewarded report has nil for the ad
		// unit because showRewardedVideo reports its impression with a null id.
		lua("""
				record('onRevenueReport')
				ads.setInterstitialScreen('menu'); ads.setRewardedScreen('shop')
				ads.init({appKey = 'key'})
				ads.cacheInterstitial('i'); ads.showInterstitial('i')
				ads.cacheIncentivized('r'); ads.showIncentivized('r')
				expect('onRevenueReport ad_impression interstitial UnityLevelPlay stand-in i 0.01 menu USD %1$s, '
					.. 'onRevenueReport ad_impression rewarded_video UnityLevelPlay stand-in nil 0.01 shop USD %1$s')
				""".formatted(country));

		// Zero revenue gives no report, so expect('') passes; the finally restores the value that
		// other tests rely on.
		IronSource.impressionRevenue = 0;
		try {
			lua("ads.cacheInterstitial('i'); ads.showInterstitial('i'); expect('')");
		} finally {
			IronSource.impressionRevenue = 0.01;
		}
	}

	@Test
	public void mediationDebuggerOpensOnTheActivity() {
		lua("ads.showMediationDebugger()");
		assertSame(activity.get(), IronSource.testSuiteActivity);
	}

	@Test
	public void pauseAndResumeReachTheSdk() {
		lua("ads.init({appKey = 'key'})");
		// Pause and resume reach the loader through the callbacks that linkCoronaActivity
		// registered.
		activity.pause();
		assertEquals("paused", IronSource.lifecycle);
		activity.resume();
		assertEquals("resumed", IronSource.lifecycle);
	}
}
