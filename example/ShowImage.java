import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import bravador.awt.DoubleBufferedFrame;

// The library's caller: shows the image file named by its argument, centred on the screen.
public class ShowImage extends DoubleBufferedFrame
{
    private Image image;

    public ShowImage (String path)
    {
        super (path);

        waitCursor (true);
        image = getToolkit().getImage (path);
        // The image is loaded completely before the frame is sized, because getPreferredSize reads
        // its width and height.
        prepareAndLoadImage (image);
        waitCursor (false);

        addWindowListener (new WindowAdapter()
        {
            public void windowClosing (WindowEvent event)
            {
                dispose();
            }
        });
    }

    // Lets show (SHOW_CENTERED) pack the frame to a content area the size of the image.
    public Dimension getPreferredSize()
    {
        Insets insets;

        insets = getInsets();
        return new Dimension (insets.left + image.getWidth (null) + insets.right,
                              insets.top + image.getHeight (null) + insets.bottom);
    }

    public void paintContent (Graphics graphics, int width, int height)
    {
        Insets insets;

        insets = getInsets();
        // The graphics origin is the frame's corner, so the image is offset by the insets to sit
        // inside the border.
        graphics.drawImage (image, insets.left, insets.top, null);
    }

    public static void main (String[] args)
    {
        // The first argument is the image path and must be present.
        new ShowImage (args[0]).show (SHOW_CENTERED);
    }
}
