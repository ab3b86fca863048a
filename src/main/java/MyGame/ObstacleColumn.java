/*
 * Manages one scrolling pair of obstacles, an upper and a lower one with a gap between them, plus
 * the Pickup and, in modes other than 0, the Hazard placed in that gap. All columns share
 * PlayScene's single obstacleSprite, so paint sets frame, transform and position right before each
 * draw and collision test. update scrolls the column left, sends it back to twice the screen width
 * once it leaves, and re-randomises the gap and pickups while it is still beyond the right edge.
 */
package MyGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ObstacleColumn{

    private Game game;

    public Pickup goodies;
    public Hazard hazard;
    /**
     * Index into PlayScene.columns, passed to Pickup.update so a collected pickup can hide this
     * column's hazard.
     */
    private int slot;
    private int posX;
    private int  posY;
    private int frameTop;
    private int frameBottom;

    public ObstacleColumn(Game game){
        this.game = game;
        goodies = new Pickup(game);
        hazard = new Hazard(game);
    }

    public final void place(int column, int frameTop, int frameBottom){
        slot = column;
        this.frameTop = frameTop;
        this.frameBottom = frameBottom;
        // Columns start off screen at twice the screen width, spaced five obstacle widths apart;
        // with a 240 px screen and 24 px obstacles, slot 2 starts at 480 + 240 = 720.
        posX = (Util.screenWidth<<1) + slot*(5*game.playScene.obstacleSprite.getWidth());
        // The obstacle sprite is one screen tall, so posY between -screenHeight and -shipHeight
        // puts the upper obstacle's bottom edge between 0 and screenHeight minus one ship height.
        posY = -Util.screenHeight + (Util.randomBetween(0, (Util.screenHeight - game.playScene.player.shipSprite.getHeight())));

        // randomise goodies position
        int goodiesY = Util.randomBetween(posY + game.playScene.obstacleSprite.getHeight(), (posY + game.playScene.obstacleSprite.getHeight() + 2*game.playScene.player.shipSprite.getHeight()) - goodies.sprite.getHeight());
        // The gap is two ship heights tall; goodies get a random y inside it and an x at the
        // obstacle's centre, which Pickup treats as its right edge.
        int goodiesX = posX + (game.playScene.obstacleSprite.getWidth()/2);
        goodies.place(goodiesX, goodiesY);

        if(Config.mode != 0)
            hazard.place(goodiesX, posY + game.playScene.obstacleSprite.getHeight());
    }

    public final void paint(Graphics g){
        game.playScene.obstacleSprite.setFrame(frameTop);
        game.playScene.obstacleSprite.setTransform(Sprite.TRANS_NONE);

        //draw upper obstacle
        game.playScene.obstacleSprite.setPosition(posX, posY);
        game.playScene.obstacleSprite.paint(g);
        // collidesWith uses the sprite's current position, so each test must follow that half's
        // setPosition; the Game.alive check keeps onPlayerHit from firing again once the player is
        // down.
        if(Game.alive && game.playScene.obstacleSprite.collidesWith(game.playScene.player.shipSprite, true))
            game.playScene.onPlayerHit();

        game.playScene.obstacleSprite.setFrame(frameBottom);
        // Mirror plus 180-degree rotation flips the lower obstacle upside down to face the upper
        // one.
        game.playScene.obstacleSprite.setTransform(Sprite.TRANS_MIRROR_ROT180);

        // draw lower obstacle
        game.playScene.obstacleSprite.setPosition(posX, posY + game.playScene.obstacleSprite.getHeight() + 2*game.playScene.player.shipSprite.getHeight());
        game.playScene.obstacleSprite.paint(g);
        if(Game.alive && game.playScene.obstacleSprite.collidesWith(game.playScene.player.shipSprite, true))
            game.playScene.onPlayerHit();

        goodies.paint(g);

        if(Config.mode != 0)
            hazard.paint(g);
    }

    public final void update(){
        goodies.update(slot);
        if(Config.mode != 0)
            hazard.update();

        posX -= PlayScene.scrollSpeed;
        // Once fully past the left edge the column jumps back to twice the screen width with a new
        // gap; frames and pickups are re-rolled later, in the branch below.
        if(posX <= -game.playScene.obstacleSprite.getWidth())
        {
            posX = Util.screenWidth<<1;
            posY = -Util.screenHeight + (Util.randomBetween(0, (Util.screenHeight - game.playScene.player.shipSprite.getHeight())));
        }else if((posX) > Util.screenWidth + 2*game.playScene.obstacleSprite.getWidth() && posX <= (Util.screenWidth)+3* game.playScene.obstacleSprite.getWidth())
        {
            // While the column is between two and three obstacle widths beyond the right edge,
            // every update re-rolls the gap, frames, goodies and hazard, so it arrives with a
            // fresh layout; with 240 px and 24 px obstacles that window is x 289 to 312.
            posY = -Util.screenHeight + (Util.randomBetween(0, (Util.screenHeight - game.playScene.player.shipSprite.getHeight())));

            //randomise obstacle appearance
            frameTop = Util.randomBetween(0, game.playScene.obstacleFrames - 1);
            frameBottom = Util.randomBetween(0, game.playScene.obstacleFrames - 1);

            //randomise goodies position
            int goodiesY = Util.randomBetween(posY + game.playScene.obstacleSprite.getHeight(), (posY + game.playScene.obstacleSprite.getHeight() + 2*game.playScene.player.shipSprite.getHeight()) - goodies.sprite.getHeight());
            int goodiesX = posX + (game.playScene.obstacleSprite.getWidth()/2);
            goodies.place(goodiesX, goodiesY);

            if(Config.mode != 0)
                hazard.place(goodiesX, posY + game.playScene.obstacleSprite.getHeight());

        }

    }
}
