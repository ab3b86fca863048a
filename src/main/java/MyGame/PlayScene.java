/*
 * Runs one round of play: it owns the player, the background, a fixed set of obstacle columns, the
 * score overlay and, in mode 2, the Effects target and fire button. load builds the shared
 * obstacle sprite before the player and pickups, reset places everything and sets the scroll
 * speed, and update moves the world only while Game.alive is true. After a hit, onPlayerHit stops
 * the world and update counts down before switching Game.state to the game-over state; releasing
 * the pause button switches to the level screen.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PlayScene{

    private Game game;
    public Overlay overlay;
    /**
     * Number of ObstacleColumn instances; since they wrap around, this fixes how many obstacles
     * are in the cycle at once.
     */
    private int columnCount = 4;
    /**
     * The frame count of the obstacle strip. ObstacleColumn picks its random frames from 0 to
     * obstacleFrames-1.
     */
    public int obstacleFrames = 5;

    public Player player;

    private Background background;
    public ObstacleColumn[] columns;

    private Image pauseImage;
    private Image fireButtonImage;

    private Image gameOverImage;
    public Sprite obstacleSprite;
    /**
     * Static so Player, Pickup, Rocket and ObstacleColumn read it directly; set in reset.
     */
    public static int scrollSpeed;
    /**
     * Counts updates after the player is hit.
     */
    private int timer;

    private static int stateReady = 0;
    private static int statePlaying = 1;
    private static int stateOver = 2;
    public Effects effects;

    public PlayScene(Game game){
        columns = new ObstacleColumn[columnCount];

        this.game = game;
        overlay = new Overlay(game);
        player = new Player(game);
        background = new Background();
        for(int i = 0; i < columnCount; ++i){
            columns[i] = new ObstacleColumn(game);
        }
        effects = new Effects(game);
    }

    public final void load(){

        try{

            pauseImage = Util.scaleImage(Image.createImage("/page3/play/pause.png"),(int)(1.5*Util.scale),(int)(1.5*Util.scale));
            gameOverImage = Util.scaleImage(Image.createImage("/page3/play/gameover.png"),Util.screenWidth,Util.screenHeight);
            fireButtonImage = Util.scaleImage(Image.createImage("/page3/play/fire_button.png"),(int)(1.5*Util.scale),(int)(1.5*Util.scale));

            // the obstacle strip holds obstacleFrames frames side by side
            Image image = Util.scaleImage(Image.createImage("/page3/play/obstacle" + Config.mode + ".png"),(int)(Util.screenWidth*0.1)*obstacleFrames,Util.screenHeight);
            // Each frame is the strip width divided by obstacleFrames. For example, a 240 px wide
            // screen gives 24 px frames in a 120 px strip.
            obstacleSprite = new Sprite(image, image.getWidth()/obstacleFrames, image.getHeight());

            // Player.load comes after obstacleSprite is built because Rocket.load sizes itself
            // from the obstacle width.
            background.load();
            player.load();
            for(int i = 0; i < columnCount; i++){

                ObstacleColumn column = columns[i];
                column.goodies.load();
                if(Config.mode != 0)
                    column.hazard.load();
            }
            if(Config.mode == 2)
                effects.load();

        }catch(IOException e){
            e.printStackTrace();
        }
    }

    public final void unload(){

        obstacleSprite = null;
        fireButtonImage = null;
        pauseImage = null;
        gameOverImage = null;
        background.unload();
        if(Config.mode == 2)
            player.rocket.sprite = null;
        player.flame.unload();
        effects.sprite = null;
    }

    public final void reset(){
        timer = 0;
        overlay.reset();
        background.reset();
        player.reset();
        // Speed grows with the level: on a 240 px screen it is 2 px per update at level 0 and 6 at
        // level 2.
        scrollSpeed = (int)(Util.screenWidth * 0.01) * (Config.level + 1);
        for(int i = 0; i < columnCount; ++i){
            // Frames 0 to 4 match the five obstacle frames; place also needs obstacleSprite and
            // the ship sprite from load.
            columns[i].place(i, Util.randomBetween(0,4), Util.randomBetween(0,4));
        }
        // Sound 1 plays during the round and is stopped on a hit or on pause.
        game.midlet.sound.play(1);
        if(Config.mode == 2)
            effects.reset();
    }

    public final void paint(Graphics g){
        background.paint(g);
        // Columns also test collisions while painting, so a hit is detected during paint, before
        // the next update.
        for(int i = 0; i < columnCount; ++i){
            columns[i].paint(g);
        }
        g.drawImage(pauseImage, 0, Util.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
        if(!Game.alive)
            g.drawImage(gameOverImage, Util.screenWidth / 2, Util.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        // The player is drawn after the game-over image so the crashing ship stays on top of it;
        // overlay comes last so the score is never covered.
        player.paint(g);
        if(Config.mode == 2)
            g.drawImage(fireButtonImage, Util.screenWidth, Util.screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
        if(Config.mode == 2)
            effects.paint(g);
        overlay.paint(g);
    }

    public final void onPress(int x, int y){
        // the pause button reacts on release only
        if(x < pauseImage.getWidth() && y > Util.screenHeight - pauseImage.getHeight())
            return;

        // The fire area is a square of the pause image's size in the bottom-right corner, where
        // mode 2 draws the fire button. A rocket launches only when none is in flight, from the
        // ship's right edge half a ship width down; presses here reach the player even after a
        // hit.
        if(x > (Util.screenWidth - pauseImage.getWidth()) && x < Util.screenWidth && y > Util.screenHeight - pauseImage.getHeight()){
            if(Config.mode == 2 && !player.rocket.active){
                //rocket launch controls
                player.rocket.launch(player.posX + player.shipSprite.getWidth(), player.posY + player.shipSprite.getWidth()/2);
            }
            player.onPress(x, y);
            return;
        }

        if(Game.alive)
            player.onPress(x, y);
    }

    public final void onRelease(int x, int y){

        // Releasing on the pause button leaves play for the level screen, stopping the round's
        // sound and resetting the flame.
        if((x < pauseImage.getWidth()) && y > (Util.screenHeight - pauseImage.getHeight())){
            Game.state = Game.STATE_LEVELS;
            game.midlet.sound.stop(1);
            game.midlet.full();
            player.flame.reset();
            return;
        }

        // Releases in the fire area go only to the player, not to the overlay.
        if(x > (Util.screenWidth - pauseImage.getWidth()) && x < Util.screenWidth && y > (Util.screenHeight - pauseImage.getHeight())){
            player.onRelease(x, y);
            return;
        }


        if(Game.alive){
            player.onRelease(x, y);
            overlay.onRelease();
        }
    }

    public final void update(){
        player.update();
        if(Game.alive){
            background.update();
            for(int i = 0; i < columnCount; ++i){
                columns[i].update();
            }
            if(Config.mode == 2)
                effects.update();
            return;
        }

        // Wait after a hit, counted in updates; with Util.frameRate at 50 it is 60 updates.
        int timeout = 3000/Util.frameRate;
        if(timer >= timeout){
            // Clearing timer here lets the next hit count from zero again.
            timer = 0;
            Game.state = Game.STATE_OVER;
            game.midlet.full();
            return;
        }
        timer++;
    }

    /**
     * Called from ObstacleColumn and Player; from the next update on only the player and the
     * countdown run.
     */
    public final void onPlayerHit(){
        Game.alive = false;
        player.flame.setState(Flame.HIT);
        game.midlet.sound.stop(1);
        game.midlet.sound.play(3);
    }
}
