/*
 * A mutable holder that PostUploadRequest reads while writing one multipart file section.
 */
package com.galtatix.edaoxiu.app.volley;

import java.io.File;

/**
 * One file part of a PostUploadRequest: the part name, the file name sent, its type and the file.
 */
public class FormImage {
    /**
     * Field name of the part in the form.
     */
    private String name;
    /**
     * Sent as the filename in the part header; it need not match the file on disk.
     */
    private String fileName;
    /**
     * Written as the part's Content-Type.
     */
    private String mime;
    /**
     * Read in full into the request body.
     */
    private File file;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
