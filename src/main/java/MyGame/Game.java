package MyGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas and its loop: Util.frameRate updates a second, each followed by a paint
 * of the current state. Updates and pointer events share the canvas lock.
 */
public final class Game extends Canvas implements Runnable{

    /** The menu scene: the main menu or the level picker. */
    public static final int STATE_MENU = 0;
    /** A round, alive or counting down after a crash. */
    public static final int STATE_PLAY = 1;
    /** Leaving the round: the next update reopens the level picker. */
    public static final int STATE_LEVELS = 2;
    /** The round is over; the last play screen stays until a tap. */
    public static final int STATE_OVER = 3;

    public static int state = STATE_MENU;
    public static boolean alive;

    public midMain midlet;
    public MenuScene menuScene;
    public PlayScene playScene;
    /** The loop's thread while it runs; a stopped loop ends even if it is started again at once. */
    private Thread thread;
    /** Whether the last press went to the round, so the release of the tap that starts it doesn't. */
    private boolean playPressed;

    public Game(midMain midlet){
        this.midlet = midlet;
        setFullScreenMode(true);
        Util.load(getWidth(), getHeight());
        menuScene = new MenuScene(midlet);
        menuScene.load();
        playScene = new PlayScene(this);
    }

    public final void start(){
        if(thread == null){
            thread = new Thread(this);
            thread.start();
        }
    }

    public final void stop(){
        thread = null;
    }

    public void run(){
        while(thread == Thread.currentThread()){
            update();
            repaint();
            serviceRepaints();
            try{
                Thread.sleep(1000 / Util.frameRate);
            }catch(InterruptedException e){}
        }
    }

    final synchronized void update(){
        if(state == STATE_MENU){
            if(MenuScene.nextScene == MenuScene.SCENE_PLAY){
                playScene.load();
                playScene.reset();
                alive = true;
                state = STATE_PLAY;
            }else
                menuScene.update();
        }else if(state == STATE_PLAY){
            playScene.update();
            if(state == STATE_OVER)
                Config.unlockLevels(playScene.overlay.score);
        }else if(state == STATE_LEVELS){
            playScene.unload();
            menuScene.open(MenuScene.SCENE_LEVELS);
            state = STATE_MENU;
        }
    }

    protected final synchronized void paint(Graphics g){
        if(state == STATE_MENU)
            menuScene.paint(g);
        else if(state != STATE_LEVELS)
            playScene.paint(g);
    }

    protected final synchronized void pointerPressed(int x, int y){
        playPressed = state == STATE_PLAY;
        if(state == STATE_MENU)
            menuScene.onPress(x, y);
        else if(state == STATE_PLAY)
            playScene.onPress(x, y);
        else if(state == STATE_OVER)
            state = STATE_LEVELS;
    }

    protected final synchronized void pointerReleased(int x, int y){
        if(state == STATE_PLAY && playPressed)
            playScene.onRelease(x, y);
    }
}
