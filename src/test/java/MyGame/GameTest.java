/*
 * Boots the game through midMain in MicroEmulator's headless mode once for the class, then drives
 * menus, the level picker, rounds, crashes and the saved unlock flags by calling Game's input,
 * update and paint methods directly. Each test starts on the main menu, built from tap, step and
 * pixel: a tap sends a press and a release, a step runs update frames, and pixel reads a colour
 * from an offscreen paint. Tests share the static state of Game, MenuScene, Config and PlayScene,
 * so each test sets up whatever that state needs before it relies on it.
 */
package MyGame;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The game as midMain starts it in MicroEmulator's headless context. Each test holds the canvas
 * lock, so the game's own loop waits while the test taps and steps it.
 */
public class GameTest{

    static midMain midlet;
    static Game game;
    static int startState;
    static int startScene;

    @BeforeClass
    public static void startMidlet() throws InterruptedException{
        // The system class loader makes the MIDlet's classes the same ones this test reads, so
        // their statics are shared.
        Headless.main(new String[]{ "--appclassloader", "system", "MyGame.midMain" });
        midlet = (midMain)MIDletBridge.getCurrentMIDlet();
        // the display takes its new screen on its own thread
        for(int i = 0; i < 100 && game == null; i++){
            Thread.sleep(50);
            // getCurrent stays null until the display takes the canvas, so the loop polls for up
            // to 100 × 50 ms.
            game = (Game)Display.getDisplay(midlet).getCurrent();
        }
        startState = Game.state;
        startScene = MenuScene.nextScene;
    }

    @Before
    public void backToMainMenu(){
        synchronized(game){
            // open also sets nextScene, so a picker or round left by the previous test can't pull
            // the menu away on the next update.
            Game.state = Game.STATE_MENU;
            game.menuScene.open(MenuScene.SCENE_MENU);
        }
    }

    static void tap(int x, int y){
        // The release reaches the round only if the press was made in STATE_PLAY, which Game
        // tracks in playPressed.
        game.pointerPressed(x, y);
        game.pointerReleased(x, y);
    }

    /** Frames as the loop runs them; the paint places the sprites that the update tests. */
    static void step(int updates){
        for(int i = 0; i < updates; i++){
            // Each pass is one frame at Util.frameRate, 30 a second, so 30 steps are a second of
            // game time.
            game.paint(Image.createImage(Util.screenWidth, Util.screenHeight).getGraphics());
            game.update();
        }
    }

    /** The colour at (x, y) of the current screen. */
    static int pixel(int x, int y){
        Image screen = Image.createImage(Util.screenWidth, Util.screenHeight);
        game.paint(screen.getGraphics());
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops the alpha byte, so results compare with plain 0xRRGGBB constants.
        return rgb[0] & 0xffffff;
    }

    static int thumbSize(){
        // For a 176 × 220 screen this gives 176 / 5 = 35 px.
        return Math.min(Util.screenWidth, Util.screenHeight) / Config.LEVEL_COUNT;
    }

    /** Taps a mode on the main menu; its rows are two font heights tall and centred. */
    static void openPicker(int mode){
        // Row i spans h/2 + (2i − 3)·fh to h/2 + (2i − 1)·fh, so its middle is h/2 + (2i − 2)·fh.
        // Mode 1 taps exactly h/2.
        tap(Util.screenWidth / 2, Util.screenHeight / 2 + (2 * mode - 2) * Util.font.getHeight());
        // onPress only sets nextScene, and the picker opens on the following update.
        step(1);
    }

    /** Taps a thumbnail, lets its preview slide in and taps the preview. */
    static void play(int level){
        int thumb = thumbSize();
        // Thumbnails form a column centred vertically. On 176 × 220 with 35 px thumbs, level 2 is
        // tapped at y = 110 − 87 + 70 + 17 = 110.
        tap(thumb / 2, Util.screenHeight / 2 - Config.LEVEL_COUNT * thumb / 2 + level * thumb + thumb / 2);
        // 100 updates, over three seconds of game time, leave the preview's slide finished.
        step(100);
        // The preview's middle is centred in the space right of the thumbnails: 35 + 141 / 2 = 105
        // on a 176 px screen.
        tap(thumb + (Util.screenWidth - thumb) / 2, Util.screenHeight / 2);
        // Game.update picks up SCENE_PLAY on this frame and loads and starts the round.
        step(1);
    }

    static void startRound(int mode, int level){
        openPicker(mode);
        play(level);
        assertEquals(Game.STATE_PLAY, Game.state);
    }

    static void crashAndWait(){
        game.playScene.onPlayerHit();
        // 3000 / 30 + 1 = 101 frames, one more than three seconds. Game.update saves the unlock
        // flags on the frame the state turns STATE_OVER.
        step(3000 / Util.frameRate + 1);
        assertEquals(Game.STATE_OVER, Game.state);
    }

    static void storeFlags(byte[] flags) throws Exception{
        // Uses the same store name and record 1 as Config, so the picker reads these flags.
        RecordStore store = RecordStore.openRecordStore("levels", true);
        if(store.getNumRecords() == 0)
            store.addRecord(flags, 0, flags.length);
        else
            store.setRecord(1, flags, 0, flags.length);
        store.closeRecordStore();
    }

    static String printedBy(Runnable action){
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream standard = System.out;
        System.setOut(new PrintStream(out, true));
        try{
            action.run();
        }finally{
            System.setOut(standard);
        }
        return out.toString();
    }

    @Test
    public void startsFullScreenOnTheMainMenu(){
        synchronized(game){
            assertTrue(game.isShown());
            assertEquals(176, Util.screenWidth);
            assertEquals(220, Util.screenHeight);
            assertEquals(Game.STATE_MENU, startState);
            assertEquals(MenuScene.SCENE_MENU, startScene);
            assertEquals(0x141e5a, pixel(Util.screenWidth / 2, Util.screenHeight - 1));
        }
    }

    @Test
    public void aModeTapSetsTheModeAndOpensThePicker(){
        synchronized(game){
            openPicker(2);
            assertEquals(2, Config.mode);
            assertEquals(0x00a000, pixel(1, Util.screenHeight / 2 - Config.LEVEL_COUNT * thumbSize() / 2 + 1));
            // close goes back to the main menu
            tap(Util.screenWidth - 1, 1);
            step(1);
            assertEquals(0x141e5a, pixel(1, Util.screenHeight / 2));
        }
    }

    @Test
    public void aThumbnailTapSlidesItsPreviewInAndTheFlagsComeFromTheStore() throws Exception{
        synchronized(game){
            // The flags are written before the picker opens, because opening it rereads them.
            storeFlags(new byte[]{ 1, 0, 1, 0, 0 });
            openPicker(0);
            assertEquals(1, Config.levelUnlocked[2]);
            assertEquals(0, Config.levelUnlocked[3]);

            int thumb = thumbSize();
            int middle = thumb + (Util.screenWidth - thumb) / 2;
            // Level 3 is locked in these flags, yet its thumbnail still slides its preview in.
            tap(1, Util.screenHeight / 2 - Config.LEVEL_COUNT * thumb / 2 + 3 * thumb + 1);
            step(1);
            assertNotEquals(0x8c00a0, pixel(middle, Util.screenHeight / 2));
            step(100);
            assertEquals(0x8c00a0, pixel(middle, Util.screenHeight / 2));
        }
    }

    @Test
    public void onlyAnUnlockedPreviewStartsARound(){
        synchronized(game){
            // 100 reaches i·50 for indices 0, 1 and 2. Index 4 needs 200, which no test's score
            // here reaches, so play(4) keeps the menu.
            Config.unlockLevels(100);
            openPicker(0);
            play(4);
            assertEquals(Game.STATE_MENU, Game.state);
            play(2);
            assertEquals(Game.STATE_PLAY, Game.state);
            assertEquals(2, Config.level);
            // (int)(176 × 0.01) = 1, and the assertion expects that unit times 3 for level 2.
            assertEquals((int)(Util.screenWidth * 0.01) * 3, PlayScene.scrollSpeed);
            assertTrue(Game.alive);
        }
    }

    @Test
    public void theBannerTapOpensTheAd(){
        synchronized(game){
            openPicker(0);
            String printed = printedBy(new Runnable(){
                public void run(){
                    // The picker's bottom-right corner is the banner, and the Ads call prints its
                    // line there.
                    tap(Util.screenWidth - 1, Util.screenHeight - 1);
                }
            });
            assertTrue(printed, printed.contains("open the banner's ad"));
        }
    }

    @Test
    public void flyingScoresCrashesAndReturnsToThePicker(){
        synchronized(game){
            startRound(0, 0);
            Player player = game.playScene.player;
            int startY = player.posY;
            // A held press lifts the ship for two frames (posY falls), and after the release it
            // sinks again.
            game.pointerPressed(Util.screenWidth / 2, Util.screenHeight / 2);
            step(2);
            assertTrue(player.posY < startY);
            int topY = player.posY;
            game.pointerReleased(Util.screenWidth / 2, Util.screenHeight / 2);
            step(2);
            assertTrue(player.posY > topY);

            Pickup pickup = game.playScene.columns[1].goodies;
            // Placed just right of the ship at its height, the pickup is touched on the next
            // frame.
            pickup.place(player.posX + player.shipSprite.getWidth(), player.posY);
            step(1);
            assertEquals(1, game.playScene.overlay.score);
            assertFalse(pickup.sprite.isVisible());

            // The upper obstacle of the first column always covers the row just above the screen;
            // its last frame lies at the end of the strip.
            game.playScene.columns[0].place(0, game.playScene.obstacleFrames - 1, 0);
            player.posX = 2 * Util.screenWidth;
            player.posY = -player.shipSprite.getHeight() / 2;
            step(2);
            assertFalse(Game.alive);
            crashAndWait();
            // Any press in STATE_OVER moves to STATE_LEVELS, and the next update unloads the round
            // and opens the picker.
            tap(1, 1);
            step(1);
            assertEquals(Game.STATE_MENU, Game.state);
            assertEquals(0x00a000, pixel(1, Util.screenHeight / 2 - Config.LEVEL_COUNT * thumbSize() / 2 + 1));
        }
    }

    @Test
    public void leavingTheScreenCrashes(){
        synchronized(game){
            startRound(0, 0);
            // At posY equal to the screen height the ship is wholly below the screen.
            game.playScene.player.posY = Util.screenHeight;
            step(1);
            assertFalse(Game.alive);
        }
    }

    @Test
    public void aHazardCrashesUntilItsPickupIsCollected(){
        synchronized(game){
            startRound(1, 0);
            Player player = game.playScene.player;
            ObstacleColumn column = game.playScene.columns[0];

            // the pickup, touched first, hides its column's hazard
            column.goodies.place(player.posX + player.shipSprite.getWidth(), player.posY);
            column.hazard.place(player.posX + player.shipSprite.getWidth() / 2, player.posY);
            step(1);
            assertFalse(column.hazard.sprite.isVisible());
            assertTrue(Game.alive);

            // place makes the hazard visible again, and this time no pickup is touched first.
            column.hazard.place(player.posX + player.shipSprite.getWidth() / 2, player.posY);
            step(1);
            assertFalse(Game.alive);
        }
    }

    @Test
    public void aRocketHidesTheEnemyAndTheEnemyCrashes(){
        synchronized(game){
            startRound(2, 0);
            PlayScene scene = game.playScene;
            Player player = scene.player;
            // In mode 2 the bottom-right tap fires the rocket at once, before any frame runs.
            tap(Util.screenWidth - 1, Util.screenHeight - 1);
            assertTrue(player.rocket.active);
            step(1);
            Sprite rocket = player.rocket.sprite;
            scene.effects.sprite.setPosition(rocket.getX(), rocket.getY());
            step(1);
            assertFalse(scene.effects.sprite.isVisible());
            assertTrue(Game.alive);

            scene.effects.reset();
            // The enemy moves left by 2 × scrollSpeed each update, so starting that far right of
            // the ship puts it on the ship's x after one frame.
            scene.effects.sprite.setPosition(player.posX + 2 * PlayScene.scrollSpeed, player.posY);
            step(1);
            assertFalse(Game.alive);
        }
    }

    @Test
    public void releasingOnPauseLeavesForThePicker(){
        synchronized(game){
            startRound(0, 0);
            String printed = printedBy(new Runnable(){
                public void run(){
                    // The press came in STATE_PLAY, so the release reaches the round. The next
                    // step then returns to the picker.
                    tap(1, Util.screenHeight - 1);
                }
            });
            assertTrue(printed, printed.contains("full-screen ad"));
            step(1);
            assertEquals(Game.STATE_MENU, Game.state);
            assertEquals(0x00a000, pixel(1, Util.screenHeight / 2 - Config.LEVEL_COUNT * thumbSize() / 2 + 1));
        }
    }

    @Test
    public void aRoundsScoreUnlocksAndSavesLevels() throws Exception{
        synchronized(game){
            storeFlags(new byte[]{ 1, 0, 0, 0, 0 });
            startRound(0, 0);
            // 150 is exactly 3 × 50, so index 3 unlocks and index 4, needing 200, stays locked.
            game.playScene.overlay.addScore(150);
            crashAndWait();
            RecordStore store = RecordStore.openRecordStore("levels", false);
            byte[] flags = store.getRecord(1);
            store.closeRecordStore();
            assertEquals(1, flags[3]);
            assertEquals(0, flags[4]);
        }
    }

    @Test
    public void aLevelUnlocksAtExactlyIndexTimesFifty(){
        synchronized(game){
            // A fresh array drops unlocks made by earlier tests.
            Config.levelUnlocked = new int[]{ 1, 0, 0, 0, 0 };
            // 149 reaches 2 × 50 but not 3 × 50.
            Config.unlockLevels(149);
            assertEquals(0, Config.levelUnlocked[3]);
            assertEquals(1, Config.levelUnlocked[2]);
            Config.unlockLevels(150);
            assertEquals(1, Config.levelUnlocked[3]);
            assertEquals(0, Config.levelUnlocked[4]);
        }
    }
}
