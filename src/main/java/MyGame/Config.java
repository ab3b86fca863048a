package MyGame;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The chosen mode and level, and which levels are unlocked. The unlock flags live in one record
 * of a record store, a byte per level.
 */
public final class Config{

    public static final int LEVEL_COUNT = 5;
    private static final String STORE = "levels";

    public static int mode;
    public static int level;
    /** 1 = unlocked, 0 = locked. The first level is always unlocked. */
    public static int[] levelUnlocked = { 1, 0, 0, 0, 0 };

    public static void selectLevel(int i){
        level = i;
    }

    public static void loadLevels(){
        try{
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if(store.getNumRecords() > 0){
                byte[] flags = store.getRecord(1);
                for(int i = 0; i < LEVEL_COUNT; i++)
                    levelUnlocked[i] = flags[i];
            }
            store.closeRecordStore();
        }catch(RecordStoreException e){
            e.printStackTrace();
        }
        levelUnlocked[0] = 1;
    }

    /** Unlocks every level whose index * 50 the round's score reached, and saves the flags. */
    public static void unlockLevels(int score){
        byte[] flags = new byte[LEVEL_COUNT];
        for(int i = 0; i < LEVEL_COUNT; i++){
            if(score >= i * 50)
                levelUnlocked[i] = 1;
            flags[i] = (byte)levelUnlocked[i];
        }
        try{
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if(store.getNumRecords() > 0)
                store.setRecord(1, flags, 0, LEVEL_COUNT);
            else
                store.addRecord(flags, 0, LEVEL_COUNT);
            store.closeRecordStore();
        }catch(RecordStoreException e){
            e.printStackTrace();
        }
    }
}
