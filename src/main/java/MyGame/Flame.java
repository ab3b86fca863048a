package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The ship's engine flame behind the ship; after a hit, the fire on the wreck. The sheet is 2 by
 * 2 frames: the top row is the flame, the bottom row the fire.
 */
public final class Flame{

    public static final int NORMAL = 0;
    public static final int HIT = 1;

    private Sprite sprite;
    private int state;
    private int cols = 2;
    private int rows = 2;
    private int[] normalFrames = { 0, 1 };
    private int[] hitFrames = { 2, 3 };

    public final void load(){
        try{
            // Frames are half a ship wide. For example, width 176 gives 17 px frames.
            Image image = Util.scaleImage(Image.createImage("/page3/play/flame.png"), (int)(Util.screenWidth*0.1)*cols, (int)(Util.screenWidth*0.1)*rows);
            sprite = new Sprite(image, image.getWidth()/cols, image.getHeight()/rows);
        }catch(IOException e){
            e.printStackTrace();
        }
        reset();
    }

    public final void unload(){
        sprite = null;
    }

    public final void reset(){
        setState(NORMAL);
    }

    public final void setState(int state){
        this.state = state;
        sprite.setFrameSequence(state == HIT ? hitFrames : normalFrames);
    }

    public final void update(){
        sprite.nextFrame();
    }

    /** The flame sits left of the ship, centred on it; the fire sits on top of the wreck. */
    public final void paint(Graphics g, int posX, int posY, int shipWidth){
        if(state == HIT)
            sprite.setPosition(posX + (shipWidth - sprite.getWidth())/2, posY + shipWidth/2 - sprite.getHeight());
        else
            sprite.setPosition(posX - sprite.getWidth(), posY + (shipWidth - sprite.getHeight())/2);
        sprite.paint(g);
    }
}
