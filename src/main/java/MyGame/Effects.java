package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The mode 2 enemy. It flies left at twice the scroll speed and, once past the left edge, comes
 * back from the right at a new height. A rocket hit hides it until then.
 */
public final class Effects{

    private Game game;
    public Sprite sprite;

    public Effects(Game game){
        this.game = game;
    }

    public final void load(){
        try{
            Image image = Util.scaleImage(Image.createImage("/page3/play/enemy.png"), (int)(Util.screenWidth*0.15), (int)(Util.screenWidth*0.15));
            sprite = new Sprite(image);
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /** Enters from the right edge at a random height. */
    public final void reset(){
        sprite.setPosition(Util.screenWidth, Util.randomBetween(0, Util.screenHeight - sprite.getHeight()));
        sprite.setVisible(true);
    }

    public final void update(){
        sprite.move(-2*PlayScene.scrollSpeed, 0);
        if(sprite.getX() < -sprite.getWidth())
            reset();
        if(Game.alive && sprite.collidesWith(game.playScene.player.shipSprite, true))
            game.playScene.onPlayerHit();
    }

    public final void paint(Graphics g){
        sprite.paint(g);
    }
}
