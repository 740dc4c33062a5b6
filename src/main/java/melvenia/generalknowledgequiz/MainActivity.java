/*
 * Main menu of the quiz, which starts the standard or pro game, sells the pro unlock through a
 * billing connector and shows a bottom banner ad while pro is not unlocked. The removeallads field
 * and the "removeAds" key in the "MyPref" preferences carry the unlock state. onCreate reads that
 * key before the ad SDK finishes initializing, and the init callback creates the banner only if
 * the flag is still false. Billing callbacks call UnlockProMode, which saves the flag, hides the
 * img2 view, and hides the banner and stops its refresh. The Game screen is started with
 * "gamemode" and "quiz" values written to the same preferences.
 */
package melvenia.generalknowledgequiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdSize;
import com.ironsource.mediationsdk.IronSource;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.unity3d.ads.metadata.MetaData;

import games.moisoni.google_iab.BillingConnector;
import games.moisoni.google_iab.BillingEventListener;
import games.moisoni.google_iab.enums.ProductType;
import games.moisoni.google_iab.models.BillingResponse;
import games.moisoni.google_iab.models.ProductInfo;
import games.moisoni.google_iab.models.PurchaseInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own banner listener, so the banner created in createBannerAd reports its events to
 * the callbacks below.
 */
public class MainActivity  extends AppCompatActivity  implements MaxAdViewAdListener{

    /**
     * Stays null until createBannerAd runs, and that happens only when pro is not unlocked, so
     * UnlockProMode and onDestroy check for null before using it.
     */
    private MaxAdView adView;
    /**
     * True once pro is bought. It blocks banner creation, and it decides whether the pro button
     * starts a purchase or opens the pro game.
     */
    public boolean removeallads;

    /**
     * All ad listener callbacks are empty, so loading, display failures and clicks never change
     * the screen.
     */
    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {

    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
    }

    /**
     * The base method is not called, so back does not finish the menu; the whole task moves to the
     * background instead.
     */
    public void onBackPressed() {

        moveTaskToBack(true);
    }
    /**
     * Called only from the SDK init callback in onCreate, after the removeallads check.
     */
    void createBannerAd()
    {
        adView = new MaxAdView( "YOUR_AD_UNIT_ID", this );
        adView.setListener( this );

        // Full-width banner at the adaptive banner height
        final int heightDp = MaxAdFormat.BANNER.getAdaptiveSize( this ).getHeight();
        // Converts the adaptive height to pixels, for example 50 dp at density 2.0 gives 100 px.
        final int heightPx = AppLovinSdkUtils.dpToPx( this, heightDp );
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, heightPx  );

        // The banner is added to the window's content root rather than the layout, so the gravity
        // puts it at the bottom edge over the screen content.
        layoutParams.gravity = Gravity.BOTTOM;
        adView.setLayoutParams( layoutParams );

        adView.setExtraParameter( "adaptive_banner", "true" ); // Enable Adaptive Banners
        adView.setBackgroundColor( Color.TRANSPARENT );

        ( (ViewGroup) findViewById( android.R.id.content ) ).addView( adView );
        // A failed load reaches the empty onAdLoadFailed, so the space simply stays empty.
        adView.loadAd();
    }
    /**
     * Assigned later in onCreate. The click listeners use editor, which works because a click can
     * only arrive after onCreate has returned.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public BillingConnector billingConnector;
    /**
     * Product id used both to start the purchase and to match owned purchases. item2 holds the
     * same value.
     */
    final String item1 = "promode";
    final String item2 = "promode";
    public String lang;
    boolean proUnlocked = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar, which must be set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        AppCenter.start(getApplication(), "YOUR_APP_CENTER_SECRET",
                Analytics.class, Crashes.class);

        // Only this id is registered as non-consumable, so autoConsume does not remove the
        // purchase after it is bought.
        List<String> inappKeys = Arrays.asList(item1);
        billingConnector = new BillingConnector(this, "YOUR_LICENSE_KEY")
                .setNonConsumableIds(inappKeys)
                .autoAcknowledge()
                .autoConsume()
                .enableLogging().connect();


        // Marks consent as given for every ad network used here before the SDK is initialized.
        AppLovinPrivacySettings.setHasUserConsent( true, this );
        MetaData metaData = new MetaData( this );
        metaData.set( "gdpr.consent", true );
        metaData.commit();
        IronSource.setConsent(true);
        SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Defaults to false when the key is absent, for example on first run, so the banner is
        // shown.
        removeallads = settings.getBoolean("removeAds", false);
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        // Initialization runs asynchronously, and the callback reads removeallads at the time it
        // fires.
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {

            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                if(!removeallads){
                    createBannerAd();
                }

            }
        } );
        if(removeallads){

            // Hides the same img2 view that UnlockProMode hides, so the menu looks the same after
            // a restart as it does just after a purchase.
            findViewById(R.id.img2).setVisibility(View.INVISIBLE);
        }
        final TextView tv1 = findViewById(R.id.title);
        final TextView tv2 = findViewById(R.id.next);
        final TextView tv3 = findViewById(R.id.next2);
        final LinearLayout b1 = findViewById(R.id.button2);
        final LinearLayout b2 = findViewById(R.id.button);
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Writes "quiz" = 2 and "gamemode" = "normal" before opening Game, which shares
                // the "MyPref" file.
                editor.putInt("quiz",2);
                editor.commit();
                Intent i = new Intent(MainActivity.this, Game.class);

                Analytics.trackEvent("NormalStarted");
                editor.putString("gamemode","normal");
                editor.commit();
                startActivity(i);

            }

        });
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without the unlock, a network connection is required to start a purchase;
                // otherwise a toast is shown. With the unlock, the pro game opens with "gamemode"
                // = "adult".
                if (!removeallads) {
                    if(isDeviceConnected(MainActivity.this)) {
                        billingConnector.purchase(MainActivity.this, item1);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),getString(R.string.an_internet_connection_is_required_to_purchase_this_item),Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Intent i = new Intent(MainActivity.this, Game.class);

                    Analytics.trackEvent("ProStarted");
                    editor.putString("gamemode","adult");
                    editor.commit();
                    startActivity(i);
                }

            }

        });
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/lg.ttf");
        Typeface myTypeface2 = Typeface.createFromAsset(getAssets(), "fonts/gil.otf");
        Typeface myTypeface3 = Typeface.createFromAsset(getAssets(), "fonts/blbold.otf");
        tv1.setTypeface( myTypeface);
        tv2.setTypeface( myTypeface2);
        tv3.setTypeface( myTypeface2);
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = prefs.edit();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // The smaller side is used so the result does not change with orientation. For example, a
        // 1080x1920 screen at density 3 gives min(360, 640) = 360 dp and keeps sizes 29 and 21. A
        // 1600x2560 screen at density 2 gives 800 dp, which is at least 720, so sizes 47 and 37
        // are used.
        float density = displayMetrics.density;
        // Smallest screen side in dp, used to pick the button text sizes
        float dpWidth = Math.min(width/density, height/density);

        int textSize = 29;
        int textSize2 = 21;
        if(dpWidth>=720) {
            textSize = 47;
            textSize2 = 37;
        }
        else if (dpWidth>=600){
            textSize = 39;
            textSize2 = 33;
        }

        // The first size applies to the title line and the second to the subtitle, both in dp. The
        // two buttons differ only in title color.
        SetUpButton(getString(R.string.standard), getString(R.string._350_questions_ad_supported), tv2, textSize, textSize2, 1);
        SetUpButton2(getString(R.string.pro), getString(R.string._2000_questions_completely_ad_free), tv3, textSize, textSize2, 2);
        billingConnector.setBillingEventListener(new BillingEventListener() {
            @Override
            public void onProductsFetched(@NonNull List<ProductInfo> list) {

            }

            @Override
            public void onPurchasedProductsFetched(@NonNull ProductType productType, @NonNull List<PurchaseInfo> list) {
                //Called when purchases are updated
                for(PurchaseInfo info : list){
                    String pid = info.getProduct();
                    boolean acknowledged = info.isAcknowledged();

                    if(!removeallads) {
                        if (pid.equalsIgnoreCase(item1) && (acknowledged)) {
                            UnlockProMode();
                        }
                    }
                }
            }

            @Override
            public void onProductsPurchased(@NonNull List<PurchaseInfo> list) {
                //Called when a purchase is successfully completed
            }

            @Override
            public void onPurchaseAcknowledged(@NonNull PurchaseInfo purchaseInfo) {
                // Unlocks without checking the product id. This is enough only because promode is
                // the only registered product.
                UnlockProMode();
            }

            @Override
            public void onPurchaseConsumed(@NonNull PurchaseInfo purchaseInfo) {
                //Called when a purchase is successfully consumed(for consumable products only)
            }

            @Override
            public void onBillingError(@NonNull BillingConnector billingConnector, @NonNull BillingResponse billingResponse) {
                // Maps each billing error to a toast. ITEM_ALREADY_OWNED instead restores the
                // unlock, which covers buying again after a reinstall. Other error types are
                // ignored.
                switch (billingResponse.getErrorType()){
                    case CLIENT_NOT_READY:
                        Toast.makeText(getApplicationContext(),getString(R.string.error_item_could_not_be_purchased),Toast.LENGTH_SHORT).show();
                        break;
                    case SERVICE_UNAVAILABLE:
                        Toast.makeText(MainActivity.this, R.string.service_unavailable, Toast.LENGTH_SHORT).show();
                        break;
                    case ACKNOWLEDGE_WARNING:
                        Toast.makeText(MainActivity.this, getString(R.string.acknowledge_warning), Toast.LENGTH_SHORT).show();
                        break;
                    case ITEM_ALREADY_OWNED:
                        UnlockProMode();
                        //Called when the item was already purchased by the user
                        break;
                    case ITEM_UNAVAILABLE:
                        Toast.makeText(getApplicationContext(),getString(R.string.item_unavailable),Toast.LENGTH_SHORT).show();
                        break;
                    case ERROR:
                        Toast.makeText(MainActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        });

    }
    /**
     * Builds two lines in one TextView: the title plus a newline in black at size a, then the
     * subtitle in the bundled bold font at size b. Passing true to AbsoluteSizeSpan makes the
     * sizes dp, not px.
     */
    public void SetUpButton (String item1, String item2, TextView textview, int a, int b, int ff){
        Typeface myTypeface3 = Typeface.createFromAsset(getAssets(), "fonts/blbold.otf");
        SpannableStringBuilder str = new SpannableStringBuilder();
        SpannableString str1 = new SpannableString(item1+"\n");
        str1.setSpan(new AbsoluteSizeSpan(a, true), 0, str1.length(), 0);
        str1.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.append(str1);
        SpannableString str2 = new SpannableString(item2);
        str2.setSpan (new CustomTypefaceSpan ( myTypeface3), 0, str2.length(), 0);
        str2.setSpan(new AbsoluteSizeSpan(b, true), 0, str2.length(), 0);
        str.append(str2);
        textview.setText(str, TextView.BufferType.SPANNABLE);
    }
    /**
     * Same layout as SetUpButton, with a white title for the pro button.
     */
    public void SetUpButton2 (String item1, String item2, TextView textview, int a, int b, int ff){
        Typeface myTypeface3 = Typeface.createFromAsset(getAssets(), "fonts/blbold.otf");
        SpannableStringBuilder str = new SpannableStringBuilder();
        SpannableString str1 = new SpannableString(item1+"\n");
        str1.setSpan(new AbsoluteSizeSpan(a, true), 0, str1.length(), 0);
        str1.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.append(str1);
        SpannableString str2 = new SpannableString(item2);
        str2.setSpan (new CustomTypefaceSpan ( myTypeface3), 0, str2.length(), 0);
        str2.setSpan(new AbsoluteSizeSpan(b, true), 0, str2.length(), 0);
        str.append(str2);
        textview.setText(str, TextView.BufferType.SPANNABLE);
    }


    /**
     * Returns false when there is no active network. It returns true while a connection is still
     * being set up, so a purchase can start before the connection is usable.
     */
    public static boolean isDeviceConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
    /**
     * Can run several times, from an acknowledged purchase, an owned-item error or a fetched
     * purchase. Each run saves the flag again, logs the analytics event and shows the toast.
     */
    public void UnlockProMode() {
        SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Analytics.trackEvent("ProBoughtHomePage");
        editor.putBoolean("removeAds", true);
        removeallads = true;
        // commit writes synchronously, so the flag is stored before the UI changes and before Game
        // might read the same file.
        editor.commit();
        ImageView imgdraw = findViewById(R.id.img2);
        imgdraw.setVisibility(View.INVISIBLE);
        proUnlocked = true;


        Toast.makeText(MainActivity.this, "Pro Mode Unlocked", Toast.LENGTH_SHORT).show();
        // Stopping auto refresh as well as hiding the banner keeps it from loading new ads while
        // invisible.
        if (adView != null)
        {
            adView.setVisibility( View.INVISIBLE );
            adView.stopAutoRefresh();
        }
    }
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Ad width in dp, for example 1080 px at density 3 gives 360.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Releases the billing connection and the banner's resources. Both may be null if onCreate did
     * not reach them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingConnector != null){
            billingConnector.release();
        }
        if (adView != null){
            adView.destroy();
        }
    }
}
