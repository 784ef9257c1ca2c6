/*
 * Purchase tests against a fake billing helper whose static served inventory and paid flag decide
 * what the store answers. Each test sets these before launching, drives the app's IAP manager, and
 * checks what was granted through shared preferences, coins, the ads flag and toasts. Items
 * already owned are granted when the inventory arrives, while new purchases come back through the
 * activity result.
 */
package com.gallenor.guitarrockhero2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.RockHeroAssets;
import com.gallenor.iap.utils.IabHelper;
import com.gallenor.iap.utils.Inventory;
import com.gallenor.iap.utils.Purchase;
import com.gallenor.iap.utils.SkuDetails;
import com.selrotra.BaseConfig;
import com.selrotra.enums.SONGS;
import com.selrotra.enums.Screens;
import com.selrotra.event.rockhero2.ShopPurchaseSuccessfully;
import com.selrotra.events.EventService;
import com.selrotra.game.data.classicmode.SongInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * Store item keys share the app's package prefix: the starter pack, a coins pack and ads
	 * removal.
	 */
	static final String P = "com.gallenor.guitarrockhero2.", PACK = P + "starterpack1", COINS = P + "pack1", ADS = P + "removeads";
	Host<AndroidLauncher> host;
	AndroidLauncher a;

	@Before
	public void store() {
		// Reset before each test because these statics outlive a launch; Host resets only the
		// game's singletons.
		IabHelper.served = new Inventory();
		IabHelper.paid = false;
	}

	void launch() {
		host = Host.start(AndroidLauncher.class);
		a = host.activity;
	}

	void start() {
		launch();
		// Waiting for MENU also gives the store time to set up; before that, getItemName throws,
		// as unpaidStoreGrantsNothing shows.
		host.reach("MENU");
	}


	void buy(String sku) {
		a.iapManager.purchase(sku);
		// Completes the billing flow by hand: it takes the intent that the purchase started and
		// answers it with result code -1, Activity.RESULT_OK.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, -1, null);
	}

	boolean pref(String key) {
		// Reads the preferences file directly in private mode, bypassing BaseConfig, so it sees
		// only what was flushed.
		return a.getSharedPreferences("guitarrockhero2", 0).getBoolean(key, false);
	}

	int coinPacks() {
		// Coin pack transactions are counted as an integer stored under TRANSACTION_ plus the item
		// key.
		return a.getSharedPreferences("guitarrockhero2", 0).getInt("TRANSACTION_" + COINS, 0);
	}

	boolean songsBought() {
		// True only if every classic song is a GAMESONG with its bought flag set; an empty song
		// list also gives true.
		for (SongInfo s : RockHeroAssets.getInstance().getClassicSongs())
			if (s.id != SONGS.GAMESONG || !BaseConfig.getBooleanSetting(s.code))
				return false;
		return true;
	}

	@Test
	public void unpaidStoreGrantsNothing() {
		launch();
		// Before the menu the store has no details yet: the item is unavailable, its name throws,
		// and purchasePack starts no activity.
		assertTrue(a.iapManager.isUnavailable(PACK));
		assertThrows(IllegalArgumentException.class, () -> a.iapManager.getItemName(PACK));
		a.iapManager.purchasePack();
		assertNull(shadowOf(a).getNextStartedActivityForResult());
		host.reach("MENU");
		assertTrue(a.iapManager.isUnavailable(PACK));
		// Once set up with an empty inventory, the name is the empty string rather than an
		// exception.
		assertEquals("", a.iapManager.getItemName(PACK));
		// With paid false, completing the flow grants nothing: no coins, no pack flag, ads still
		// on and no toast.
		buy(PACK);
		assertEquals(0, Config.getCoins());
		assertFalse(pref("PACK_ITEM_BUYED") || songsBought());
		assertTrue(a.adsEnabled);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void ownedItemsAreGrantedAtInventory() {
		for (String sku : new String[] { PACK, COINS, ADS }) {
			// The price has a no-break space before the euro sign; the price check below expects
			// it removed, as 1,99€.
			IabHelper.served.addSkuDetails(new SkuDetails(sku, "T" + sku, "1,99\u00A0€"));
			IabHelper.served.addPurchase(new Purchase(sku));
		}
		start();
		// Extra frames let the inventory results be applied after the menu appears.
		host.frames(10);
		assertEquals("T" + ADS, a.iapManager.getItemName(ADS));
		assertEquals("1,99€", a.iapManager.getItemPrice(COINS));
		// The expected currency type is $ even though the served price is in euros.
		assertEquals("$", a.iapManager.getItemCurrentyType(PACK));
		assertFalse(a.iapManager.isUnavailable(PACK));
		assertTrue(pref("ADS_DISABLED") && pref("PACK_ITEM_BUYED") && songsBought());
		assertFalse(a.adsEnabled);
		// Of the three owned items, only ads removal shows a toast.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Ads disabled", ShadowToast.getTextOfLatestToast());
		// An owned coins pack adds a transaction rather than coins: coins stay 0, the count is 1,
		// and the coins item is consumed from the inventory while the pack stays owned.
		assertEquals(0, Config.getCoins());
		assertEquals(1, coinPacks());
		assertFalse(IabHelper.served.hasPurchase(COINS));
		assertTrue(IabHelper.served.hasPurchase(PACK));
	}

	@Test
	public void resetPurchasesConsumesOwnedItems() {
		start();
		IabHelper.served.addPurchase(new Purchase(PACK));
		IabHelper.served.addPurchase(new Purchase(ADS));
		// A second manager built with true consumes what the store holds and clears the granted
		// flags.
		new IAPManager(a, true);
		host.frames(10);
		assertFalse(IabHelper.served.hasPurchase(PACK) || IabHelper.served.hasPurchase(ADS));
		assertFalse(pref("ADS_DISABLED") || pref("PACK_ITEM_BUYED"));
		assertTrue(a.adsEnabled);
	}

	@Test
	public void purchasesComeBackThroughActivityResult() {
		IabHelper.paid = true;
		start();
		buy(COINS);
		// Read before any frame runs; the frames then apply the purchase and add exactly one
		// transaction.
		int n = coinPacks();
		host.frames(5);
		assertEquals(n + 1, coinPacks());
		// The coins purchase also turned ads off.
		assertTrue(pref("ADS_DISABLED"));
		IabHelper.paid = false;
		buy(ADS);
		// ADS_DISABLED was true after the coins purchase and is false after this unpaid ads
		// purchase.
		assertFalse(pref("ADS_DISABLED"));
		IabHelper.paid = true;
		buy(PACK);
		assertTrue(pref("ADS_DISABLED") && pref("PACK_ITEM_BUYED") && songsBought());
		assertFalse(a.adsEnabled);
		assertEquals("Ads disabled", ShadowToast.getTextOfLatestToast());
		// The run ends with 400 coins and one pack transaction recorded.
		assertEquals(400, Config.getCoins());
		assertEquals(1, BaseConfig.getIntegerSetting("TRANSACTION_" + PACK));
	}

	@Test
	public void shopOrHandledEventsAreNotApplied() {
		IabHelper.paid = true;
		start();
		// On the shop screen the pack purchase still adds coins but sets neither flag.
		MyGame.getInstance().setActualScreen(Screens.SHOP);
		host.reach("SHOP");
		buy(PACK);
		assertEquals(400, Config.getCoins());
		assertFalse(pref("PACK_ITEM_BUYED") || pref("ADS_DISABLED"));
		MyGame.getInstance().setActualScreen(Screens.MENU);
		host.reach("MENU");
		// The same event object published twice shows one toast, so it is not applied twice.
		ShopPurchaseSuccessfully e = new ShopPurchaseSuccessfully(ADS);
		EventService.instance().publish(e);
		EventService.instance().publish(e);
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void destroyDropsPendingBilling() {
		IabHelper.served.addSkuDetails(new SkuDetails(PACK, "Pack", "1"));
		launch();
		// Destroying the activity before the store answers leaves the pack unavailable, even
		// though details were served.
		host.controller.pause().stop().destroy();
		// Runs the queued and delayed UI tasks so that any late billing callbacks have their
		// chance to arrive.
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		assertTrue(a.iapManager.isUnavailable(PACK));
	}

	@Test
	public void buyingSongsTakesCoins() {
		start();
		// 250 coins, less the two songs bought below, leaves 50, so the two songs cost 200
		// together.
		Config.setCurrentCoins(250);
		MyGame.getInstance().buyClassicSong(RockHeroAssets.getInstance().getClassicSongs().first());
		MyGame.getInstance().buyInternetSong(RockHeroAssets.getInstance().getExternalSongsDataLoader().getSongs().first());
		assertEquals(50, Config.getCoins());
		// A second start is a fresh launch, so the bought states must come back from the saved
		// preferences.
		start();
		assertEquals(SONGS.GAMESONG, RockHeroAssets.getInstance().getClassicSongs().first().id);
		assertEquals(SONGS.BOUGHTSONG, RockHeroAssets.getInstance().getExternalSongsDataLoader().getSongs().first().id);
	}
}
