/*
 * Stand-in for the ad SDK, which is not part of this project: no network, no real ads. It holds
 * a blank banner made in code, and each call prints one line saying what a real SDK would do.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Ads{

    /** The banner to draw, or null while there is none. */
    public static Image adImage;

    public static void requestBanner(int width, int height){
        System.out.println("Ads: a real SDK would fetch a " + width + "x" + height + " banner from its server");
        adImage = Image.createImage(width, height);
        Graphics g = adImage.getGraphics();
        g.setColor(0xc0c0c0);
        g.fillRect(0, 0, width, height);
    }

    public static void showFullScreen(){
        System.out.println("Ads: a real SDK would show a full-screen ad now");
    }

    public static void openBanner(){
        System.out.println("Ads: a real SDK would open the banner's ad now");
    }
}
