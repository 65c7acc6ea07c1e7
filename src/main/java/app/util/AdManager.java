/*
 * Loads and shows native ads from one of two networks, chosen by comparing
 * remoteConfig.d("AD_PLATFORM") with ADMOB: that value takes the AdMob path with
 * UnifiedNativeAdView, and anything else takes the Facebook Audience Network path. getInstance
 * creates one shared instance whose constructor picks a splash ad unit key through loadSplashKey,
 * and on the Facebook path also initializes AudienceNetworkAds. loadAdmob fills an AdMob view
 * through populateAdmobView when an ad arrives, while loadFacebook requests an ad and hands it to
 * renderFacebookAd once it has loaded. Both load methods can overwrite the shared nativeAd field
 * that the Facebook load callback compares against.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.cytaro.zipfileextract.compressorfile.AppPromotionApplication;
import com.cytaro.zipfileextract.compressorfile.R;

import d.i.b.c.a.p;
import d.i.b.c.a.q;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdManager {
  /**
   * Set on the first getInstance call and returned by every later call.
   */
  public static AdManager instance = null;

  /**
   * Most recent Facebook native ad; loadFacebook and the non-ADMOB branch of loadAdmob both
   * replace it, and onAdLoaded renders only while the callback's ad is still this object.
   */
  public NativeAd nativeAd;

  public d.i.b.c.a.c_2 adLoader;
  /**
   * Only the key for the platform picked in the constructor is assigned; the other one stays null.
   */
  public String admobSplashKey;
  public String fbSplashKey;

  /**
   * AD_PLATFORM is read once here to choose which key loadSplashKey fills: argument 1 fills
   * admobSplashKey and 2 fills fbSplashKey.
   */
  public AdManager() {
    if (AppPromotionApplication.remoteConfig.d("AD_PLATFORM").equals("ADMOB")) {
      loadSplashKey(1);
      d.i.b.c.a.j_2.a(AppPromotionApplication.getInstance(), AppPromotionApplication.remoteConfig.d("ADMODID"));
    } else {
      AudienceNetworkAds.initialize(AppPromotionApplication.getInstance());
      loadSplashKey(2);
    }
  }


  /**
   * The first call also runs the constructor's SDK and key setup; later calls skip it and return
   * the same object.
   */
  public static AdManager getInstance() {
    if (instance == null) instance = new AdManager();
    return instance;
  }


  /**
   * AD_PLATFORM is checked again on every call. The ADMOB branch builds a loader with the
   * admobSplashKey chosen at construction; the other branch only calls loadAd on a new Facebook
   * NativeAd for fbSplashKey and attaches no listener to it.
   */
  public void loadAdmob(Activity activity, ViewGroup container) {
    if (AppPromotionApplication.remoteConfig.d("AD_PLATFORM").equals("ADMOB")) {
      q.a_2 builder = new q.a_2();
      builder.a(false);
      q videoOptions = builder.a();
      d.i.b.c.a.t.b_2.a_2 adOptions = new d.i.b.c.a.t.b_2.a_2();
      adOptions.a(videoOptions);
      d.i.b.c.a.t.b_2 setting = adOptions.a();

      Log.d("ADS",admobSplashKey);
      d.i.b.c.a.c_2.a_2 adBuilder = new d.i.b.c.a.c_2.a_2(AppPromotionApplication.getInstance(), admobSplashKey);
      adBuilder.a(new d.i.b.c.a.t.g_2.a_2() {
        // Runs for each ad the loader delivers: it inflates layout_ads_admob_splash, binds the ad
        // through populateAdmobView, then appends the view to container.
        @Override
        public void a(d.i.b.c.a.t.g_2 unifiedNativeAd) {
          int layoutId;

          layoutId = R.layout.layout_ads_admob_splash;
          // Inflating with a null root skips the XML root's layout params; container.addView then
          // assigns default ones.
          @SuppressLint("InflateParams") UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(layoutId, null);
          populateAdmobView(unifiedNativeAd, adView);
          container.addView(adView);
        }
      });
      adBuilder.a(new d.i.b.c.a.b_2() {
        @Override
        public void a(int i) {
          Log.d("Error", "Test....");
        }
      });
      adBuilder.a(setting);
      adLoader = adBuilder.a();

      // Start loading ads here...
      d.i.b.c.a.d_2 adRequest = new d.i.b.c.a.d_2.a_2().a();
      adLoader.a(adRequest, 1);
    } else {
      nativeAd = new NativeAd(AppPromotionApplication.getInstance(), fbSplashKey);
      nativeAd.loadAd();
    }
  }

  /**
   * Replaces nativeAd with a fresh ad for fbSplashKey, attaches a listener, then starts loading;
   * only onAdLoaded touches the UI, and the other callbacks just log.
   */
  public void loadFacebook(Activity activity, NativeAdLayout adLayout) {

    // Instantiate a NativeAd object.
    nativeAd = new NativeAd(AppPromotionApplication.getInstance(), fbSplashKey);

    nativeAd.setAdListener(new NativeAdListener() {
      @Override
      public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e("ATAAds", "Native ad finished downloading all assets.");
      }

      @Override
      public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
        Log.e("ATAAds", "Native ad failed to load: " + adError.getErrorMessage());
      }

      // An ad whose callback arrives after nativeAd was replaced by a newer request is dropped, so
      // only the latest ad reaches adLayout.
      @Override
      public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        if (nativeAd == null || nativeAd != ad) {
          // Race condition, load() called again before last ad was displayed
          return;
        }
        // Inflate Native Ad into Container
        renderFacebookAd(nativeAd,activity, adLayout);
      }

      @Override
      public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.d("ATAAds", "Native ad clicked!");
      }

      @Override
      public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d("ATAAds", "Native ad impression logged!");
      }
    });

    // Request an ad
    nativeAd.loadAd();
  }
  /**
   * Unregisters any earlier view binding on the ad, inflates native_ads_full into adLayout, and
   * fills the title with the advertiser name and the body with the body text. The final
   * registration uses the field this.nativeAd rather than the parameter; these are the same object
   * when called from onAdLoaded.
   */
  public final void renderFacebookAd(NativeAd nativeAd, Activity activity, NativeAdLayout adLayout) {
    nativeAd.unregisterView();

    // Create a custom layout for this native ad
    RelativeLayout adView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.native_ads_full, adLayout, false);

    // Add the Ad view into the ad container
    adLayout.addView(adView);

    Log.d("Test",nativeAd.getAdBodyText());
    // Create the native ad icon
    AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);

    // Create native UI view
    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
    MediaView nativeAdMediaView = (MediaView) adView.findViewById(R.id.native_ad_media);
    TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
    TextView nativeAdSponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);


    // Set the Text.
    nativeAdTitle.setText(nativeAd.getAdvertiserName());
    nativeAdBody.setText(nativeAd.getAdBodyText());

    // Set call to action visibility and title based on ad type
    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
    Log.d("Test",nativeAd.getAdCallToAction());
    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

    // Only the title and the button go in the clickable list; the media view and the icon are
    // passed to the registration as separate arguments.
    List<View> clickableViews = new ArrayList<>();
    clickableViews.add(nativeAdTitle);
    clickableViews.add(nativeAdCallToAction);

    // Register the Title and CTA button to listen for clicks.
    this.nativeAd.registerViewForInteraction(
        adView, nativeAdMediaView, nativeAdIcon, clickableViews);

  }
  /**
   * adsType 1 selects the AdMob keys and any other value selects the Facebook keys. The selector
   * read through remoteConfig.b is cast to int: 1 or 2 pins that key, 0 picks either key with
   * equal odds via randomInt(1, 2), and any other value falls back to key 1. For example,
   * AD_FANSELECTKEY set to 5 gives AD_FANSPLASHKEY_1.
   */
  public void loadSplashKey(int adsType) {

    if (adsType == 1) {
      int key = (int) AppPromotionApplication.remoteConfig.b("AD_ADMOBSELECTKEY");
      switch (key) {
        case 0:
          if (randomInt(1, 2) == 1) {
            admobSplashKey = AppPromotionApplication.remoteConfig.d("AD_ADMOBSPLASHKEY_1");
          } else {
            admobSplashKey = AppPromotionApplication.remoteConfig.d("AD_ADMOBSPLASHKEY_2");
          }
          break;
        case 1:
          admobSplashKey = AppPromotionApplication.remoteConfig.d("AD_ADMOBSPLASHKEY_1");
          break;
        case 2:
          admobSplashKey = AppPromotionApplication.remoteConfig.d("AD_ADMOBSPLASHKEY_2");
          break;
        default:
          admobSplashKey = AppPromotionApplication.remoteConfig.d("AD_ADMOBSPLASHKEY_1");
      }
    } else {
      int key = (int) AppPromotionApplication.remoteConfig.b("AD_FANSELECTKEY");
      switch (key) {
        case 0:
          if (randomInt(1, 2) == 1) {
            fbSplashKey = AppPromotionApplication.remoteConfig.d("AD_FANSPLASHKEY_1");
          } else {
            fbSplashKey = AppPromotionApplication.remoteConfig.d("AD_FANSPLASHKEY_2");
          }
          break;
        case 1:
          fbSplashKey = AppPromotionApplication.remoteConfig.d("AD_FANSPLASHKEY_1");
          break;
        case 2:
          fbSplashKey = AppPromotionApplication.remoteConfig.d("AD_FANSPLASHKEY_2");
          break;
        default:
          fbSplashKey = AppPromotionApplication.remoteConfig.d("AD_FANSPLASHKEY_1");
      }
    }
  }

  /**
   * Returns a uniform value in the inclusive range min to max: range = max - min + 1, so
   * randomInt(1, 2) draws nextInt(2), which is 0 or 1, then adds 1 to give 1 or 2. Equal bounds
   * also throw, because the check is min >= max.
   */
  public int randomInt(int min, int max) {
    int range;
    if (min >= max) {
      throw new IllegalArgumentException("max must be greater than min");
    }

    Random r = new Random();
    range = max - min + 1;
    return r.nextInt(range) + min;
  }

  /**
   * Wires the inflated layout's views to the ad. The media view is set first, then the headline,
   * call-to-action, body and icon views are registered on adView. Each text or image is filled
   * only when the matching value from nativeAd is non-null, and setNativeAd runs only after all
   * the views are registered.
   */
  public final void populateAdmobView(d.i.b.c.a.t.g_2 nativeAd, UnifiedNativeAdView adView) {
    @SuppressLint("CutPasteId") com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
    adView.setMediaView(mediaView);
    mediaView.setMediaContent(nativeAd.g());
    mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
    adView.setHeadlineView(adView.findViewById(R.id.native_ad_title));
    // The view with id native_ad_call_to_action is later cast to AppCompatTextView, so the layout
    // must use that type or a subclass of it there.
    adView.setCallToActionView(adView.findViewById(R.id.native_ad_call_to_action));
    adView.setBodyView(adView.findViewById(R.id.native_ad_body));
    // The view with id ad_choices_container serves as the icon view and is cast to ImageView
    // below, so it must be an ImageView or a subclass.
    adView.setIconView(adView.findViewById(R.id.ad_choices_container));

    if (nativeAd.c() != null)
      ((AppCompatTextView) adView.getCallToActionView()).setText(nativeAd.c());

    if (nativeAd.b() != null)
      ((TextView) adView.getBodyView()).setText(nativeAd.b());

    if (nativeAd.d() != null)
      ((TextView) adView.getHeadlineView()).setText(nativeAd.d());

    if (nativeAd.e() != null)
      ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.e().a());

    adView.setNativeAd(nativeAd);

    p vc = nativeAd.k();

    if (vc.a()) {
      vc.a(new p.a_2() {
        @Override
        public void a() {
          super.a();
        }
      });
    }
  }
}
