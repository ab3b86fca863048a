package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The play background, a screen in size, drawn twice side by side. It scrolls left at half the
 * scroll speed and wraps after one screen width.
 */
public final class Background{

    private Image image;
    private int posX;

    public final void load(){
        try{
            image = Util.scaleImage(Image.createImage("/page3/play/background.png"), Util.screenWidth, Util.screenHeight);
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    public final void unload(){
        image = null;
    }

    public final void reset(){
        posX = 0;
    }

    public final void update(){
        posX -= Math.max(1, PlayScene.scrollSpeed / 2);
        if(posX <= -Util.screenWidth)
            posX += Util.screenWidth;
    }

    public final void paint(Graphics g){
        g.drawImage(image, posX, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(image, posX + Util.screenWidth, 0, Graphics.LEFT | Graphics.TOP);
    }
}
