/*
 * A single rocket fired from the ship in mode 2: launch places it and marks it active, update
 * moves it right at twice the scroll speed and deactivates it past the right edge, and a hit on
 * the Effects sprite hides both sprites and plays sound 2. While active is true PlayScene launches
 * no other rocket.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Rocket
{
    private Game game;
    private int posX = -200;
    private int posY = -200;
    private int cols = 2;
    private int rows = 2;
    public Sprite sprite;
    private int[] frames = {0, 1, 2, 3};
    public boolean active = false;

    public Rocket(Game game)
    {
        this.game = game;
    }

    public final void load()
    {
        Image image=null;
        try
        {
            // Each of the 2 by 2 frames is one obstacle width square, so obstacleSprite must exist
            // before load.
            image = Util.scaleImage(Image.createImage("/page3/play/rocket.png"), (game.playScene.obstacleSprite.getWidth()*cols), (game.playScene.obstacleSprite.getWidth()*rows));

        }
        catch(IOException e) { }
        sprite = new Sprite(image, image.getWidth()/cols, image.getHeight()/rows);
        sprite.setFrameSequence(frames);
    }

    public final void launch(int posX, int posY)
    {
        this.posX = posX;
        this.posY = posY;
        sprite.setVisible(true);
        active = true;
        if(this.posX < (-sprite.getWidth()) || this.posX > Util.screenWidth)
            sprite.setVisible(true);
    }

    public final void paint(Graphics g)
    {
        if(active)
        {
            // posY is the rocket's vertical centre.
            sprite.setPosition(posX, posY - sprite.getHeight()/2);
            sprite.paint(g);
        }
    }

    public final void update()
    {
         if(active)
         {
             sprite.nextFrame();

             // Both sprites are hidden on a hit, so the collision does not repeat while the rocket
             // flies on to the edge.
             if(sprite.collidesWith(game.playScene.effects.sprite, true))
             {
                 game.playScene.effects.sprite.setVisible(false);
                 sprite.setVisible(false);
                 game.midlet.sound.play(2);
             }
             posX += 2*PlayScene.scrollSpeed;         // the rocket flies twice as fast as the scroll
             // Past the right edge it goes inactive so a new rocket can be launched.
             if(posX > Util.screenWidth)
                 active = false;
         }
    }
}
