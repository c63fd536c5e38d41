// Stand-in for androidndkgif's GifEncoder (native, not served): writes a real looping animated GIF with javax.imageio's
// GIF writer (host JVM). Frames are drawn at the top left of a width x height canvas; delay is in milliseconds.
package com.waynejo.androidndkgif;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

public class GifEncoder {
    public enum EncodingType { ENCODING_TYPE_SIMPLE_FAST }

    private static final String FORMAT = "javax_imageio_gif_image_1.0";
    private int width, height;
    private boolean dither; // kept for the caller; javax's palette builder chooses the colours itself
    private FileOutputStream out;
    private ImageOutputStream ios;
    private ImageWriter writer;

    /**
     * The encoding type is ignored here and javax.imageio's GIF writer encodes every frame, while
     * the native library picks its encoder by this type.
     */
    public void init(int width, int height, String path, EncodingType type) throws FileNotFoundException {
        this.width = width;
        this.height = height;
        out = new FileOutputStream(path);
        try {
            ios = new MemoryCacheImageOutputStream(out);
            writer = ImageIO.getImageWritersByFormatName("gif").next();
            writer.setOutput(ios);
            writer.prepareWriteSequence(null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void setDither(boolean dither) {
        this.dither = dither;
    }

    public void encodeFrame(Bitmap bitmap, int delayMs) {
        if (writer == null) return;
        int w = Math.min(width, bitmap.getWidth()), h = Math.min(height, bitmap.getHeight());
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, w, h, px, 0, w);
        try {
            IIOMetadata md = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(img), null);
            IIOMetadataNode root = (IIOMetadataNode) md.getAsTree(FORMAT);
            IIOMetadataNode gce = node(root, "GraphicControlExtension");
            gce.setAttribute("disposalMethod", "none");
            gce.setAttribute("userInputFlag", "FALSE");
            gce.setAttribute("transparentColorFlag", "FALSE");
            gce.setAttribute("delayTime", Integer.toString(delayMs / 10));
            gce.setAttribute("transparentColorIndex", "0");
            IIOMetadataNode loop = node(node(root, "ApplicationExtensions"), "ApplicationExtension");
            loop.setAttribute("applicationID", "NETSCAPE");
            loop.setAttribute("authenticationCode", "2.0");
            loop.setUserObject(new byte[]{1, 0, 0});
            md.setFromTree(FORMAT, root);
            writer.writeToSequence(new IIOImage(img, null, md), null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static IIOMetadataNode node(IIOMetadataNode parent, String name) {
        if (parent.getElementsByTagName(name).getLength() > 0) return (IIOMetadataNode) parent.getElementsByTagName(name).item(0);
        IIOMetadataNode n = new IIOMetadataNode(name);
        parent.appendChild(n);
        return n;
    }

    public void close() {
        if (writer == null) return;
        try {
            writer.endWriteSequence();
            ios.close();
            out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        writer.dispose();
        writer = null;
    }
}
