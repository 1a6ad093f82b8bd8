/*
 * Describes an uploaded file; its extension and size are derived from the name and bytes given at
 * construction.
 */
package com.fp.dto.helper;

import java.io.Serializable;

/** Archivo recibido con la peticion. */
public class FileHelper implements Serializable {

    private static final long serialVersionUID = 1L;
    private final String name;
    private final String extension;
    private final String contentType;
    private final long size;
    private final byte[] image;

    public FileHelper(String pName, String pContentType, byte[] pImage) {
        name = pName;
        contentType = pContentType;
        image = pImage;
        int dot = pName == null ? -1 : pName.lastIndexOf('.');
        // Text after the last dot, with case kept: "scan.final.PDF" gives "PDF". A name with no
        // dot, or a null name, gives null, and a trailing dot gives "".
        extension = dot < 0 ? null : pName.substring(dot + 1);
        // Null content counts as size 0.
        size = pImage == null ? 0 : pImage.length;
    }

    public String getName() {
        return name;
    }

    public String getExtension() {
        return extension;
    }

    public String getContentType() {
        return contentType;
    }

    public long getSize() {
        return size;
    }

    public byte[] getImage() {
        return image;
    }
}
