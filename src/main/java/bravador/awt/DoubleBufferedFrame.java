/*
 * Provides an abstract AWT frame that paints through an off-screen image, with helpers to size,
 * place and show the window. Each repaint goes from update to paint, which keeps one buffer
 * matched to the frame size, fills it with paintBackground, lets subclasses draw in paintContent,
 * then copies it to the screen. The buffer and its recorded size carry over between paints.
 */
package bravador.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;

public abstract class DoubleBufferedFrame extends Frame
{
    /**
     * Reused while the frame size stays the same; the two ints hold the size the buffer was made
     * for, and they also bound the painted area when there is no buffer.
     */
    private Image imageBuffer;
    private int   imageWidth, imageHeight;

    public DoubleBufferedFrame()
    {
        super();
        setBackground (new Color (0xDDDDDD));
    }

    public DoubleBufferedFrame (String title)
    {
        super (title);
        setBackground (new Color (0xDDDDDD));
    }

    // Centres horizontally; vertically places the frame at screen height / divisor,
    // keeping it at least 2 pixels below the top edge.
    public void center (int divisor)
    {
        Dimension screenSize;
        Rectangle rect;

        screenSize = getToolkit().getScreenSize();
        rect = new Rectangle (0, 0, getBounds().width, getBounds().height);

        rect.x = screenSize.width / 2 - rect.width / 2;
        // With divisor 2 this centres: a 400-pixel frame on a 1080-pixel screen gets y = 540 - 200
        // = 340, while divisor 3 gives 360 - 133 = 227. A divisor of 0 throws ArithmeticException.
        rect.y = screenSize.height / divisor - rect.height / divisor;

        if (rect.y < 2)
            rect.y = 2;

        setBounds (rect.x, rect.y, rect.width, rect.height);
    }

    public void checkPosition()
    {
        Dimension screenSize;
        Rectangle bounds;

        screenSize = getToolkit().getScreenSize();
        bounds = getBounds();

        // A frame larger than the screen that starts at or past zero gets a negative coordinate,
        // so its far edge meets the screen edge.
        if (bounds.x < 0)
            bounds.x = 0;
        else if (bounds.x + bounds.width > screenSize.width)
            bounds.x = screenSize.width - bounds.width;

        if (bounds.y < 0)
            bounds.y = 0;
        else if (bounds.y + bounds.height > screenSize.height)
            bounds.y = screenSize.height - bounds.height;

        setLocation (bounds.x, bounds.y);
    }

    // Paints into an off-screen image when one can be allocated, falling back
    // to painting directly on the screen graphics otherwise.
    public void paint (Graphics screenGraphics)
    {
        Rectangle bounds;
        Graphics graphics;
        Dimension size;

        graphics = screenGraphics;
        size = getSize();

        try
        {
            // A size change drops the old buffer, so a new one is made at the new size below.
            if (imageWidth != size.width || imageHeight != size.height)
            {
                if (imageBuffer != null)
                    imageBuffer.flush();

                imageWidth = size.width;
                imageHeight = size.height;
                imageBuffer = null;
            }

            if (imageBuffer == null)
                imageBuffer = createImage (imageWidth, imageHeight);
        }

        catch (OutOfMemoryError oome)
        {
            System.out.println (oome);
        }

        if (imageBuffer != null)
        {
            graphics = imageBuffer.getGraphics();
            graphics.setFont (getFont());
        }

        bounds = new Rectangle (0, 0, imageWidth, imageHeight);

        graphics.setColor (getBackground());
        paintBackground (graphics, bounds);

        graphics.setColor (getForeground());
        paintContent (graphics, imageWidth, imageHeight);

        // Only buffered drawing needs this copy, because unbuffered drawing is already on the
        // screen.
        if (imageBuffer != null)
            screenGraphics.drawImage (imageBuffer, 0, 0, null);
    }

    public void paintBackground (Graphics graphics, Rectangle bounds)
    {
        graphics.fillRect (bounds.x, bounds.y, bounds.width, bounds.height);
    }

    public void paintContent (Graphics graphics, int width, int height)
    {
    }

    /**
     * Blocks the caller until the image has loaded; any exception is printed and not rethrown.
     */
    public void prepareAndLoadImage (Image image)
    {
        MediaTracker mediaTracker;
        mediaTracker = new MediaTracker (this);
        mediaTracker.addImage (image, 0);

        try
        {
            mediaTracker.waitForAll();
        }

        catch (Exception e)
        {
            System.out.println ("prepareAndLoadImage:" + e);
        }
    }

    /**
     * Width and height give the area inside the borders, so the insets are added to get the frame
     * size.
     */
    public void show (int width, int height)
    {
        Insets insets;

        insets = getInsets();
        setSize (insets.left + width + insets.right, insets.top + height + insets.bottom);
        validate();
        show();
    }

    public void show (int x, int y, int width, int height)
    {
        Insets insets;

        insets = getInsets();
        setBounds (x, y, insets.left + width + insets.right, insets.top + height + insets.bottom);
        validate();
        show();
    }

    public void show (int position)
    {
        pack();
        pack();

        // The position becomes center's divisor, as with SHOW_CENTERED or SHOW_ALERT_POSITION.
        center (position);
        show();
    }

    public void update (Graphics screenGraphics)
    {
        // Skips AWT's default clear before painting, since paint fills the whole area itself.
        paint (screenGraphics);
    }

    public void waitCursor (boolean showWait)
    {
        if (showWait)
            setCursor (WAIT_CURSOR);
        else
            setCursor (DEFAULT_CURSOR);
    }

    public static final int SHOW_CENTERED=2;
    public static final int SHOW_ALERT_POSITION=3;
};
