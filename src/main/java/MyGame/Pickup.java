/*
 * Animates one collectable in an obstacle gap and awards a point when the player's ship touches
 * it. It advances its six-frame animation every fourth update and scrolls left with the play
 * field; on contact it hides itself and, in modes other than 0, the same column's hazard, and a
 * hidden sprite no longer reports collisions.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Pickup
{
    private Game game;
    private int posX, posY;
    private int cols = 3, rows = 2;
    private int tick;
    public Sprite sprite;

    private int[] frames = { 0, 1, 2, 3, 4, 5 };    // frames values must < (cols * rows) [frames.len < cols * rows]

    public Pickup(Game game)
    {
        this.game = game;
    }

    public final void load()
    {
        Image image = null;

        try
        {
            // Each cell is 1.5 times Util.scale square, laid out 3 across and 2 down.
            image = Util.scaleImage(Image.createImage("/page3/play/goodies.png"), (int)(1.5*Util.scale) * cols , (int)(1.5*Util.scale) * rows );
        }
        catch(IOException e) { }

        // assign width/cols and heigh/rows
        sprite = new Sprite(image, image.getWidth()/cols, image.getHeight()/rows);   //  image here is already scaled
        sprite.setFrameSequence(frames);
    }
    
    public final void place(int posX, int posY)
    {
        this.posX = posX;
        this.posY = posY;
        if(this.posY < 0)
            this.posY = 0;

        // Keeps the sprite inside the screen vertically.
        if(this.posY > Util.screenHeight - sprite.getHeight()/2)
            this.posY = Util.screenHeight - sprite.getHeight();

        // The sprite is shown again only when placed outside the horizontal screen range, so a
        // pickup collected on screen stays hidden until its column is re-placed off screen.
        if(this.posX < (-sprite.getWidth()) || this.posX > Util.screenWidth)
            sprite.setVisible(true);

    }

    public final void paint(Graphics g)
    {
        // posX is the sprite's right edge, so it is drawn one width to the left.
        sprite.setPosition(posX - sprite.getWidth(), posY);
        sprite.paint(g);
    }

    public final void update(int slot)
    {
        // tick runs 0 to 3, so the frame advances on every fourth update.
        if(3 > tick)
            ++tick;
        else
        { 
            sprite.nextFrame();
            tick = 0;
        }

        // when goodies collides with player
        if(sprite.collidesWith(game.playScene.player.shipSprite, true))
        {
            game.playScene.overlay.addScore(1);
            sprite.setVisible(false);

            if(Config.mode != 0)
                game.playScene.columns[slot].hazard.sprite.setVisible(false);
        }
        posX -= PlayScene.scrollSpeed;
    }
}
