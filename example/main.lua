-- A game's main.lua: loads the plugin, prints every callback, then shows one ad of each format.
local ads = require "plugin.tpnunitylevelplay"

local callbacks = {
	"onVideoStarted", "onVideoEnded", "onRevenueReport",
	"onInterstitialAvailabilityChanged", "onInterstitialClosed", "onInterstitialClicked",
	"onIncentivizedAvailabilityChanged", "onIncentivizedClosed", "onIncentivizedClicked",
	"onBannerAvailabilityChanged", "onBannerClosed", "onBannerClicked",
}
for _, name in ipairs(callbacks) do
	ads[name](function(...) print(name, ...) end)
end

ads.init({ appKey = "example-app-key", firebaseUserId = "player-1", hasUserConsent = true, isGDPRApplies = false })

ads.setInterstitialScreen("level_end")
ads.cacheInterstitial("interstitial-unit")
print("hasInterstitialReady", ads.hasInterstitialReady("interstitial-unit"))
ads.showInterstitial("interstitial-unit")

ads.setRewardedScreen("shop")
ads.cacheIncentivized("rewarded-unit")
ads.showIncentivized("rewarded-unit")

ads.cacheBanner("banner-unit")
ads.showBanner("banner-unit", -1)
ads.destroyBanner()
