/*
 * Controls the player's ship: holding a press makes it climb while cycling frames 0 to 2 with
 * smoke drawn under it, and releasing makes it fall while stepping through frames 2 to 5. Leaving
 * the screen top or bottom counts as a hit via PlayScene.onPlayerHit, after which the ship falls
 * at double speed with a destruction animation drawn over it. In mode 2 it also carries the
 * Rocket, and the Flame is updated and painted along with the ship.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Player {

    private Game game;

    /**
     * Public because ObstacleColumn, Pickup and PlayScene position and collide against it.
     */
    public Sprite shipSprite;
    private Sprite destroySprite;
    private Sprite smokeSprite;

    public int posX, posY;

    private int shipCols = 3;
    private int shipRows = 2;
    private int destroyCols = 3;
    private int destroyRows = 1;
    private int smokeCols = 3;
    private int smokeRows = 5;

    private int shipFrame;
    private int frameTick;
    private int animTick;

    private boolean pressed;

    /**
     * Also used as the destroy sprite's frame sequence, so only its first three frames play.
     */
    private int[] shipFrames = { 0,  1,  2 };
    private int[] smokeFrames = { 0,  1,  2,  3,  4 };

    Rocket rocket;
    Flame flame;

    public Player(Game game){
        this.game = game;
        rocket = new Rocket(game);
        flame = new Flame();
    }

    public final void load(){
        try{
            Image image = null;

            // Each ship frame is a square of 20 percent of the screen width, 48 px on a 240 px
            // screen.
            image =Util.scaleImage(Image.createImage("/page3/play/player.png"),(int)(Util.screenWidth*0.2)*shipCols,(int)(Util.screenWidth*0.2)*shipRows);
            shipSprite = new Sprite(image, image.getWidth()/shipCols, image.getHeight()/shipRows);

            image = Util.scaleImage(Image.createImage("/page3/play/destroy.png"),(int)(Util.screenWidth*0.2)*destroyCols,(int)(Util.screenWidth*0.2)*destroyRows);
            destroySprite = new Sprite(image, image.getWidth()/destroyCols, image.getHeight()/destroyRows);
            destroySprite.setFrameSequence(shipFrames);

            // Smoke frames are 10 percent of the width wide and 5 percent high.
            image = Util.scaleImage(Image.createImage("/page3/play/smoke.png"),(int)(Util.screenWidth*0.1)*smokeCols,(int)(Util.screenWidth*0.05)*smokeRows);
            smokeSprite = new Sprite(image, image.getWidth()/smokeCols, image.getHeight()/smokeRows);
            smokeSprite.setFrameSequence(smokeFrames);

            if(Config.mode == 2)
                rocket.load();
            flame.load();
        }catch(IOException e){}
    }

    public final void reset(){
        // Starts one ship width from the left edge, centred vertically.
        posX = shipSprite.getWidth();
        posY = (Util.screenHeight - shipSprite.getHeight())/2;
        animTick = 0;
        pressed = false;
        frameTick = 0;
    }

    public final void paint(Graphics g){
        if(pressed){
            // The smoke's top sits two smoke heights above the ship's bottom edge, so it overlaps
            // the lower part of the ship.
            smokeSprite.setPosition(posX, posY + shipSprite.getHeight() - 2* smokeSprite.getHeight());
            smokeSprite.paint(g);
        }
        shipSprite.setFrame(shipFrame);
        shipSprite.setPosition(posX, posY);
        shipSprite.paint(g);

        if(!Game.alive){
            destroySprite.setPosition(posX, posY);
            destroySprite.paint(g);
        }
        if(Config.mode == 2)
            rocket.paint(g);
        flame.paint(g, posX, posY, shipSprite.getWidth());
    }

    public final void onPress(int x , int y){
        pressed = true;
        shipFrame = 0;
    }

    public final void onRelease(int x, int y){
        pressed = false;
        // Frame 2 is where the falling animation starts; update advances it toward 5.
        shipFrame = 2;
    }

    public final void update(){
        smokeSprite.nextFrame();
        flame.update();
        if(Game.alive){
            if(pressed){
                // frameTick counts to 3, so the climbing frames cycle 0, 1, 2 every fourth update.
                if(3 <= frameTick){
                    if(shipFrame < 2)
                        shipFrame++;
                    else
                        shipFrame = 0;

                    frameTick = 0;
                }else{
                    frameTick++;
                }
                posY -= PlayScene.scrollSpeed;
            }else{
                if(3 <= frameTick){
                    // While falling, frames advance only every third time frameTick wraps, that is
                    // every 12 updates, and stop at 5; from frame 2 the last frame comes after 36
                    // updates.
                    if(shipFrame < 5){
                        if(animTick < 2)
                            animTick++;
                        else{
                            animTick = 0;
                            shipFrame++;
                        }
                    }
                    frameTick = 0;
                }else
                    frameTick++;
                posY += PlayScene.scrollSpeed;
            }

            // A ship wholly above the top or below the bottom counts as a crash.
            if(posY < -shipSprite.getHeight() || posY > Util.screenHeight)
                game.playScene.onPlayerHit();
        }else{
            destroySprite.nextFrame();
            // After a hit the ship keeps falling at twice the scroll speed and no longer reacts to
            // pressed.
            posY += 2 * PlayScene.scrollSpeed;
        }

        if(Config.mode == 2)
            rocket.update();
    }
}
