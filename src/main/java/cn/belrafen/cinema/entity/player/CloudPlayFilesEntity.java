/*
 * Concrete selectable file entry. The id and name are fixed at construction because there are no
 * setters for them. The selected flag starts false and changes only through setSelect, which is
 * how one entry in a list is marked as chosen.
 */
package cn.belrafen.cinema.entity.player;

public class CloudPlayFilesEntity extends CloudPlayFilesBaseEntity
{
    private String file_id;
    private String file_name;
    private boolean isSelect;

    public CloudPlayFilesEntity(String fileId, String fileName)
    {
        this.file_id = fileId;
        this.file_name = fileName;
    }

    public void setSelect(boolean select)
    {
        isSelect = select;
    }

    @Override
    public String getFileId()
    {
        return file_id;
    }

    @Override
    public String getFileName()
    {
        return file_name;
    }

    @Override
    public boolean isSelected()
    {
        return isSelect;
    }
}
