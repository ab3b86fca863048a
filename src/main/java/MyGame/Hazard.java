package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A hazard hanging at the top of a column's gap, half a ship tall, so the ship passes under it.
 * It moves with the column; collecting the column's pickup hides it.
 */
public final class Hazard{

    private Game game;
    public Sprite sprite;

    public Hazard(Game game){
        this.game = game;
    }

    public final void load(){
        try{
            Image image = Util.scaleImage(Image.createImage("/page3/play/hazard.png"), (int)(Util.screenWidth*0.1), (int)(Util.screenWidth*0.1));
            sprite = new Sprite(image);
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /** x is the column's centre line, y the top of the gap. */
    public final void place(int x, int y){
        sprite.setPosition(x - sprite.getWidth()/2, y);
        sprite.setVisible(true);
    }

    public final void update(){
        sprite.move(-PlayScene.scrollSpeed, 0);
        if(Game.alive && sprite.collidesWith(game.playScene.player.shipSprite, true))
            game.playScene.onPlayerHit();
    }

    public final void paint(Graphics g){
        sprite.paint(g);
    }
}
