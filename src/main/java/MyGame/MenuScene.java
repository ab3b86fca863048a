package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main menu (scene 0) and the level picker it hosts. A scene asks for the next one through
 * nextScene; SCENE_PLAY is taken up by Game, which starts the round.
 */
public final class MenuScene{

    public static final int SCENE_MENU = 0;
    public static final int SCENE_LEVELS = 1;
    public static final int SCENE_PLAY = 2;
    private static final int MODE_COUNT = 3;

    public static int nextScene = SCENE_MENU;
    public static Image titleImage;

    public midMain midlet;
    private int scene = SCENE_MENU;
    private LevelSelect levelSelect;

    public MenuScene(midMain midlet){
        this.midlet = midlet;
        levelSelect = new LevelSelect(this);
    }

    public final void load(){
        try{
            titleImage = Util.scaleImage(Image.createImage("/page1/title.png"), Util.screenWidth * 3 / 4, 2 * Util.scale);
        }catch(IOException e){
            e.printStackTrace();
        }
        levelSelect.load();
    }

    /** Shows a scene. The level picker starts over and rereads the unlock flags each time. */
    public final void open(int scene){
        this.scene = nextScene = scene;
        if(scene == SCENE_LEVELS)
            levelSelect.reset();
    }

    public final void update(){
        if(nextScene != scene)
            open(nextScene);
        if(scene == SCENE_LEVELS)
            levelSelect.update();
    }

    public final void paint(Graphics g){
        if(scene == SCENE_LEVELS){
            levelSelect.paint(g);
            return;
        }
        g.drawImage(Util.backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(titleImage, Util.screenWidth / 2, Util.scale, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(Util.closeImage, Util.screenWidth, 0, Graphics.RIGHT | Graphics.TOP);
        g.setFont(Util.font);
        g.setColor(0xffffff);
        for(int i = 0; i < MODE_COUNT; i++)
            g.drawString("MODE " + (i + 1), Util.screenWidth / 2, modeTop(i) + Util.font.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
    }

    public final void onPress(int x, int y){
        if(scene == SCENE_LEVELS){
            levelSelect.onPress(x, y);
            return;
        }
        if(x > Util.screenWidth - Util.closeImage.getWidth() && y < Util.closeImage.getHeight()){
            midlet.exit();
            return;
        }
        // Each mode's row, two font heights tall, is its button.
        for(int i = 0; i < MODE_COUNT; i++){
            if(y >= modeTop(i) && y < modeTop(i + 1)){
                Config.mode = i;
                nextScene = SCENE_LEVELS;
            }
        }
    }

    /** The three rows are centred vertically. */
    private int modeTop(int i){
        return Util.screenHeight / 2 + (2 * i - MODE_COUNT) * Util.font.getHeight();
    }
}
