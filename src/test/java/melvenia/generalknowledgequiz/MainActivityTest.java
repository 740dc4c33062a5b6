/*
 * Checks MainActivity under Robolectric through its visible effects: log lines that the ad and
 * analytics classes write under fixed tags, the "MyPref" preferences, toasts and started intents.
 * start builds a fully set-up menu and is shared with GameTest. billing pulls the listener the
 * activity registered out of its connector by reflection, so a test can hand it purchase and error
 * events directly. Preferences are read through the application, so values one start writes are
 * seen by a later start in the same test.
 */
package melvenia.generalknowledgequiz;

import static games.moisoni.google_iab.enums.ErrorType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;

import games.moisoni.google_iab.BillingConnector;
import games.moisoni.google_iab.BillingEventListener;
import games.moisoni.google_iab.enums.ErrorType;
import games.moisoni.google_iab.enums.ProductType;
import games.moisoni.google_iab.models.BillingResponse;
import games.moisoni.google_iab.models.PurchaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The newline splits title from subtitle; assertButton counts on the subtitle's typeface span
     * reaching the last character.
     */
    static final String STANDARD = "Standard\n350 questions, ad supported";
    static final String PRO = "Pro\n2000 questions, completely ad free";

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    static boolean logged(String tag, String message) {
        // Needs an exact message under that tag; any earlier entry in the same test also satisfies
        // it.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    /** The listener MainActivity gave the billing connector: only a test tells it of a paid purchase. */
    static BillingEventListener billing(MainActivity activity) throws Exception {
        // The private field is found by name, so renaming it in BillingConnector makes
        // getDeclaredField throw NoSuchFieldException and fails every test that uses billing.
        Field field = BillingConnector.class.getDeclaredField("billingEventListener");
        field.setAccessible(true);
        return (BillingEventListener) field.get(activity.billingConnector);
    }

    /** The view added to the content frame after the layout: the banner, or null. */
    static View banner(MainActivity activity) {
        // Child 0 is the inflated layout, so index 1 is whatever was added after it; getChildAt
        // returns null when there is no such child.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
    }

    /** Checks a button's two-line text: its title colour and sizes, and the subtitle's typeface. */
    static void assertButton(MainActivity activity, int id, String text, int color, int title, int subtitle) {
        Spanned spanned = (Spanned) ((TextView) activity.findViewById(id)).getText();
        assertEquals(text, spanned.toString());
        assertEquals(color, spanned.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        // The range 0 to 99 covers both button texts whole, as each is under 40 characters; the
        // first size span is taken as the title's and the second as the subtitle's.
        AbsoluteSizeSpan[] sizes = spanned.getSpans(0, 99, AbsoluteSizeSpan.class);
        assertEquals(title, sizes[0].getSize());
        assertEquals(subtitle, sizes[1].getSize());
        // The last character lies in the subtitle, so exactly one typeface span must cover it.
        assertEquals(1, spanned.getSpans(text.length() - 1, text.length(), CustomTypefaceSpan.class).length);
    }

    static void assertGameOpened(MainActivity activity, String event) {
        assertTrue(logged("Analytics", event));
        // getNextStartedActivity removes the intent it returns, so a second call in the same test
        // sees the next one, or null.
        assertEquals(Game.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpens() {
        MainActivity activity = start();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        TextView title = activity.findViewById(R.id.title);
        // The shadow keeps the asset path the typeface was built from as its family name, which is
        // what is compared.
        assertEquals("fonts/lg.ttf", ((ShadowTypeface) Shadow.extract(title.getTypeface())).getFontDescription().getFamilyName());
        assertButton(activity, R.id.next, STANDARD, Color.BLACK, 29, 21);
        assertButton(activity, R.id.next2, PRO, Color.WHITE, 29, 21);
        assertTrue(logged("AppCenter", "started"));
        assertTrue(logged("AppLovin", "consent true"));
        assertTrue(logged("UnityAds", "gdpr.consent true"));
        assertTrue(logged("IronSource", "consent true"));

        assertTrue(banner(activity) instanceof MaxAdView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner(activity).getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
        // Expected height is 50 dp converted to pixels: density 1.0 gives 50, density 2.0 gives
        // 100.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), params.height);
        assertTrue(logged("AppLovin", "loadAd"));
    }

    @Test
    public void tabletTextSizes() {
        // setQualifiers changes the configuration for activities built afterwards, so each start
        // call picks up the new screen size.
        RuntimeEnvironment.setQualifiers("w600dp-h960dp");
        assertButton(start(), R.id.next, STANDARD, Color.BLACK, 39, 33);
        RuntimeEnvironment.setQualifiers("w720dp-h1280dp");
        assertButton(start(), R.id.next2, PRO, Color.WHITE, 47, 37);
    }

    @Test
    public void standardQuizStarts() {
        MainActivity activity = start();
        activity.findViewById(R.id.button).performClick();
        assertEquals(2, prefs().getInt("quiz", 0));
        assertEquals("normal", prefs().getString("gamemode", null));
        assertGameOpened(activity, "NormalStarted");
    }

    @Test
    public void proPurchaseStartsOnlineOnly() {
        MainActivity activity = start();
        activity.findViewById(R.id.button2).performClick();
        // The stand-in billing service answers unpaid: its purchase flow reports itself unavailable.
        assertEquals("The billing service is unavailable", ShadowToast.getTextOfLatestToast());
        // With no active network the same click must give the internet message instead of the
        // billing one.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.button2).performClick();
        assertEquals("An internet connection is required to purchase this item", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt may unlock pro.
        assertFalse(activity.removeallads);
    }

    @Test
    public void acknowledgedPurchaseUnlocksPro() throws Exception {
        MainActivity activity = start();
        billing(activity).onPurchaseAcknowledged(new PurchaseInfo("promode", true));
        assertTrue(prefs().getBoolean("removeAds", false));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img2).getVisibility());
        assertEquals(View.INVISIBLE, banner(activity).getVisibility());
        assertTrue(logged("AppLovin", "stopAutoRefresh"));
        assertEquals("Pro Mode Unlocked", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("Analytics", "ProBoughtHomePage"));

        // A menu built afterwards reads the stored flag: img2 starts hidden and no banner is
        // added, so banner returns null.
        MainActivity later = start();
        assertEquals(View.INVISIBLE, later.findViewById(R.id.img2).getVisibility());
        assertNull(banner(later));
    }

    @Test
    public void proQuizStartsWhenOwned() throws Exception {
        MainActivity activity = start();
        // A purchase that is not acknowledged must leave pro locked; only the acknowledged one
        // below unlocks it, after which button2 opens the adult set instead of buying.
        billing(activity).onPurchasedProductsFetched(ProductType.INAPP, List.of(new PurchaseInfo("promode", false)));
        assertFalse(activity.removeallads);
        billing(activity).onPurchasedProductsFetched(ProductType.INAPP, List.of(new PurchaseInfo("promode", true)));
        activity.findViewById(R.id.button2).performClick();
        assertEquals("adult", prefs().getString("gamemode", null));
        assertGameOpened(activity, "ProStarted");
    }

    @Test
    public void billingErrorsAreTold() throws Exception {
        MainActivity activity = start();
        // errors and messages pair by index; 0 marks ITEM_ALREADY_OWNED, which must unlock pro
        // instead of showing an error, hence the pro toast and removeallads being true at the end.
        ErrorType[] errors = {CLIENT_NOT_READY, SERVICE_UNAVAILABLE, ACKNOWLEDGE_WARNING, ITEM_UNAVAILABLE, ERROR, ITEM_ALREADY_OWNED};
        int[] messages = {R.string.error_item_could_not_be_purchased, R.string.service_unavailable,
                R.string.acknowledge_warning, R.string.item_unavailable, R.string.error, 0};
        for (int i = 0; i < errors.length; i++) {
            billing(activity).onBillingError(activity.billingConnector, new BillingResponse(errors[i]));
            // Each new toast becomes the latest, so this checks only the one the error just
            // raised.
            assertEquals(messages[i] == 0 ? "Pro Mode Unlocked" : activity.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        assertTrue(activity.removeallads);
    }

    @Test
    public void menuIsKeptAndReleased() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().onBackPressed();
        // Back must move the task behind others rather than finish the menu.
        assertTrue(shadowOf(controller.get()).isTaskMovedToBack());
        assertFalse(controller.get().isFinishing());
        controller.destroy();
        // Once destroyed, the connector may hold no listener, so no billing event can reach the
        // dead activity.
        assertNull(billing(controller.get()));
        assertTrue(logged("AppLovin", "destroy"));
    }
}
