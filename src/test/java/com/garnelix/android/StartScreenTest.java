/*
 * Covers the start screen's buttons and the screens they open. That means the shop's three
 * swipeable pages and six offers, purchases under each EgamePay answer, the info panel, the music
 * and sound switches with their icons, more games, and the exit dialog. device.idle runs what the
 * SDK and dialogs post to the main looper, and results are checked after it.
 */
package com.garnelix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import cn.egame.terminal.paysdk.EgamePay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import gldevice.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartScreenTest extends LaunchedGame {

    ShopFrame openShop() {
        tap(((StartFrame) screen()).shop);
        return (ShopFrame) screen();
    }

    /** A drag across the right margin of the shown page, clear of its buy buttons. */
    void dragPage(ShopFrame shop, int by) {
        // A negative offset drags left, toward the next page. The 45 frames, about 0.7 s, let the
        // snap finish before assertPage reads positions.
        device.drag(900, Device.HEIGHT / 2, 900 + by, Device.HEIGHT / 2);
        device.frames(45);
    }

    void assertPage(ShopFrame shop, int page) {
        assertEquals(page, shop.move.nowID);
        float[] xs = { shop.propImage1.getX(), shop.propImage2.getX(), shop.propImage3.getX() };
        // Pages sit one screen width apart. On page 1, image 1 is at moveObj.x - 1280, image 2 at
        // moveObj.x and image 3 at moveObj.x + 1280. The 0.5 tolerance allows for float easing.
        for (int i = 0; i < 3; i++) assertEquals(shop.moveObj.x + (i - page) * Device.WIDTH, xs[i], 0.5);
        // The selected dot must rest on the dot of the current page.
        assertEquals(shop.move.circleObjs.get(page).x, shop.move.selectedCircle.getX(), 0.5);
    }

    int savedBombs() {
        return device.onGdx(() -> new PropSave().getBombNums());
    }

    boolean locked(ShopFrame.PropBar bar) {
        // A bought-out offer is shown checked and has no listeners left, so taps do nothing. Both
        // conditions must hold.
        return bar.buy.isChecked() && bar.buy.getListeners().size == 0;
    }

    @Test
    public void theShopShowsThreePagesWithDotsAndSixOffersAndBackLeavesIt() {
        ShopFrame shop = openShop();
        assertPage(shop, 0);
        assertEquals(3, shop.move.circleObjs.size);
        // The bars are listed in page order and paired index by index with the expected counts and
        // prices. prop5 is the x5 offer for ￥0.1 that later tests buy.
        ShopFrame.PropBar[] bars = { shop.prop5, shop.prop6, shop.prop3, shop.prop4, shop.prop1, shop.prop2 };
        String[] nums = { "x5", "x1", "x3", "x8", "x15", "x60" };
        String[] prices = { "￥0.1", "￥1", "￥2", "￥4", "￥6", "￥20" };
        for (int i = 0; i < 6; i++) {
            assertEquals(nums[i], bars[i].num.getText().toString());
            assertEquals(prices[i], bars[i].price.getText().toString());
        }
        // The context is lost and remade before dragging, so the shop must still page after its
        // textures reload.
        device.loseContext();
        dragPage(shop, -640);
        assertPage(shop, 1);
        device.back();
        assertTrue(screen() instanceof StartFrame);
    }

    @Test
    public void halfAScreenTurnsThePageLessSnapsBackAndTheEndsHold() {
        ShopFrame shop = openShop();
        // 300 px is under half the 1280-px width, so the page snaps back. 640 px, exactly half,
        // turns it. A further -700 on the last page holds at 2, and +700 returns to page 1.
        dragPage(shop, 300);
        assertPage(shop, 0);
        dragPage(shop, -300);
        assertPage(shop, 0);
        dragPage(shop, -640);
        assertPage(shop, 1);
        dragPage(shop, -700);
        assertPage(shop, 2);
        dragPage(shop, -700);
        assertPage(shop, 2);
        dragPage(shop, 700);
        assertPage(shop, 1);
    }

    @Test
    public void anUnpaidOrCancelledPurchaseGivesInputBackAndGrantsNothing() {
        ShopFrame shop = openShop();
        for (EgamePay.Answer answer : new EgamePay.Answer[] { EgamePay.Answer.UNPAID, EgamePay.Answer.CANCELLED }) {
            EgamePay.setAnswer(answer);
            tap(shop.prop5.buy);
            // While a purchase runs the stage gets no input. It comes back only after idle runs
            // the posted SDK answer.
            assertNull(Gdx.input.getInputProcessor());
            device.idle();
            assertSame(shop.stage, Gdx.input.getInputProcessor());
            // Neither answer adds to the 2 starting bombs or locks the offer.
            assertEquals(2, savedBombs());
            assertFalse(locked(shop.prop5));
        }
    }

    @Test
    public void aPaidRookiePackGrantsFiveBombsAndLocksForGood() {
        EgamePay.setAnswer(EgamePay.Answer.PAID);
        ShopFrame shop = openShop();
        tap(shop.prop5.buy);
        device.idle();
        assertSame(shop.stage, Gdx.input.getInputProcessor());
        // 2 starting bombs + 5 = 7.
        assertEquals(7, savedBombs());
        assertTrue(locked(shop.prop5));
        assertTrue(device.onGdx(() -> new PropSave().getRookie()));
        device.back();
        // A newly opened shop reads the saved rookie flag, so the lock outlasts the screen.
        assertTrue(locked(openShop().prop5));
    }

    @Test
    public void eachOfferGrantsTheSdkAmountAndOnlyTheRookiePackLocks() {
        EgamePay.setAnswer(EgamePay.Answer.PAID);
        ShopFrame shop = openShop();
        int[] amounts = { 5, 1, 3, 8, 15, 60 };
        int bombs = savedBombs();
        for (int index = 1; index <= 6; index++) {
            // Calls the SDK directly with offers 1 to 6, skipping the taps. The amounts follow the
            // label order x5..x60, so the total rises from 2 by 5 + 1 + 3 + 8 + 15 + 60 = 92 to
            // 94.
            game.sdk.buy(index, 0, shop);
            device.idle();
            bombs += amounts[index - 1];
            assertEquals(bombs, savedBombs());
        }
        assertTrue(locked(shop.prop5));
        for (ShopFrame.PropBar bar : new ShopFrame.PropBar[] { shop.prop1, shop.prop2, shop.prop3, shop.prop4, shop.prop6 }) {
            assertFalse(locked(bar));
        }
    }

    @Test
    public void infoShowsItsPanelAndBackLeavesIt() {
        tap(((StartFrame) screen()).info);
        InfoFrame info = (InfoFrame) screen();
        // A higher stage index draws later, so the panel shows over the background.
        assertTrue(info.stage.getActors().indexOf(info.info, true) > info.stage.getActors().indexOf(info.background, true));
        device.back();
        assertTrue(screen() instanceof StartFrame);
    }

    void assertIcon(StartFrame start, Button button, String region) {
        // Compares region identity against the screen's own atlas, so the button must use exactly
        // that named region.
        assertSame(start.atlas.findRegion(region), ((TextureRegionDrawable) button.getStyle().up).getRegion());
    }

    @Test
    public void theMusicSwitchPlaysAndStopsAtOnceWithItsIcon() throws Exception {
        StartFrame start = (StartFrame) screen();
        // Music starts off, so the icon starts closed.
        assertIcon(start, start.music, "music_close");
        tap(start.music);
        assertTrue(game.isMusicOn());
        assertTrue(musicPlaying());
        assertIcon(start, start.music, "music");
        tap(start.music);
        assertFalse(musicPlaying());
        assertIcon(start, start.music, "music_close");
    }

    @Test
    public void theSoundSwitchTurnsEffectsOnAndOffWithItsIcon() {
        StartFrame start = (StartFrame) screen();
        assertIcon(start, start.sound, "sound_close");
        tap(start.sound);
        assertTrue(game.isSoundOn());
        assertIcon(start, start.sound, "sound");
        tap(start.sound);
        assertFalse(game.isSoundOn());
        assertIcon(start, start.sound, "sound_close");
    }

    @Test
    public void moreGamesAsksTheSdk() {
        tap(((StartFrame) screen()).more);
        device.idle();
        // Any toast passes; only that the SDK answered with one after idle is checked.
        assertTrue(ShadowToast.getLatestToast() != null);
    }

    AlertDialog exitDialog() {
        device.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void confirmingTheExitDialogFinishesTheApp() {
        tap(((StartFrame) screen()).exit);
        // Input is detached while the dialog is open.
        assertNull(Gdx.input.getInputProcessor());
        exitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles twice, so work queued during the first pass also runs before isFinishing is read.
        device.idle();
        device.idle();
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void cancellingTheExitDialogGivesTheStartScreenBackAndBackAsksAgain() {
        StartFrame start = (StartFrame) screen();
        tap(start.exit);
        AlertDialog first = exitDialog();
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        device.idle();
        // Cancelling hands input back to the start stage.
        assertSame(start.stage, Gdx.input.getInputProcessor());
        // A few frames let the game take input again before BACK, which must then open a new
        // dialog rather than the old one.
        device.frames(3);
        device.back();
        AlertDialog second = exitDialog();
        assertNotSame(first, second);
        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        device.idle();
        device.frames(3);
        device.back();
        assertNotSame(second, exitDialog());
        // Two cancels leave the app running.
        assertFalse(device.activity.isFinishing());
    }
}
