/*
 * Shows the level-selection screen: a column of level thumbnails down the left edge, a large
 * preview of the selected level that slides in from the right, and a selector bar above it showing
 * either lock icons with a number or the word UNLOCKED. load must run before reset, paint or
 * onPress, since they all read sizes from thumbs[0] and previews[0]; unload drops the images
 * again. onPress turns touches into a new selection, a return to the menu, a level start or an ad
 * request by writing MenuScene.nextScene or calling the midlet, while update animates the
 * preview's slide.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LevelSelect
{

    private midMain midlet;
    private int selected = 0;
    private int carouselX;
    /**
     * Thumbnails for the left column, one per level, each a square of the shorter screen side
     * divided by LEVEL_COUNT.
     */
    private Image[] thumbs;
    /**
     * The same images at half the shorter screen side; only the selected one is drawn.
     */
    private Image[] previews;
    /**
     * Static, so it is shared by every LevelSelect instance; it is null until load and again after
     * unload.
     */
    public static Sprite lockSprite;

    public LevelSelect(MenuScene ms)
    {
        thumbs = new Image[Config.LEVEL_COUNT];
        previews = new Image[Config.LEVEL_COUNT];
        midlet = ms.midlet;
    }

    public final void load()
    {
        try
        {
            // Sizing from the shorter side keeps the whole column on screen in either orientation;
            // on a 240x320 screen with five levels each thumb is 240/5 = 48 px and each preview
            // 120 px.
            int minimumDimension;
            if(Util.screenHeight > Util.screenWidth)
                minimumDimension = Util.screenWidth;
            else
                minimumDimension = Util.screenHeight;
            for(int i = 0; i < Config.LEVEL_COUNT; ++i)
            {
                thumbs[i] = Util.scaleImage(Image.createImage("/page3/level/square" + i + ".png"), minimumDimension / Config.LEVEL_COUNT, minimumDimension / Config.LEVEL_COUNT);
                previews[i] = Util.scaleImage(Image.createImage("/page3/level/square" + i + ".png"), (int)(minimumDimension * 0.5), (int)(minimumDimension * 0.5));
            }

            // lock icon sized to the selector's height
            Image image = Util.scaleImage(Image.createImage("/reusable/lock.png"), Util.selectorImage.getHeight(), Util.selectorImage.getHeight());
            lockSprite = new Sprite(image, image.getWidth(), image.getHeight());
        }
        catch(IOException e)
        {
            // On a failed image load the exception is only printed, and the remaining array
            // entries and lockSprite keep their previous values.
            e.printStackTrace();
        }
    }

    public final void unload()
    {
        for(int i = 0; i < Config.LEVEL_COUNT; ++i)
        {
            thumbs[i] = null;
            previews[i] = null;
        }

        lockSprite = null;
    }

    public final void reset()
    {
        // Config.loadLevels runs after this, so Config's level data is refreshed before the next
        // paint reads levelUnlocked.
        selected = 0;
        // With a 120 px preview on a 240 px screen this is 300, and update then replays the
        // slide-in from here.
        carouselX = Util.screenWidth + previews[0].getWidth() / 2;  // start just off the right edge
        Config.loadLevels();
    }

    protected final void paint(Graphics g)
    {

        // back image
        g.setColor(0);
        g.fillRect(0, 0, Util.screenWidth, Util.screenHeight);

        // background image
        g.drawImage(Util.backgroundImage, Util.screenWidth / 2, Util.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

        // title image
        g.drawImage(MenuScene.titleImage, Util.screenWidth / 2, Util.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);


         g.setColor(0xffffff);

         //LEVEL LIST
        // offsetY is half the stack height, so the stack is centred vertically. For example, 5
        // thumbs of 48 px gives 2 * 48 + 24 = 120.
        int offsetY = (Config.LEVEL_COUNT / 2) * thumbs[0].getHeight();
        if(Config.LEVEL_COUNT % 2 != 0)
            offsetY += thumbs[0].getHeight() / 2;
        // thumbY is the top of the first thumb and each loop step moves down one thumb height;
        // with the 120 px offset on a 320 px screen the thumbs span y 40 to 280.
        int thumbY = Util.screenHeight / 2 - offsetY;
        for(int i = 0; i < Config.LEVEL_COUNT; i++)
        {
            g.drawImage(thumbs[i], 0, thumbY, Graphics.LEFT | Graphics.TOP);
            thumbY += thumbs[0].getHeight();
        }

        g.drawImage(previews[selected], carouselX, Util.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        // The selector bar hangs Util.scale pixels below the top edge and follows the preview
        // horizontally as it slides.
        g.drawImage(Util.selectorImage, carouselX, Util.scale, Graphics.TOP | Graphics.HCENTER);
        g.setColor(0, 0, 0);

        g.setFont(Util.font);
        // A value of 0 in levelUnlocked marks a locked level; the two lock icons are centred on
        // the left and right ends of the selector bar.
        if(Config.levelUnlocked[selected] == 0) {
            lockSprite.setFrame(0);
            lockSprite.setPosition(carouselX - Util.selectorImage.getWidth() / 2 - lockSprite.getWidth() / 2, Util.scale);
            lockSprite.paint(g);
            lockSprite.setPosition(carouselX + Util.selectorImage.getWidth() / 2 - lockSprite.getWidth() / 2, Util.scale);
            lockSprite.paint(g);
        }
        // Locked levels show this number, 50 per level index, so index 2 shows 100; either text is
        // centred on carouselX and vertically within the selector bar.
        int score = selected * 50;
        g.setColor(0, 0, 0);

        if(Config.levelUnlocked[selected] == 0)
            g.drawString("" + score, carouselX - Util.font.stringWidth("" + score) / 2, Util.scale + Util.selectorImage.getHeight() / 2 - Util.font.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
        else
            g.drawString("UNLOCKED", carouselX - Util.font.stringWidth("UNLOCKED") / 2, Util.scale + Util.selectorImage.getHeight() / 2 - Util.font.getHeight() / 2, Graphics.LEFT | Graphics.TOP);

        g.drawImage(Util.closeImage, Util.screenWidth, 0, Graphics.RIGHT | Graphics.TOP);
        // The ad sits bottom-left just right of the thumbnail column, so it does not cover the
        // thumbs.
        if(unnamed.Ads.adImage != null)
            g.drawImage(unnamed.Ads.adImage, thumbs[0].getWidth(), Util.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
    }

    protected final void onPress(int x, int y)
    {
        // Same layout arithmetic as paint; the two must stay in step or taps will miss the drawn
        // thumbs.
        int offsetY = (Config.LEVEL_COUNT / 2) * thumbs[0].getHeight();
        if(Config.LEVEL_COUNT % 2 != 0)
            offsetY += thumbs[0].getHeight() / 2;
        int thumbY = Util.screenHeight / 2 - offsetY;

        // Selecting levels from LEFT BAR
        for(int i = 0; i < Config.LEVEL_COUNT; i++)
        {
            // Strict comparisons mean a tap exactly on the border between two thumbs selects
            // neither; rows do not overlap, so at most one matches.
            if(x < thumbs[0].getWidth() && thumbY < y && thumbY + thumbs[0].getHeight() > y)
            {
                selected = i;
                // Moving the preview back off screen restarts the slide-in for the new selection
                // and keeps this same tap from also hitting the play area tested below.
                carouselX = Util.screenWidth + previews[0].getWidth() / 2;  // start just off the right edge
            }
            thumbY += thumbs[0].getHeight();
        }

        // Exit
        if(x > Util.screenWidth - Util.closeImage.getWidth() && y < Util.closeImage.getHeight())
        {
            // Scene changes are requests written to MenuScene.nextScene; returning stops the same
            // tap from reaching the play and ad tests.
            MenuScene.nextScene = MenuScene.SCENE_MENU;
            return;
        }

        // Play button - selector part
        if(x > carouselX - previews[0].getWidth() / 2 && x < carouselX + previews[0].getWidth() / 2 && y > (Util.screenHeight - previews[0].getHeight()) / 2 && y < (Util.screenHeight + previews[0].getHeight()) / 2)
        {
            // The play test covers the preview's full rectangle; only a level marked 1 starts, and
            // a tap on a locked preview is consumed with no effect.
            if(Config.levelUnlocked[selected] == 1) {
                Config.selectLevel(selected);
                MenuScene.nextScene = MenuScene.SCENE_PLAY;
            }
            return;
        }

        // The ad tap area is everything right of the thumbnail column within the ad's height from
        // the bottom.
        if(unnamed.Ads.adImage != null && x > thumbs[0].getWidth() && y > Util.screenHeight - unnamed.Ads.adImage.getHeight())  // ad image
            midlet.Advertisement();
    }

    public final void update()
    {
        // Slides the preview left by 2 percent of the screen width per update until it reaches the
        // centre of the area right of the thumbs; with 240 px width and 48 px thumbs the target is
        // 48 + 96 = 144, the step is 4 px, and from 300 it arrives in 39 updates, while a step
        // that does not divide the distance stops just past the target.
        if(carouselX > thumbs[0].getWidth() + (Util.screenWidth - thumbs[0].getWidth()) / 2)
            carouselX -= (int)(0.02 * Util.screenWidth);
    }

}
