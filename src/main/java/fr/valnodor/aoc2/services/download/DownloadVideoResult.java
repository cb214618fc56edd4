package fr.valnodor.aoc2.services.download;

import org.parceler.Parcel;

/**
 * The outcome of a splash video download, broadcast by DownloadService.
 */
@Parcel
public class DownloadVideoResult {

    boolean success;
    String filePath;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
