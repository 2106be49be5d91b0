/*
 * Concrete resolution option. getResolution returns the rate and getResolutionName the rateName
 * passed to the constructor, and neither can change afterwards. Selection starts false and changes
 * only through setSelect.
 */
package cn.belrafen.cinema.entity.player;

public class CloudPlayRateEntity extends CloudPlayRateBaseEntity
{
    private String rate;
    private String rateName;
    private boolean isSelect;

    public CloudPlayRateEntity(String rate, String rateName)
    {
        this.rate = rate;
        this.rateName = rateName;
    }

    public void setSelect(boolean select)
    {
        isSelect = select;
    }

    @Override
    public String getResolution()
    {
        return rate;
    }

    @Override
    public String getResolutionName()
    {
        return rateName;
    }

    @Override
    public boolean isSelected()
    {
        return isSelect;
    }
}
