/*
 * Exposes REST endpoints under /common/technics for technic cards and for files kept in
 * configurator upload directories. Card handlers pass persistence to TechnicCardEntityService,
 * while node lookups go through the SmartOfficeModelController singleton, and assignment needs
 * both the node and the card to exist before the service is called. File handlers first check the
 * directory name with TechnicUtils.checkUploadedFilesTargetPath and then map it to a File with
 * getUploadedFilesDirectory; reads and deletes also pass the file name through
 * resolveInsideDirectory. Several handlers catch exceptions, log them and answer 500.
 */
package com.selvevio.client_server.server.restApi.controller.common;

import com.selvevio.client_server.server.restApi.services.transactions.TechnicCardEntityService;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.web.common.controller.technics.TechnicUtils;
import com.selvevio.web.common.model.technics.TechnicCard;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/common/technics")
public class TechnicsController {
    /**
     * Injected through the constructor and used by every card handler; the file handlers never
     * touch it.
     */
    private final TechnicCardEntityService technicCardService;

    @Autowired
    public TechnicsController(TechnicCardEntityService technicCardService) {
        this.technicCardService = technicCardService;
    }

    @PostMapping("/technic-card")
    public ResponseEntity<TechnicCard> createTechnicCard(@RequestBody TechnicCard technicCard) {
        try {
            // The response body is the request object itself, not a value returned by the service,
            // so it shows only what the service changed on that same instance.
            technicCardService.saveTechnicCardWithRelationships(technicCard);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }
        return ResponseEntity.ok(technicCard);
    }

    /**
     * The {id} in the path is never bound to a parameter; the card to update is identified only by
     * what the body carries.
     */
    @PutMapping("/technic-card/{id}")
    public ResponseEntity<TechnicCard> updateTechnicCard(@RequestBody TechnicCard technicCard) {
        try {
            TechnicCard updated = technicCardService.updateTechnicCard(technicCard);
            return ResponseEntity.ok(updated);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }
    }

    @DeleteMapping("/technic-card/{id}")
    public ResponseEntity<Void> deleteTechnicCard(@PathVariable Long id) {
        try {
            technicCardService.deleteTechnicCard(id);
        } catch (Exception e) {
            // Unlike the other handlers, this failure goes to standard error rather than through
            // NmpLogManager.
            e.printStackTrace();
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }
        return ResponseEntity.noContent().build();
    }

    @GetMapping("/technic-card/{id}")
    public ResponseEntity<TechnicCard> getTechnicCardById(@PathVariable Long id) {
        // No exception handling here, so a failing lookup propagates to Spring instead of becoming
        // a 500 built by this method.
        TechnicCard technicCard = technicCardService.findTechnicCardById(id);

        if (technicCard == null) {
            return ResponseEntity.notFound().build();
        }

        return ResponseEntity.ok(technicCard);
    }

    @GetMapping("/technic-card/assigned-to/{nodeId}")
    public ResponseEntity<TechnicCard> getTechnicCardAssignedToNode(@PathVariable Long nodeId) {
        SmartOfficeNode foundNode = SmartOfficeModelController.getSmartOfficeModelController()
                .findNodeById(nodeId);

        // A missing node and a node without a card both answer 204 rather than 404, so a client
        // cannot tell the two cases apart.
        if (foundNode == null || foundNode.getTechnicCard() == null) {
            return ResponseEntity.noContent().build();
        }

        return ResponseEntity.ok(foundNode.getTechnicCard());
    }

    @PutMapping("/technic-card/{cardId}/assign-to/{nodeId}")
    public ResponseEntity<Void> assignTechnicCardToSoNode(@PathVariable Long cardId,
                                                          @PathVariable Long nodeId) {
        SmartOfficeNode foundSoNode = SmartOfficeModelController.getSmartOfficeModelController()
                .findNodeById(nodeId);

        // Both lookups run before the check, and a single 404 covers a missing node, a missing
        // card or both.
        TechnicCard technicCard = technicCardService.findTechnicCardById(cardId);

        if (foundSoNode == null || technicCard == null) {
            return ResponseEntity.notFound().build();
        }

        technicCardService.assignCardToNode(foundSoNode, technicCard);
        return ResponseEntity.ok().build();
    }

    @PutMapping("/technic-card/{cardId}/unassign-from/{nodeId}")
    public ResponseEntity<Void> unassignTechnicCardToSoNode(@PathVariable Long cardId, @PathVariable Long nodeId) {
        SmartOfficeNode foundNode = SmartOfficeModelController.getSmartOfficeModelController()
                .findNodeById(nodeId);

        TechnicCard technicCard = technicCardService.findTechnicCardById(cardId);

        if (foundNode == null || technicCard == null) {
            return ResponseEntity.notFound().build();
        }

        // Same lookup-then-check order as assignment; whether the card is actually attached to
        // that node is left to the service.
        technicCardService.unassignCardFromNode(foundNode, technicCard);
        return ResponseEntity.ok().build();
    }

    @GetMapping("/technic-card/all")
    public ResponseEntity<List<TechnicCard>> getAllTechnicCards() {
        List<TechnicCard> technicCards = technicCardService.getAllTechnicCards();
        return ResponseEntity.ok(technicCards);
    }

    @GetMapping("/technic-card/all-unassigned")
    public ResponseEntity<List<TechnicCard>> getUnssignedTechnicCards() {
        // All cards are loaded and filtered in memory; a card counts as unassigned only when
        // getBuildingTechnicNode returns null.
        List<TechnicCard> technicCards = technicCardService.getAllTechnicCards();

        List<TechnicCard> unassigned = technicCards
                .stream().filter(card -> card.getBuildingTechnicNode() == null)
                .collect(Collectors.toList());

        return ResponseEntity.ok(unassigned);
    }

    @GetMapping("/configurator/{directory}/all")
    public ResponseEntity<List<String>> getListOfUploadedFiles(@PathVariable String directory) {
        boolean directorySupported = TechnicUtils.checkUploadedFilesTargetPath(directory);

        if (!directorySupported) {
            return ResponseEntity.notFound().build();
        }

        File dir = TechnicUtils.getUploadedFilesDirectory(directory);
        // listFiles returns null when the path is not a directory or cannot be read, which is
        // mapped to 404 below; an empty directory instead yields 200 with an empty list.
        File[] files = dir.listFiles();

        if (files == null) {
            return ResponseEntity.notFound().build();
        }

        // Every entry is listed by bare name, subdirectories included, with no filtering by type.
        List<String> fileNames = Arrays.stream(files)
                .map(File::getName)
                .collect(Collectors.toList());

        return ResponseEntity.ok().body(fileNames);
    }

    @GetMapping("/configurator/{directory}/{imageName}")
    public ResponseEntity<ByteArrayResource> getUploadedFile(@PathVariable String directory,
                                                             @PathVariable String imageName,
                                                             @RequestParam(required = false, defaultValue = "false") boolean thumbnail) {
        try {
            boolean directorySupported = TechnicUtils.checkUploadedFilesTargetPath(directory);
            if (!directorySupported) {
                return ResponseEntity.notFound().build();
            }

            File dir = TechnicUtils.getUploadedFilesDirectory(directory);
            File imageFile = resolveInsideDirectory(dir, imageName);
            if (imageFile == null || !imageFile.exists()) {
                return ResponseEntity.notFound().build();
            }

            HttpHeaders headers = new HttpHeaders();
            // The attachment name is the raw requested name, not the resolved file's name.
            headers.setContentDispositionFormData("attachment", imageName);
            headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
            String imageFileType = TechnicUtils.getImageFileType(imageFile);
            // A thumbnail is produced only when requested and the detected type supports it;
            // otherwise the full file is returned even if thumbnail=true was sent.
            if (thumbnail && TechnicUtils.canGenerateThumbnail(imageFileType)) {
                ByteArrayResource data = TechnicUtils.generateThumbnail(imageFile, imageFileType);
                return ResponseEntity.ok().headers(headers).body(data);
            } else {
                // The whole file is read into memory before being wrapped, so response size equals
                // file size.
                byte[] fileData = Files.readAllBytes(imageFile.toPath());
                ByteArrayResource resource = new ByteArrayResource(fileData);
                return ResponseEntity.ok().headers(headers).body(resource);
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }
    }

    @PostMapping("/configurator/{directory}/upload")
    public ResponseEntity<String> handleFileUpload(@PathVariable String directory,
                                                   @RequestParam("files") MultipartFile[] files) {
        try {
            boolean directorySupported = TechnicUtils.checkUploadedFilesTargetPath(directory);
            if (!directorySupported) {
                return ResponseEntity.notFound().build();
            }

            List<String> fileNames = new ArrayList<>();
            File dir = TechnicUtils.getUploadedFilesDirectory(directory);

            for (MultipartFile file : files) {
                // getOriginalFilename may be null; such a name skips the trimming below and the
                // concatenation then produces a file literally named null.
                String fileName = file.getOriginalFilename();
                // keep only the last path segment so uploads stay inside the target directory
                if (fileName != null) {
                    // Example: an original name of a/b/photo.png becomes photo.png.
                    fileName = new File(fileName).getName();
                }
                String filePath = dir.getAbsolutePath() + "/" + fileName;
                // Writing to an existing name replaces that file's contents.
                FileCopyUtils.copy(file.getBytes(), new File(filePath));
                fileNames.add(fileName);
            }
            return ResponseEntity.ok("Files saved: " + String.join(", ", fileNames));
        } catch (IOException exc) {
            NmpLogManager.getLogManager().debugLog(exc);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("Saving failed");
        }
    }

    @DeleteMapping("/configurator/{directory}/{imageName}")
    public ResponseEntity<TechnicCard> deleteImage(@PathVariable String directory,
                                                   @PathVariable String imageName) {
        try {
            boolean directorySupported = TechnicUtils.checkUploadedFilesTargetPath(directory);
            if (!directorySupported) {
                return ResponseEntity.notFound().build();
            }

            File dir = TechnicUtils.getUploadedFilesDirectory(directory);
            // Resolution goes through the same containment check as downloads, so a name escaping
            // the directory gives 404 rather than deleting anything.
            File file = resolveInsideDirectory(dir, imageName);

            if (file != null && file.exists()) {
                file.delete();
                return ResponseEntity.ok().build();
            } else {
                return ResponseEntity.notFound().build();
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }
    }

    /**
     * Canonicalizes both paths, which resolves . and .. segments and symbolic links, then returns
     * null for the directory itself or any target not under it. Example: with base /data/img, the
     * name ../x.png resolves to /data/x.png, which does not start with /data/img, so null is
     * returned. Path.startsWith compares whole name elements, so /data/imgs/a is not treated as
     * inside /data/img. An empty name resolves to the base and is rejected.
     */
    private static File resolveInsideDirectory(File dir, String name) throws IOException {
        File base = dir.getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        if (target.equals(base) || !target.toPath().startsWith(base.toPath())) {
            return null;
        }
        return target;
    }

    @PutMapping("/technic-card/canvas-images/{imageName}")
    public ResponseEntity<TechnicCard> deleteCanvasImagesFromCard(@RequestBody TechnicCard
                                                                          currentTechnicCard,
                                                                  @PathVariable String imageName) {
        try {
            // The image is removed from the card as sent in the body, not from a freshly loaded
            // copy, and that edited card is what gets persisted.
            TechnicCard updated = technicCardService
                    .updateTechnicCard(TechnicUtils
                            .removeImageFromTechnicCard(currentTechnicCard, imageName));
            return ResponseEntity.ok(updated);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }
    }

    @DeleteMapping("/technic-card/all/canvas-images/{imageName}")
    public ResponseEntity<Void> deleteCanvasImagesFromCards(@PathVariable String imageName, @RequestParam(required = false) Long excludedCardId) {
        try {
            List<TechnicCard> cardsToUpdate = technicCardService.getAllTechnicCards();

            // Example: cards with ids 1, 2 and 3 and excludedCardId=2 leave 1 and 3; cards with a
            // null id are also dropped whenever an exclusion is given.
            if (excludedCardId != null) {
                cardsToUpdate = cardsToUpdate.stream()
                        .filter(card -> card.getId() != null && card.getId().longValue() != excludedCardId.longValue())
                        .collect(Collectors.toList());
            }

            // removeImageFromTechnicCard is applied to every remaining card, including ones that
            // never referenced the image, and all of them are sent for update.
            List<TechnicCard> updated = cardsToUpdate
                    .stream().map((card) -> TechnicUtils.removeImageFromTechnicCard(card, imageName))
                    .collect(Collectors.toList());
            // The whole list is handed to the service in one call rather than card by card.
            technicCardService.updateTechnicCards(updated);
            return ResponseEntity.ok().build();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }
    }
}
