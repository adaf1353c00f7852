/*
 * Maintains technic cards and their uploaded images. It removes image elements that reference a
 * deleted file from a card's whole folder tree, locates or creates the upload directory under the
 * configured data directory, detects image types from file content and renders fixed-size
 * thumbnails. Removal filters the canvas lists from the root node's getters, then visits each
 * descendant depth-first through removeImageFromFolders, which calls removeCanvasImages on every
 * node. getImageFileType yields short type names such as "png", which canGenerateThumbnail checks
 * and generateThumbnail maps to a pixel layout through getImageBufferType.
 */
package com.selvevio.web.common.controller.technics;

import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.log.NmpLogManager;
import com.selvevio.web.common.model.technics.TechnicCard;
import com.selvevio.web.common.model.technics.TechnicFolderNode;
import com.selvevio.web.common.model.technics.elements.TechnicCanvasElement;
import com.selvevio.web.common.model.technics.elements.TechnicCanvasElementImage;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.imageio.ImageIO;

import org.springframework.core.io.ByteArrayResource;

public class TechnicUtils {

    private static boolean findFileByName(TechnicCanvasElementImage el, String removedImageName){
        // Compares the file name only, not its path, so the same name in different folders
        // matches; a null element or file never matches.
        return el != null && el.getFile() != null && el.getFile().getName().equals(removedImageName);
    }

   private static void removeCanvasImages(List<TechnicCanvasElement> canvasElements, String removedImageName){
        if(canvasElements != null && !canvasElements.isEmpty()){
            // Elements that are not images are always kept, whatever their content.
            canvasElements.removeIf(el -> el instanceof TechnicCanvasElementImage && findFileByName((TechnicCanvasElementImage)el, removedImageName));
        }
   }

    /**
     * Walks the folder tree depth-first, changing each node in place. The given list itself is
     * returned.
     */
    private static List<TechnicFolderNode> removeImageFromFolders(List<TechnicFolderNode> elements, String removedImageName){
        // Every node's children list must be non-null, even on leaves, because forEach is called
        // on it directly.
        elements.forEach(element -> {
            removeCanvasImages(element.getCanvasElements(), removedImageName);
            removeImageFromFolders(element.getChildren(), removedImageName);
        });
        return elements;
    }

    public static TechnicCard removeImageFromTechnicCard(TechnicCard technicCard, String removedImageName){
        TechnicFolderNode originalRootNode = technicCard.getRootNode();
        // The root is handled on its own because removeImageFromFolders only visits the nodes in
        // the list it is given.
        removeCanvasImages(originalRootNode.getCanvasElements(), removedImageName);
        removeImageFromFolders(originalRootNode.getChildren(), removedImageName);
        // Sets back the same root object, so the returned card is the one passed in.
        technicCard.setRootNode(originalRootNode);
        return technicCard;
    }

    public static File getUploadedFilesDirectory(String directory){
        // With directory "images" this gives <dataDir>/custom/upload/technics/images, joined with
        // the platform separator.
        String locationPath = Paths.get(
                ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir"),
                "custom",
                "upload",
                "technics",
                directory
        ).toString();
        File file = new File(locationPath);
        // mkdirs also creates any missing parent folders; its boolean result is not used.
        if(!file.exists()){
            file.mkdirs();
        }
        return file;
    }

    public static boolean checkUploadedFilesTargetPath(String directory){
        // Case-sensitive exact match: only "images" and "icons" pass, so "Images" is rejected.
        return directory.equals("images") || directory.equals("icons");
    }

    public static String getImageFileType(File file){
        String mimeType = null;
        try{
            // probeContentType may return null when it cannot tell the type; both that and a
            // caught exception end as "unknown".
            mimeType = Files.probeContentType(file.toPath());
        } catch (Exception e){
            NmpLogManager.getLogManager().debugLog(e);
        }
        // For example, "image/svg+xml" gives "svg", "image/jpeg" gives "jpg" and "text/plain"
        // gives "unknown".
        return mimeType != null ? switch(mimeType){
            case "image/png" -> "png";
            case "image/jpeg", "image/jpg" -> "jpg";
            case "image/gif" -> "gif";
            case "image/bmp" -> "bmp";
            case "image/webp" -> "webp";
            case "image/tiff" -> "tiff";
            case "image/svg", "image/svg+xml" -> "svg";
            default -> "unknown";
        } : "unknown";
    }

    private static int getImageBufferType(String fileType){
        // png, gif and tiff get a premultiplied alpha layout. Every other name, unknown ones
        // included, gets opaque RGB, where transparent source areas stay black.
        return switch (fileType.toLowerCase()){
            case "jpg","jpeg" -> BufferedImage.TYPE_INT_RGB;
            case "png" -> BufferedImage.TYPE_4BYTE_ABGR_PRE;
            case "bmp" -> BufferedImage.TYPE_INT_RGB;
            case "gif" -> BufferedImage.TYPE_4BYTE_ABGR_PRE;
            case "webp" -> BufferedImage.TYPE_INT_RGB;
            case "tiff" -> BufferedImage.TYPE_4BYTE_ABGR_PRE;
            default -> BufferedImage.TYPE_INT_RGB;
        };
    }

    public static ByteArrayResource generateThumbnail(File imageFile, String imageType){
        // The thumbnail is always 120 by 120 and each side is scaled on its own: a 600x300 source
        // shrinks by 0.2 across and 0.4 down, so the aspect ratio is lost.
        int thumbnailSize = 120;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try{
            final BufferedImage originalImage = ImageIO.read(imageFile);
            final BufferedImage thumbnail = new BufferedImage(thumbnailSize, thumbnailSize, getImageBufferType(imageType));
            final Graphics2D graphics2D = thumbnail.createGraphics();
            graphics2D.drawImage(originalImage.getScaledInstance(thumbnailSize, thumbnailSize, Image.SCALE_SMOOTH), 0, 0, null);
            // imageType chooses the ImageIO writer; if there is none, write returns false and the
            // resource comes back empty.
            ImageIO.write(thumbnail, imageType, baos);
        } catch (IOException e) {
            // On a read or write error the exception is only logged, and the bytes written so far,
            // possibly none, are returned.
            NmpLogManager.getLogManager().debugLog(e);
        }
        return new ByteArrayResource(baos.toByteArray());
    }

    public static boolean canGenerateThumbnail(String imageFileType){
        // Only "png" and "jpg" return true; "jpeg", "gif" and "unknown" all return false.
        return !imageFileType.equals("unknown") && (imageFileType.equals("png") || imageFileType.equals("jpg"));
    }

}
