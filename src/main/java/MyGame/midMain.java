package MyGame;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Ads;

/**
 * The MIDlet. It makes the Game once, shows it full screen and runs its loop while the MIDlet is
 * active.
 */
public final class midMain extends MIDlet{

    public Sound sound;
    private Game game;

    protected void startApp(){
        if(game == null){
            sound = new Sound();
            game = new Game(this);
            Ads.requestBanner(Util.screenWidth * 3 / 4, 2 * Util.scale);
        }
        Display.getDisplay(this).setCurrent(game);
        game.start();
    }

    protected void pauseApp(){
        game.stop();
    }

    protected void destroyApp(boolean unconditional){
        game.stop();
        sound.stop(1);
    }

    /** The main menu's close. */
    public final void exit(){
        destroyApp(true);
        notifyDestroyed();
    }

    public final void full(){
        Ads.showFullScreen();
    }

    public final void Advertisement(){
        Ads.openBanner();
    }
}
