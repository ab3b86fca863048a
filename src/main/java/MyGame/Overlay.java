package MyGame;

import javax.microedition.lcdui.Graphics;

/**
 * The round's score, drawn on top of the play screen, and the hint for a new round, which stays
 * until the first release.
 */
public final class Overlay{

    private Game game;
    public int score;
    private boolean hint;

    public Overlay(Game game){
        this.game = game;
    }

    public final void reset(){
        score = 0;
        hint = true;
    }

    public final void addScore(int points){
        score += points;
    }

    public final void onRelease(){
        hint = false;
    }

    public final void paint(Graphics g){
        g.setFont(Util.font);
        g.setColor(0xffffff);
        g.drawString("" + score, Util.screenWidth / 2, Util.scale / 2, Graphics.HCENTER | Graphics.TOP);
        if(hint)
            g.drawString("HOLD TO FLY", Util.screenWidth / 2, Util.screenHeight / 2 + game.playScene.player.shipSprite.getHeight(), Graphics.HCENTER | Graphics.TOP);
    }
}
