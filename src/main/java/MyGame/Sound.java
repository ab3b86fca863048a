package MyGame;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * WAV sounds by id: 1 = music, looped until stopped; 2 = rocket hit; 3 = crash. Where the phone
 * has no audio output the players cannot be made and the game goes on silent.
 */
public final class Sound{

    private Player[] players = new Player[4];

    public final void play(int id){
        try{
            if(players[id] == null){
                players[id] = Manager.createPlayer(getClass().getResourceAsStream("/sound/" + id + ".wav"), "audio/x-wav");
                players[id].realize();
                if(id == 1)
                    players[id].setLoopCount(-1);
            }
            players[id].setMediaTime(0);
            players[id].start();
        }catch(Exception e){
            // no audio output
        }
    }

    public final void stop(int id){
        try{
            if(players[id] != null)
                players[id].stop();
        }catch(Exception e){}
    }
}
