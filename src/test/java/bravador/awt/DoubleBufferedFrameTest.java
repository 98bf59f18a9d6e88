/*
 * Tests DoubleBufferedFrame through a TestFrame whose paintContent draws a small red square and
 * records the Graphics it was given. The painting tests call update on a BufferedImage and read
 * pixels back. They check that content goes through a separate off-screen image once the frame is
 * displayable and straight to the given Graphics before then. Other tests check placement on the
 * screen, sizing of the content area, image loading and the wait cursor.
 */
package bravador.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;

public class DoubleBufferedFrameTest
{
    /**
     * These are ARGB values as getRGB returns them from a TYPE_INT_RGB image, so alpha is always
     * FF; CONTENT matches Color.RED.
     */
    private static final int BACKGROUND = 0xFFDDDDDD, CONTENT = 0xFFFF0000;

    /**
     * JUnit creates a new instance for each test, so every test gets its own frame, which dispose
     * closes afterwards.
     */
    private final TestFrame frame = new TestFrame();
    private final Dimension screenSize = frame.getToolkit().getScreenSize();
    private Graphics screenGraphics;

    private static class TestFrame extends DoubleBufferedFrame
    {
        /**
         * Lets a test tell whether painting went to the caller's Graphics or to another one.
         */
        Graphics contentGraphics;

        public void paintContent (Graphics graphics, int width, int height)
        {
            contentGraphics = graphics;
            graphics.setColor (Color.RED);
            // The square colours pixel (0,0) with CONTENT, while the far corner of any frame
            // larger than 10 by 10 keeps the background.
            graphics.fillRect (0, 0, 10, 10);
        }
    }

    @After
    public void dispose()
    {
        frame.dispose();
    }

    // Paints the frame into a BufferedImage of its size and returns it.
    private BufferedImage paint()
    {
        BufferedImage screen;

        // A new TYPE_INT_RGB image starts all zero, which is black, so any pixel the frame fails
        // to paint cannot pass as BACKGROUND.
        screen = new BufferedImage (frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
        screenGraphics = screen.getGraphics();
        frame.update (screenGraphics);
        return screen;
    }

    @Test
    public void paintsBackgroundThenContentThroughOffScreenImage()
    {
        BufferedImage screen;

        frame.setSize (60, 40);
        // addNotify makes the frame displayable without showing it, which the off-screen path
        // needs.
        frame.addNotify();
        screen = paint();

        // A different Graphics proves the content was drawn off-screen, and the pixels prove that
        // image was then copied onto the screen.
        assertNotSame (screenGraphics, frame.contentGraphics);
        assertEquals (CONTENT, screen.getRGB (0, 0));
        assertEquals (BACKGROUND, screen.getRGB (59, 39));
    }

    @Test
    public void paintsNewImageAfterResizeAndDirectlyWhenNotDisplayable()
    {
        BufferedImage screen;

        // Without addNotify the frame is not displayable, so paintContent receives the screen
        // Graphics itself.
        frame.setSize (30, 20);
        screen = paint();
        assertSame (screenGraphics, frame.contentGraphics);
        assertEquals (BACKGROUND, screen.getRGB (29, 19));

        frame.addNotify();
        paint();
        frame.setSize (90, 70);
        screen = paint();
        // The corner at (89,69) would stay black if the image drawn still had the earlier 30 by 20
        // size.
        assertEquals (BACKGROUND, screen.getRGB (89, 69));
    }

    @Test
    public void showAtAlertPositionCentresAcrossAtAThirdDown()
    {
        Canvas canvas;

        canvas = new Canvas();
        canvas.setPreferredSize (new Dimension (300, 240));
        frame.add (canvas);
        frame.show (DoubleBufferedFrame.SHOW_ALERT_POSITION);

        assertTrue (frame.isShowing());
        assertEquals (new Dimension (300, 240), canvas.getSize());
        // With integer division, a 1920 by 1080 screen and a 320 by 270 frame give x = 960 - 160 =
        // 800 and y = 360 - 90 = 270.
        assertEquals (new Point (screenSize.width / 2 - frame.getWidth() / 2,
                                 screenSize.height / 3 - frame.getHeight() / 3), frame.getLocation());
    }

    @Test
    public void centerKeepsFrameTallerThanScreenTwoPixelsDown()
    {
        frame.setSize (100, screenSize.height * 2);
        frame.center (DoubleBufferedFrame.SHOW_CENTERED);

        // The frame is twice the screen height, yet its top stays at y = 2 rather than going
        // negative.
        assertEquals (2, frame.getY());
    }

    @Test
    public void checkPositionPullsFrameBackInsideScreen()
    {
        frame.setBounds (-10, -20, 100, 50);
        frame.checkPosition();
        assertEquals (new Point (0, 0), frame.getLocation());

        frame.setBounds (screenSize.width - 50, screenSize.height - 20, 100, 50);
        frame.checkPosition();
        // A right edge 50 pixels past the screen is pulled back so the frame ends exactly at the
        // screen edge.
        assertEquals (new Point (screenSize.width - 100, screenSize.height - 50), frame.getLocation());
    }

    @Test
    public void showGivesContentAreaOfWidthAndHeight()
    {
        Insets insets;

        frame.addNotify();
        frame.show (120, 80);
        insets = frame.getInsets();
        assertEquals (new Dimension (insets.left + 120 + insets.right, insets.top + 80 + insets.bottom), frame.getSize());

        frame.show (30, 40, 150, 90);
        assertEquals (new Dimension (insets.left + 150 + insets.right, insets.top + 90 + insets.bottom), frame.getSize());
        assertEquals (new Point (30, 40), frame.getLocation());
    }

    @Test
    public void prepareAndLoadImageReturnsLoadedImage() throws Exception
    {
        ByteArrayOutputStream png;
        Image image;

        png = new ByteArrayOutputStream();
        // getWidth(null) returns -1 until the image has loaded, so the 7 shows that
        // prepareAndLoadImage waited for the load.
        ImageIO.write (new BufferedImage (7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        image = frame.getToolkit().createImage (png.toByteArray());
        frame.prepareAndLoadImage (image);

        assertEquals (7, image.getWidth (null));
    }

    @Test
    public void waitCursorSwitchesBetweenWaitAndDefault()
    {
        frame.waitCursor (true);
        assertEquals (Cursor.WAIT_CURSOR, frame.getCursor().getType());

        frame.waitCursor (false);
        assertEquals (Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
    }
}
