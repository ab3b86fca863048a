package MyGame;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Screen size, the size unit, the frame rate, the font, random numbers, image scaling and the
 * images every scene shares.
 */
public final class Util{

    public static int screenWidth;
    public static int screenHeight;
    /** A tenth of the shorter screen side. For example, 176 x 220 gives 17. */
    public static int scale;
    /** Updates per second. */
    public static final int frameRate = 30;
    public static Font font;

    public static Image selectorImage;
    public static Image backgroundImage;
    public static Image closeImage;

    private static Random random = new Random();

    /** Takes the full-screen canvas size. It must run before any image is scaled. */
    public static void load(int width, int height){
        screenWidth = width;
        screenHeight = height;
        scale = Math.min(width, height) / 10;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        try{
            backgroundImage = scaleImage(Image.createImage("/reusable/background.png"), screenWidth, screenHeight);
            closeImage = scaleImage(Image.createImage("/reusable/close.png"), (int)(1.5*scale), (int)(1.5*scale));
            // The selector spans the preview, which is half the shorter side.
            selectorImage = scaleImage(Image.createImage("/reusable/selector.png"), Math.min(width, height) / 2, (int)(1.5*scale));
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /** A random int from a to b, both ends included. */
    public static int randomBetween(int a, int b){
        return a + random.nextInt(b - a + 1);
    }

    /** Nearest-neighbour scaling that keeps the alpha channel, so pixel collisions still work. */
    public static Image scaleImage(Image image, int width, int height){
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();
        int[] source = new int[sourceWidth * sourceHeight];
        image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] scaled = new int[width * height];
        for(int y = 0; y < height; y++){
            int row = (y * sourceHeight / height) * sourceWidth;
            for(int x = 0; x < width; x++){
                scaled[y * width + x] = source[row + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(scaled, width, height, true);
    }
}
