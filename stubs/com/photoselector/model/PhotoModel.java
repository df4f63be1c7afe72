// Stand-in for the photo picker library com.photoselector (not served by any registry): one picked
// image, by its file path. Serializable, as it travels in intents.
package com.photoselector.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {

    private String originalPath;
    private boolean checked;

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
