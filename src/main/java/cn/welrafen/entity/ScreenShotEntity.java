/*
 * Describes one screenshot in a list: its image path, its file name and whether it is selected.
 */
package cn.welrafen.entity;

public class ScreenShotEntity {

    /**
     * imagePath 图片路径
     * fileName  截图的文件名称
     */
    private String imagePath = "";
    /**
     * Starts false; only setSelected changes it.
     */
    private boolean isSelected = false;
    private String fileName = "";

    public ScreenShotEntity(String imagePath, String fileName) {
        this.imagePath = imagePath;
        this.fileName = fileName;
    }


    public String getFileName() {
        // Drops the last four characters, so "shot1.png" gives "shot1". A name shorter than four
        // characters makes substring throw StringIndexOutOfBoundsException.
        return fileName == null ? "" : fileName.substring(0, fileName.length() - 4);
    }

    public String getImagePath() {
        // A null path comes back as an empty string.
        return imagePath == null ? "" : imagePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
